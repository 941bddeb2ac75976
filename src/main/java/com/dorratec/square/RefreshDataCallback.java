/*
 * Locked callback that copies the page's boostCards reference into each tab's head row and redraws
 * those tabs. Tabs without a head row are skipped, and nothing happens while the page has no view.
 */
package com.dorratec.square;

import com.dorratec.callback.Callback;
import com.dorratec.ui.tabs.PageView;

class RefreshDataCallback implements Callback {

	final SquareTabPage page;
	
	RefreshDataCallback(SquareTabPage page) {
		this.page = page;
	}
	
	@Override
	public void execute() {
		PageView view = (PageView)page.getView();
    	if (view != null) {
    		for (int i = 0; i < page.tabCount; i++) {
    			TopicReply tr = page.findHeadCard(i);
    			if (tr != null) {
    				tr.cards = page.boostCards;
    				page.notifyPageChanged(i);
    			}
			}
    	}
	}

}
