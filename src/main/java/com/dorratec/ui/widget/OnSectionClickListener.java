/*
 * TitleSectionView calls one of these, chosen by the clicked section.
 */
package com.dorratec.ui.widget;

public interface OnSectionClickListener
{
    /**
     * 点击左侧区域
     */
    void onLeftSectionClick();

    /**
     * 点击右侧区域
     */
    void onRightSectionClick();
}
