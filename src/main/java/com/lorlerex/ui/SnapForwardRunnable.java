/*
 * Finishes a wheel snap by scrolling ahead to the top of the next item and selecting the index one
 * past steps plus the wheel's offset.
 */
package com.lorlerex.ui;

class SnapForwardRunnable implements Runnable{
	
	final WheelSnapRunnable parent;
	final int remainder;
	final int steps;
	SnapForwardRunnable(WheelSnapRunnable parent,int reaminder,int steps){
		this.parent=parent;
		this.remainder=reaminder;
		this.steps=steps;
	}
		@Override
		public void run() {
			// With lastScrollY 130, remainder 30 and itemHeight 50, the target is 130 - 30 + 50 =
			// 150.
			parent.wheel.smoothScrollTo(0, parent.wheel.lastScrollY - remainder + parent.wheel.itemHeight);
			parent.wheel.selectedPosition = steps + parent.wheel.offset + 1;
			parent.wheel.notifySelected(false);
		}
	}
