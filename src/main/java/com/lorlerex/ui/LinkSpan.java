/*
 * Clickable text span that passes its url to a callback when clicked and lets the callback style
 * the link. Without a callback it neither styles the text nor reacts to clicks.
 */
package com.lorlerex.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
	private String url = null;
	private LinkSpanCallback listener = null;

	LinkSpan(String url, LinkSpanCallback listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The default link styling applies only when the callback returns false; true means the
		// callback has already styled the paint.
		if (listener != null && !listener.applyCustomStyle(ds)) {
			super.updateDrawState(ds);
		}
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onLinkClick(url);
		}
	}
}
