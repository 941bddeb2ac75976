/*
 * Base presenter that keeps a list of items for each of a fixed number of sections and feeds them
 * to a PageView through one PageSection per section. Writes go through replacePage or appendPage
 * under a shared ReentrantLock, and each write posts a NotifyPageTask that copies the section
 * under the same lock and tells the host. loadPageIfNeeded uses two per-section flag lists to
 * choose between a background PageLoadThread for the first load and a direct onPageLoaded call for
 * a refresh. Holder events are mapped to section indexes and then either replace or append items.
 */
package com.dorratec.main.page;

import android.graphics.drawable.Drawable;

import com.dorratec.callback.Callback;
import com.dorratec.main.data.holder.CountHolder;
import com.dorratec.main.data.holder.FlaggedValue;
import com.dorratec.main.data.holder.IndexedList;
import com.dorratec.main.data.holder.OffsetHolder;
import com.dorratec.main.data.holder.PositionedEntries;
import com.dorratec.main.data.holder.ValueHolder;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.Item;
import com.dorratec.ui.tabs.PageView;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class PageLoader<D, V extends Item<D>, T extends PageView> extends BasePage<T> {
    private PageConfig mConfig = null;
    private List<Boolean> mFirstLoadFlags = null;
    protected List<Boolean> mRefreshFlags = null;
    private Class mPageClz = null;
    private List<DataSource<V>> dataSources = null;
    /**
     * Maps each section index to its items. replacePage stores the given list itself rather than a
     * copy.
     */
    public HashMap<Integer, List<V>> pages = null;
    /**
     * Guards pages; it is shared with PageSection, LockedRunnable and background loads. Being
     * reentrant, it lets locked code call replacePage or appendPage.
     */
    ReentrantLock lock = null;

    public PageLoader(PageConfig config) {
        this.lock = new ReentrantLock();
        // A null config leaves the loader unconfigured; setConfig can then be called once with a
        // real config.
        setConfig(config);
    }

    /**
     * Accepts only the first non-null config; null or any later config just logs a warning. A
     * pageCount of 3 gives sections 0, 1 and 2, each with an empty list, a PageSection and two
     * false flags. pageCount must be at least 1, because onPageLoad always loads section 0.
     */
    public void setConfig(PageConfig config) {
        if (config != null && this.mConfig == null) {
            this.mConfig = config;
            this.dataSources = new ArrayList<>();
            this.pages = new HashMap<>(this.mConfig.getPageCount());

            for (int i = 0; i < this.mConfig.getPageCount(); i++) {
                this.pages.put(i, new ArrayList<V>());
                PageSection section = new PageSection(this, i);
                this.dataSources.add(section);
            }

            resetFirstLoadFlags();
            resetRefreshFlags();
        }
        else {
            Logger2.warn("mConfig can not null,and can not change if set");
        }
    }

    protected void onOffsetChanged(OffsetHolder offsetHolder) {
        // The offset is used directly as the section index, without toSectionIndex, so it must lie
        // within pageCount.
        loadPageIfNeeded(offsetHolder.offset);
    }

    protected void onCountChanged(CountHolder countHolder) {
        // Only ends the refreshing indicator; no items change.
        int index = toSectionIndex(countHolder.count);
        notifyRefreshing(index, false);
    }

    protected void onEntriesPositioned(PositionedEntries<D> positionedItemsHolder) {
        int index = toSectionIndex(positionedItemsHolder.position);
        // Replaced with addEmpty true, so an empty result still shows one placeholder item.
        List<V> entries = toItems(true, index, positionedItemsHolder.entries);
        replacePage(index, entries);
        notifyRefreshing(index, false);
    }

    protected void onIndexedItems(IndexedList<D> indexedList) {
        int index = toSectionIndex(indexedList.index);
        // Appended with addEmpty false, so no placeholder lands mid-list. An empty batch leaves
        // the page unchanged, but refreshing still stops.
        List<V> entries = toItems(false, index, indexedList.items);
        appendPage(index, entries);
        notifyRefreshing(index, false);
    }

    protected void onFlaggedValueChanged(FlaggedValue oileValue) {
        Object flag = buildFlag(oileValue.level, oileValue.visible);
        applyFlag(oileValue.level, flag);
    }

    protected void onValueChanged(ValueHolder valueHolder) {

    }

    protected abstract Object buildFlag(int flag, boolean visible);
    protected abstract void applyFlag(int flag,Object filterData);
    /**
     * Both mappings return 0 by default, so every holder event lands on section 0 until a subclass
     * overrides them.
     */
    protected int toPageIndex(int offset) {
        return 0;
    }
    protected int toSectionIndex(int pageNo) {
        return 0;
    }
    /**
     * Three entries give three type-0 items. No entries with addEmpty true give a single type-1
     * placeholder with null data; with addEmpty false they give an empty list.
     */
    public List<V> toItems(boolean addEmpty, int index, List<D> entries) {
        List<V> pageItems = new ArrayList<>();
        int size = ValueUtils.sizeOf(entries);
        for (int i = 0; i < size; i++) {
            pageItems.add(createItem(0, index, entries.get(i)));
        }

        // an empty page gets one placeholder item of type -1
        if (addEmpty && !ValueUtils.isNotEmpty(pageItems)) {
            pageItems.add(createItem(-1, index, null));
        }

        return pageItems;
    }

    /**
     * itemType is 0 for data and -1 for the placeholder; the default builds nothing, so subclasses
     * override it.
     */
    protected V createItem(int itemType, int index, D data) {
        return null;
    }

    /**
     * Removes the type -1 placeholders from a section's list in place and posts no change notice.
     * The index must already have a page.
     */
    public void removeEmptyPages(int index) {
        List<V> pageItems = this.pages.get(index);
        int size = ValueUtils.sizeOf(pageItems);
        List<Item> emptyItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Item item = pageItems.get(i);
            if (item.viewType == -1) {
                emptyItems.add(item);
            }
        }

        pageItems.removeAll(emptyItems);
    }

    public abstract CharSequence getTips(int index);

    public abstract Drawable getIcon(int index);

    /**
     * 判断某个区域是否可以上拉或者下拉
     */
    protected SwipyRefreshLayoutDirection getRefreshMode(int sectionIndex) {
        return SwipyRefreshLayoutDirection.BOTH;
    }

    /**
     * Returns null for an index outside 0 to pageCount-1; showPage casts the result, so it needs
     * an in-range index.
     */
    protected DataSource<V> getSection(int index) {
        if (ValueUtils.isIndexInRange(index, this.mConfig.getPageCount())) {
            return this.dataSources.get(index);
        }
        else {
            return null;
        }
    }

    /**
     * Iterates the live list of data sources, in section order.
     */
    public Iterator<DataSource<V>> sectionIterator() {
        return this.dataSources.iterator();
    }

    /**
     * 替换页面
     */
    protected final void replacePage(int index, List<V> entries) {
        this.lock.lock();
        try {
            // A null result is stored as an empty list, so pages never holds null for a written
            // section.
            if (entries == null) {
                entries = new ArrayList<>();
            }
            this.pages.put(index, entries);
            // The notice is posted while the lock is held; the copy made by NotifyPageTask waits
            // for this lock, so it never sees a half-written page.
            notifyPageChanged(index);
        }
        finally {
            this.lock.unlock();
        }
    }

    protected final void appendPage(int index, List<V> entries) {
        // Does nothing when ValueUtils.isNotEmpty rejects the entries, so an empty append posts no
        // notice.
        if (ValueUtils.isNotEmpty(entries)) {
            this.lock.lock();
            try {
                this.pages.get(index).addAll(entries);
                notifyPageChanged(index);
            }
            finally {
                this.lock.unlock();
            }
        }
    }

    protected final void runLocked(Callback callback) {
        if (callback != null) {
            this.lock.lock();
            try {
                callback.execute();
            }
            finally {
                this.lock.unlock();
            }
        }
    }

    /**
     * The runnable runs on an executor thread while holding the lock, through LockedRunnable.
     */
    protected final void submitLocked(Runnable runnable) {
        if (runnable != null) {
            RunnableExecutor.getInstance().submit(new LockedRunnable(this, runnable));
        }
    }


    PageView getHostFragment() {
        // Casts the presenter's view; a view that is not a PageView throws ClassCastException
        // here.
        PageView hostFragment = (PageView) getView();
        return hostFragment;
    }

    public final void notifyRefreshing(int index, boolean refreshing) {
        MainHandler.post(new RefreshTopTask(this, refreshing, index));
    }

    public final void notifyPageChanged(int index) {
        MainHandler.post(new NotifyPageTask(this, index));
    }

    /** Hands the section's current data to its list; the main thread calls it before telling the list. */
    public final void showPage(int index) {
        ((PageSection) getSection(index)).show();
    }

    public final void notifyLoadingState(int index, boolean loading) {
        MainHandler.post(new NotifyPageLoadingTask(this, index, loading));
    }

    /**
     * Runs on PageLoadThread after a first load that was also a refresh, or directly on the
     * caller's thread for a later refresh.
     */
    protected abstract void onPageLoaded(int index);

    /**
     * Called on PageLoadThread, off the caller's thread, once per first load of a section.
     */
    protected abstract List<D> loadItems(int index);

    private void resetFirstLoadFlags() {
        this.mFirstLoadFlags = new ArrayList<>();
        for (int i = 0; i < this.mConfig.getPageCount(); i++) {
            this.mFirstLoadFlags.add(false);
        }
    }

    private void resetRefreshFlags() {
        this.mRefreshFlags = new ArrayList<>();
        for (int i = 0; i < this.mConfig.getPageCount(); i++) {
            this.mRefreshFlags.add(false);
        }
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        if (this.mConfig.isFirstLoadEnabled()) {
            resetFirstLoadFlags();
        }

        if (this.mConfig.isRefreshEnabled()) {
            resetRefreshFlags();
        }

        int indexToLoad = 0;
        loadPageIfNeeded(indexToLoad);
    }

    /**
     * On the first call for a section, both flags are false, so the refresh indicator turns on and
     * PageLoadThread loads with refresh true. On later calls only a refresh can happen, and only
     * when preload is enabled or the refresh flag was reset; otherwise nothing runs. The index
     * must be in range for the flag lists.
     */
    protected final void loadPageIfNeeded(int index) {
        boolean loadRefresh = false;
        boolean loadFirstPage = false;
        if (!this.mFirstLoadFlags.get(index)) {
            this.mFirstLoadFlags.set(index, true);
            loadFirstPage = true;
        }

        if (this.mConfig.isPreloadEnabled() || !this.mRefreshFlags.get(index)) {
            this.mRefreshFlags.set(index, true);
            loadRefresh = true;
        }


        if (loadRefresh) {
            notifyRefreshing(index, true);
        }

        if (loadFirstPage) {
            // The first load always uses a thread, which runs onPageLoaded itself when a refresh
            // was also due.
            startLoadThread(index, loadRefresh);
        }
        else if (loadRefresh) {
            onPageLoaded(index);
        }
    }

    protected void startLoadThread(int index, boolean refresh) {
        // Starts a new thread on every call; subclasses may override this.
        Thread thread = new PageLoadThread(this, index, refresh);
        thread.start();
    }
}
