/*
 * Click listener for the total row in GiftRankScrollView; each click posts a new
 * GiftListClickEvent on the default EventBus.
 */
package com.dorratec.gift;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

	/**
	 * 点击了总榜
	 *
	 */
class TotalItemClickListener implements View.OnClickListener {
        final GiftRankScrollView scrollView;

        TotalItemClickListener(GiftRankScrollView giftRankScrollView) {
            this.scrollView = giftRankScrollView;
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new GiftListClickEvent());
        }
    }
