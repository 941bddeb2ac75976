/*
 * Styles auto-linked web URLs in a SpaTextView with no underline, in the theme color taken from
 * that view's resources. It opens the clicked link text through PageNavigator.openWebUrl.
 */
package com.dorratec.utils;

import android.text.TextPaint;

import com.dorratec.main.window.PageNavigator;
import com.lorlerex.ui.LinkSpanCallback;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

final  class LinkClickListener implements LinkSpanCallback {
		final SpaTextView view;

		LinkClickListener(SpaTextView view) {
			this.view = view;
		}

		@Override
		public boolean applyCustomStyle(TextPaint textPaint) {
			textPaint.setUnderlineText(false);
			textPaint.setColor(view.getResources().getColor(
					R.color.theme_color));
			return true;
		}

		@Override
		public void onLinkClick(String clickedText) {
			PageNavigator.openWebUrl(clickedText);
		}
	}
