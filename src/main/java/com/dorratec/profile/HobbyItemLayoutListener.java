/*
 * Global-layout callback that runs initViews on the hobby item's inner hobby view each time a
 * layout notification reaches it.
 */
package com.dorratec.profile;

import android.view.ViewTreeObserver;

class HobbyItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {
	
	final ProfileEditInfoHobbyItem item;
	
	HobbyItemLayoutListener(final ProfileEditInfoHobbyItem i) {
		item = i;
	}

	@Override
	public void onGlobalLayout() {
		item.hobbyItem.initViews();
	}

}
