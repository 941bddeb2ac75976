/*
 * Lets users of LinkSpan style link text and handle link clicks by url.
 */
package com.lorlerex.ui;

import android.text.TextPaint;

public interface LinkSpanCallback {
	public boolean applyCustomStyle(TextPaint ds);
	public void onLinkClick(String url);
}
