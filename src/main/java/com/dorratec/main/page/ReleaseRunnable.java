package com.dorratec.main.page;

/**
 * Defers clearContent until this runnable is run.
 */
class ReleaseRunnable implements Runnable {
    final BaseActivity activity;

    ReleaseRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearContent();
    }
}
