/*
 * Outgoing text message row: one emoji-capable text view in the base bubble with every Linkify
 * link type turned on, so matching parts of the text become clickable links.
 */
package com.dorratec.chat.conversation.sendItem;

import android.content.Context;
import android.text.util.Linkify;

import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

public class TextSendItemView extends BaseSendItemView {
	
	private EmojiconTextView   textView;
	
	public TextSendItemView(Context context) {
		super(context);
		
		textView = new EmojiconTextView(context);
        textView.setAutoLinkMask(Linkify.ALL);
	    textView.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_text_view_textsize);
	    textView.setTextColorResId(R.color.chat_conversation_list_item_view_send_text_view_textcolor);
		addContent(textView, null);
	}
	
    public void setText(CharSequence messageS) {
    	textView.setText(messageS);
    }
	
}
