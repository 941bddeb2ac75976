/*
 * Receives title-bar item clicks, with one callback each for the left, center and right areas.
 */
package com.dorratec.main.window;

/**
 * 标题栏元素监听.
 */
public interface TitleBarItemListener {
    public void onLeftClick(TitleBarItem item);

    public void onCenterClick(TitleBarItem item);

    public void onRightClick(TitleBarItem item);
}
