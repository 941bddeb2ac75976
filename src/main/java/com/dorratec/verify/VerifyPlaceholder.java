/*
 * Empty package-private class with no fields or methods.
 */
package com.dorratec.verify;

class VerifyPlaceholder {
}
