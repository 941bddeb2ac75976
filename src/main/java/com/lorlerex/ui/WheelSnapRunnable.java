/*
 * Polls the wheel's scroll position until it stops changing, then snaps to the nearest item and
 * reports the selection. Each pass compares getScrollY with the lastScrollY saved on the previous
 * pass. While they differ, it saves the new value and re-posts wheel.scrollChecker after
 * scrollDelay. Once the wheel is still, it selects directly when aligned, or posts a forward or
 * backward snap.
 */
package com.lorlerex.ui;

class WheelSnapRunnable implements Runnable{
final WheelView wheel;
WheelSnapRunnable(WheelView wheel){
	this.wheel=wheel;
}
		@Override
		public void run() {
			int top = wheel.getScrollY();
			int delta = wheel.lastScrollY - top;
			if (delta == 0) {
				// itemHeight must be non-zero here. With itemHeight 50 and lastScrollY 130, offset
				// is 30 and pos is 2, and since 30 exceeds 25 the wheel snaps forward. An offset
				// of exactly 25 snaps backward.
				int offset = wheel.lastScrollY % wheel.itemHeight;
				int pos = wheel.lastScrollY / wheel.itemHeight;
				if (offset == 0) {
					// The wheel is already aligned, so the selection is pos plus the wheel's
					// offset and no extra scroll is needed.
					wheel.selectedPosition = pos + wheel.offset;
					wheel.notifySelected(false);
				} else {
					if (offset > wheel.itemHeight / 2) {
						wheel.post(new SnapForwardRunnable(this, offset, pos));
					} else {
						wheel.post(new SnapBackwardRunnable(this, offset, pos));
					}
				}
			} else {
				wheel.lastScrollY = wheel.getScrollY();
				wheel.postDelayed(wheel.scrollChecker, wheel.scrollDelay);
			}
		}

	}
