/*
 * Loads the moments lists and keeps them current, with one tab for each title in
 * momentsTabListTitle. toPageIndex and toSectionIndex map tab indexes to list types and back:
 * loads and fetch flags use the list type, while pages, notifications and refresh requests use the
 * tab index. Result events go to PageLoader hooks. Add, delete, update and list events become
 * callbacks run through runLocked, which edit pages and call notifyPageChanged. Work on the list
 * view is posted to MainHandler as runnables that look up the view when they run.
 */
package com.dorratec.moment;

import android.graphics.drawable.Drawable;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.data.holder.PositionedEntries;
import com.dorratec.main.data.holder.ValueHolder;
import com.dorratec.main.page.PageConfigBuilder;
import com.dorratec.main.page.PageLoader;
import com.dorratec.moment.results.MomentBaseResult;
import com.dorratec.moment.results.MomentCountResult;
import com.dorratec.moment.results.MomentFlagResult;
import com.dorratec.moment.results.MomentIntResult;
import com.dorratec.moment.results.MomentPageResult;
import com.dorratec.moment.results.MomentPageResultAlt;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.MomentDetail;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class MomentsPage extends PageLoader<List<MomentRecord>, MomentsItemData, MomentsListView> {
    /**
     * Static, so the titles are read once when the class loads; their count sets tabCount and the
     * page count.
     */
    private static String[] tabTitles = ResourceHelper.getStringArray(R.array.momentsTabListTitle);
    final int tabCount = tabTitles.length;

    public MomentsPage() {
        // Preload is switched on and the page count equals the number of titles.
        super(new PageConfigBuilder().setPreload(true).setPageCount(tabTitles.length).build());
    }

    @Subscribe
    public void onEvent(MomentPageResult event) {
        onIndexedItems(event);
    }

    @Subscribe
    public void onEvent(MomentPageResultAlt event) {
        onEntriesPositioned(event);
    }

    @Subscribe
    public void onEvent(MomentIntResult event) {
        onCountChanged(event);
    }

    @Subscribe
    public void onEvent(MomentCountResult event) {
        // MomentCountResult reaches onValueChanged below, which adds the no-more footer to the tab
        // named by its value.
        onValueChanged(event);
    }

    @Override
    protected void onEntriesPositioned(PositionedEntries<List<MomentRecord>> entry) {
        super.onEntriesPositioned(entry);
        // entry.position is a list type, so for example 3 maps to tab 2.
        int position = toSectionIndex(entry.position);
        // Tab 2 is not scheduled for BOTH after entries arrive, which matches getRefreshMode
        // giving list type 3 TOP only.
        if (!(position == 2)) {
            scheduleRefresh(position, SwipyRefreshLayoutDirection.BOTH);
        }
    }

    @Override
    protected void onValueChanged(ValueHolder holder) {
        // Like the other edits of pages in this class, the footer append goes through runLocked.
        runLocked(new AppendNoMoreCallback(this, holder));
    }

    protected final void scheduleRefresh(int position, SwipyRefreshLayoutDirection direction) {
        // The list view is touched later on the MainHandler thread, and ScrollDirectionRunnable
        // does nothing if getView returns null by then.
        MainHandler.post(new ScrollDirectionRunnable(this, position, direction));
    }

    @Subscribe
    public void onEvent(MomentBaseResult event) {
        onOffsetChanged(event);
    }

    @Subscribe
    public void onEvent(MomentFlagResult event) {
        // SwipeRefreshListener posts this event when the user pulls the list.
        onFlaggedValueChanged(event);
    }

    @Subscribe
    public void onEvent(ProcessEvent process) {
        postProcess(process.process);
    }

    @Subscribe
    public void onEvent(MomentDeletedEvent deleted) {
        // Removal, update and replacement each run as a callback through runLocked and scan every
        // tab's list.
        runLocked(new RemoveMomentCallback(this, deleted));
    }

    @Subscribe
    public void onEvent(MomentUpdatedEvent updated) {
        runLocked(new UpdateMomentCallback(this, updated));
    }

    @Subscribe
    public void onEvent(MomentListEvent event) {
        runLocked(new ReplaceMomentsCallback(this, event));
    }

    @Subscribe
    public void onEvent(MomentAddedEvent added) {
        // Tab 0 is both reloaded through startLoadThread and, under the lock, given the new moment
        // at its head.
        startLoadThread(0, false);
        runLocked(new InsertMomentCallback(this, added));
    }

    protected final void postProcess(MomentDraft process) {
        // ProcessUpdateRunnable passes the draft to the list view's onPostDone, if a view exists
        // when it runs.
        MainHandler.post(new ProcessUpdateRunnable(this, process));
    }

    @Override
    protected SwipyRefreshLayoutDirection getRefreshMode(int index) {
        // List type 3, which is tab 2, is limited to TOP; the other tabs use the default mode.
        return toPageIndex(index) == 3 ? SwipyRefreshLayoutDirection.TOP : super.getRefreshMode(index);
    }

    @Override
    public CharSequence getTips(int index) {
        // toPageIndex gives 1 for tab 0, 2 for tab 1 and 3 for tab 2, and 1 for any other index,
        // so an unknown index gets tab 0's tip.
        switch (toPageIndex(index)) {
            case 1:
                return ResourceHelper.getString(R.string.moment_gps_bg_one);
            case 2:
                return ResourceHelper.getString(R.string.moment_hot_bg_one);
            case 3:
                return ResourceHelper.getString(R.string.moment_like_bg_one);
            default:
                return null;
        }
    }

    @Override
    public Drawable getIcon(int index) {
        // Switches on the same list type as getTips, so type 1 is tab 0, type 2 is tab 1 and type
        // 3 is tab 2.
        switch (toPageIndex(index)) {
            case 1:
                return ResourceHelper.getDrawable(R.drawable.moment_like_bg);
            case 2:
                return ResourceHelper.getDrawable(R.drawable.moment_hot_bg);
            case 3:
                return ResourceHelper.getDrawable(R.drawable.moment_gps_bg);
            default:
                return null;
        }
    }

    // Largest positive top time among the loaded moments of the page, or 0 when reloading from the head.
    @Override
    protected Object buildFlag(int index, boolean isHead) {
        // A head reload always starts from flag 0.
        if (isHead) {
            return Integer.valueOf(0);
        }
        DataSource<MomentsItemData> source = getSection(index);
        int maxTopTime = 0;
        int count = source.getCount();
        for (int i = 0; i < count; i++) {
            // Rows with empty data, such as the no-more footer, are skipped.
            if (!ValueUtils.isNotEmpty(source.getItem(i).data)) {
                continue;
            }
            MomentDetail detail = source.getItem(i).data.get(0).getDetail();
            // Ranks 5, 0, 9 and 3 give 9; null details and ranks of 0 or less are ignored, so a
            // page holding only those returns 0.
            if (!(detail == null || detail.getRank() <= 0 || detail.getRank() <= maxTopTime)) {
                maxTopTime = detail.getRank();
            }
        }
        return Integer.valueOf(maxTopTime);
    }

    @Override
    protected MomentsItemData createItem(int position, int subPosition, List<MomentRecord> data) {
        // A group whose first record isBanner becomes a type 1 banner item, and any other group is
        // given position as its type.
        if (data != null && data.get(0).isBanner()) {
            return new MomentsItemData(1, data);
        }
        return new MomentsItemData(position, data);
    }

    @Override
    protected List<List<MomentRecord>> loadItems(int position) {
        // Reads the grouped records for the tab's list type from MomentsDataManager.
        return MomentsDataManager.getInstance().loadGroupedPage(toPageIndex(position));
    }

    @Override
    protected void onPageLoaded(int position) {
        // After a tab loads, a fetch is requested with flag 0, the same flag that a head refresh
        // uses.
        applyFlag(position, Integer.valueOf(0));
    }

    @Override
    protected void applyFlag(int position, Object param) {
        // param must be an Integer, as buildFlag returns; any other type throws
        // ClassCastException.
        MomentsDataManager.getInstance().loadPage(pageId, toPageIndex(position), ((Integer) param).intValue());
    }

    // Maps a tab index to its list type.
    @Override
    protected int toPageIndex(int page) {
        // Traced: 0 gives 1, 1 gives 2, 2 gives 3, and any other index falls through to 1.
        int i = 1;
        switch (page) {
            case 0:
                return 1;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
        }
        return i;
    }

    // Maps a list type back to its tab index.
    @Override
    protected int toSectionIndex(int listContent) {
        // Traced: 0 gives 0, 2 gives 1, 3 gives 2, and every other value, including list type 1,
        // falls through to tab 0.
        int i = 0;
        switch (listContent) {
            case 0:
                return 0;
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
        }
        return i;
    }
}
