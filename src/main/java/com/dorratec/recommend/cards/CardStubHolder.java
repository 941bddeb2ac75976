/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorratec.recommend.cards;

class CardStubHolder {
}
