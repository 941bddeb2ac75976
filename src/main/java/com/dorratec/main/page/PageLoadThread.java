/*
 * Background thread that loads one section. It fetches entries with loadItems, turns them into
 * items (with a placeholder when there are none) and stores them with replacePage.
 */
package com.dorratec.main.page;

import java.util.List;

class PageLoadThread extends Thread {
    final PageLoader loader;
    final int index;
    final boolean refresh;

    PageLoadThread(PageLoader loader, int index, boolean refresh) {
        super();
        this.loader = loader;
        this.index = index;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        super.run();
        List listItems = this.loader.loadItems(index);
        List pageItems = loader.toItems(true, this.index, listItems);
        this.loader.replacePage(this.index, pageItems);
        // onPageLoaded runs on this background thread, and only when the caller asked for a
        // refresh.
        if (this.refresh) {
            this.loader.onPageLoaded(this.index);
        }
    }
}
