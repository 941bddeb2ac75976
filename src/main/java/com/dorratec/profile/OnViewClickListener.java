/*
 * Callback that receives the clicked view; ProfileEditView uses it for taps on the hobby and
 * language items.
 */
package com.dorratec.profile;

import android.view.View;

public interface OnViewClickListener {
	
	void onViewClick(final View v);
	
}
