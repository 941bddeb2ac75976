/*
 * On each tab selection, posts a GiftItemCounted event holding the selected index; GiftRankPage
 * forwards it to onOffsetChanged.
 */
package com.dorratec.gift;

import android.support.v4.view.ViewPager;

import com.dorratec.gift.rankitems.GiftItemCounted;

import org.greenrobot.eventbus.EventBus;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GiftRankTabs tabs;
	
    TabPageChangeListener(GiftRankTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageSelected(int index) {
        EventBus.getDefault().post(new GiftItemCounted(index));
    }
}
