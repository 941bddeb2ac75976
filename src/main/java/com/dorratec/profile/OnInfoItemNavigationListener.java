/*
 * Receives a window id when the profile editor asks to open another window.
 */
package com.dorratec.profile;

public interface OnInfoItemNavigationListener {
	
	void onNavigate(final int windowId);
	
}
