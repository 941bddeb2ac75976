/*
 * Draws a filled progress bar behind centered text, inside a rounded border; the bar and the
 * border both use the theme color. setProgress stores the counts and picks the label:
 * "current/total" for a normal boost, or a used-up or in-progress string for a super boost, asking
 * the owning BoostUseDetailView whether the boost is used up. onDraw fills a width proportional to
 * current over total, then lets TextView draw the label on top.
 */
package com.dorratec.boost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class BoostProgressView extends TextView
{
		final BoostUseDetailView detailView;

		/**
		 * Read only by onDraw to size the bar.
		 */
		private int total = 0;
		private int current = 0;

		private Paint paint = null;
		private RectF roundRect = null;
		private RectF barRect = null;

		public BoostProgressView(BoostUseDetailView detailView, Context context, boolean high, int total, int current)
		{
				super(context);
				this.detailView = detailView;

				roundRect = new RectF();
				barRect = new RectF();

				paint = new Paint();
				paint.setAntiAlias(false);
				paint.setColor(ResourceHelper.getColor(R.color.theme_color));
				paint.setStyle(Paint.Style.FILL);

				GradientDrawable gd = new GradientDrawable();
				gd.setStroke(
						ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_negative_bkg_border_width),
						ResourceHelper.getColor(R.color.theme_color));

				gd.setCornerRadius(ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_bkg_radius));

				setBackgroundDrawable(gd);
				setTextColor(ResourceHelper.getColor(R.color.buy_boost_progress_text_color));
				setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_text_size));
				setGravity(Gravity.CENTER);
				setProgress(high, total, current, false);
		}

		public void setProgress(boolean high, int total, int current)
		{
				setProgress(high, total, current, true);
		}

		/**
		 * With high true this calls detailView.isBoostUsedUp, which needs the detail view's
		 * profile to be set. The constructor passes its own flag, and BoostUseDetailView builds
		 * this view with false. invalidate is false from the constructor, since the view is not
		 * yet drawn.
		 */
		public void setProgress(boolean high, int total, int current, boolean invalidate)
		{
				this.total = total;
				this.current = current;

				if (!high)
				{
						setText(current + "/" + total);
				}
				else
				{
						if (detailView.isBoostUsedUp())
						{
								setText(R.string.super_boost_use_data_over_description);
						}
						else
						{
								setText(R.string.super_boost_use_data_progress_description);
						}
				}
				if (invalidate)
				{
						invalidate();
				}
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
				float r, lw, left, top, right, bottom;
				r = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_bkg_radius);

				lw = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_negative_bkg_border_width);

				left = lw;
				top = lw;
				// Usable width after subtracting the border twice. For example, width 200 and lw 2
				// give 196.
				right = getWidth() - lw * 2;
				bottom = getHeight() - lw * 2;

				// Scales the width by current/total in float, then truncates. For example, 196 * 3
				// / 4 gives 147. With total 0 and current 0 the result is NaN, which the int cast
				// turns into 0, so no bar is filled.
				right = (int) (right * current / total);

				// Offsets by the border width so the bar starts inside the stroke. For example, it
				// spans 2 to 149 horizontally.
				roundRect.set(left, top, right + left, bottom + top);

				canvas.drawRoundRect(roundRect, r, r, paint);

				// When the bar is longer than the corner radius but ends more than a radius short
				// of full width, a plain rectangle covers its last r pixels so the partial bar has
				// a square right edge. A full bar keeps its rounded end.
				if (right < getWidth() - lw * 2 - r && right > r)
				{
						//绘制正常矩形。
						barRect.set(right - r + left, top, right + left, top + bottom);
						canvas.drawRect(barRect, paint);
				}

				// Called last so the label is drawn over the bar.
				super.onDraw(canvas);
		}
}
