/*
 * Keeps one shared, lazily created stack of open BaseActivity pages, which callers push and
 * remove, and answers questions about it: which page is on top, which page sits below a given one,
 * and whether a page id is open. The finishing helpers walk the stack from top to bottom. Each
 * page either gets a plain finish() or closes through its finishImmediately(), and MainActivity
 * can be spared. The MainActivity reference is stored apart from the stack, so tab switches and
 * notification opens can reach it while other pages are on top. Notification handling first closes
 * every page except MainActivity, brings MainActivity forward, and then passes the target page id
 * to PageNavigator.
 */
package com.dorratec.main.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.MainActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.notification.NotificationJumpInfo;
import com.dorratec.profile.ProfileManager;
import com.dorratec.splash.SplashActivity;
import com.dorratec.verify.VerifyAvatarActivity;
import com.lorlerex.common.Logger2;

import java.util.Stack;

/**
 * 管理Activity的堆栈.
 */
public class ActivityStackManager {
    /**
     * The single shared instance, built on the first getInstance() call.
     */
    private static ActivityStackManager instance = null;
    /**
     * Open pages in push order: index 0 is the oldest and the last element is the top. Only the
     * synchronized methods take this object's lock around it.
     */
    private Stack<BaseActivity> activityStack = null;
    /**
     * Held separately from the stack. It stays null until setMainActivity is called, and while it
     * is null selectTab and openNotification do nothing.
     */
    private MainActivity mainActivity = null;

    private ActivityStackManager() {
        activityStack = new Stack<BaseActivity>();
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Double-checked creation. The outer check skips locking once the instance exists. The inner
     * check stops two threads that both saw null from each building an instance.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public synchronized void pushActivity(BaseActivity activity) {
        activityStack.push(activity);
    }

    /**
     * Removes the first entry equal to the argument. An activity that was never pushed leaves the
     * stack unchanged.
     */
    public synchronized void removeActivity(Activity activity) {
        if (!activityStack.isEmpty()) {
            activityStack.remove(activity);
        }
    }

    public synchronized int getActivityCount() {
        return activityStack.size();
    }

    /**
     * Returns the entry directly below currentActivity. It returns null when that activity is at
     * the bottom (index 0) or absent (indexOf gives -1). Example: for [A, B, C], C gives B and A
     * gives null.
     */
    public synchronized Activity getPreviousActivity(Activity currentActivity) {
        Activity previousActivity = null;
        int index = activityStack.indexOf(currentActivity);
        if (index > 0) {
            previousActivity = this.activityStack.get(index - 1);
        }
        return previousActivity;
    }

    /**
     * Returns null on an empty stack rather than letting Stack throw on a missing index.
     */
    public synchronized BaseActivity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public synchronized void finishAllActivities(boolean immediately) {
        finishAllActivitiesWithFlags(immediately, false);
    }

    /**
     * Goes from the last index down to 0, so pages close newest first. Entries stay in the stack
     * here; it shrinks only through removeActivity. forceFinish calls finish() on every page, and
     * keepMain skips MainActivity.
     */
    public synchronized void finishAllActivitiesWithFlags(boolean forceFinish, boolean keepMain) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            finishOrBackActivity(activity, forceFinish, keepMain);
        }
    }

    public void finishActivity(Activity activity, boolean forceFinish) {
        finishOrBackActivity(activity, forceFinish, false);
    }

    /**
     * Chooses how one page closes. With keepMain, MainActivity is left open. forceFinish uses
     * plain finish(). Otherwise a BaseActivity closes via finishImmediately() and any other
     * Activity via finish().
     */
    private void finishOrBackActivity(Activity activity, boolean forceFinish, boolean keepMain) {
        if (keepMain && activity instanceof MainActivity) {
            return;
        }
        if (forceFinish) {
            activity.finish();
            return;
        }
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.finishImmediately();
        } else {
            activity.finish();
        }
    }

    /**
     * Takes the non-forced path, so BaseActivity pages close through finishImmediately().
     */
    public synchronized void finishActivitiesBelow(Activity topActivity) {
        finishActivitiesBelowWithFlag(topActivity, false);
    }

    /**
     * Closes every page under topActivity, from the one directly below down to the bottom, and
     * leaves topActivity and anything above it open. Example: for [A, B, C, D] with C, it closes B
     * and then A. Nothing happens when topActivity is at index 0 or absent.
     */
    public synchronized void finishActivitiesBelowWithFlag(Activity topActivity, boolean forceFinish) {
        int index = activityStack.indexOf(topActivity);
        if (index > 0) {
            for (int i = index - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                finishOrBackActivity(activity, forceFinish, false);
            }
        }
    }

    /**
     * When the current profile needs avatar verification, opens VerifyAvatarActivity with page
     * 30000 and code 0. Otherwise starts MainActivity. The caller's activity is not finished here.
     */
    public void jumpToVerifyOrMain(Activity activity) {
        if (ProfileManager.getInstance().getProfile().needsAvatarVerify()) {
            VerifyAvatarActivity.start(activity, true
                    , new PageIdBuilder().setPageId(30000).setCode(0).build());
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * Starts SplashActivity from whatever page is on top, with autoVerify false.
     */
    public static void openSplash() {
        boolean autoVerify = false;
        SplashActivity.start(getInstance().getTopActivity(), autoVerify);
    }

    // 切换到某个Tab
    public void selectTab(String tabTag) {
        // Does nothing until a MainActivity has been registered.
        if (mainActivity != null) {
            mainActivity.switchTab(tabTag);
        }
    }

    /**
     * The probe also carries code 0 and an empty key, so whether an open page with another code or
     * key counts as a match depends on PageId.equals.
     */
    public boolean containsPageId(int pageId) {
        return containsPage(new PageIdBuilder().setPageId(pageId).build());
    }

    // 遍历所有页面，看是否包含某页面
    public boolean containsPage(PageId targetPageId) {
        // Scans from the bottom and stops at the first page whose page id matches.
        boolean containsPageId = false;
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            Activity activity = activityStack.get(i);
            if (isActivityOfPage(activity, targetPageId)) {
                containsPageId = true;
                break;
            }
        }
        return containsPageId;
    }

    // 获取页面的PageId
    private PageId getActivityPageId(Activity activity) {
        PageId pageId = null;
        // MainActivity is tested first. Activities that are neither MainActivity nor BaseActivity
        // have no page id and give null.
        if (activity instanceof MainActivity) {
            pageId = ((MainActivity) activity).getPageId2();
        } else if (activity instanceof BaseActivity) {
            pageId = ((BaseActivity) activity).getPageId2();
        }
        return pageId;
    }

    // 页面是否属于某 PageId
    private boolean isActivityOfPage(Activity activity, PageId targetPageId) {
        boolean isOfTargetPage = false;
        PageId activityPageId = getActivityPageId(activity);
        // A null page id never matches, so activities without one are never counted as the target.
        if (activityPageId != null && activityPageId.equals(targetPageId)) {
            isOfTargetPage = true;
        }
        return isOfTargetPage;
    }

    // 栈顶页面是否为指定pageId的页面
    public boolean isTopPage(PageId targetPageId) {
        boolean isTopTargetPage = false;
        int activityCount = activityStack.size();
        // An empty stack has no top page, so the answer is false.
        if (activityCount <= 0) {
            return isTopTargetPage;
        }
        Activity topActivity = activityStack.get(activityCount - 1);
        isTopTargetPage = isActivityOfPage(topActivity, targetPageId);
        return isTopTargetPage;
    }

    /**
     * 打开通知对应的页面
     */
    public void openNotification(Context context, NotificationJumpInfo jumpInfo) {
        // Without a page id there is no destination, so nothing is closed or opened.
        if (jumpInfo == null || jumpInfo.getPageId() == null) {
            return;
        }

        if (mainActivity != null) {
            // Closes every page except MainActivity. It then relaunches MainActivity with
            // CLEAR_TOP and SINGLE_TOP, so the existing instance is brought forward instead of a
            // second one being stacked, before the jump runs.
            finishAllActivitiesWithFlags(false, true);
            Intent intent = new Intent(mainActivity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainActivity.startActivity(intent);

            Logger2.debug("start to jump to" + jumpInfo.getPageId());
            handleNotificationJump(jumpInfo);
        }
    }

    /**
     * 按通知信息跳转到对应页面
     */
    public boolean handleNotificationJump(NotificationJumpInfo jumpInfo) {
        boolean isHandled = false;
        if (jumpInfo == null) {
            return isHandled;
        }
        PageId pageId = jumpInfo.getPageId();
        if (pageId != null) {
            // The force-close flag makes navigateTo close every page except MainActivity before it
            // opens the target.
            Bundle params = new PageParams().setForceClosePrePage(true).toBundle();
            boolean ret = PageNavigator.navigateTo(pageId, params);
            // After navigation, jumpInfo receives the current top page to open its own content.
            // The return value reflects only navigateTo's answer.
            jumpInfo.open(ActivityStackManager.getInstance().getTopActivity());
            isHandled = ret;
        }
        return isHandled;
    }

    public synchronized void dumpStack() {
        // Logs each entry from bottom to top, one line per page, or a single line when the stack
        // is empty.
        if (activityStack.isEmpty()) {
            Logger2.debug("mActivitityStack is empty ");
        } else {
            int i = 0;
            int size = activityStack.size();
            while (i < size) {
                Logger2.debug("i:" + activityStack.get(i));
                ++i;
            }
        }
    }

}
