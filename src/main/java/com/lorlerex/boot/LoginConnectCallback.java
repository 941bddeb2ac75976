/*
 * Load handler that runs after the server connection attempt of a login. A connection error moves
 * the stage back to BOOT_SUCCESS and reports code 101. Otherwise the stage becomes LOGIN and
 * UserManager.login is called with a LoginListener, which finishes the flow.
 */
package com.lorlerex.boot;

import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;

class LoginConnectCallback extends LoadFinishHandler {
    final BaseEngine engine;
    final ConnectionListener listener;
    final TokenInfo account;
    final SessionRecord session;
    final String token;
    final boolean rememberLogin;

    LoginConnectCallback(BaseEngine engine, ConnectionListener listener, TokenInfo account, SessionRecord session, String token, boolean rememberLogin) {
        this.engine = engine;
        this.listener = listener;
        this.account = account;
        this.session = session;
        this.token = token;
        this.rememberLogin = rememberLogin;
    }

    @Override
    public void onFinish(String error) {
        StringBuilder builder = (new StringBuilder()).append("connect server");
        String result;
        if(error != null) {
            result = " fail :" + error;
        } else {
            result = " success";
        }

        Logger2.log(builder.append(result).toString());
        // The account, session, token and remember flag saved at construction are passed on
        // unchanged, and LoginListener reads engine, listener and account back from this object.
        if(error != null) {
            this.engine.state.setStage(BootStage.BOOT_SUCCESS);
            this.listener.onLoginCode(this.account, 101);
        } else {
            this.engine.state.setStage(BootStage.LOGIN);
            UserManager.getInstance().login(this.account, this.session, new LoginListener(this), this.token, this.rememberLogin);
        }

    }
}
