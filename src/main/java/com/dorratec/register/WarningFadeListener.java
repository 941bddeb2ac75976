package com.dorratec.register;

import android.view.View;

/**
 * Sets its WarningTextView's warning line to GONE when callback a runs.
 */
class WarningFadeListener extends com.b.a.c_2 {

    WarningFadeListener(WarningTextView warnView) {
        super();

        this.warningView = warnView;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        warningView.warningView.setVisibility(View.GONE);
    }

    final WarningTextView warningView;
}
