/*
 * Links network state to pending resend: on connect, resend is enabled only if the user needs no
 * login; on disconnect, it is always disabled.
 */
package com.lorlerex.session.user;

import com.lorlerex.network.NetworkListener;
import com.lorlerex.network.NetworkManager;

class UserManagerListener implements NetworkListener {
    final UserManager manager;

    UserManagerListener(UserManager usermanager) {
        manager = usermanager;
    }

    @Override
    public void onNetworkConnected() {
    	if(!manager.needLogin()){
    		NetworkManager.getInstance().setPendingResend(true);
    	}
    }

    @Override
    public void onNetworkDisconnected() {
        NetworkManager.getInstance().setPendingResend(false);
    }
}
