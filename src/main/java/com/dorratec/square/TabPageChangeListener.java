/*
 * Turns a tab selection into a ContactSyncRequest carrying the selected position, posted on the
 * default EventBus for SquareTabPage.
 */
package com.dorratec.square;

import android.support.v4.view.ViewPager;

import com.dorratec.request.contact.ContactSyncRequest;

import org.greenrobot.eventbus.EventBus;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final SquareTabView page;
	
	TabPageChangeListener(SquareTabView page) {
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		EventBus.getDefault().post(new ContactSyncRequest(position));
	}

}
