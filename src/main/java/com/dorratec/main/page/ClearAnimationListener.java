/*
 * When the animator ends, clears any view animation left on the BottomDialogActivity's mask and
 * bottom views; onAnimationStart keeps the adapter's default.
 */
package com.dorratec.main.page;

class ClearAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BottomDialogActivity activity;

    ClearAnimationListener(BottomDialogActivity bottomDialogActivity) {
        this.activity = bottomDialogActivity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        ((BottomDialogActivity) this.activity).maskView.clearAnimation();
        ((BottomDialogActivity) this.activity).bottomView.clearAnimation();
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationStart(animator);
    }
}
