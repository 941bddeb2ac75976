package com.dorratec.ui.popup;

/**
 * 按钮点击监听器
 */
public interface OnButtonClickListener {
    /**
     * 当用户点击按钮
     * 
     * @param index
     *            索引值
     */
    void onButtonClicked(int index);
}
