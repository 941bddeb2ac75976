/*
 * Per-animation update listener with its own started flag, so each swipe animation needs a fresh
 * instance.
 */
package com.dorratec.ui.card;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Follows a card flying off the stack: the first frame announces the swipe, every frame moves the
 * cards below along with it.
 */
class CardAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView stackView;
    final View card;
    final boolean right;
    private boolean started = false;

    CardAnimationListener(CardStackView stackView, View card, boolean right) {
        this.stackView = stackView;
        this.card = card;
        this.right = right;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!this.started) {
            this.started = true;
            // Announced on the first frame rather than at creation, so the swipe starts only once
            // the animation runs.
            this.stackView.onCardSwipeStart(this.card, this.right);
        }
        this.stackView.dragOffsetX = (int) this.card.getTranslationX();
        this.stackView.dragOffsetY = (int) this.card.getTranslationY();
        // Offsets are written before updateCardLayout so the layout uses this frame's position;
        // the int cast drops fractions.
        this.stackView.updateCardLayout();
    }
}
