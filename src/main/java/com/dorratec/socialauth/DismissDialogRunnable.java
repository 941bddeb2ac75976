/*
 * Closes whatever dialog a ShareProvider currently holds; ShareProvider posts it to the main
 * handler, and the show-dialog runnables run it inline first.
 */
package com.dorratec.socialauth;

class DismissDialogRunnable implements Runnable {

	final ShareProvider provider;

	DismissDialogRunnable(ShareProvider provider) {
		this.provider = provider;
	}

	@Override
	public void run() {
		if (provider.dialog != null) {
			provider.dialog.dismiss();
		}
	}

}
