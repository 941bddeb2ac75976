/*
 * A vertical layout for buying Plus: a weighted top section with an icon and two lines of text,
 * and below it a column to which callers add buttons. The constructor builds both sections, after
 * which addButton and addTextButton append rows that share one size from createButtonParams, and
 * clearButtons empties that column again. setPlusIconAndTipsColor recolours the icon, its round
 * border and the first text line.
 */
package com.dorratec.vip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * 购买 Plus 的布局，上方是图标和两段文字，下方是竖排的按钮
 */
public class VipPlusBannerView extends LinearLayout {
    /**
     * Column that receives every button; created in initLayout, so the button methods rely on the
     * constructor having run.
     */
    private LinearLayout buttonLayout = null;
    /**
     * Kept as a field so setPlusIconAndTipsColor can swap its image and background later.
     */
    private ImageView iconView = null;
    /**
     * Only the first text line is kept; the second one cannot be recoloured after construction.
     */
    private SpaTextView tipsView = null;

    public VipPlusBannerView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Builds the top section first so it sits above the button column in this vertical layout.
        initLayout();
    }

    private void initLayout() {
        // 上半部分图标和文字
        buildTopSection();

        // 下半部分按钮
        this.buttonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin keeps the last button away from the view's lower edge.
        buttonLP.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_top_bottom_layout_bottom_margin);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        addView(buttonLayout, buttonLP);
    }

    /**
     * 构建上半部分图标和文字
     */
    private void buildTopSection() {
        // 用来包 icon 和 tips 的布局
        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // Weight 1.0 lets the top section take whatever height the button column leaves free.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        addView(topLayout, topParams);

        //  图标
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageResource(R.drawable.buy_plus_icon);
        // The icon is a square whose side is the same dimension in both directions.
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
            ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_icon_size),
            ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_icon_size)
        );
        topLayout.addView(iconView, iconParam);

        // 描述1
        tipsView = new SpaTextView(getContext());
        tipsView.setText(R.string.buy_plus_top_tips1);
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView.setTextColor(ResourceHelper.getColor(R.color.buy_plus_top_tips2_text_color));
        // Sizes are pixel values from resources, hence the COMPLEX_UNIT_PX unit.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_top_tips1_text_size));
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_top_tips1_top_margin);
        topLayout.addView(tipsView, tipsParams);

        // 描述2
        SpaTextView tips2View = new SpaTextView(getContext());
        tips2View.setText(R.string.buy_plus_top_tips2);
        tips2View.setGravity(Gravity.CENTER_HORIZONTAL);
        tips2View.setTextColor(ResourceHelper.getColor(R.color.buy_plus_top_tips2_text_color));
        tips2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_top_tips2_text_size));
        LinearLayout.LayoutParams tips2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tips2Params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_plus_top_tips2_top_margin);
        topLayout.addView(tips2View, tips2Params);
    }

    /**
     * 清除所有的按钮
     */
    public void clearButtons() {
        // Removes both dialog buttons and text rows, so a caller can rebuild the list.
        buttonLayout.removeAllViews();
    }

    /**
     * 修改颜色
     * @param color 颜色值
     */
    public void setPlusIconAndTipsColor(int color) {
        // 设置图标颜色
        Drawable drawable = ResourceHelper.getDrawable(R.drawable.profile_view_upgrade_my_account_plus);
        // SRC_ATOP paints the colour over the drawable's visible pixels only, keeping its shape.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // This replaces the buy_plus_icon image set in buildTopSection with the upgrade Plus
        // drawable.
        iconView.setImageDrawable(drawable);

        // 设置边框颜色
        GradientDrawable shape = new GradientDrawable();
        // An oval outline in the same colour, two dp wide, becomes the icon's background ring.
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(getResources().getDimensionPixelSize(com.spa.dorratec.R.dimen.line_size_2dp), color);
        iconView.setBackgroundDrawable(shape);

        // 设置文字颜色
        tipsView.setTextColor(color);
    }

    /**
     * 插入对话框按钮
     * @param title         标题
     * @param isHighlight   是否是高亮风格
     * @param listener      点击事件
     */
    public void addButton(String title, boolean isHighlight, View.OnClickListener listener) {
        DialogButton button = new DialogButton(getContext());
        // An empty or null title hides the text area instead of showing a blank label.
        if (TextUtils.isEmpty(title)) {
            button.hideText();
        } else {
            button.showText();
            button.setText(title);
        }
        button.setOnClickListener(listener);
        if (isHighlight) {
            // Highlighted buttons get the pressed style only when a listener exists, and black
            // text.
            button.updateStyle(isHighlight, listener != null);
            button.setTextColor(ResourceHelper.getColor(com.spa.dorratec.R.color.black));
        } else {
            button.setTextColor(ResourceHelper.getColor(com.spa.dorratec.R.color.theme_color));
            // Plain buttons get the themed background, with a press colour only when a listener
            // exists, so a button without a listener shows no pressed state.
            button.setBackgroundDrawable(DialogButton.createBackgroundDrawable(
                    ResourceHelper.getColor(com.spa.dorratec.R.color.custom_dialog_theme_color),
                    listener != null ? ResourceHelper.getColor(com.spa.dorratec.R.color.custom_dialog_theme_press_color) : null
            ));
        }
        LinearLayout.LayoutParams buttonlp = createButtonParams();
        buttonLayout.addView(button, buttonlp);
    }

    /**
     * 插入文本按钮
     * @param title 标题
     */
    public void addTextButton(String title) {
        new SpaTextView(getContext());
        // A plain text row with no click listener, sized like the dialog buttons.
        SpaTextView button = new SpaTextView(getContext());
        button.setTextColor(ResourceHelper.getColor(com.spa.dorratec.R.color.theme_color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(com.spa.dorratec.R.dimen.custom_dialog_btn_text_size));
        button.setGravity(Gravity.CENTER);
        button.setText(title);
        LinearLayout.LayoutParams buttonlp = createButtonParams();
        buttonLayout.addView(button, buttonlp);
    }

    /**
     * 设置按钮的布局参数
     * @return params
     */
    private LinearLayout.LayoutParams createButtonParams() {
        // Shared by both kinds of row so they have the same height, side margins and spacing above
        // each.
        LinearLayout.LayoutParams buttonlp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_height));
        buttonlp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_income_btn_x_margin);
        buttonlp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_income_btn_x_margin);
        buttonlp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_income_btn_space);
        return buttonlp;
    }
}
