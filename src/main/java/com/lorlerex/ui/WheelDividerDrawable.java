/*
 * Draws the two horizontal lines that bound the wheel's selection band. They sit at the y values
 * from getSelectionRange, span one sixth to five sixths of the view width, and use the wheel's
 * border paint.
 */
package com.lorlerex.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable{
final WheelView wheel;
		WheelDividerDrawable(WheelView wheel){
			this.wheel=wheel;
		}
		
		@Override
		public void draw(Canvas canvas) {
			// Integer arithmetic applies: a 600 px wide view gives x from 100 to 500.
			canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.getSelectionRange()[0], wheel.viewWidth * 5 / 6, wheel.getSelectionRange()[0], wheel.borderPaint);
			canvas.drawLine(wheel.viewWidth * 1 / 6, wheel.getSelectionRange()[1], wheel.viewWidth * 5 / 6, wheel.getSelectionRange()[1], wheel.borderPaint);
		}

		/**
		 * Alpha and color filter are ignored, so the lines always use borderPaint as it is.
		 */
		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return 0;
		}
	}
