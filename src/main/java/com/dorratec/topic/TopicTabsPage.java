package com.dorratec.topic;

import android.graphics.drawable.Drawable;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.CountChangeListener;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.main.data.holder.OffsetHolder;
import com.dorratec.main.data.holder.PositionedEntries;
import com.dorratec.main.page.PageConfigBuilder;
import com.dorratec.main.page.PageLoader;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.notification.PushNotifier;
import com.dorratec.topic.adapter.TopicDataListAdapter;
import com.dorratec.topic.adapter.TopicDefaultAdapter;
import com.dorratec.topic.adapter.TopicFlaggedAdapter;
import com.dorratec.topic.adapter.TopicListAdapter;
import com.dorratec.topic.adapter.TopicSimpleAdapter;
import com.dorratec.topic.adapter.TopicSingleTypeAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-tab topic list. Tab index and topic type differ: tab 0 shows type 2, tab 1 shows type 3
 * and tab 2 shows type 1. tabToType and typeToTab convert between them.
 */
public class TopicTabsPage extends
        PageLoader<ForumTopic, DiscussListItem, TopicItemListener> implements CountChangeListener {

    /**
     * The length of this string array sets both the page count and tabCount. The switches below
     * only know tabs 0 to 2, so a fourth title also needs a case in each of them.
     */
    private static String[] tabTitles = ResourceHelper.getStringArray(R.array.topicTabListTitle);
    private boolean initialLoad = false;
    final int tabCount=tabTitles.length;

    public TopicTabsPage() {
        super(new PageConfigBuilder().setPreload(true).setPageCount(tabTitles.length)
                .build());
    }

    /**
     * EventBus dispatches by the event's exact class, so each adapter class needs its own
     * subscriber method. Each hands its event to the PageLoader hook for its holder type, on the
     * main thread, where the lists read the pages they change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicListAdapter data) {
        onIndexedItems(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicDataListAdapter data) {
        onEntriesPositioned(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSimpleAdapter data) {
        onCountChanged(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicDefaultAdapter data) {
        onValueChanged(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicSingleTypeAdapter data) {
        onOffsetChanged(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicFlaggedAdapter data) {
        onFlaggedValueChanged(data);
    }

    public void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    /**
     * Tab 2 shows a loading state only when setInitialLoad(true) was called first. Notification 12
     * is the one TopicRepository.onPush raises for replies.
     */
    @Override
    protected void ensureBus() {
        super.ensureBus();
        if (initialLoad) {
            notifyLoadingState(2, true);
        }
        PushNotifier.getInstance().cancelNotifications(
                ActivityStackManager.getInstance().getTopActivity(), 12);
        NotifyCountManager.getInstance().addListener(this);
        // This pushes the current count once at registration, because the listener added above
        // only reports later changes.
        refreshTabCount();
    }

    @Override
    protected void unregisterBus() {
        super.unregisterBus();
        NotifyCountManager.getInstance().removeListener(this);
    }

    /**
     * The count is read now but handed to the view later on the main thread. If no view is
     * attached by then, TabRefreshTask drops it.
     */
    private void refreshTabCount() {
        int count = NotifyCountManager.getInstance().getCount(2);
        MainHandler.post(new TabRefreshTask(this,count));
    }

    /**
     * The key and count passed in are ignored; the count under key 2 is read again instead.
     */
    @Override
    public void onCountChanged(int key, int count) {
        refreshTabCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicAddEvent simpleTopicEvent) {
        runLocked(new TopicAddHandler(this, simpleTopicEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicRemoveEvent simpleTopicEvent) {
        runLocked(new TopicRemoveHandler(this, simpleTopicEvent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicUpdateEvent simpleTopicEvent) {
        runLocked(new TopicUpdateHandler(this, simpleTopicEvent));
    }

    /**
     * data.position holds a topic type, not a tab, so it is mapped to a tab first. Loading type 1
     * (tab 2) clears the unread menu count.
     */
    @Override
    protected void onEntriesPositioned(PositionedEntries data) {
        int tab = toSectionIndex(data.position);
        if (tab == 2) {
            UserSetting.getInstance().setTopicUnreadMenuCount(0);
        }
        List<DiscussListItem> topicListItems = buildPageItems(true, data.position, data.entries);
        replacePage(tab, topicListItems);
        notifyRefreshing(tab, false);
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    /**
     * An offset of 2 with a pending count above 0 clears mRefreshFlags[2] before the tab loads
     * (PageLoader.onOffsetChanged). Any other offset clears
     * the stored topic flags and rebuilds tab 2 from storage. notifyRefreshing(offset, false) runs
     * in every case.
     */
    @Override
    protected void onOffsetChanged(OffsetHolder data) {
        if (data.offset == 2) {
            int count = NotifyCountManager.getInstance().getCount(2);
            if (count > 0) {
                this.mRefreshFlags.set(2, false);
            }
        }
        // The selected tab loads, or refreshes as its flag says.
        super.onOffsetChanged(data);
        if (data.offset != 2) {
            TopicRepository.getInstance().clearCache();
            replacePage(2,
                    toItems(true, data.offset, loadItems(2)));
        }
        notifyRefreshing(data.offset, false);
    }

    /**
     * Tab 2 only refreshes from the top. The other tabs also load further pages from the bottom.
     */
    @Override
    protected SwipyRefreshLayoutDirection getRefreshMode(int step) {
        if (step == 2) {
            return SwipyRefreshLayoutDirection.TOP;
        } else {
            return SwipyRefreshLayoutDirection.BOTH;
        }
    }

    /**
     * Returns null for any step outside 0 to 2.
     */
    @Override
    public CharSequence getTips(int step) {
        CharSequence text = null;
        switch (step) {
            case 0:
                text = ResourceHelper.getString(R.string.topic_tab_empty_text_new);
                break;
            case 1:
                text = ResourceHelper.getString(R.string.topic_tab_empty_text_vote);
                break;
            case 2:
                text = ResourceHelper.getString(R.string.topic_tab_empty_text_mine);
                break;
        }
        return text;
    }

    @Override
    protected DiscussListItem createItem(int hostPage, int tab, ForumTopic t) {
        return new DiscussListItem(hostPage, toPageIndex(tab), t);
    }

    /**
     * Returns null for any tab outside 0 to 2.
     */
    @Override
    public Drawable getIcon(int tab) {
        Drawable drawable = null;
        switch (tab) {
            case 0:
                drawable = ResourceHelper.getDrawable(R.drawable.topic_empty_bkg_new);
                break;
            case 1:
                drawable = ResourceHelper.getDrawable(R.drawable.topic_empty_bkg_vote);
                break;
            case 2:
                drawable = ResourceHelper.getDrawable(R.drawable.topic_empty_bkg_mine);
                break;
        }
        return drawable;
    }

    /**
     * Paging cursor. It is 0 on refresh. Otherwise it is the smallest positive last-reply time
     * among loaded items, skipping null times and topics with flag four or two. For example, times
     * 300, 0 and 120 give 120. If nothing qualifies, the result is 0, the same as a refresh.
     */
    @Override
    protected Object buildFlag(int tab, boolean refresh) {
        if (refresh) {
            return 0;
        } else {
            DataSource<DiscussListItem> pageUses = getSection(tab);
            int minTopic = Integer.MAX_VALUE;
            int count = pageUses.getCount();
            for (int j = 0; j < count; j++) {
                DiscussListItem discussListItem = pageUses.getItem(j);
                ForumTopic topicItem = discussListItem.data;
                if (topicItem.getLastReplyTime() != null
                        && topicItem.getLastReplyTime().intValue() > 0
                        && topicItem.getLastReplyTime().intValue() < minTopic
                        && !topicItem.hasFlag4() && !topicItem.hasFlag2()) {
                    minTopic = topicItem.getLastReplyTime().intValue();
                }
            }
            return minTopic == Integer.MAX_VALUE ? 0 : minTopic;
        }
    }

    /**
     * Never returns an empty list. A null or empty input yields one placeholder with hostPage -1
     * and null data, which the empty view relies on.
     */
    public static List<DiscussListItem> buildPageItems(boolean showEmpty,int tabIndex,
            List<ForumTopic> topicListItems) {
        List<DiscussListItem> displays = new ArrayList<DiscussListItem>();
        if (ValueUtils.isNotEmpty(topicListItems)) {
            int topicCount = ValueUtils.sizeOf(topicListItems);
            for (int i = 0; i < topicCount; i++) {
                ForumTopic data = topicListItems.get(i);
                displays.add(new DiscussListItem(0, tabIndex, data));
            }
        }
        if (!ValueUtils.isNotEmpty(displays)) {
            displays.add(new DiscussListItem(-1, tabIndex,null));
        }
        return displays;
    }

    /**
     * Type 1 is queried with flag -1, and types 2 and 3 read top topics. Any other type returns
     * null.
     */
    @Override
    protected List<ForumTopic> loadItems(int tab) {
        int type=toPageIndex(tab);
        List<ForumTopic> data = null;
        if (type == 1) {
            data = TopicRepository.getInstance().getTopics(type,-1);
        } else if (type == 2 || type == 3) {
            data = TopicRepository.getInstance().getTopicsByType(type);
        }
        return data;
    }

    /**
     * Tab 2 pulls the user's own topics without reset. The other tabs start paging from cursor 0.
     */
    @Override
    protected void onPageLoaded(int tab) {
        if (tab == 2) {
            TopicRepository.getInstance().fetchMyTopics(false);
        } else {
            applyFlag(tab, Integer.valueOf(0));
        }
    }

    /**
     * Tab 2 has no cursor paging. For the other tabs, o must be an Integer.
     */
    @Override
    protected void applyFlag(int tab, Object o) {
        if (tab != 2) {
            TopicRepository.getInstance().fetchTopics(toPageIndex(tab), (Integer) o);
        }
    }

    /**
     * An unknown tab falls back to type 2, and typeToTab falls back to tab 0. The two stay inverse
     * only for tabs 0 to 2 and types 1 to 3.
     */
    @Override
    protected int toPageIndex(int tab) {
        switch (tab) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 1;
        }
        return 2;
    }

    @Override
    protected int toSectionIndex(int type) {
        switch (type) {
            case 2:
                return 0;
            case 3:
                return 1;
            case 1:
                return 2;
        }
        return 0;
    }
}
