/*
 * Cancel button handler of the roaming dialog; it closes the dialog without changing the chosen
 * location.
 */
package com.dorratec.profile;

import android.view.View;

class RoamingCancelListener implements View.OnClickListener {
	RoamingCancelListener(DiscoveryPreferencesView view) { outer = view; }
	
	@Override
	public void onClick(View v) {
		outer.roamingDialog.dismiss();
	}
	
	final DiscoveryPreferencesView	outer;
}
