/*
 * Base settings row: it inflates setting_item_view into itself, then copies a SettingItemData onto
 * its text, background, height, margins and bottom divider. The data object is kept as the view
 * tag. A tap forwards to the one registered SettingItemClickListener, which typically reads the
 * action from that tag. Subclasses add trailing widgets in their own constructors after initView.
 */
package com.dorratec.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeTextView;
import com.spa.dorratec.R;

public class SettingItemView extends FrameLayout implements View.OnClickListener {
    protected BadgeTextView badgeTextView = null;
    private View bottomLine = null;
    private SettingItemClickListener clickListener = null;

    public SettingItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(null);
    }

    public SettingItemView(Context context, SettingItemData settingItemData) {
        super(context);
        initView(settingItemData);
    }

    protected void initView(SettingItemData settingItemData) {
        LayoutInflater.from(getContext()).inflate(R.layout.setting_item_view, this);
        // Params must exist before bindData, which writes the row height into getLayoutParams();
        // -1 by -2 means full width and content height.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        this.badgeTextView = (BadgeTextView) findViewById(R.id.setting_item_view_content);
        this.bottomLine = findViewById(R.id.setting_item_view_bottom_line);
        // Rows built from XML attributes pass null and stay unbound until setItemParam.
        if (settingItemData != null) {
            bindData(settingItemData);
        }
        this.badgeTextView.updateBadgePosition();
    }

    public void setBottomLineVisibility(int i) {
        bottomLine.setVisibility(i);
    }

    public void setItemParam(SettingItemData settingItemData) {
        bindData(settingItemData);
    }

    public void setBadgeText(String str) {
        badgeTextView.setBadgeText(str);
    }

    private void bindData(SettingItemData settingItemData) {
        if (settingItemData != null) {
            // Handlers later cast getTag() back to SettingItemData, so this tag is what ties a tap
            // to its action.
            setTag(settingItemData);
            this.badgeTextView.getContentView().setText(settingItemData.text);
            this.badgeTextView.getContentView().setTextColor(settingItemData.textColor);
            setBackgroundColor(settingItemData.backgroundColor);
            this.bottomLine.setVisibility(settingItemData.visibility);
            getLayoutParams().height = settingItemData.height;
            this.badgeTextView.getContentView().setGravity(settingItemData.gravity);
            // Unit 0 is pixels, matching the pixel sizes held in SettingItemData.
            this.badgeTextView.getContentView().setTextSize(0, settingItemData.textSize);
            // The cast relies on the inflated layout giving the content view margin params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.badgeTextView.getLayoutParams();
            marginLayoutParams.leftMargin = settingItemData.leftMargin;
            marginLayoutParams.bottomMargin = settingItemData.bottomMargin;
            marginLayoutParams.topMargin = settingItemData.topMargin;
            // The click listener is attached only when data is bound, so an unbound row never
            // reaches onClick.
            setOnClickListener(this);
        }
    }

    /**
     * A null listener is ignored. A non-null one also swaps the background for the selector
     * drawable, replacing the color from bindData, so a spacer given a listener loses its dark
     * color.
     */
    public void setOnSettingItemClickListener(SettingItemClickListener settingItemClickListener) {
        if (settingItemClickListener != null) {
            setBackgroundResource(R.drawable.profile_edit_info_item_selector);
            clickListener = settingItemClickListener;
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(this);
        }
    }

    public SpaTextView getTextView() {
        return this.badgeTextView.getContentView();
    }
}
