/*
 * Five callbacks from CardStackView; each receives the card view involved, except onStackEmpty.
 */
package com.dorratec.ui.card;

import android.view.View;

/**
 * Told what happens to the cards of a CardStackView. byClick is true when a button, not a drag,
 * moved the card.
 */
public interface CardStackListener {
    void onStackEmpty();

    void onCardDragged(int dx, int dy, View card);

    void onCardSwiped(boolean right, View card, boolean byClick);

    /**
     * Reports a card brought back; right and byClick are read as in onCardSwiped.
     */
    void onCardRevoked(boolean right, View card, boolean byClick);

    void onCardClicked(View card);
}
