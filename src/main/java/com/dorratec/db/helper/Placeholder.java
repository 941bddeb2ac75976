/*
 * Declares an empty package-private class with no members.
 */
package com.dorratec.db.helper;

class Placeholder {
}
