/*
 * Bridges library login events to FacebookHelper: a successful login starts the data fetch through
 * onLoggedIn, while failures, exceptions and refused permissions all go through onFail, which
 * shows the text through ShareStatusHelper and dispatches LOGIN_FAIL.
 */
package com.dorratec.user;

import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.common.Logger2;
import com.libs.simplefacebook.Permission;
import com.libs.simplefacebook.listeners.OnLoginListener;

class FacebookLoginListener implements OnLoginListener {
    final FacebookHelper helper;

    FacebookLoginListener(FacebookHelper aHelper) {
        helper = aHelper;
    }

    @Override
    public void onFail(String arg0) {
        ShareStatusHelper.onText(arg0);
        Logger2.info(arg0);
        FetchResult result = FetchResult.LOGIN_FAIL;
        result.setMessage(arg0);
        helper.dispatchResult(result);
    }

    @Override
    public void onException(Throwable arg0) {
        Logger2.error(arg0);
        onFail("Exception:" + arg0);
    }

    @Override
    public void onThinking() {
        Logger2.info("");
    }

    @Override
    public void onNotAcceptingPermissions(Permission.Type arg0) {
        Logger2.info("arg0:" + arg0);
        // Refused permissions count as a login failure, with the permission type in the message.
        onFail("NotAcceptingPermissions:" + arg0);
    }

    // 登陆成功 开始获取用户信息
    @Override
    public void onLogin() {
        Logger2.info("");
        helper.onLoggedIn();
    }
}
