/*
 * Turns UserManager's login result into a stage change and a ConnectionListener call.
 */
package com.lorlerex.boot;

import com.lorlerex.session.user.LoginResultListener;
import com.lorlerex.network.socket.SocketStatus;

class LoginListener implements LoginResultListener {
    final LoginConnectCallback owner;

    LoginListener(LoginConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(boolean loggedIn) {
        this.owner.engine.state.setStage(BootStage.FINISH);
        this.owner.listener.onLoginDone(this.owner.account, loggedIn);
    }

    @Override
    public void onLoginFailed(SocketStatus status) {
        this.owner.engine.state.setStage(BootStage.BOOT_SUCCESS);
        // 103 is the fallback for any status not matched below, including null; the matched
        // statuses map to 102, 104 and 105. The stage is set back to BOOT_SUCCESS before the code
        // is reported.
        int code = 103;
        if(status == SocketStatus.EMAIL_OR_PASSWORD_ERROR) {
            code = 102;
        } else if(status == SocketStatus.EMAIL_REGISTER_FACEBOOK) {
            code = 104;
        } else if(status == SocketStatus.USE_EXIST_EMAIl_REGISTER) {
            code = 105;
        }

        this.owner.listener.onLoginCode(this.owner.account, code);
    }
}
