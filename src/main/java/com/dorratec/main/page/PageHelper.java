/*
 * Empty package-private class with no fields or methods.
 */
package com.dorratec.main.page;

class PageHelper {
}
