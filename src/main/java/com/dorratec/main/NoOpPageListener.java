/*
 * Gives MainActivity a PageEventInterceptor that does nothing: the left, center and right
 * title-bar callbacks each return false and touch no state.
 */
package com.dorratec.main;

import com.dorratec.main.page.PageEventInterceptor;
import com.dorratec.main.window.TitleBarItem;

/**
 * MainActivity空的页面监听器
 * <p>
 * 提供默认空返回。
 */
class NoOpPageListener implements PageEventInterceptor {
    final MainActivity activity;

    NoOpPageListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        return false;
    }

    @Override
    public boolean onTitleBarItemRight(TitleBarItem item) {
        return false;
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem item) {
        return false;
    }
}
