/*
 * Wraps every non-empty text in a SpannableStringBuilder and lets EmojiconHandler replace emoji
 * with image spans before the base setText stores it.
 */
package com.libs.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.lorlerex.ui.SpaTextView;
import com.rockerhieu.emojicon.EmojiconHandler;

/**
 * The app's text view with emoji: emojicon's EmojiconTextView on top of SpaTextView, so that the
 * app's links and typeface apply too. Emoji are drawn at the emojicon size, or at the text size
 * until one is set.
 */
public class EmojiconTextView extends SpaTextView {
    /**
     * 0 until setEmojiconSize is called, which makes emoji follow the text size.
     */
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // Setting the current text again rebuilds the spans at the new size; without it the size
        // would apply only to later text.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text skips the handler and goes to the base class unchanged.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int textSize = (int) getTextSize();
            // A size of 0 or below falls back to the text size, truncated to whole pixels; e.g.
            // 15.7 becomes 15.
            EmojiconHandler.addEmojis(getContext(), builder, emojiconSize > 0 ? emojiconSize : textSize, textSize);
            text = builder;
        }
        super.setText(text, type);
    }
}
