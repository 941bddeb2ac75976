/*
 * Builds a profile edit row that shows either a hint line or a ProfileHobbyItem of tag chips,
 * stacked in a vertical content area, and switches between them as tags are set. The constructor
 * reads the hint from editInfoItem index 4, falling back to "content". It then creates the tag
 * container from the same attributes, attaches a global layout listener to it, and builds the
 * views. setHobbys fills the container and getHobbys reads it back. Clicks are forwarded to an
 * OnViewClickListener once one is registered.
 */
package com.dorratec.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.ui.widget.HobbyTag;
import com.dorratec.ui.widget.ProfileHobbyItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileEditInfoHobbyItem extends ProfileEditInfoItemBase implements View.OnClickListener {
    /**
     * 爱好标签存放的布局
     */
    ProfileHobbyItem hobbyItem;
    /**
     * 爱好为空时候显示的hint内容
     */
    private SpaTextView hintView;
    /**
     * hint里面的内容
     */
    private String hint;
    /**
     * Null until setOnHobbyClickListener is called; onClick forwards nothing before that.
     */
    private OnViewClickListener hobbyClickListener;

    public ProfileEditInfoHobbyItem(Context context) {
        this(context, null);
    }

    public ProfileEditInfoHobbyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.editInfoItem);
        // Index 4 of editInfoItem is the same hint slot that ProfileEditInfoItem reads.
        hint = a.getString(4);
        hint = hint == null ? "content" : hint;
        a.recycle();
        // The container is created from the row's own attributes before initViews adds it below
        // the hint.
        hobbyItem = new ProfileHobbyItem(context, attrs);
        UiUtils.addSafeGlobalLayoutListener(hobbyItem, new HobbyItemLayoutListener(this));
        initViews();
    }

    private void initViews() {
        // The hint view is added first, so it sits above the tag container in the vertical layout.
        hintView = createContentView();
        hintView.setHint(hint);
        hintView.setGravity(Gravity.CENTER_VERTICAL);
        hintView.setTextColor(getResources().getColor(R.color.profile_edit_info_content_dark_text_color));
        addContentView(hintView);
        getContentLayout().setOrientation(LinearLayout.VERTICAL);
        // These are the params that addContentView attached, so changing them resizes the hint
        // view in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hintView.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.height = ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_hobby_hint_height);
        // A fresh params object is used for the tag container; its top and bottom margins both use
        // the inner top margin dimension.
        params = createDefaultLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_hobby_inner_top_margin);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_hobby_inner_top_margin);
        addContentView(hobbyItem, params);
        // Kept hidden until setHobbys receives at least one tag.
        hobbyItem.setVisibility(GONE);
    }

    public void setHintTextSize(int size) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setHintTextColor(int color) {
        hintView.setHintTextColor(color);
    }

    public void setHintViewHeight(int height) {
        // Edits the existing params object in place rather than setting a new one.
        hintView.getLayoutParams().height = height;
    }

    public void setHint(String hint) {
        // Sets the hint view's text, which the TextView shows in place of its hint string.
        hintView.setText(hint);
    }

    public void setHint(int res) {
        hintView.setText(res);
    }

    public void setOnHobbyClickListener(OnViewClickListener l) {
        hobbyClickListener = l;
        // Makes the whole row its own click listener; onClick then passes the row itself to the
        // hobby listener.
        this.setOnClickListener(this);
    }

    public ProfileHobbyItem getHobbyItem() {
        return hobbyItem;
    }

    public void setHobbys(List<String> tags, boolean isDeleteTags) {
        // True replaces the current chips; false appends to them. For example, chips [a] plus tags
        // [b] with false gives [a, b].
        if (isDeleteTags == true) {
            hobbyItem.clearTags();
        }
        if (tags != null && !tags.isEmpty()) {
            hintView.setVisibility(GONE);
            hobbyItem.setVisibility(VISIBLE);
            for (String text : tags) {
                HobbyTag hobbyTag = new HobbyTag(text);
                // Each chip gets its own new drawable, so its background is not shared with other
                // chips.
                hobbyTag.setBackground(createTagBackground());
                hobbyTag.setTextColor(getResources().getColor(R.color.profile_view_hobby_tag_dark_text_color));
                hobbyItem.addTag(hobbyTag);
            }
            hobbyItem.showTags();
        } else {
            hintView.setVisibility(VISIBLE);
            hobbyItem.setVisibility(GONE);
        }
    }

    private GradientDrawable createTagBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.profile_view_tags_item_bkg_radius));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(R.color.profile_edit_tag_item_bkg));
        return drawable;
    }

    public ArrayList<String> getHobbys() {
        return hobbyItem.getHobbys();
    }

    @Override
    public void onClick(View v) {
        // Only the hint view, the container or the row itself trigger the listener; other sources
        // are ignored.
        if (hobbyClickListener != null && ((hintView == v) || (hobbyItem == v) || (v == this))) {
            hobbyClickListener.onViewClick(v);
        }
    }
}
