/*
 * Empty class in the callback package that declares no fields or methods.
 */
package com.dorratec.recommend.cards.callback;

public class RecommendPageListener {
}
