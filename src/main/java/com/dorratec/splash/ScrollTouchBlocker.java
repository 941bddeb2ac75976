package com.dorratec.splash;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so the background cannot be scrolled by hand
class ScrollTouchBlocker implements View.OnTouchListener {
    final LoginView loginView;

    ScrollTouchBlocker(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // true marks the event consumed, so the HorizontalScrollView never receives it.
        return true;
    }
}
