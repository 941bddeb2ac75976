/*
 * Posted by GiftRankPage.updateHeader. On the main thread it passes the three stored numbers to
 * the page's view; if the view is null, nothing happens.
 */
package com.dorratec.gift;

class HeaderUpdateRunnable implements Runnable {

	final int age;
	
	final int sex;
	
	final int unread;
	
	final GiftRankPage page;
	
	HeaderUpdateRunnable(GiftRankPage page, int type, int age, int unread) {
		this.page = page;
		// GiftRankPage passes the profile's weekly rose number as type.
		this.sex = type;
		this.age = age;
		this.unread = unread;
	}

	@Override
	public void run() {
		GiftSelectionCallback callback = page.getView();
		if (callback != null) {
			callback.onGiftSelected(sex, age, unread);
		}
	}
}
