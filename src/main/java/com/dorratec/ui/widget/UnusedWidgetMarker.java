/*
 * Declares a package-private class with no fields or methods.
 */
package com.dorratec.ui.widget;

class UnusedWidgetMarker
{
}
