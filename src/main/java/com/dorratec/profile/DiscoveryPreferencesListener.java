/*
 * Callback fired when the ethnicity row of DiscoveryPreferencesView is tapped.
 */
package com.dorratec.profile;

public interface DiscoveryPreferencesListener {
	void onDiscoveryPreferencesClick();
}
