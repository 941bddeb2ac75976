/*
 * Starts GiftAnimView's animations once layout has run and sizes are known; a true flag hides the
 * tips and plays the self-ending sequence, false shows them and plays only the enter, then the
 * light starts rotating.
 */
package com.dorratec.gift;

import android.view.View;
import android.view.ViewTreeObserver;

class GiftLayoutListener implements  ViewTreeObserver.OnGlobalLayoutListener {
    final GiftAnimView view;
    final boolean showTips;

    GiftLayoutListener(GiftAnimView view, boolean showTips) {
        this.view = view;
        this.showTips = showTips;
    }

    @Override
    public void onGlobalLayout() {
        if (showTips) {
            view.tipsText.setVisibility(View.GONE);
            view.playEnterExitSequence();
        } else {
            view.tipsText.setVisibility(View.VISIBLE);
            view.playEnterAnimation();
        }
        view.initLayout();
    }
}
