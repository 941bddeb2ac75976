/*
 * Main-thread task from MyReceivePage that shows the gift cover, with the record's top hint as
 * icon URL and the prepared tip text. It does nothing if the page has no view at that moment.
 */
package com.dorratec.gift.myreceive;

import com.dorratec.db.helper.ConversationStats;
import com.spa.dorratec.R;

 class ShowGiftAnimTask implements Runnable {
	final MyReceivePage page;
	final ConversationStats giftCount;
	final String tips;
	
	ShowGiftAnimTask(MyReceivePage page, ConversationStats scount, String ctips) {
		this.page = page;
		this.giftCount = scount;
		this.tips = ctips;
	}

	@Override
	public void run() {
		ReceiveGiftView view = page.getView();
		if (view != null) {
			view.showCover(R.drawable.chat_conversaion_recv_default_gift_icon, giftCount.topHint, tips, false);
		}
	}

}
