/*
 * Calls finish on the held activity when the runnable runs.
 */
package com.dorratec.boost;

class FinishRunnable implements Runnable{
	final BuyBoostActivity activity;
	FinishRunnable(BuyBoostActivity act){activity=act;}
	@Override
	public void run() {
		activity.finish();
	}
	
}
