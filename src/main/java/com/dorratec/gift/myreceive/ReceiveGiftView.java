/*
 * Page view that can also show a gift cover when asked.
 */
package com.dorratec.gift.myreceive;

import com.dorratec.ui.tabs.PageView;

public interface ReceiveGiftView extends PageView {
	public void showCover(int iconResId,String iconUrl,String content,boolean showBackForward);
}
