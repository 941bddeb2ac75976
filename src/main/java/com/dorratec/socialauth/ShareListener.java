/*
 * Reports the success or failure of a share step; providers use it both for authorization steps
 * and for the caller's result.
 */
package com.dorratec.socialauth;

public interface ShareListener {

	void onSuccess();

	void onFailure(String msg);
	
}
