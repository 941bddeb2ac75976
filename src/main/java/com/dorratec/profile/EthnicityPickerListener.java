/*
 * Handles taps on the ethnicity row by opening page 30074 with a tag-picker bundle. The bundle
 * holds every name from R.array.ethnicity, the view's current selection, a title and request code
 * 2.
 */
package com.dorratec.profile;

import com.dorratec.main.window.PageNavigator;
import com.dorratec.register.ChooseTagBundleBuilder;
import com.spa.dorratec.R;

class EthnicityPickerListener implements DiscoveryPreferencesListener {
	EthnicityPickerListener(DiscoveryPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDiscoveryPreferencesClick() {
		PageNavigator.openPageWithBundle(30074, new ChooseTagBundleBuilder().setAllTags(activity.getResources().getStringArray(R.array.ethnicity)).setTags(activity.settingView.getEthnicityList()).setTitle(activity.getResources().getString(R.string.recommed_filter_choose_ethnicities_page_title)).setRequestCode(2).toBundle());
	}
	
	final DiscoveryPreferencesActivity	activity;
}
