package com.dorratec.main.page;

import android.graphics.drawable.Drawable;

import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.Item;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes one section of the loader's pages to the list view: a copy of the list taken on the main
 * thread when the view is told of a change, so the view never sees data it has not been told of.
 */
class PageSection implements DataSource {
    final PageLoader loader;
    final int index;
    List shown = new ArrayList();

    PageSection(PageLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public Item getItem(int position) {
        // Out-of-range positions return null rather than throwing.
        return ValueUtils.isIndexInRange(position, getCount()) ? (Item) this.shown.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.shown.size();
    }

    /** Takes the section's list as it is now, under the loader's lock; called on the main thread. */
    void show() {
        this.loader.lock.lock();
        try {
            // Assumes pages holds a list for this index; PageLoader.setConfig creates one for every
            // section.
            this.shown = new ArrayList((List) this.loader.pages.get(this.index));
        }
        finally {
            this.loader.lock.unlock();
        }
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
