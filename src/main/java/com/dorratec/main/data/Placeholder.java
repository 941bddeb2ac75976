/*
 * Empty public class declaring no fields, constructors or methods.
 */
package com.dorratec.main.data;

public class Placeholder {
}
