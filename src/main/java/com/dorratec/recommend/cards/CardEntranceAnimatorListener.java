/*
 * Listens to the card entrance animation set. At start it shows the stack and clears the owner's
 * animating flag; at end it blurs the new top card head.
 */
package com.dorratec.recommend.cards;

class CardEntranceAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final CardEntranceAnimationRunnable owner;

    CardEntranceAnimatorListener(CardEntranceAnimationRunnable r) {
        owner = r;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        owner.owner.setCardsVisible(true);
        owner.owner.animating = false;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        owner.owner.blurTopCardHead();
    }
}
