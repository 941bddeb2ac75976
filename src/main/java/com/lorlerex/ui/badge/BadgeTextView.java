/*
 * Overlays a BadgeView on a SpaTextView, both at the left and vertically centered. The badge is
 * shifted right by a left margin equal to the text's drawn width.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;

/**
 * A text with a badge text at its end; an empty badge text hides the badge.
 */
public class BadgeTextView extends FrameLayout {
    private final SpaTextView content;
    private final BadgeView badge;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new SpaTextView(context);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        badge = new BadgeView(context);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public SpaTextView getContentView() {
        return content;
    }

    public void setBadgeText(String text) {
        badge.setText(text);
        // Null or empty text hides the badge.
        badge.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        updateBadgePosition();
    }

    /** Places the badge right after the content's text. */
    public void updateBadgePosition() {
        int textWidth = (int) content.getPaint().measureText(content.getText().toString());
        LayoutParams params = (LayoutParams) badge.getLayoutParams();
        // For example, a left padding of 8 and text measured at 40 px give a margin of 48. The
        // text is measured as a single line.
        params.leftMargin = content.getPaddingLeft() + textWidth;
        badge.setLayoutParams(params);
    }
}
