/*
 * Finishes a wheel snap by scrolling back to the top of the current item, selecting it, and then
 * notifying with false.
 */
package com.lorlerex.ui;

class SnapBackwardRunnable implements Runnable{
	
	final WheelSnapRunnable parent;
	final int remainder;
	final int steps;
	SnapBackwardRunnable(WheelSnapRunnable parent,int reaminder,int steps){
		this.parent=parent;
		this.remainder=reaminder;
		this.steps=steps;
	}
		@Override
		public void run() {
			// remainder is how far lastScrollY is past the item top: with lastScrollY 120 and
			// remainder 20, the target is 100.
			parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - remainder);
			parent.wheel.selectedPosition = steps + parent.wheel.offset;
			parent.wheel.notifySelected(false);
		}
	}
