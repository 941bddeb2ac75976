/*
 * Runnable that marks the activity window's whole decor view invalid, so Android redraws it on a
 * later frame.
 */
package com.dorratec.main;

/**
 * Redraws the main window once its first frame is up.
 */
class RefreshWindowTask implements Runnable {
    final MainActivity activity;

    RefreshWindowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().invalidate();
    }
}
