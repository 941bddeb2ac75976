/*
 * Enables web URL auto-linking on a SpaTextView, with LinkClickListener handling both styling and
 * clicks.
 */
package com.dorratec.utils;

import com.lorlerex.ui.SpaTextView;

public class LinkifyHelper {
	
	public static void linkifyWebUrls(SpaTextView view) {
		view.setAutoLinkWebUrl(new LinkClickListener(view));
	}
}
