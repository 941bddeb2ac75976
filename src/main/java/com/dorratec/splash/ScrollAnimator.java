/*
 * Drives the LoginView background pan as a message loop: every LEFT or RIGHT message moves
 * contentScroll by one pixel and queues the same message again after NORMAL_SPEND. Once an end is
 * reached, it queues the opposite direction at once. LoginView.onAttachedToWindow sends the first
 * RIGHT.
 */
package com.dorratec.splash;

import android.os.Message;

import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ScreenUtils;

// Scrolls the background image back and forth one pixel per step
class ScrollAnimator extends MainHandler {
    final LoginView loginView;

    static final int LEFT = 100;
    static final int RIGHT = 101;
    static final int NORMAL_SPEND = 50;

    ScrollAnimator(LoginView loginView, int id) {
        super(id);
        this.loginView = loginView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LEFT: {
                if (loginView.contentScroll.getScrollX() > 0) {
                    loginView.contentScroll.smoothScrollBy(-1, 0);
                    sendActionDelayed(LEFT, NORMAL_SPEND);
                } else {
                    sendAction(RIGHT);
                }
            } break;
            case RIGHT: {
                // E.g. scroll 300 plus a 1080 screen is 1380, under a 1400-wide image, so it
                // steps; at 320 the sum reaches 1400 and the pan turns left.
                if ((loginView.contentScroll.getScrollX() +
                        ScreenUtils.getScreenWidth()) < loginView.contentBg.getWidth()) {
                    loginView.contentScroll.smoothScrollBy(1, 0);
                    sendActionDelayed(RIGHT, NORMAL_SPEND);
                } else {
                    sendAction(LEFT);
                }
            } break;
        }
    }
}
