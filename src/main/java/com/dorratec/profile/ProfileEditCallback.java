/*
 * Three hooks without arguments, named for preparing, finishing and resetting an edit.
 */
package com.dorratec.profile;

public interface ProfileEditCallback {
	
	void onPrepare();
	
	void onFinish();
	
	void onReset();
	
}
