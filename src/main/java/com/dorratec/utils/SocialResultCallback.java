/*
 * Receives the final outcome of a social auth or image upload as either success or failure.
 */
package com.dorratec.utils;

public interface SocialResultCallback {
	void onSuccess();

	void onFailure();
}
