/*
 * Holds the target user id, page type, page id and optional push payload of a tapped notification,
 * and works out whether it applies and which page it leads to. On a user mismatch,
 * isForCurrentUser also sets pageType to zero. Calling it first therefore changes which
 * notifications open cancels and what getPageId builds when there is no payload.
 */
package com.dorratec.notification;

import android.content.Context;

import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageNavigator;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.PushPayload;

public class NotificationJumpInfo {
    public int uin = 0;// 目标用户id
    public int pageType = 0;// 被点击的弹窗对应的页面id
    public int pageId = 0;
    public PushPayload detail = null;

    public NotificationJumpInfo(final int uin, final int pageType, final int pageId,
                                final PushPayload detail) {
        this.uin = uin;
        this.pageType = pageType;
        this.pageId = pageId;
        this.detail = detail;
    }

    /**
     * Returns true only when pageType is nonzero and uin matches the logged-in user. A zero
     * pageType returns false without checking the user.
     */
    public boolean isForCurrentUser() {
        boolean sameUser = false;
        if (pageType != 0) {
            if (uin == UserManager.getInstance().getUin()) {
                sameUser = true;
            } else {
                Logger2.warn(uin + "'s notify，but current user uin is"
                    + UserManager.getInstance().getUin() + "，so do not response");
                // Once pageType is zero, later calls return false at once, without logging again.
                pageType = 0;
            }
        }
        return sameUser;
    }

    /**
     * A payload takes precedence. pageType and pageId are used only when detail is null.
     */
    public PageId getPageId() {
        if (detail != null) {
            return PageNavigator.toPageId(detail);
        } else {
            return PushNotifier.createPageId(pageType, pageId);
        }
    }

    /**
     * Cancels the notifications of this pageType and clears the notifier's last data. No
     * navigation happens here.
     */
    public void open(final Context context) {
        PushNotifier.getInstance().cancelNotifications(context, pageType);
        PushNotifier.getInstance().clearLastData();
    }
}
