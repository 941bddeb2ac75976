/*
 * Receives a login outcome: either the socket failure status, or success with a new-user flag.
 */
package com.lorlerex.session.user;

import com.lorlerex.network.socket.SocketStatus;

public interface LoginResultListener {

	void onLoginFailed(SocketStatus status);

	void onLoginSuccess(boolean is_new_user);
	
}
