/*
 * Shrinks the text size so the whole text fits the view's width, using a binary search between a
 * minimum size and a maximum size. The minimum comes from the minTextSize attribute (default 10
 * px) or from setMinTextSize. The maximum is the size in effect after construction. A fit runs on
 * every text change and on every width change, and the narrowed bounds are kept for later fits.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AutoScaleTextView extends SpaTextView {

	/**
	 * 这里默认的测量者
	 */
	private Paint paint = new Paint();

	/**
	 * 绘制时控制文本绘制的范围
	 */
	private float maxTextSize;

	private float minTextSize;

	public AutoScaleTextView(Context context, float textSizeSp_onCreate) {
		this(context, null);

		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp_onCreate);

		maxTextSize = getTextSize();
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, com.lorlerex.R.styleable.AutoScaleTextView, defStyle, 0);
		minTextSize = a.getDimension(com.lorlerex.R.styleable.AutoScaleTextView_minTextSize, 10);
		a.recycle();

		maxTextSize = getTextSize();
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
	}

	/**
	 * 重设文本大小确保放下
	 * 
	 * @param text 文本
	 * @param textWidth 文本框宽度
	 */
	private void fitText(String text, int textWidth) {
		if (textWidth > 0 && text != null && text.length() != 0) {
			int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

			paint.set(this.getPaint());

			// Halves the gap until it is 0.5 px or less; e.g. bounds 10 and 40 try 25 first.
			// minTextSize ends at the largest tried size that fit.
			while (maxTextSize - minTextSize > 0.5) {
				float size = (maxTextSize + minTextSize) / 2;
				paint.setTextSize(size);
				if (paint.measureText(text) >= availableWidth) {
					maxTextSize = size; // too big
				} else {
					minTextSize = size; // too small
				}
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Width is 0 before layout, so the guard in fitText skips this until the view has been
		// sized.
		fitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitText(getText().toString(), w);
		}
	}

}
