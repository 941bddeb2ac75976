/*
 * Boot step that sets up the AES key from the current user's session key value and reports the
 * result to the load handler.
 */
package com.lorlerex.boot;

import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;

class AesCheckCallback implements LoadStep {
    final BaseEngine engine;

    AesCheckCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        // On success it calls finish(); on failure it passes the string "error" to onFinish
        // instead.
        if(EncryptUtil2.initAesKey(UserManager.getInstance().getSessionKeyValue())) {
            Logger2.log("init AES success");
            handler.finish();
        } else {
            handler.onFinish("error");
        }

    }
}
