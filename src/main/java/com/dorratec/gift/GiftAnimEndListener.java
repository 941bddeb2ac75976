/*
 * When GiftAnimView's tap- or back-triggered exit animation ends, reports result code 6 with no
 * data to its result listener, if one is set.
 */
package com.dorratec.gift;

class GiftAnimEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GiftAnimView view;
    GiftAnimEndListener(GiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (view.resultListener != null) {
            view.resultListener.onCoverResult(6, null);
        }
    }
}
