/*
 * Runnable that calls onDelayedCall on the BoostViewProfile given at construction.
 */
package com.dorratec.square;

class DelayedCallRunnable implements Runnable {
	
	final BoostViewProfile boostView;
	
	DelayedCallRunnable(BoostViewProfile boostView) {
		this.boostView = boostView;
	}

	@Override
	public void run() {
		boostView.onDelayedCall();
	}

}
