/*
 * Handles the reply to a login request packet, which the network config parses into a FetchResult.
 * On success, the token and result are stored on the UserManager and its login-response handling
 * runs. The optional LoginResultListener is then told whether the account is new. On send failure,
 * the manager reports the failed login and the listener receives the socket status.
 */
package com.lorlerex.session.user;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportSender;

class LoginCallback extends PacketHandler<FetchResult> {
    final UserManager manager;
    LoginResultListener listener;

    public LoginCallback(UserManager usermanager, LoginResultListener loginlistener) {
        super(new FetchResult());
        manager = usermanager;
        listener = loginlistener;
    }

    @Override
    public PacketResult<FetchResult> parseResponse(Packet<?> p) {
        return BaseEngine.getNetworkConfig().parseFetchResponse(p);
    }

    @Override
    public void onSuccess(Packet<?> p, ResponseInfo responseinfo, FetchResult fetchResult) {
        Logger2.log("Login success~");
        // setLoginInfo must run before onLoginResponse, because onLoginResponse reads the uin that
        // setLoginInfo derives from the token.
        manager.setLoginInfo(responseinfo.getToken(), fetchResult);
        manager.onLoginResponse(fetchResult);
        if(listener != null)
        {
            boolean isNewUser = fetchResult.getNewUserFlag() > 0;
            listener.onLoginSuccess(isNewUser);
            
            // The stored flag is cleared before the 10003 report is sent, so later logins skip it.
            // This check runs only when a listener was given.
            if(UserSettings.getInstance().isReportNewUser()) {
            	UserSettings.getInstance().setReportNewUser(false);
            	ReportSender.reportValue(10003, "" + System.currentTimeMillis());
			}
        }
    }

    @Override
    public void onFailed(Packet<?> p, SocketStatus socketstatus) {
        Logger2.log((new StringBuilder()).append("Login Packet send fail:").append(socketstatus).toString());
        manager.reportLogin();
        if(listener != null)
            listener.onLoginFailed(socketstatus);
    }
}
