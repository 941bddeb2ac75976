/*
 * Card-stack listener that also receives whether a swiped card was accepted.
 */
package com.dorratec.recommend.cards;

import com.dorratec.ui.card.CardStackListener;

public interface RecommendAcceptCallback extends CardStackListener {
    void onAcceptResult(boolean isCardAccept);
}
