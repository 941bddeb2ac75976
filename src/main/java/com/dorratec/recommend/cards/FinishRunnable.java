/*
 * Runs when the countdown ends: it dismisses the dialog, whose dismiss also cancels and drops its
 * timer, then notifies the dialog's listener if one is set.
 */
package com.dorratec.recommend.cards;

class FinishRunnable implements Runnable {

	final CountDownTicker ticker;

	FinishRunnable(CountDownTicker ticker) {
		this.ticker = ticker;
	}

	@Override
	public void run() {
		ticker.dialog.dismiss();
		if (ticker.dialog.listener != null) {
			ticker.dialog.listener.onCountDownFinished();
		}
	}

}
