package com.dorratec.main.page;

import com.dorratec.ui.refreshableview.Item;
import com.dorratec.ui.tabs.PageView;

/**
 * The final no-op overrides fix these three BaseListPage hooks, so subclasses cannot change them;
 * buildFlag always returns null.
 */
public abstract class RefreshablePageBase<T1, V extends Item<T1>, T extends PageView> extends BaseListPage<T1, V, T> {
    @Override // com.dorratec.main.page.BaseListPage
    protected final void onPageLoaded(int i) {
    }

    @Override // com.dorratec.main.page.BaseListPage
    protected final Object buildFlag(int i, boolean z) {
        return null;
    }

    @Override // com.dorratec.main.page.BaseListPage
    protected final void applyFlag(int i, Object obj) {
    }
}
