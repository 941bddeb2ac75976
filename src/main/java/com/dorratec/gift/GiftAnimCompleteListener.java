/*
 * When the enter, pause and exit sequence of GiftAnimView ends, reports result code 6 with no data
 * to its result listener, if one is set.
 */
package com.dorratec.gift;

class GiftAnimCompleteListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GiftAnimView view;
    GiftAnimCompleteListener(GiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (view.resultListener != null) {
            view.resultListener.onCoverResult(6, null);
        }
    }
}
