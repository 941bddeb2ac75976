/*
 * Backs MainActivity with pop-ups and background checks: friend changes, profile events and system
 * location changes arrive here and become PresenterHandler messages, dialogs on the top activity
 * or page jumps. The constructor registers with EventBus, FriendManager and the location-setting
 * ContentResolver, and release() undoes all three and cancels the handler, so the two are meant to
 * be paired. The dialog fields are shared with the listener classes, which set or clear them, so
 * release() can dismiss whatever is on screen.
 */
package com.dorratec.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorratec.friend.sync.FriendChangeListener;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.notification.PushNotifier;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.recommend.EnvelopActionListener;
import com.dorratec.recommend.RecommendEnvelopDialog;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.NoticeInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.report.ReportSender;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MainActivity的Presenter，提供一些MainActivity将要处理的操作。
 *
 */
public class MainPresenter implements FriendChangeListener, EnvelopActionListener {
    private MainHandler handler = null;
    /**
     * Package-visible so PresenterHandler can skip a new envelope while one is showing and
     * RecommendDismissListener can reset it to null on dismiss.
     */
    RecommendEnvelopDialog recommendDialog = null;
    /**
     * Holds the enjoy dialog, or the rate dialog once RatePromptListener replaces it, so release()
     * dismisses whichever is current.
     */
    Dialog enjoyDialog = null;
    private Dialog feedbackDialog = null;
    private final ContentObserver locationObserver;
    /**
     * Kept so release() unregisters the observer from the same resolver it was registered with.
     */
    private final ContentResolver locationResolver;

    public MainPresenter() {
        handler = new PresenterHandler(this, 200);
        locationObserver = new LocationSettingObserver(this, null);

        EventBus.getDefault().register(this);
        FriendManager.getInstance().addListener(this);

        // 监听系统位置开关变化
        ContentResolver resolver = ActivityStackManager.getInstance().getMainActivity().getContentResolver();
        locationResolver = resolver;
        resolver.registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, locationObserver);
    }

    /** 强制打开位置 */
    static void forceGpsIfNeeded() {
        // Returns when forcing is not required or the force screen is already on top, so repeated
        // location changes do not stack several ForceGpsActivity instances.
        if (skipGpsForce() || ActivityStackManager.getInstance().getTopActivity() instanceof ForceGpsActivity) {
            return;
        }

        // 启动FORCE GPS界面
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), ForceGpsActivity.class);
        activity.startActivity(intent);
    }

    /** 释放强制打开位置 */
    static void dismissForceGps() {
        // Only a ForceGpsActivity on top is finished; any other top screen is left alone.
        if (ActivityStackManager.getInstance().getTopActivity() instanceof ForceGpsActivity) {
            ActivityStackManager.getInstance().finishActivity(ActivityStackManager.getInstance().getTopActivity(), false);
        }
    }

    final void showEnjoyDialog() {
        ReportSender.reportKey(10105);

        // FeedbackPromptListener continues to the feedback dialog and RatePromptListener to the
        // rate dialog.
        enjoyDialog = DialogFactory.createTwoButtonDialog(ActivityStackManager.getInstance().getTopActivity(),
                -1, R.string.enjoy_dialog_content, R.string.no,
                R.string.enjoy_dialog_ok, new FeedbackPromptListener(this), new RatePromptListener(this));

        enjoyDialog.show();
    }

    final void showFeedbackDialog() {
        feedbackDialog = DialogFactory.createButtonDialog(ActivityStackManager.getInstance().getTopActivity(),
                -1, R.string.feedback_dialog_msg, R.string.cancel, R.string.feedback,
                new FeedbackDialogOkListener(this));
        feedbackDialog.show();
    }

    /**
     * 显示recommend推荐 <br>
     *
     * @param profileId
     * @param record
     */
    public void showRecommend(int profileId, SessionRecord record) {
        // Stored in recommendDialog so PresenterHandler ignores further drops until
        // RecommendDismissListener clears the field on dismiss.
        recommendDialog = new RecommendEnvelopDialog(ActivityStackManager.getInstance().getTopActivity(),
                profileId, record);
        recommendDialog.setActionListener(this);
        recommendDialog.setOnDismissListener(new RecommendDismissListener(this));
        recommendDialog.show();

        PushNotifier.getInstance().cancelNotifications(ActivityStackManager.getInstance().getTopActivity(), 2);
        PushNotifier.getInstance().cancelNotifications(ActivityStackManager.getInstance().getTopActivity(), 3);
    }

    /**
     * 监听个人资料变化，资料完善后如果满足条件跳转头像验证 <br>
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ProfileChangedEvent profile) {
        // Posts the avatar task only when checks are enabled, gender is 1, isNotPrivate() is false
        // and page 62 is not in the activity stack; the task runs later through MainHandler.post.
        if (!ShareStatusHelper.checksDisabled
                && ProfileManager.getInstance().getProfile().getGender() == 1
                && !ProfileManager.getInstance().getProfile()
                .isNotPrivate()
                && !ActivityStackManager.getInstance().containsPageId(62)) {
            MainHandler.post(new VerifyAvatarTask(this));
        }
    }

    /**
     * Each dialog is dismissed only if it was ever created; the three registrations made in the
     * constructor are then undone.
     */
    public void release() {
        if (handler != null) handler.cancel();
        if (recommendDialog != null) recommendDialog.dismiss();
        if (enjoyDialog != null) enjoyDialog.dismiss();
        if (feedbackDialog != null) feedbackDialog.dismiss();

        FriendManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        locationResolver.unregisterContentObserver(locationObserver);
    }

    @Override
    public void onFriendChanged(int profileId, SessionRecord friend) {
        // A friend update drops an envelope only when it has a non-empty title, the profile's
        // isNotPrivate() is true and page 30007 with code 12 is not the top page; the profile id
        // travels as arg1 and the record as obj of message 200.
        if (null != friend
                && !TextUtils.isEmpty(friend.getTitle())
                && ProfileManager.getInstance().getProfile().isNotPrivate()
                && !ActivityStackManager.getInstance().isTopPage(
                new PageIdBuilder().setPageId(30007).setCode(12).build())) {
            handler.obtainMessage(200, profileId, 0, friend)
                    .sendToTarget();
        }
    }

    @Override
    public void onTalk(int profileId) {
        // 对信封查看直接触发聊天跳转
        PageNavigator.navigateTo(
                new PageIdBuilder().setPageId(30007).setKeyFromInt(profileId)
                        .build(),
                new PageParams().setForceClosePrePage(true)
                        .setForceTabTag("tag_message").toBundle());
    }

    @Override
    public void onIgnore() {
        // After at least 3 matches, and only while shouldShowMatchRate() is false, this records
        // the app build and current time, resets the count to 0 and sends message 201 for the
        // enjoy dialog; with the count back at 0, three more matches are needed before the next
        // prompt from here.
        if (!UserSetting.getInstance().shouldShowMatchRate()
                && UserSetting.getInstance().getMatchTimes() >= 3) {
            UserSetting.getInstance()
                    .setMatchRateVersion(com.lorlerex.settings.PublicSettings.appBuild);
            UserSetting.getInstance().setMatchRateTime(
                    System.currentTimeMillis());
            UserSetting.getInstance().setMatchTimes(0);
            handler.obtainMessage(201)
                    .sendToTarget();
        }
    }

    /** 是否无需强制打开gps */
    public static boolean skipGpsForce() {
        // Forcing is needed when checks are enabled and gender is 1, or when isVisitorOnVouchOut()
        // is true; for example gender 2 with no visitor flag returns true, so forceGpsIfNeeded
        // does nothing.
        boolean res = true;
        if (!ShareStatusHelper.checksDisabled
                && ProfileManager.getInstance().getProfile().getGender() == 1) {
            res = false;
        }

        if (res && UserSetting.getInstance().isVisitorOnVouchOut()) res = false;
        return res;
    }

    public static boolean shouldSkipRecommend() {
        return !ProfileManager.getInstance().getProfile().isNotPrivate()
                || !LocationHelper.getInstance().isGpsEnabled();
    }

    /** 是否已开始定位 */
    private boolean gpsForced = false;

    /**
     * 开始定位并同步位置，只执行一次
     */
    final void scheduleCheck() {
        // The flag makes the location sync start at most once per presenter; later calls from the
        // location observer or message 202 do nothing, as the flag is never reset.
        if (!gpsForced) {
            gpsForced = true;
            LocationHelper.getInstance().locateAsyncForced(50L, new ProfileSyncCallback(this), false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    final void requestRecommendation() {
        // A fresh NoticeInfo is handed to ReportCallback's PacketHandler base; nothing is sent
        // when the builder returns null.
        MsgPacket req = PacketBuilder.makeCheckUpdatePacket(new ReportCallback(this, new NoticeInfo()));

        if (req != null) {
            NetworkManager.getInstance().send(req);
        }
    }

    /**
     * 延时发送检查消息
     *
     * @param delay
     */
    public void postVerifyCheck(long delay) {
        // Message 202 makes PresenterHandler run the post-login checks once the delay has passed.
        this.handler.sendDelayed(202, delay);
    }
}
