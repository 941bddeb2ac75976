/*
 * Routes title bar clicks to a BaseActivity's onTitleBarItem hooks. A hook returning false means
 * it did not take the click, which lets the fallback below run.
 */
package com.dorratec.main.page;

import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarItemListener;

class BaseActivityTitleListener implements TitleBarItemListener {
    final BaseActivity activity;

    BaseActivityTitleListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(TitleBarItem item) {
        // Most pages take their right-hand button (done, save, more) in onTitleBarItemCenter.
        if (!this.activity.onTitleBarItemRight(item) && !this.activity.onTitleBarItemCenter(item)) {
        }
    }

    @Override
    public void onLeftClick(TitleBarItem item) {
        if (!this.activity.onTitleBarItemLeft(item)) {
            // An unhandled left item of type 2, 15 or 11 finishes the activity; unhandled left
            // items of any other type are ignored.
            if (item.type == 2 || item.type == 15 || item.type == 11) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void onCenterClick(TitleBarItem item) {
        if (!this.activity.onTitleBarItemCenter(item)) {
        }
    }
}
