/*
 * A final class with no fields or methods.
 */
package com.dorratec.main.page;

public final class PageHelper2 {
}
