/*
 * Builds a one-line profile edit row. The base class supplies the title; this class adds a hidden
 * tag label and a right-aligned content text view to the content layout. Content is kept as text,
 * and an optional invalidContent sentinel counts as empty. For empty or sentinel values,
 * setContent clears the text and uses the hint text size, and getContent returns null for them.
 * The constructor reads the hint, content color and hint color from editInfoItem indexes 4, 2 and
 * 3. Clicks on the content layout are forwarded to an OnInfoItemClickListener. layoutContentView
 * stacks the content vertically under the title instead.
 */
package com.dorratec.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class ProfileEditInfoItem extends ProfileEditInfoItemBase implements View.OnClickListener {
    /**
     * Protected so that subclasses can style or replace the text shown in the row.
     */
    protected SpaTextView contentView;
    /**
     * 内容区域中的tag
     */
    private SpaTextView tagView = null;
    private OnInfoItemClickListener contentClickListener = null;
    /**
     * 当content为这个内容时,显示hint内容
     */
    private String invalidContent = null;
    private String hint;
    public ProfileEditInfoItem(Context context) {
        this(context, null);
    }

    public ProfileEditInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileEditInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.editInfoItem);
        hint = a.getString(4);
        hint = hint == null ? "" : hint;
        // -1 marks "not set", so a color whose int value is -1 (opaque white, 0xFFFFFFFF) given in
        // XML is never applied.
        int contentColor = a.getColor(2, -1);
        int hintColor = a.getColor(3, -1);
        a.recycle();
        // The tag view is added before the content view, so it comes first in the content layout.
        initTagView();
        contentView = createContentView();
        if (contentColor != -1) {
            contentView.setTextColor(contentColor);
        }

        if (hintColor != -1) {
            contentView.setHintTextColor(hintColor);
        }
        contentView.setHint(hint);
        addContentView(contentView);
        contentView.setGravity(Gravity.RIGHT);
    }

    private void initTagView() {
        tagView = new SpaTextView(getContext());
        tagView.setPadding(getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_tag_x_padding),
                getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_tag_y_padding),
                getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_tag_x_padding),
                getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_tag_y_padding));

        tagView.setBackgroundResource(R.drawable.profile_edit_info_item_tag_bkg);
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.profile_edit_info_item_tag_text_size));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addContentView(tagView, params);
        tagView.setVisibility(View.GONE);
    }

    public void setTagViewText(String text) {
        // Moves the title's right margin onto the tag and zeroes the title's, so the gap follows
        // the tag. A second call finds the title margin already at 0 and sets the tag's right
        // margin to 0.
        tagView.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) tagView.getLayoutParams()).rightMargin =
                ((ViewGroup.MarginLayoutParams) getTitleView().getLayoutParams()).rightMargin;
        ((ViewGroup.MarginLayoutParams) tagView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize
                (R.dimen.profile_edit_info_item_tag_left_margin);
        ((ViewGroup.MarginLayoutParams) getTitleView().getLayoutParams()).rightMargin = 0;
        tagView.setText(text);
    }

    public void setTagViewText(int resId) {
        // Only changes the text; unlike the String overload, it neither shows the tag nor adjusts
        // margins.
        tagView.setText(resId);
    }

    public void setTagViewTextColor(int color) {
        tagView.setTextColor(color);
    }

    public void setTagViewBkgColor(int color) {
        Drawable drawable = tagView.getBackground();
        // SRC_ATOP tints the tag's existing background drawable with the given color instead of
        // replacing it.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setContent(String str) {
        // For example, with invalidContent "0", both "" and "0" clear the text so the hint shows
        // at the hint text size.
        if (TextUtils.isEmpty(str) || str.equals(invalidContent)) {
            contentView.setText("");
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize
                    (R.dimen.profile_edit_info_content_hint_text_size));
        } else {
            contentView.setText(str);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                    getDimensionPixelSize(R.dimen.profile_edit_info_content_text_size));
        }
    }

    public void setContent(int resId) {
        setContent(getResources().getString(resId));
    }

    public void setHeight(int height) {
        // Creates match-parent by wrap-content params first when none exist yet, so the height can
        // be set before the row is attached.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
        }
        getLayoutParams().height = height;
    }

    public String getContent() {
        String result = contentView.getText().toString();
        // Empty or sentinel text reads as null, matching how setContent treats those values.
        if (result.isEmpty() || result.equals(invalidContent)) {
            return null;
        }
        return result;
    }

    public void setContentViewDrawableRight(int drawableId) {
        setContentViewDrawableRight(getResources().getDrawable(drawableId));
    }

    public void setContentViewDrawableRight(Drawable drawable) {
        // Null removes the right drawable; a non-null one needs bounds set first, because
        // setCompoundDrawables uses the bounds the drawable already has.
        if (drawable == null) {
            contentView.setCompoundDrawables(null, null, drawable, null);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            contentView.setCompoundDrawables(null, null, drawable, null);
            contentView.setCompoundDrawablePadding(getResources().
                    getDimensionPixelSize(R.dimen.profile_edit_info_item_content_right_drawable_padding));
        }
    }

    public void setHintStr(String hintStr) {
        this.hint = hintStr;
        contentView.setHint(this.hint);
    }

    public void setOnContentClickListener(OnInfoItemClickListener l) {
        contentClickListener = l;
        // With null, the layout only becomes non-clickable; an earlier listener stays attached,
        // but onClick forwards nothing.
        if (contentClickListener == null) {
            getContentLayout().setClickable(false);
        } else {
            getContentLayout().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, and the whole row is reported to the listener.
        if (contentClickListener != null) {
            contentClickListener.onInfoItemClick(this);
        }
    }

    public void setContentViewTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setInvalidContent(String invalidContent) {
        this.invalidContent = invalidContent;
    }

    public void setContentViewSingleLine(boolean isSingleLine) {
        contentView.setSingleLine(isSingleLine);
    }

    public void setContentLayoutBkg(int resId) {
        getContentLayout().setBackgroundResource(resId);
    }

    public void layoutContentView() {
        // Switches to a vertical content layout with left-aligned text, using the title's left and
        // right margins so the content lines up under the title.
        setContentOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.LEFT);
        ViewGroup.MarginLayoutParams contentViewParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentViewParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin);
        contentViewParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_right_margin);
        contentViewParams.topMargin = getResources()
                .getDimensionPixelSize(R.dimen.profile_edit_info_content_in_title_bottom_item_conent_top_margin);
        contentViewParams.bottomMargin = getResources()
                .getDimensionPixelSize(R.dimen.profile_edit_info_content_in_title_bottom_item_conent_bottom_margin);
    }
}
