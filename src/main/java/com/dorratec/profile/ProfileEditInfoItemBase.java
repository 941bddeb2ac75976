/*
 * Serves as the abstract base for profile edit rows. It inflates a layout holding a title, a
 * content LinearLayout and a separator line, then styles them from the editInfoItem attributes.
 * The title text comes from index 0, with "Title" as default, and its color from index 1, with a
 * color resource as default. Subclasses put their views into the content layout through
 * addContentView. They build text views with createContentView so that all rows share the same
 * single-line, ellipsized styling.
 */
package com.dorratec.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public abstract class ProfileEditInfoItemBase extends FrameLayout {
    private String title = null;
    private SpaTextView titleView;
    private LinearLayout contentLayout;
    /**
     * Protected so subclasses can reach the separator found in the inflated layout.
     */
    protected View separatorLine = null;

    public ProfileEditInfoItemBase(Context context) {
        this(context, null);
    }

    public ProfileEditInfoItemBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileEditInfoItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs inside the superclass constructor chain, so the content layout exists before any
        // subclass constructor adds its views.
        initViews(attrs);
    }

    protected LinearLayout getContentLayout() {
        return contentLayout;
    }

    protected SpaTextView getTitleView() {
        return titleView;
    }

    public void setTitleViewTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_info_item_base_view, this);
        titleView = (SpaTextView) findViewById(R.id.profile_edit_info_item_title);
        contentLayout = (LinearLayout) findViewById(R.id.profile_edit_info_item_content_layout);
        separatorLine = findViewById(R.id.profile_edit_info_item_separator_line);
        // An android:background given in XML is applied to the content layout rather than the
        // frame; without attrs, or without that attribute, the selector drawable is used.
        if (attrs == null) {
            contentLayout.setBackgroundResource(R.drawable.profile_edit_info_item_selector);
        } else {
            contentLayout.setBackgroundResource(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "background", R.drawable.profile_edit_info_item_selector));
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.editInfoItem);
        title = a.getString(0);
        title = title == null ? "Title" : title;
        int titleColor = a.getColor(1, getResources().getColor(R.color.profile_edit_info_title_text_color));
        a.recycle();
        // The inflated title's params are cast to MarginLayoutParams, which the parent in the
        // inflated layout is expected to provide.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_right_margin);
        // Only right padding is set, so content ends short of the right edge while the left side
        // stays flush.
        contentLayout.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_content_right_padding), 0);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
        titleView.setTextColor(titleColor);
    }

    public void setContentOrientation(int mode) {
        contentLayout.setOrientation(mode);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void addContentView(View contentView, LinearLayout.LayoutParams layoutParams) {
        contentLayout.addView(contentView, layoutParams);
    }

    public void addContentView(View contentView) {
        // Default params are match-parent wide and wrap-content high.
        LinearLayout.LayoutParams contentParams = createDefaultLayoutParams();
        contentLayout.addView(contentView, contentParams);
    }

    protected LinearLayout.LayoutParams createDefaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }

    protected SpaTextView createContentView() {
        // The view is returned without being added; the caller decides where to place it.
        SpaTextView contentView = new SpaTextView(getContext());
        contentView.setSingleLine();
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setHintTextColor(getResources().getColor(R.color.profile_edit_info_content_dark_text_color));
        contentView.setTextColor(getResources().getColor(R.color.profile_edit_info_content_light_text_color));
        // New content views start at the hint text size; ProfileEditInfoItem.setContent switches
        // sizes once real text is set.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.profile_edit_info_content_hint_text_size));
        return contentView;
    }

    public void setTitleVisibility(int mode) {
        titleView.setVisibility(mode);
    }

    public void setTitleTextViewTextSize(int px) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
