/*
 * A red TextView with white text that stays hidden until setBadgeNumber gets a positive count. It
 * then shows the number capped at "99+", or no text in dot mode.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A small count badge. In number mode it shows the count (hidden at 0); in dot mode only a
 * dot without text.
 */
public class BadgeView extends TextView {
    private boolean dotMode = false;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setVisibility(View.GONE);
    }

    public void setDotMode() {
        dotMode = true;
        setText("");
    }

    public void setNumberMode() {
        // The text is not refreshed here; the number reappears on the next setBadgeNumber.
        dotMode = false;
    }

    public void setBadgeNumber(int count) {
        // For example, 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        setText(dotMode ? "" : (count > 99 ? "99+" : String.valueOf(count)));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Like setBadgeNumber; animated, the badge pops in from half its size. */
    public void setBadgeNumberAnimated(int count, boolean animated) {
        setBadgeNumber(count);
        if (animated && count > 0) {
            // The scale starts at half and animates back to full size. A zero count skips the
            // animation because the badge is hidden.
            setScaleX(0.5f);
            setScaleY(0.5f);
            animate().scaleX(1f).scaleY(1f).start();
        }
    }

    /** Width of the current text in pixels. */
    public int getTextWidth() {
        return (int) getPaint().measureText(getText().toString());
    }
}
