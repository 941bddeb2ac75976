/*
 * Boot step that loads the RSA key from the engine's configuration. It reports a null error on
 * success and "error" otherwise.
 */
package com.lorlerex.boot;

import com.lorlerex.common.EncryptUtil2;

class CredentialCheckCallback implements LoadStep {
    final BaseEngine engine;

    CredentialCheckCallback(BaseEngine engine) {
        this.engine = engine;
    }

    @Override
    public void load(LoadFinishHandler handler) {
        // keyReady stays false when config is null, so a missing configuration is reported as a
        // failure instead of throwing.
        boolean defaultResult = false;
        boolean keyReady = defaultResult;
        if(this.engine.config != null) {
            keyReady = defaultResult;
            if(EncryptUtil2.initRsaKey(this.engine.config.rsaKey)) {
                keyReady = true;
            }
        }

        Object error;
        if(keyReady) {
            error = null;
        } else {
            error = "error";
        }

        handler.onFinish((String) error);
    }
}
