/*
 * Per-frame listener on the translationX animator of a card sliding back into place. It copies the
 * card's current translation into the stack's drag offsets and re-lays out the stack, so the cards
 * behind follow the returning card.
 */
package com.dorratec.ui.card;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class CardDragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView stackView;
    final View card;

    CardDragUpdateListener(CardStackView view, View card) {
        this.stackView = view;
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.stackView.dragOffsetX = (int) this.card.getTranslationX();
        this.stackView.dragOffsetY = (int) this.card.getTranslationY();
        this.stackView.updateCardLayout();
    }
}
