/*
 * TextView that applies a shared typeface and can turn web addresses in its text into LinkSpan
 * ranges that report to a callback. The typeface is chosen by two configuration checks on
 * BaseEngine during the first construction that finds none cached. setAutoLinkWebUrl adds those
 * link spans and clearLinkSpans removes them. The remaining helpers convert resource ids into a
 * color or a pixel size.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.UiUtils;

/**
 * 系统TextView的升级版
 * 新增支持链接
 */
public class SpaTextView extends TextView {

	public SpaTextView(Context context) {
		super(context);
		applyTypeface();
	}

	public SpaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public SpaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface();
	}

	public void setLineSpacing(float add) {
		setLineSpacing(add, 1.0f);
	}

	/**
	 * Static, so the first successful load is reused by all later instances; if loading throws,
	 * the error is logged, it stays null and the next construction tries again.
	 */
	public static Typeface typeface = null;
	private void applyTypeface() {
		try {
			if (typeface == null) {
				//根据配置，切换字体
				if (BaseEngine.getInstance().isConfigIn(new int[] { 10022 })) {
					typeface = UiUtils.getChaparralItalicTypeface();
					// This extra top and right padding of one line_1dp each is added only in the
					// construction that loads the typeface.
					setPadding(getPaddingLeft(), getPaddingTop() + ResourceHelper.getDimensionPixelSize(com.lorlerex.R.dimen.line_1dp),
							getPaddingRight() + ResourceHelper.getDimensionPixelSize(com.lorlerex.R.dimen.line_1dp), getPaddingBottom());
				} else if (BaseEngine.getInstance().isConfigIn(new int[] { 10011 })) {
					typeface = UiUtils.getChaparralRegularTypeface();
				} else {
					typeface = UiUtils.getGloberRegularTypeface();
				}
			}
		} catch (Exception e) {
			Logger2.log(e);
		}

		if (typeface != null) {
			setTypeface(typeface);
		}
	}

	/**
	 * @param callback 链接的回调
	 */
	public void setAutoLinkWebUrl(LinkSpanCallback callback) {
		if (callback != null) {
			setAutoLinkMask(Linkify.WEB_URLS);
			setMovementMethod(LinkMovementMethod.getInstance());
			// Re-setting the text with the mask on converts web addresses into URLSpans, which are
			// then swapped for LinkSpans over the same ranges.
			setText(getText());
			CharSequence seq = getText();
			if (seq instanceof Spannable) {
				Spannable spannable = (Spannable) seq;

				//setAutoLinkMask调用后会立即转换成了URLSpan，直接转换成LinkSpan
				URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(),
						URLSpan.class);
				if (urlSpans != null && urlSpans.length > 0) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
					for (URLSpan span : urlSpans) {
						ssb.removeSpan(span);
					}

					for (URLSpan span : urlSpans) {
						ssb.setSpan(new LinkSpan(span.getURL(), callback),
								spannable.getSpanStart(span),
								spannable.getSpanEnd(span),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// Mask cleared before setting the builder so the automatic link pass does not
					// run again over the new spans.
					setAutoLinkMask(0);
					setText(ssb);
				}
			}
		}
	}

	public void clearLinkSpans() {
		setAutoLinkMask(0);
		CharSequence str = getText();
		if (str instanceof Spannable) {
			// Text that is not Spannable has no spans to remove, so only the mask is cleared.
			int strLength = str.length();
			Spannable spannable = (Spannable) getText();
			LinkSpan[] linkSpans = spannable.getSpans(0, strLength, LinkSpan.class);
			if (linkSpans != null) {
				for (LinkSpan span : linkSpans) {
					spannable.removeSpan(span);
				}
			}
			setText(spannable);
		}
	}

	public void setTextColorResId(int resid) {
		setTextColor(getResources().getColor(resid));
	}

	public void setTextSizePixelResId(int resid) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resid));
	}

}
