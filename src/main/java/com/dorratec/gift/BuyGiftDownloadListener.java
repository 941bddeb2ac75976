/*
 * Download callback for the activity's gift image: when a file arrives, it posts an
 * ImageUriRunnable carrying the path to the main thread.
 */
package com.dorratec.gift;

import com.lorlerex.common.MainHandler;

class BuyGiftDownloadListener implements DownloadCallback {

	final BuyGiftActivity activity;

	BuyGiftDownloadListener(BuyGiftActivity paramBuyGiftActivity) {
		activity = paramBuyGiftActivity;
	}

	@Override
	public void onDownloaded(String paramString) {
		MainHandler.post(new ImageUriRunnable(this, paramString));
	}
}
