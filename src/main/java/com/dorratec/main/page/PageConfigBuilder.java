/*
 * Fluent builder for PageConfig in which each setter returns this. Unset values stay false or 0.
 * build copies the current values, so later setter calls do not change configs that were already
 * built.
 */
package com.dorratec.main.page;

public class PageConfigBuilder {
    boolean preload = false;
    boolean firstLoad = false;
    int pageCount = 0;
    boolean refresh = false;

    public PageConfigBuilder setPreload(boolean ig) {
        this.preload = ig;
        return this;
    }

    public PageConfigBuilder setPageCount(int count) {
        this.pageCount = count;
        return this;
    }

    public PageConfigBuilder setRefresh(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public PageConfig build() {
        return new PageConfig(this);
    }
}
