/*
 * Keeps the age labels in step while the slider moves. For the view's own bar, it truncates back
 * and loser to whole ages and passes them to updateAgeText.
 */
package com.dorratec.profile;

import com.dorratec.ui.widget.OnRangeChangeListener;
import com.dorratec.ui.widget.RangeSeekBar;

class RangeChangeListener implements OnRangeChangeListener {
	RangeChangeListener(DiscoveryPreferencesView view) { outer = view; }
	
	@Override
	public void onRangeChanged(RangeSeekBar rangeSeekBar, double back,double loser) {
		// 年龄选择条值发生变化
		if (rangeSeekBar == outer.ageRange.getRangeSeekBar()) {
			int fromAge = (int) back;
			int toAge = (int) loser;
			outer.updateAgeText(fromAge, toAge);
		}
	}

	final DiscoveryPreferencesView	outer;
}
