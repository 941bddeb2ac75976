/*
 * Title-bar hooks that see a click before the page; returning true keeps the page's own handler
 * from running.
 */
package com.dorratec.main.page;

import com.dorratec.main.window.TitleBarItem;

public interface PageEventInterceptor {

    boolean onTitleBarItemCenter(TitleBarItem titleBarButtonParam);

    boolean onTitleBarItemLeft(TitleBarItem titleBarButtonParam);

    boolean onTitleBarItemRight(TitleBarItem titleBarButtonParam);
}
