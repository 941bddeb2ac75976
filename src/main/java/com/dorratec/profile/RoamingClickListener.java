/*
 * Handles taps on the roaming row. VIP profiles get the roaming dialog; others get a purchase
 * dialog from a SpecialBuyHelper, created on first use with 30012 and codes 2103 and 2102, then
 * reused and shown with 2.
 */
package com.dorratec.profile;

import java.util.ArrayList;

import com.dorratec.vip.SpecialBuyHelper;

class RoamingClickListener implements OnInfoItemClickListener {
	RoamingClickListener(DiscoveryPreferencesView view) { outer = view; }
	
	@Override
	public void onInfoItemClick(ProfileEditInfoItem item) {
		if (ProfileManager.getInstance().getProfile().isVip()) {
			outer.showRoamingDialog();
		} else {
			if (outer.vipDialog == null) {
				ArrayList<Integer> codes = new ArrayList<Integer>();
				codes.add(2103);
				codes.add(2102);
				
				outer.vipDialog = new SpecialBuyHelper(outer.getContext(), 30012, codes, null);
			}
			outer.vipDialog.showBuyDialog(2);
		}
	}
	
	final DiscoveryPreferencesView	outer;
}
