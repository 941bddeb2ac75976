/*
 * Fills the base bubble with a gift icon followed by a text line. After construction, callers set
 * the icon address with loadGiftIcon and the caption with setGiftTips.
 */
package com.dorratec.chat.conversation.b.a;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

public class GiftItemView extends BaseReceivedItemView {
    private SimpleDraweeView giftIcon;
    private EmojiconTextView giftText;

    public GiftItemView(Context context) {
        super(context);

        giftIcon = new SimpleDraweeView(context);
        giftIcon.setHierarchy(ImageLoader.createGiftHierarchy(getResources()).build());
        // Width and height use the same dimension, so the icon is square.
        addContentView(giftIcon, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_gift_icon_size),
                getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_gift_icon_size)));

        giftText = new EmojiconTextView(context);
        giftText.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_text_view_textsize);
        giftText.setTextColorResId(R.color.chat_conversation_list_item_view_text_view_textcolor);
        // Added second with default params, so the text sits after the icon in the content layout.
        addContentView(giftText, null);
    }

    public void loadGiftIcon(String icon) {
        giftIcon.setImageURI(ValueUtils.toUri(icon));
    }

    public void setGiftTips(CharSequence tips) {
        giftText.setText(tips);
    }
}
