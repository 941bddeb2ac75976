/*
 * Animates the held view's arc, setting its angles from each frame's interpolated time and
 * redrawing it.
 */
package com.dorratec.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AlarmProgressAnimation extends Animation {
	final AlarmProgressView progressView;

	AlarmProgressAnimation(AlarmProgressView vv) {
		progressView = vv;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		progressView.endAngle = (int)(360 * interpolatedTime);
		// Example: lastAngle 2 at time 0.5 gives 180 + 45 = 225.
		progressView.startAngle = progressView.lastAngle * 90 + (int)(90 * interpolatedTime);
		progressView.invalidate();
		super.applyTransformation(interpolatedTime, t);
	}	
} // class
