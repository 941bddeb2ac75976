/*
 * Mutable description of one settings row that SettingItemView.bindData applies: text, colors,
 * height, gravity, margins, text size, bottom-line visibility and an action code. The defaults
 * describe a plain centered item. The static factories adjust them for action rows, labels,
 * spacers, section hints and descriptions. Click handlers switch on action, and the default -1
 * matches none of their cases.
 */
package com.dorratec.setting;

import android.view.Gravity;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class SettingItemData {
    /**
     * These resource-backed constants load once, when the class is first initialized, so
     * ResourceHelper must be able to read resources before any row is built.
     */
    public static final int ITEM_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_height);
    public static final int SPACE_HEIGHT = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_space_height);
    public static final int lightTextColor = ResourceHelper.getColor(R.color.setting_item_view_light_text_color);
    public static final int darkTextColor = ResourceHelper.getColor(R.color.setting_item_view_dark_text_color);
    public static final int redTextColor = ResourceHelper.getColor(R.color.setting_item_view_red_text_color);
    public static final int lightBackground = ResourceHelper.getColor(R.color.setting_item_view_light_bkg);
    public static final int darkBackground = ResourceHelper.getColor(R.color.setting_item_view_dark_bkg);
    public static final int lineLeftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
    public static final int textBottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.setting_item_view_text_bottom_margin);
    public static final int titleTextSize = ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size);
    public static final int verifyDescriptionTextSize = ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_verify_description_text_size);
    public int textColor = lightTextColor;
    public String text = null;
    public int backgroundColor = lightBackground;
    /**
     * Applied to the row's bottom divider, not to the row itself; View.GONE hides only the line.
     */
    public int visibility = View.VISIBLE;
    public int height = ITEM_HEIGHT;
    public int gravity = Gravity.CENTER;
    /**
     * Action code that click handlers read back through the view tag; -1 means no action.
     */
    public int action = -1;
    public int leftMargin = 0;
    public int bottomMargin = 0;
    public int topMargin = 0;
    public int textSize = titleTextSize;

    /**
     * Action row: text aligned left and vertically centered and indented by lineLeftMargin, with i
     * as divider visibility and i2 as action. Callers pass 0 (View.VISIBLE) or 8 (View.GONE) as i.
     */
    public static SettingItemData createItem(String str, int i, int i2) {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.text = str;
        settingItemData.visibility = i;
        settingItemData.action = i2;
        settingItemData.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        settingItemData.leftMargin = lineLeftMargin;
        return settingItemData;
    }

    /**
     * Same layout as createItem, but it keeps action -1, so taps reach no case in the action-based
     * handlers.
     */
    public static SettingItemData createLabel(String str, int i) {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.text = str;
        settingItemData.visibility = i;
        settingItemData.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        settingItemData.leftMargin = lineLeftMargin;
        return settingItemData;
    }

    /**
     * Short dark filler row of SPACE_HEIGHT with no text and no divider.
     */
    public static SettingItemData createSpacer() {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.visibility = View.GONE;
        settingItemData.height = SPACE_HEIGHT;
        settingItemData.action = -1;
        settingItemData.backgroundColor = darkBackground;
        return settingItemData;
    }

    /**
     * Section header: dark text pinned to the bottom-left on the dark background and raised by
     * textBottomMargin, with no divider.
     */
    public static SettingItemData createHint(String str) {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.visibility = View.GONE;
        settingItemData.action = -1;
        settingItemData.textColor = darkTextColor;
        settingItemData.gravity = Gravity.LEFT | Gravity.BOTTOM;
        settingItemData.backgroundColor = darkBackground;
        settingItemData.text = str;
        settingItemData.bottomMargin = textBottomMargin;
        settingItemData.leftMargin = lineLeftMargin;
        return settingItemData;
    }

    /**
     * Like createHint, but aligned top-left (51 is Gravity.TOP | Gravity.LEFT), pushed down by a
     * top margin and drawn at the smaller verification text size.
     */
    public static SettingItemData createDescription(String str) {
        SettingItemData settingItemData = new SettingItemData();
        settingItemData.visibility = View.GONE;
        settingItemData.action = -1;
        settingItemData.textColor = darkTextColor;
        settingItemData.gravity = 51;
        settingItemData.backgroundColor = darkBackground;
        settingItemData.text = str;
        settingItemData.topMargin = textBottomMargin;
        settingItemData.leftMargin = lineLeftMargin;
        settingItemData.textSize = verifyDescriptionTextSize;
        return settingItemData;
    }
}
