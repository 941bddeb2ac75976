/*
 * Immutable settings for a PageLoader, copied from a PageConfigBuilder: three on/off options and
 * the number of sections. getPageCount sizes the loader's pages, data sources and flag lists.
 */
package com.dorratec.main.page;

public class PageConfig {
    private boolean preload = false;
    private boolean firstLoad = false;
    // 是不是没条目都刷新
    private boolean refresh = false;
    private int pageCount = 0;

    PageConfig(PageConfigBuilder builder) {
        this.preload = builder.preload;
        this.firstLoad = builder.firstLoad;
        this.pageCount = builder.pageCount;
        this.refresh = builder.refresh;
    }

    public boolean isPreloadEnabled() {
        return this.refresh;
    }

    public boolean isFirstLoadEnabled() {
        return this.preload;
    }

    public boolean isRefreshEnabled() {
        return this.firstLoad;
    }

    public int getPageCount() {
        return this.pageCount;
    }
}
