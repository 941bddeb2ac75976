/*
 * Scrollable dark page holding a vertical column of settings rows; addItem appends each row and
 * passes on its click listener. SettingNotificationView extends it and adds its rows after this
 * constructor has built the column.
 */
package com.dorratec.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.spa.dorratec.R;

public class SettingSecondaryView extends ScrollView {
    protected LinearLayout container;

    public SettingSecondaryView(Context context){
        this(context, null);
    }

    public SettingSecondaryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Package-private: the public constructors delegate here, and subclasses in the package call
     * it directly.
     */
    SettingSecondaryView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initLayout();
    }

    private void initLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        setBackgroundColor(getResources().getColor(R.color.setting_item_view_dark_bkg));
        this.container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // -1 by -1 fills the scroll view's width and height.
        addView(this.container, new ViewGroup.LayoutParams(-1, -1));
    }

    public void addItem(SettingItemView settingItemView, SettingItemClickListener settingItemClickListener) {
        this.container.addView(settingItemView);
        // Any row with a listener also sets the whole column's background to the selector
        // drawable; setBackgroundColor(0) runs first, but the resource call replaces it.
        if (settingItemClickListener != null) {
            container.setBackgroundColor(0);
            container.setBackgroundResource(R.drawable.profile_edit_info_item_selector);
        }
        settingItemView.setOnSettingItemClickListener(settingItemClickListener);
    }
}
