/*
 * Draws loading progress as a ring: a full background circle in one color and an arc in another,
 * whose sweep follows the drawable's level from 0 to 10000. Each level change invalidates the
 * drawable so draw runs again. Alpha and the color filter are applied to the single shared paint
 * used for both strokes.
 */
package com.dorratec.ui.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lorlerex.boot.ResourceHelper;
import com.facebook.drawee.drawable.DrawableUtils;
import com.spa.dorratec.R;

public class CircleProgressDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int backgroundColor = ResourceHelper.getColor(R.color.loading_image_progress_bkg);
	private int progressColor = ResourceHelper.getColor(R.color.loading_image_progress);

	private int strokeWidth = ResourceHelper.getDimensionPixelSize(R.dimen.loading_image_progress_stroke_width);
	private boolean hideAtZeroLevel = false;

	/**
	 * Allocated on the first draw and reused after that, so draw does not allocate a new rect each
	 * frame.
	 */
	private RectF arcBounds = null;

	public CircleProgressDrawable() {
		paint.setStyle(Paint.Style.STROKE);
	}

	protected boolean onLevelChange(int level) {
		invalidateSelf();
		return true;
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	/**
	 * Based on the paint's current color, which is progressColor after any draw.
	 */
	public int getOpacity() {
		return DrawableUtils.getOpacityFromColor(paint.getColor());
	}

	public void draw(Canvas canvas) {
		if (hideAtZeroLevel && getLevel() == 0) {
			return;
		}

		Rect bounds = getBounds();

		// The radius is 10% of the bounds width; for example, 200px wide gives a 20px ring. The
		// center is taken as half the width and height from the canvas origin.
		final float ROUND_RADIUS = bounds.width() * 0.10f;

		paint.setStrokeWidth(strokeWidth);

		// background
		paint.setColor(backgroundColor);
		canvas.drawCircle(bounds.width() / 2, bounds.height() / 2, ROUND_RADIUS, paint);

		// progress
		if (arcBounds == null) {
			arcBounds = new RectF();
		}
		arcBounds.set(bounds.width() / 2 - ROUND_RADIUS, bounds.height() / 2 - ROUND_RADIUS,
			bounds.width() / 2 + ROUND_RADIUS, bounds.height() / 2 + ROUND_RADIUS);
		paint.setColor(progressColor);
		// The sweep is computed in integers, multiplied before dividing. Level 2500 gives
		// 2500×360/10000 = 90 degrees, while level 27 gives 0. The arc starts at angle 0 (three
		// o'clock) and runs clockwise.
		canvas.drawArc(arcBounds, 0, getLevel() * 360 / 10000, false, paint);
	}
}
