/*
 * Drives a RecommendCountDownDialog's countdown. Each tick's remaining time is split into hours,
 * minutes and seconds and handed to a TickRunnable, and the end is handed to a FinishRunnable.
 * Both are posted through MainHandler.post rather than writing to the dialog from here.
 */
package com.dorratec.recommend.cards;

import android.os.CountDownTimer;

import com.lorlerex.common.MainHandler;

class CountDownTicker extends CountDownTimer {

	final RecommendCountDownDialog dialog;

	CountDownTicker(RecommendCountDownDialog dialog,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: with 3,725,000 ms left, hour is 1, minute is 125,000 / 60,000 = 2 and second is
		// 5,000 / 1,000 = 5. Hours are not wrapped at 24.
		int hour = (int) (millisUntilFinished / (60 * 60 * 1000));
		int minute = (int) ((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
		int second = (int) ((millisUntilFinished % (60 * 1000)) / 1000);
		MainHandler.post(new TickRunnable(this, hour, minute, second));
	}

	@Override
	public void onFinish() {
		MainHandler.post(new FinishRunnable(this));
	}
}
