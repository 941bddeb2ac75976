/*
 * Callback that FinishRunnable invokes once the count-down dialog's timer ends, after it has
 * dismissed the dialog.
 */
package com.dorratec.recommend.cards;

public interface CountDownListener {
	public void onCountDownFinished();
}
