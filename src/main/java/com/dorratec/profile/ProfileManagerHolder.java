/*
 * Holds the single ProfileManager, which is created when this class is first initialized.
 */
package com.dorratec.profile;

class ProfileManagerHolder{
	
		static final ProfileManager instance = new ProfileManager();
	
}
