/*
 * Writes one countdown reading into the dialog's hour, minute and second views, each formatted
 * with the dialog's two-digit timeFormat; for example, 1, 2 and 5 become 01, 02 and 05. The values
 * are fixed at construction, so each posted runnable shows the tick it was created for.
 */
package com.dorratec.recommend.cards;

class TickRunnable implements Runnable {

	final CountDownTicker ticker;

	final int hours;

	final int minutes;

	final int seconds;

	TickRunnable(CountDownTicker ticker, int hours, int minutes, int seconds) {
		this.ticker = ticker;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		ticker.dialog.hourView.setText(ticker.dialog.timeFormat.format(hours));
		ticker.dialog.minuteView.setText(ticker.dialog.timeFormat
				.format(minutes));
		ticker.dialog.secondView.setText(ticker.dialog.timeFormat
				.format(seconds));
	}

}
