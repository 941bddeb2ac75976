package com.dorratec.main.window;

/**
 * 标题栏元素监听.
 */
public interface TitleBarItemListener {
    /**
     * One callback for each side of the title bar, each given the item concerned.
     */
    public void onTitleBarItemLeft(TitleBarItem item);

    public void onTitleBarItemCenter(TitleBarItem item);

    public void onTitleBarItemRight(TitleBarItem item);
}
