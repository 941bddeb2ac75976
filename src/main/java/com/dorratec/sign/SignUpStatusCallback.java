/*
 * Receives LifeState changes as a StateListener. Rather than acting inside the callback, it posts
 * each one through MainHandler as a StatusHandlerTask bound to the SignUpActivity.
 */
package com.dorratec.sign;

import com.dorratec.main.LifeState;
import com.dorratec.main.StateListener;
import com.lorlerex.common.MainHandler;

class SignUpStatusCallback implements StateListener {
    final SignUpActivity activity;

    SignUpStatusCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    public void onStateChanged(final LifeState status) {
        MainHandler.post(new StatusHandlerTask(this, status));
    }
}
