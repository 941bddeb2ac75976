/*
 * Completion handler that a SequenceLoader shares with every step. Each finish pops the running
 * step's name, marks the run failed on a non-empty message, then starts the next step.
 */
package com.lorlerex.boot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorlerex.common.Logger2;

class SequenceFinishHandler extends LoadFinishHandler {
    private Handler handler;
    final SequenceLoader owner;

    SequenceFinishHandler(SequenceLoader owner) {
        this.handler = new Handler(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void onFinish(String errMsg) {
        // Names are popped once per finish, so a second finish from the same step consumes the
        // next step's name. Only when no names remain is a warning logged, and loadNext runs
        // either way.
        if (this.owner.loaderNames.isEmpty()) {
            Logger2.warn("Load_SequenceLoader", "some place call loadFinish twice!");
        } else {
            String name = (String) this.owner.loaderNames.pop();
            // A null message and an empty message both count as success.
            if (TextUtils.isEmpty(errMsg)) {
                Logger2.info("Load_SequenceLoader", "load " + name + " success");
            } else {
                Logger2.info("Load_SequenceLoader", "load " + name + " fail: " + errMsg);
                this.owner.success = false;
            }
            Logger2.verbose("load " + name, name);
        }
        this.owner.loadNext();
    }

    public void onProgress(String name) {
    }

    public void onStart() {
    }
}
