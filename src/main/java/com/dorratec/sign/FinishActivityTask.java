/*
 * Finishes the activity held by the given SignUpFormListener when this runnable is run.
 */
package com.dorratec.sign;

class FinishActivityTask implements Runnable {
    final SignUpFormListener target;

    FinishActivityTask(SignUpFormListener listener) {
        this.target = listener;
    }

    public void run() {
        this.target.activity.finish();
    }
}
