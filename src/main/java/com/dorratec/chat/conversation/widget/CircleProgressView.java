/*
 * Image view that draws a circular progress arc over its image; ChatImageView sets the icon, the
 * progress from 0 to 1 and whether the arc is shown.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class CircleProgressView extends ImageView {
	final ChatImageView owner;
	private float progress = 0;
	private Paint paint = null;
	private RectF bounds = null;
	private boolean visible = true;
	
	public CircleProgressView(ChatImageView owner, Context context) {
		super(context);
		this.owner = owner;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ResourceHelper.getColor(R.color.chat_conversation_circle_progress_imageview_border_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_circle_progress_imageview_border_width));
		bounds = new RectF();
	}
	
	public void setProgress(float value) {
		// Values outside 0 to 1 are ignored and the previous progress is kept.
		if (value < 0 || value > 1) {
		} else {
			progress = value;
			invalidate();
		}
	}
	
	public void setProgressVisible(boolean v) {
		visible = v;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (visible) {
			// The oval is inset by the stroke width so the stroke is not clipped; the arc starts
			// at three o'clock and sweeps clockwise by progress times 360 degrees, so 0.25 draws a
			// quarter circle.
			bounds.set(paint.getStrokeWidth(), paint.getStrokeWidth(), getWidth() - paint.getStrokeWidth(), getHeight() - paint.getStrokeWidth());
			canvas.drawArc(bounds, 0, progress * 360, false, paint);
		}
	}
}
