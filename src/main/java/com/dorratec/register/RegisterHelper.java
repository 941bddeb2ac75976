/*
 * Declares a package-private class with no fields or methods.
 */
package com.dorratec.register;

class RegisterHelper {
}
