/*
 * Show Me row tap handler that opens the gender choice dialog through showShowMeDialog.
 */
package com.dorratec.profile;

class ShowMeClickListener implements OnInfoItemClickListener {
	ShowMeClickListener(DiscoveryPreferencesView view) { outer = view; }
	
	@Override
	public void onInfoItemClick(ProfileEditInfoItem item) {
		// 弹出showme选择框
		outer.showShowMeDialog();
	}

	final DiscoveryPreferencesView	outer;
}
