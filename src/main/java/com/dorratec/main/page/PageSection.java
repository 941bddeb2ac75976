package com.dorratec.main.page;

import android.graphics.drawable.Drawable;

import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.Item;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Exposes one section of the loader's pages to the list view. It reads the live list without
 * taking the lock.
 */
class PageSection implements DataSource {
    final PageLoader loader;
    final int index;

    PageSection(PageLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public Item getItem(int position) {
        // Out-of-range positions return null rather than throwing.
        return ValueUtils.isIndexInRange(position, getCount()) ? (Item) ((List) this.loader.pages.get(this.index)).get(position) : null;
    }

    @Override
    public int getCount() {
        // Assumes pages holds a list for this index; PageLoader.setConfig creates one for every
        // section.
        return ((List) this.loader.pages.get(this.index)).size();
    }

    @Override
    public CharSequence getTips() {
        return this.loader.getTips(this.index);
    }

    @Override
    public Drawable getIcon() {
        return this.loader.getIcon(this.index);
    }

    @Override
    public SwipyRefreshLayoutDirection getDirection() {
        return this.loader.getRefreshMode(this.index);
    }
}
