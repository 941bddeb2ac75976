package com.dorratec.gift;

import android.support.v4.view.em;

import com.dorratec.gift.rankitems.GiftItemCounted;

import org.greenrobot.eventbus.EventBus;

class TabPageChangeListener extends em {
	final GiftRankTabs tabs;
	
    TabPageChangeListener(GiftRankTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void b(int index) {
        EventBus.getDefault().d(new GiftItemCounted(index));
    }
}
