/*
 * Listener for the return animation started by CardStackView.animateCardBack. At start it reports
 * onCardRevoked with true as the last argument. At end it hands off to CardStackView.onCardSwiped,
 * which resets drag state, clears animating and reports onCardRevoked again with false. toRight is
 * the side the card was on when the return began.
 */
package com.dorratec.ui.card;

import android.view.View;

class CardReturnAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CardStackView stackView;
    final boolean toRight;
    final View card;

    CardReturnAnimatorListener(CardStackView stackView, boolean toRight, View card) {
        this.stackView = stackView;
        this.toRight = toRight;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.stackView.onCardSwiped(this.toRight, this.card);
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationStart(animator);
        if (this.stackView.cardStackListener != null) {
            this.stackView.cardStackListener.onCardRevoked(this.toRight, this.card, true);
        }

    }
}
