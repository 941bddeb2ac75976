/*
 * Receives verify status values that VerifyStatusManager posts through MainHandler.
 */
package com.dorratec.verify;

public interface StatusListener {

	void onStatusChanged(int status);
}
