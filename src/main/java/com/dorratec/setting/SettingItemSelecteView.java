/*
 * Row variant that adds a check icon at the right edge and switches text color through setSelect.
 * It is built from XML attributes, so the base row binds no SettingItemData and sets no click
 * listener until setItemParam is called.
 */
package com.dorratec.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class SettingItemSelecteView extends SettingItemView {
    private ImageView checkIcon = null;

    public SettingItemSelecteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initCheckIcon();
        // initCheckIcon must run first because setSelect dereferences checkIcon; the row starts
        // unselected.
        setSelect(false);
    }

    /**
     * Selected shows theme-coloured text and the icon. Unselected uses light text and removes
     * the icon.
     */
    public void setSelect(boolean ischeck) {
        if (ischeck) {
            getTextView().setTextColor(ResourceHelper.getColor(R.color.theme_color));
            checkIcon.setVisibility(VISIBLE);
            return;
        }
        getTextView().setTextColor(ResourceHelper.getColor(R.color.setting_item_view_light_text_color));
        checkIcon.setVisibility(GONE);
    }

    private void initCheckIcon() {
        this.checkIcon = new ImageView(getContext());
        this.checkIcon.setImageResource(R.drawable.select_icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.rightMargin = layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
        // 21 is Gravity.CENTER_VERTICAL | Gravity.RIGHT; -2 above is WRAP_CONTENT, and both side
        // margins equal the row's text indent.
        layoutParams.gravity = 21;
        addView(this.checkIcon, layoutParams);
    }
}
