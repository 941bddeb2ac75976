/*
 * Builds a vertical tab cell in code: a frame holding the icon with a red badge text above it,
 * then the label read from the android:text attribute.
 */
package com.lorlerex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a tab bar: an icon with a count badge in its corner, and the label given by
 * android:text. A count of 0 hides the badge, and -1 shows it as a dot.
 */
public class TabHostItem extends LinearLayout {
    private final ImageView icon;
    private final TextView label;
    private final TextView badge;

    public TabHostItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The frame lets the badge overlap the icon's top-end corner.
        FrameLayout iconFrame = new FrameLayout(context);
        icon = new ImageView(context);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        // Hidden until setBadgeNum gets a non-zero count.
        badge.setVisibility(View.GONE);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(iconFrame);
        label = new TextView(context);
        // Only android:text is read from the attributes, so index 0 refers to it.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        label.setText(a.getText(0));
        // The TypedArray must be recycled once its value is read.
        a.recycle();
        addView(label);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setBadgeNum(int count) {
        // For example, 7 shows "7", 150 shows "99+", any negative count shows an empty badge as
        // the dot, and 0 hides it.
        badge.setText(count < 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
    }
}
