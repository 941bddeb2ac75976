/*
 * Re-lays out the page's title bar; posted after updateLocationTitle changes the centre item.
 */
package com.dorratec.moment;

class TitleRefreshRunnable implements Runnable {

    final MomentPage page;

    TitleRefreshRunnable(MomentPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.titleBar.refreshLayout();
    }
}
