/*
 * Hides the warning label once its fade ends, so after showWarning's alpha animation the label is
 * GONE rather than just transparent.
 */
package com.dorratec.register;

import android.view.View;

class WarningFadeListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    WarningFadeListener(WarningTextView warnView) {
        super();

        this.warningView = warnView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        warningView.warningView.setVisibility(View.GONE);
    }

    final WarningTextView warningView;
}
