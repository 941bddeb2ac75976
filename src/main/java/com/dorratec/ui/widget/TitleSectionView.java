/*
 * Two side-by-side text sections that report clicks to one listener. Setting either section's text
 * gives both the same width: the longer measured text plus horizontal padding on each side.
 */
package com.dorratec.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * 同时显示两个Tab设计的模块. 一般用于两个互斥模块的切换.
 * 
 */
public class TitleSectionView extends LinearLayout implements View.OnClickListener
{
    /** 左侧分区视图. */
    private SpaTextView           leftText;
    /** 右侧功能区域标题 */
    private SpaTextView           rightText;
    /** 分区选中事件监听器 */
    private OnSectionClickListener sectionClickListener;

    /**
     * 设置左侧Section的文字
     * 
     * @param stringId
     *            字符串Resourece Id
     */
    public void setLeftSectionText(int stringId)
    {
        leftText.setText(stringId);
        // The width depends on both texts, so it is recomputed after each change.
        updateSectionWidth();
    }

    /**
     * 设置右侧Section的文字
     * 
     * @param stringId
     *            字符串Resourece Id
     */
    public void setRightSectionText(int stringId)
    {
        rightText.setText(stringId);
        updateSectionWidth();
    }

    /**
     * 更新两个SectionView的宽度 使用较长的文字的居中提示框
     */
    private void updateSectionWidth()
    {
        // 取两个Section文字宽度的较大值并加上左右内边距
        int width = Math.max(UiUtils.measureTextWidth(leftText.getText().toString(), leftText.getPaint(),
                (int) leftText.getTextSize()), UiUtils.measureTextWidth(rightText.getText().toString(),
                rightText.getPaint(), (int) rightText.getTextSize()))
                + getResources().getDimensionPixelSize(R.dimen.title_bar_section_view_text_view_x_padding)
                * 2;

        // 设置两个视图的宽度
        ViewGroup.LayoutParams leftLayoutParams = leftText.getLayoutParams();
        // Example: left measures 80 px, right 120 px, padding 16: both become 120 + 32 = 152 px.
        leftLayoutParams.width = width;

        ViewGroup.LayoutParams rightLayoutParams = rightText.getLayoutParams();
        rightLayoutParams.width = width;
    }

    /**
     * 设置分区选中事件监听器
     * 
     * @param listener
     */
    public void setOnSectionClickListener(OnSectionClickListener listener)
    {
        // Replaces any earlier listener; null stops notifications.
        this.sectionClickListener = listener;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // Sections are matched by identity; a click on any other view, or with no listener set,
        // does nothing.
        if (v == leftText)
        {
            if (null != this.sectionClickListener)
            {
                this.sectionClickListener.onLeftSectionClick();
            }
        }
        else if (v == rightText)
        {
            if (null != this.sectionClickListener)
            {
                this.sectionClickListener.onRightSectionClick();
            }
        }
    }

    protected TitleSectionView()
    {
        super(null);
    }

}
