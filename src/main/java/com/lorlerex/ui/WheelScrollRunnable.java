/*
 * Moves the wheel so that item index sits at the top of its scroll range, either smoothly or at
 * once, then notifies with true.
 */
package com.lorlerex.ui;

class WheelScrollRunnable implements Runnable{
	final WheelView wheel;
	final boolean smooth;
	final int index;
	WheelScrollRunnable(WheelView wheel,boolean smooth,int index){
		this.wheel=wheel;
		this.smooth=smooth;
		this.index=index;
	}
	
		@Override
		public void run() {
			if (smooth) {
				// The target y is index times itemHeight: index 3 with itemHeight 40 gives 120.
				wheel.smoothScrollTo(0, index * wheel.itemHeight);
			} else {
				wheel.scrollTo(0, index * wheel.itemHeight);
			}
			// This class does not change selectedPosition; it only scrolls and notifies.
			wheel.notifySelected(true);
		}

	}
