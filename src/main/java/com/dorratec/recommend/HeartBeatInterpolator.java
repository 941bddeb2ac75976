/*
 * Reshapes animation progress into two beats on a 1500-unit timeline. The value stays 0 for the
 * first 400 units. It then rises linearly to 1 over 300 units and drops back to 0 over 50, and
 * this rise and drop repeat once.
 */
package com.dorratec.recommend;

import android.view.animation.Interpolator;

class HeartBeatInterpolator implements Interpolator {

	final RecommendEnvelopView view;

	HeartBeatInterpolator(RecommendEnvelopView view1) {
		view = view1;
	}

	@Override
	public float getInterpolation(float v) {
		float duration = 1500.0f;
		float period0 = 400.0f;
		float period1 = 50;
		float period2 = 300;

		float value = 0.0f;

		// Progress 0.4 gives delta 600 and periodDelta 200, so the value is about 0.67. Progress
		// 0.5 gives delta 750: subtracting 300 leaves 50, which is not under 50, so 0 remains and
		// the value is 0. Past delta 1100 (progress above about 0.733), no branch matches and 0 is
		// returned.
		float delta = v * duration;
		if (delta < period0) {
			value = 0.0f;
		} else {
			float periodDelta = delta - period0;
			// The loop runs exactly once, so break can end the walk through the phases.
			do {
				if (periodDelta < period2) {
					value = periodDelta / period2;
					break;
				}
				periodDelta -= period2;
				if (periodDelta < period1) {
					value = (period1 - periodDelta) / period1;
					break;
				}
				periodDelta -= period1;
				if (periodDelta < period2) {
					value = periodDelta / period2;
					break;
				}
				periodDelta -= period2;
				if (periodDelta < period1) {
					value = (period1 - periodDelta) / period1;
					break;
				}
			} while (false);
		}
		return value;
	}
}
