/*
 * Outgoing gift message row: on top of the base row it gives the content layout a white bubble
 * background and padding, then adds a square gift image followed by a tip text. setGiftIconUrl and
 * setGiftTips fill these two children after construction, and either can be called again to rebind
 * a reused row.
 */
package com.dorratec.chat.conversation.sendItem;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

public class GiftSendItemView extends BaseSendItemView {
	
	private SimpleDraweeView   giftIcon;
	private EmojiconTextView   giftTips;
	
	public GiftSendItemView(Context context) {
		super(context);
		
		contentLayout.setBackgroundResource(R.drawable.base_send_item_content_white_bg);
		
		int paddingRight  = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_content_layout_padding_end);
        int paddingTop    = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_content_layout_padding_y);
        int paddingLeft   = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_content_layout_padding_start);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_content_layout_padding_y);
        contentLayout.setPadding(paddingRight, paddingTop, paddingLeft, paddingBottom);
        
		giftIcon = new SimpleDraweeView(context);
		// Uses the gift-specific drawee hierarchy from ImageLoader instead of the default one.
		giftIcon.setHierarchy(ImageLoader.createGiftHierarchy(getResources()).build());
		int giftIconSize = getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_gift_icon_size);
		// Width and height both come from one dimension, so the icon is always square.
		addContent(giftIcon, new LinearLayout.LayoutParams(giftIconSize, giftIconSize));
		
		giftTips = new EmojiconTextView(context);
		giftTips.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_text_view_textsize);
	    giftTips.setTextColorResId(R.color.chat_conversation_list_item_view_text_view_textcolor);
		addContent(giftTips, null);
		
	}
	
    public void setGiftIconUrl(String imageUrl) {
    	// The string is turned into a Uri by ValueUtils.toUri before the drawee loads it.
    	giftIcon.setImageURI(ValueUtils.toUri(imageUrl));
    }
    
    public void setGiftTips(CharSequence giftTipsS) {
    	giftTips.setText(giftTipsS);
    }
	
}
