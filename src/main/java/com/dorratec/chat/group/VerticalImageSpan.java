/*
 * Inline image span that makes the line height equal to the drawable's height and draws the
 * drawable centered within the line box it receives.
 */
package com.dorratec.chat.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span that centers its drawable vertically on the text line.
 */
public class VerticalImageSpan extends ImageSpan {
		public VerticalImageSpan(Context context, int resourceId) {
			super(context, resourceId, ALIGN_BOTTOM);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();

			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				// The line gets ascent -bottom and descent top, a total of drHeight; e.g. drawable
				// 40px and font 20px give top 15, bottom 25, so ascent -25 and descent 15.
				int top = drHeight / 2 - (fontHeight / 4);
				int bottom = (drHeight / 2) + (fontHeight / 4);
				fm.ascent = -bottom;
				fm.top = -bottom;
				fm.bottom = top;
				fm.descent = top;
			}
			// Width is the bounds' right edge, which equals the drawable width only when its
			// bounds start at 0.
			return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			Drawable b = getDrawable();
			canvas.save();

			// Centers the drawable in the line box; e.g. top 0, bottom 60 and a drawable 40px high
			// give transY 10.
			int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();

		}
	}
