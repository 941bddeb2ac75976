/*
 * Declares an empty class with no fields or methods.
 */
package com.dorratec.ui.widget;

class Marker {
}
