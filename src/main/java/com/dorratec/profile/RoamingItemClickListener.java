/*
 * Handles a roaming list selection: it closes the dialog, stores the picked adapter item as the
 * view's UserProfile and shows its name, which buildSettingInfo later encodes.
 */
package com.dorratec.profile;

import android.view.View;
import android.widget.AdapterView;

import com.lorlerex.network.proto.UserProfile;

class RoamingItemClickListener implements AdapterView.OnItemClickListener {
	RoamingItemClickListener(DiscoveryPreferencesView view) { outer = view; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		outer.roamingDialog.dismiss();
		outer.roamingInfo = (UserProfile) parent.getAdapter().getItem(position);
		outer.setRomaingStr(outer.roamingInfo);
	}

	final DiscoveryPreferencesView	outer;
}
