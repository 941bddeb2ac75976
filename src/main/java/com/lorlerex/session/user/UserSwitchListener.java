/*
 * Receives user switches with the uin and login response, logouts, and data-ready events.
 */
package com.lorlerex.session.user;

import com.lorlerex.network.proto.FetchResult;

public interface UserSwitchListener {

	public void onUserSwitched(int uin, FetchResult rsp);
	
	public void onUserLogout();
	
	public void onUserDataReady();
	
}
