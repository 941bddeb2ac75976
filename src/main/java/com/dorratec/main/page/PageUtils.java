/*
 * Empty public class with no fields or methods.
 */
package com.dorratec.main.page;

public class PageUtils {
}
