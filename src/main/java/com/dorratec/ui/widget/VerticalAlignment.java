package com.dorratec.ui.widget;

/**
 * 垂直对齐方式
 */
public enum VerticalAlignment
{
    /** 顶部 */
    TOP,
    /** 居中 */
    CENTER_VERTICAL,
    /** 底部 */
    BOTTOM,
}
