/*
 * Flat bar that fills its left part in the theme colour over a line-coloured background, in
 * proportion to a progress value treated as a percentage. PostItemView.setProcess sets the value,
 * and setProgress redraws it.
 */
package com.dorratec.moment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.spa.dorratec.R;

class ProgressBarView extends View {

	final PostItemView owner;

	int progress = 0;

	Paint paint = new Paint();
	Rect bounds = new Rect();

	public ProgressBarView(PostItemView view, Context context) {
		super(context);
		owner = view;
		setBackgroundColor(getResources().getColor(R.color.moment_post_item_line_bg));
		paint.setColor(getResources().getColor(R.color.theme_color));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	public void setProgress(int i) {
		progress = i;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Example: a width of 300 and progress 40 give a 120 px rect; the float division stops
		// values below 100 from rounding to zero.
		bounds.set(0, 0, (int) (getWidth() * ((float) progress / 100)), getHeight());
		canvas.drawRect(bounds, paint);
		canvas.restore();
		super.onDraw(canvas);
	}
}
