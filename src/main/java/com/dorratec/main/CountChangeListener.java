package com.dorratec.main;

/**
 * 未读数量有变化
 *
 */
public interface CountChangeListener {
    /**
     * 数量有变化
     *
     * @param type 类型
     * @param count 个数
     */
    void onCountChanged(int type, int count);
}
