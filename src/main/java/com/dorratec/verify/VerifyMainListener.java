/*
 * Callback through which VerifyMainView reports a tap on its photo-verification row.
 */
package com.dorratec.verify;

public interface VerifyMainListener {

	public void onVerifyPhotoClick();
}
