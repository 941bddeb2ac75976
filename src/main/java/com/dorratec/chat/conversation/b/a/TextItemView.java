/*
 * Fills the base bubble with one emoji-capable text view whose links Linkify.ALL detects.
 */
package com.dorratec.chat.conversation.b.a;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;

import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

public class TextItemView extends BaseReceivedItemView {
    private EmojiconTextView textView;

    public TextItemView(Context context) {
        super(context);

        textView = new EmojiconTextView(context);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_text_view_textsize);
        textView.setTextColorResId(R.color.chat_conversation_list_item_view_text_view_textcolor);
        addContentView(textView, null);
     }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Sets the click listener on the whole content layout rather than on the text view; the base
     * long-press listener on that layout stays in place.
     */
    public void setOnTextContentViewClickLIstener(View.OnClickListener listener) {
        contentLayout.setOnClickListener(listener);
    }
}
