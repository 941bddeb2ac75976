/*
 * Listener for the animator set started by CardStackView.animateCardIn. It makes the card fully
 * opaque when the set starts. When the set ends, it clears the stack's animating flag, which
 * animateCardIn checks before starting, and then calls onStackEmpty on the stack listener if one
 * is set.
 */
package com.dorratec.ui.card;

import android.view.View;

class CardEnterAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CardStackView stackView;
    final View card;

    CardEnterAnimatorListener(CardStackView stackView, View card) {
        this.stackView = stackView;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        this.stackView.animating = false;
        if (this.stackView.cardStackListener != null) {
            this.stackView.cardStackListener.onStackEmpty();
        }

    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationStart(animator);
        this.card.setAlpha(1.0F);
    }

}
