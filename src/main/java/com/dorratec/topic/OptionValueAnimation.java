/*
 * Animates one option row from empty to its final state: on every frame both the bar width and the
 * percent label scale by the interpolated time.
 */
package com.dorratec.topic;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 
 * @Description: This class represents option value animations.
 */
class OptionValueAnimation extends Animation{

	final OptionItemView view;
	final int targetValue;
	final double targetRatio;

	OptionValueAnimation(OptionItemView optionItemView, int value, double ratio) {
		view = optionItemView;
		targetValue = value;
		targetRatio = ratio;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// With targetValue 200 at interpolatedTime 0.5 the width is 100; the int cast truncates
		// fractions.
		view.progressBar.setBarWidth((int)(targetValue * interpolatedTime));
		view.valueView.setText(view.formatPercent(targetRatio * interpolatedTime));
	}
}
