/*
 * A settings row with a checkbox at its right edge. The box itself is not clickable, so taps reach
 * the row, whose onClick toggles the box before passing the click on. The box uses a state-list
 * drawable for its checked and unchecked images and starts unchecked.
 */
package com.dorratec.profile;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class ReportCheckItem extends SettingItemView
{

    public ReportCheckItem(Context context, SettingItemData settingitemdata)
    {
        super(context, settingitemdata);
        checkBox = null;
        initCheckBox();
        setBackgroundResource(R.drawable.profile_edit_info_item_selector);
        // Unit 0 is pixels, so the title text uses the dimension's pixel size directly.
        badgeTextView.getContentView().setTextSize(0, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
    }

    private void initCheckBox()
    {
        checkBox = new CheckBox(getContext());
        StateListDrawable statelistdrawable = new StateListDrawable();
        statelistdrawable.addState(new int[] {
            android.R.attr.state_checked
        }, ResourceHelper.getDrawable(R.drawable.check_box_selected));
        statelistdrawable.addState(new int[] {
            -android.R.attr.state_checked
        }, ResourceHelper.getDrawable(R.drawable.check_box_unselected));
        checkBox.setButtonDrawable(statelistdrawable);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        layoutparams.rightMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
        // 21 is Gravity.RIGHT | Gravity.CENTER_VERTICAL, that is 5 | 16.
        layoutparams.gravity = 21;
        // Not clickable, so the box cannot change state without the row's onClick running.
        checkBox.setClickable(false);
        checkBox.setChecked(false);
        addView(checkBox, layoutparams);
    }

    @Override
    public void onClick(View view)
    {
        // Toggling first means anything reached through super.onClick already sees the new checked
        // state.
        checkBox.toggle();
        super.onClick(view);
    }

    public boolean isChecked()
    {
        return checkBox.isChecked();
    }

    public void setChecked(boolean flag)
    {
        checkBox.setChecked(flag);
    }

    private CheckBox checkBox;
}
