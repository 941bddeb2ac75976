/*
 * Caches badge counts of ten kinds, numbered 0 to 9, and tells registered CountChangeListeners
 * when a refresh changes one. refreshCount reads the current number from the owning manager or
 * user setting, stores it and notifies only on a change, while getCount just returns the cached
 * value. As a load step it registers for user events in load() and unregisters in onDone(); in
 * between, logout zeroes every count and drops all listeners, and user-data-ready seeds the counts
 * without notifying anyone.
 */
package com.dorratec.main;

import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.profile.ProfileManager;
import com.dorratec.topic.TopicRepository;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.network.proto.FetchResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 各类提示数的管理
 */
public class NotifyCountManager implements UserSwitchListener, LoadStep,
        CompletionListener {
    /** 单例 */
    private static NotifyCountManager sInstance = null;

    /**
     * Types: 0 profile, 1 moment, 2 topic, 3 chat, 4 gift, 5 like, 6 visit, 7 reserve, 8 coin, 9
     * tag; getCount and refreshCount share this mapping.
     */
    private AtomicInteger profileCount = null;
    private AtomicInteger momentCount = null;
    private AtomicInteger topicCount = null;
    private AtomicInteger chatCount = null;
    private AtomicInteger giftCount = null;

    private AtomicInteger likeCount = null;

    private AtomicInteger visitCount = null;

    private AtomicInteger reserveCount = null;
    
    private AtomicInteger coinCount = null;

    private AtomicInteger tagCount = null;

    /** 数量监听 */
    private ArrayList<CountChangeListener> listeners = null;

    private NotifyCountManager() {
        listeners = new ArrayList<CountChangeListener>();
        profileCount = new AtomicInteger();
        momentCount = new AtomicInteger();
        topicCount = new AtomicInteger();
        chatCount = new AtomicInteger();
        giftCount = new AtomicInteger();

        likeCount = new AtomicInteger();
        visitCount = new AtomicInteger();
        reserveCount = new AtomicInteger();
        coinCount = new AtomicInteger();

        tagCount = new AtomicInteger();
    }

    /**
     * Lazily creates the single instance, checking again under the class lock.
     */
    public static NotifyCountManager getInstance() {
        if (sInstance == null) {
            synchronized (NotifyCountManager.class) {
                if (sInstance == null) {
                    sInstance = new NotifyCountManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 处理数量监听
     *
     * @param listener
     */
    public void addListener(CountChangeListener listener) {
        // Null and an already-registered listener are ignored, so a listener is called at most
        // once per change.
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * 移除数量监听
     *
     * @param listener
     */
    public void removeListener(CountChangeListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 分发数量监听
     *
     * @param type
     * @param count
     */
    public void notifyCountChanged(int type, int count) {
        // Listeners run on the caller's thread while the list lock is held, so add and remove
        // calls from other threads wait until every listener has run.
        synchronized (listeners) {
            for (CountChangeListener listener : listeners) {
                listener.onCountChanged(type, count);
            }
        }
    }

    /*
     * 返回缓存的数量，未知类型返回0
     */
    public int getCount(int type) {
        // Any type outside 0 to 9 falls through the switch and returns 0.
        int tmp = 0;
        switch (type) {
            case 0:
                tmp = profileCount.get();
                break;
            case 1:
                tmp = momentCount.get();
                break;
            case 2:
                tmp = topicCount.get();
                break;
            case 3:
                tmp = chatCount.get();
                break;
            case 4:
                tmp = giftCount.get();
                break;

            case 5:
                tmp = likeCount.get();
                break;

            case 6:
                tmp = visitCount.get();
                break;

            case 7:
                tmp = reserveCount.get();
                break;

            case 8:
                tmp = coinCount.get();
                break;

            case 9:
                tmp = tagCount.get();
                break;
        }

        return tmp;
    }

    /**
     * 刷新数量，数量有变化时通知监听
     *
     * @param type
     */
    public void refreshCount(int type) {
        // Both values start at 0, so an unknown type compares equal and notifies nobody.
        int priv = 0;
        int data = 0;

        switch (type) {
            case 0:
                priv = profileCount.get();
                data = ProfileManager.getInstance().getSubmitStatus();
                profileCount.set(data);
                break;
            case 1:
                priv = momentCount.get();
                data = MomentsDataManager.getInstance().getNewCount();
                momentCount.set(data);
                break;
            case 2:
                priv = topicCount.get();
                data = TopicRepository.getInstance().getUnreadCount();
                topicCount.set(data);
                break;
            case 3:
                priv = chatCount.get();
                data = ChatDaoHelper.getInstance().getGroupUnreadTotal();
                chatCount.set(data);
                break;
            case 4:
                priv = giftCount.get();
                data = GiftDataManager.getInstance().getCachedCount();
                giftCount.set(data);
                break;

            case 5:
                priv = likeCount.get();
                data = computeLikeCount();
                likeCount.set(data);
                break;

            case 6:
                priv = visitCount.get();
                data = computeVisitCount();
                visitCount.set(data);
                break;

            case 7:
                priv = reserveCount.get();
                data = computeReserveCount();
                reserveCount.set(data);
                break;

            case 8:
                priv = coinCount.get();
                data = UserSetting.getInstance().getUnreadLikeNum();
                coinCount.set(data);
                break;

            case 9:
                priv = tagCount.get();
                data = UserSetting.getInstance().getProfileVisitorUnreadNum();
                tagCount.set(data);
                break;
        }

        // Example: chatCount holds 2 and getGroupUnreadTotal() returns 5, so 5 is stored and
        // listeners get (3, 5); a second refresh returning 5 again sends nothing.
        if (data != priv) {
            notifyCountChanged(type, data);
        }
    }

    private static int computeReserveCount() {
        int count = 0;
        return count;
    }

    private static int computeVisitCount() {
        // The non-short-circuit | reads both settings. Returns 1 while hasEnterBoostFromMe() is
        // false or isShowBoostBadgeInMenu() is true; entered from Me with no badge gives 0.
        boolean showBadge = UserSetting.getInstance().isShowBoostBadgeInMenu();
        return (!UserSetting.getInstance().hasEnterBoostFromMe() | showBadge) ? 1 : 0;
    }

    private static int computeLikeCount() {
        // 1 until hasEnterVerifyOnVerifyAvatarFail() becomes true, then 0.
        return UserSetting.getInstance().hasEnterVerifyOnVerifyAvatarFail() ? 0
                : 1;
    }

    @Override
    public void onDone() {
        // Undoes the UserManager registration made in load().
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void load(LoadFinishHandler handler) {
        // Registers for user events and reports the step finished at once, without waiting for any
        // count.
        UserManager.getInstance().addListener(this);
        handler.finish();
    }

    @Override
    public void onUserSwitched(int version, FetchResult result) {
        // 不触发任何事件；
    }

    @Override
    public void onUserLogout() {
        // Counters are zeroed without notifying; as the listener list is cleared too, listeners
        // must register again after the next login to hear changes.
        profileCount.set(0);
        momentCount.set(0);
        topicCount.set(0);
        reserveCount.set(0);
        giftCount.set(0);
        visitCount.set(0);
        likeCount.set(0);
        tagCount.set(0);
        coinCount.set(0);
        chatCount.set(0);

        listeners.clear();
    }

    @Override
    public void onUserDataReady() {
        // Values are set without comparing or notifying, so listeners see them only through
        // getCount or a later refreshCount that finds a difference.
        profileCount.set(ProfileManager.getInstance().getSubmitStatus());
        giftCount.set(GiftDataManager.getInstance().getCachedCount());
        momentCount.set(MomentsDataManager.getInstance().getNewCount());
        topicCount.set(TopicRepository.getInstance().getUnreadCount());
        chatCount.set(ChatDaoHelper.getInstance().getGroupUnreadTotal());

        likeCount.set(computeLikeCount());
        visitCount.set(computeVisitCount());
        reserveCount.set(computeReserveCount());
        coinCount.set(UserSetting.getInstance().getUnreadLikeNum());

        tagCount.set(UserSetting.getInstance().getProfileVisitorUnreadNum());
    }
}
