/*
 * Boot step that tries to set up the AES key only when the user does not need to log in, and
 * always lets loading go on.
 */
package com.lorlerex.boot;

import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;

class AesInitCallback implements LoadStep {
    final BaseEngine engine;

    AesInitCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        boolean aesReady;
        // needLogin() is checked first, so initAesKey is never called for a user who still has to
        // log in.
        if(!UserManager.getInstance().needLogin() && EncryptUtil2.initAesKey(UserManager.getInstance().getSessionKeyValue())) {
            aesReady = true;
        } else {
            aesReady = false;
        }

        if(aesReady) {
            Logger2.log("Init AES success");
        }

        // finish() is called whether or not the key was set, so a failure here only skips the log
        // line.
        handler.finish();
    }
}
