/*
 * Forwards each left, center or right title-bar click to the matching pair of hooks on a
 * BasePageFragment and its eventInterceptor.
 */
package com.dorratec.main.page;

import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarItemListener;

class PageWindowListener implements TitleBarItemListener {
    final BasePageFragment page;

    PageWindowListener(BasePageFragment fragment) {
        this.page = fragment;
    }

    // The interceptor gets the first chance to handle a click; the page only sees it otherwise.
    @Override // com.dorratec.main.window.TitleBarItemListener
    public void onCenterClick(TitleBarItem titleBarButtonParam) {
        // All work happens in the condition and the body is empty. With a null interceptor the
        // first part is false, so the page handler runs. An interceptor returning false also lets
        // it run. One returning true makes the whole condition true by short-circuit, and the page
        // handler is skipped.
        if (!(((BasePageFragment) this.page).eventInterceptor == null || !((BasePageFragment) this.page).eventInterceptor.onTitleBarItemCenter(titleBarButtonParam)) || !this.page.onTitleBarItemCenter(titleBarButtonParam)) {
        }
    }

    @Override // com.dorratec.main.window.TitleBarItemListener
    public void onLeftClick(TitleBarItem titleBarButtonParam) {
        // Same short-circuit as onCenterClick, using the left hooks of interceptor and page.
        if (!(((BasePageFragment) this.page).eventInterceptor == null || !((BasePageFragment) this.page).eventInterceptor.onTitleBarItemLeft(titleBarButtonParam)) || !this.page.onTitleBarItemLeft(titleBarButtonParam)) {
        }
    }

    @Override // com.dorratec.main.window.TitleBarItemListener
    public void onRightClick(TitleBarItem titleBarButtonParam) {
        // Same short-circuit again, using the right hooks.
        if (!(((BasePageFragment) this.page).eventInterceptor == null || !((BasePageFragment) this.page).eventInterceptor.onTitleBarItemRight(titleBarButtonParam)) || !this.page.onTitleBarItemRight(titleBarButtonParam)) {
        }
    }
}
