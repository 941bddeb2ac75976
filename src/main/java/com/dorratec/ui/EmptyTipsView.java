/*
 * Lays out, in code, an icon above a centred block of tip text in a vertical LinearLayout.
 * Margins, text size, colour and line spacing all come from dimension and colour resources, and
 * the four setters replace the icon or text after construction.
 */
package com.dorratec.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class EmptyTipsView extends LinearLayout {
    private ImageView iconView = null;
    private SpaTextView tipsView = null;

    public EmptyTipsView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams iconViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The icon spans the full width with its intrinsic height. ImageView's default FIT_CENTER
        // scaling therefore shows the image centred horizontally.
        iconViewLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_layout_icon_top_margin);
        iconView = new ImageView(getContext());
        addView(iconView, iconViewLayoutParams);

        LinearLayout.LayoutParams tipsViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // getDimensionPixelOffset truncates the top margin. The side margins use
        // getDimensionPixelSize, which rounds and gives at least one pixel for a non-zero value.
        tipsViewLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_layout_tips_top_margin);
        tipsViewLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.empty_layout_tips_x_margin);
        tipsViewLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.empty_layout_tips_x_margin);
        tipsView = new SpaTextView(getContext());
        // The first argument adds this many pixels between lines, and the 1.0 multiplier leaves
        // the base line height unchanged.
        tipsView.setLineSpacing(ResourceHelper.getDimensionPixelSize(R.dimen.line_extra_spacing), 1.0f);
        tipsView.setTextColor(getResources().getColor(R.color.empty_layout_text_color));
        // COMPLEX_UNIT_PX is used because the dimension is already in pixels; passing it as sp
        // would scale it a second time.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.empty_layout_tips_text_size));
        // Centres each line within the full-width view, minus the side margins.
        tipsView.setGravity(Gravity.CENTER);
        addView(tipsView, tipsViewLayoutParams);

    }

    public void setIconImageResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    public void setIconImage(Drawable drawable) {
        // Like setIconImageResource, this overwrites the current icon, and passing null clears it.
        this.iconView.setImageDrawable(drawable);
    }

    public void setTips(int resId) {
        this.tipsView.setText(resId);
    }

    public void setTips(CharSequence chars) {
        this.tipsView.setText(chars);
    }
}
