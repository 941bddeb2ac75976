/*
 * Runnable bound to one TitleBarView; each run() calls that view's refreshLayout().
 */
package com.dorratec.main.window;

/**
 * 标题栏刷新.
 */
class TitleBarRefresher implements Runnable {
    final TitleBarView view;

    TitleBarRefresher(TitleBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refreshLayout();
    }
}
