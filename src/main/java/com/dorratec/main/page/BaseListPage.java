/*
 * Base for list pages that builds its PageLoader with a page count of 1 and forwards item lists to
 * appendPage.
 */
package com.dorratec.main.page;

import java.util.List;

public abstract class BaseListPage<T1, V extends com.dorratec.ui.refreshableview.Item<T1>,
        T extends com.dorratec.ui.tabs.PageView>
        extends PageLoader<T1, V, T> {

    public BaseListPage() {
        super(new PageConfigBuilder().setPageCount(1).build());
    }

    /**
     * Always passes index 0 to appendPage.
     */
    public final void addItems(List<V> items) {
        appendPage(0, items);
    }

}
