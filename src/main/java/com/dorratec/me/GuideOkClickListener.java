/*
 * Handles the guide's OK button by calling the view's callback, and does nothing while that
 * callback is null.
 */
package com.dorratec.me;

import android.view.View;

class GuideOkClickListener implements View.OnClickListener {

    final MeGuidView guideView;

    GuideOkClickListener(MeGuidView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        if (guideView.callback != null) {
            guideView.callback.onConfirm();
        }
    }

}
