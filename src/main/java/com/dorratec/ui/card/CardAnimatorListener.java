/*
 * Animation end callback holding the stack, the card and the direction fixed at construction.
 */
package com.dorratec.ui.card;

import android.view.View;

/**
 * End of a swipe-away animation: the stack recycles the card and reports it swiped.
 */
class CardAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CardStackView stackView;
    final View card;
    final boolean right;

    CardAnimatorListener(CardStackView stackView, View card, boolean right) {
        this.stackView = stackView;
        this.card = card;
        this.right = right;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Animator also calls this after cancel, so a cancelled swipe still dismisses the card.
        this.stackView.onCardDismissed(this.card, this.right);
    }
}
