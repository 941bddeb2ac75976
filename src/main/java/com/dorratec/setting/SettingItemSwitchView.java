/*
 * Row variant with a trailing SwitchButton whose state the whole row toggles. The switch itself is
 * not clickable, so taps reach the row's onClick. That method flips the switch before the base
 * class notifies the listener.
 */
package com.dorratec.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorratec.ui.widget.SwitchButton;
import com.spa.dorratec.R;

public class SettingItemSwitchView extends SettingItemView {
    private SwitchButton switchButton;

    public SettingItemSwitchView(Context context, SettingItemData settingItemData, boolean z) {
        super(context, settingItemData);
        initSwitch();
        // Set after initSwitch, which creates the button this call uses.
        switchButton.setChecked(z);
    }

    public SettingItemSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSwitch();
    }

    private void initSwitch() {
        this.switchButton = new SwitchButton(getContext());
        // Casts the switch's existing params, so SwitchButton must already carry FrameLayout
        // layout params after construction.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.switchButton.getLayoutParams();
        layoutParams.rightMargin = layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
        layoutParams.gravity = 21;
        switchButton.setClickable(false);
        addView(this.switchButton, layoutParams);
    }

    public SwitchButton getSwitchButton() {
        return this.switchButton;
    }

    @Override
    public void onClick(View view) {
        // Toggling before super.onClick lets listeners such as SettingNotificationView read the
        // new state from isChecked.
        switchButton.toggle();
        super.onClick(view);
    }

    public boolean isChecked() {
        return this.switchButton.isChecked();
    }

    public void setChecked(boolean z) {
        this.switchButton.setChecked(z);
    }
}
