/*
 * Reports the final result of a share, such as an upload or publish, with a message on failure.
 */
package com.dorratec.socialauth;

public interface ShareCallback {

	void onSuccess();

	void onFailure(String msg);
	
}
