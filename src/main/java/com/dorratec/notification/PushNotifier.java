/*
 * Singleton that posts, counts and cancels system notifications. For types 1 to 15 it keeps a list
 * of the uins already notified in notifiedIds. Each list is mirrored to PublicSettings as a
 * comma-joined string, so counts survive restarts; load and onUserDataReady reload the lists, and
 * onUserLogout cancels every recorded notification. Each entry point (push messages, groups,
 * moments, matches, replies) builds a broadcast intent with buildJumpIntent and calls
 * showNotification, some only after AvatarImageSubscriber has loaded an avatar.
 * NotificationReceiver turns a tapped intent back into jump info via parseNotificationData, which
 * also stores it as lastData. Every access to notifiedIds locks on the array itself.
 */
package com.dorratec.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.main.AppNavigator;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.main.PublicSettings;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.ImageLoader;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.BitmapUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.PushMessage2;
import com.lorlerex.network.proto.PushPayload;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PushNotifier implements UserSwitchListener, LoadStep, CompletionListener {

    private static PushNotifier instance = null;
    // Ids already notified, per notification type; persisted in PublicSettings.
    private SparseArray<ArrayList<Integer>> notifiedIds = null;
    /**
     * Static so AvatarImageSubscriber can use it as a title; it stays null until getInstance first
     * runs the constructor.
     */
    static String appName = null;
    private NotificationManager notificationManager = null;
    /**
     * Jump info from the latest parseNotificationData, kept until clearLastData sets it back to
     * null.
     */
    private NotificationJumpInfo lastData = null;

    /**
     * Creates the single instance on first use; the constructor reads the application context from
     * AppNavigator, so that context must be available by then.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    private PushNotifier() {
        Context context = AppNavigator.getInstance().getContext();
        appName = ShareStatusHelper.identity(context.getString(R.string.app_name));
        notifiedIds = new SparseArray<ArrayList<Integer>>();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void load(LoadFinishHandler finishHandler) {
        UserManager.getInstance().addListener(this);
        reloadNotifiedIds();
        if (finishHandler != null) {
            finishHandler.finish();
        }
    }

    @Override
    public void onDone() {
        // Removes the listener added in load, so later data-ready and logout events no longer
        // reach this object.
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onUserDataReady() {
        reloadNotifiedIds();
    }

    @Override
    public void onUserSwitched(int uin, FetchResult result) {
    }

    @Override
    public void onUserLogout() {
        // Logout cancels every recorded notification of types 1 to 15 and clears their stored
        // lists.
        cancelAllNotifications(AppNavigator.getInstance().getContext());
    }

    /**
     * Rebuilds notifiedIds from PublicSettings for types 1 to 15. Each type gets a list even when
     * nothing is stored, so get(type) is non-null in that range afterwards. For example, a stored
     * "12,12,40" becomes [12, 12, 40]. A non-numeric entry makes Integer.valueOf throw
     * NumberFormatException.
     */
    protected void reloadNotifiedIds() {
        synchronized (notifiedIds) {
            notifiedIds.clear();
            for (int i = 1; i <= 15; ++i) {
                ArrayList<Integer> notificationIds = new ArrayList<Integer>();
                String idsString = PublicSettings.getInstance().getNotificationId(i);
                if (!TextUtils.isEmpty(idsString)) {
                    String ids[] = TextUtils.split(idsString, ",");
                    for (String idString : ids) {
                        notificationIds.add(Integer.valueOf(idString));
                    }
                }
                notifiedIds.put(i, notificationIds);
            }
        }
    }

    /**
     * Posts one system notification unless its type is disabled. The id comes from the uin and
     * type, so a later call with the same pair replaces it. For a non-zero type, the badge is
     * number plus how many times uin is already recorded for that type; uin is then recorded
     * number more times and the list is saved. Example: list [7, 7, 9], uin 7 and number 2 give
     * badge 4 and list [7, 7, 9, 7, 7]. Type 0 records nothing and shows no badge.
     */
    final void showNotification(Context context, int iconId, Bitmap largeBitmap, CharSequence tickerText,
            CharSequence title, CharSequence body, int type, int uin, Intent intent, int number) {
        if (!this.isNotifyTypeEnabled(type)) {
            return;
        }
        int notificationId = buildNotificationId(type, uin);
        int newNumber = 1;
        if (type != 0) {
            synchronized (notifiedIds) {
                ArrayList<Integer> existIds = notifiedIds.get(type);
                // When there is no list for this type (a type outside 1 to 15, or before any
                // reload), the badge is just number.
                if (existIds == null) {
                    existIds = new ArrayList<Integer>();
                    newNumber = number;
                }
                else {
                    newNumber = number;
                    for (Integer id : existIds) {
                        // uin is autoboxed, so equals compares values, not references.
                        if (id.equals(uin))
                            newNumber++;                        
                    }
                }
                Logger2.log("send notification readId:" + notificationId
                        + ", origId:" + uin + ", exist id:" + existIds);
                for (int i = 0; i < number; i++) {
                    existIds.add(uin);
                }
                PublicSettings.getInstance().setNotificationId(type,
                        TextUtils.join(",", existIds));
            }
        }

        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        builder.setSmallIcon(iconId);
        builder.setLargeIcon(largeBitmap);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(tickerText);
        builder.setContentText(body);
        builder.setContentTitle(title);
        // A badge shows only for counts above 1.
        if (newNumber > 1) {
            builder.setNumber(newNumber);
        }
        Logger2.log("notification intent:" + intent
                + ", extras:" + intent.getExtras());
        // There is one broadcast per notification id. FLAG_CANCEL_CURRENT drops the previous
        // pending intent for the same uin and type, so a tap carries the newest extras. The
        // intent's action is the one NotificationReceiver handles.
        builder.setContentIntent(PendingIntent.getBroadcast(context, notificationId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT));
        // Sound and vibration are each added only when the matching user option is on.
        int defaults = 0;
        if (UserSetting.getInstance().getOption201()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (UserSetting.getInstance().getOption202()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        notificationManager.notify(notificationId, buildNotification(builder));
    }

    /**
     * Hash of the text "uin_type"; for example, uin 42 with type 5 hashes "42_5".
     * cancelNotifications rebuilds ids the same way.
     */
    private static int buildNotificationId(int type, int uin) {
        return (uin + "_" + type).hashCode();
    }

    public void showPushNotification(Context context, String title, String body, int type,
            int number, boolean hasSubject) {
        showPushNotification(context, title, body, type, number, hasSubject, null);
    }

    public void showPushNotification(Context context, String title, String body, int type,
            int number, boolean hasSubject, PushPayload pushPayload) {
        // Without a subject, uin becomes one more than the last recorded value for the type, so
        // each push gets a new id instead of replacing the last one; recorded [3, 4] gives 5. Type
        // 0, a subject or an empty list leave uin at 0. The jump intent itself always carries uin
        // 0.
        int uin = 0;
        if (type != 0 && !hasSubject) {
            synchronized (notifiedIds) {
                ArrayList<Integer> existIds = notifiedIds.get(type);
                if (existIds != null && !existIds.isEmpty()) {
                    uin = existIds.get(existIds.size() - 1) + 1;
                }
            }
        }
        Intent intent = buildJumpIntent(context, type, 0, pushPayload);
        showNotification(
                context,
                R.drawable.notification_icon,
                BitmapUtils.decodeResourceBitmap(context.getResources(),
                        R.drawable.application_icon), body, title, body, type, uin, intent, number);
    }

    public void onPushReceived(List<PushMessage2> messages) {
        Logger2.log("reveice " + messages.size() + " push");
        // Each message with non-empty text becomes a notification titled with the app name. Its
        // command picks the type through mapPushType, and a missing count counts as 1.
        for (PushMessage2 msg : messages) {
            String content = msg.getText();
            String title = AppNavigator.getInstance().getContext().getString(R.string.app_name);
            int num = msg.hasNum() ? msg.getNum() : 1;
            Logger2.log("text:" + msg.getText() +
                    (msg.hasNum() ? ", num:" + num : "") + ", cmd:" + msg.getCmd());
            if (!TextUtils.isEmpty(content)) {
                int type = PushNotifier.mapPushType(msg.getCmd());
                PushNotifier.getInstance().showPushNotification(
                        AppNavigator.getInstance().getContext(), title, content, type, num, false,
                        msg.getPayload());
            }
        }
    }

    public void showPushNotificationIfEnabled(final Context context, String subjectName,
            final String greetingSentence, int uin, final int number, boolean isGroup) {
        // Group conversations use type 5 and others type 7; uin 1 overrides both with type 14.
        // Nothing is posted while AppNavigator reports the app in the background.
        int type = isGroup ? 5 : 7;
        if (uin == 1) {
            type = 14;
        }
        if (!AppNavigator.getInstance().isAppInBackground()) {
            loadAvatarAndNotify(context, subjectName, greetingSentence, uin, number, type);
        }
    }

    /**
     * Loads the avatar image and shows the notification once it is available.
     */
    private void loadAvatarAndNotify(Context context, String subjectBrief, String greetingSentence,
            int uin, int number, int type) {
        // The avatar url gets a 160 size suffix; the notification is posted later, from
        // AvatarImageSubscriber, once the image request settles.
        Uri uri = ValueUtils.toUri(ImageLoader.appendSizeSuffix(subjectBrief,
                160));
        ImageLoader.prefetchWithCallerContext(uri, null,
                new AvatarImageSubscriber(this, uri, type, uin, context, greetingSentence, number));
    }

    public void showGroupNotifications(Context context, Collection<ChatConversation2> groups) {
        if (groups != null && !groups.isEmpty()) {
            for (ChatConversation2 group : groups) {
                Logger2.logDebug("group:" + group.getUin());
                SessionRecord session = ContactTable.getInstance().getProfileById(group.getUin());
                // The contact's body serves as the avatar url and its title as the sender name.
                String subjectBrief = (session != null ? session.getBody() : null);
                String greetingSentence = group.getName();
                // Hidden-sender groups of type 4 show a fixed resource text instead of the name.
                // Shown-sender groups with a known contact get the sender prefixed; for example,
                // title "Sam" and name "Hi" give "Sam: Hi".
                if (!group.isShowSender()) {
                    if (group.getType().intValue() == 4) {
                        greetingSentence = context.getResources().getString(R.string.chat_group_can_not_open_millionaire_tips);
                    }
                } else if (session != null) {
                    greetingSentence = session.getTitle() + ": " + greetingSentence;
                }
                // isShowSender is passed as the isGroup flag, so it alone picks type 5 or 7.
                showPushNotificationIfEnabled(context, subjectBrief, greetingSentence,
                        Integer.valueOf(group.getUin()), 1, group.isShowSender());
            }
        }
    }

    /**
     * Type 9 with num above 1 uses the plural comments text, type 8 always uses the like text, and
     * every other case uses the single comment text, formatted with num. Posting with uin 0 and
     * number 1 keeps one notification per type whose badge grows: after two earlier calls have
     * recorded [0, 0], the third shows 3.
     */
    public void showMomentNotification(int msgType, final int num) {
        int msgId = R.string.moment_notification_comment;
        if (!AppNavigator.getInstance().isAppInBackground()) {
            final Context context = AppNavigator.getInstance().getContext();
            if (msgType == 9) {
                if (num > 1)
                    msgId = R.string.moment_notification_comments;
            } else if (msgType == 8) {
                if (num > 1)
                    msgId = R.string.moment_notification_like;
                else
                    msgId = R.string.moment_notification_like;
            }
            String content = context.getResources().getString(
                    msgId,
                    Integer.valueOf(num));
            Intent intent = buildJumpIntent(context, msgType, 0);
            showNotification(
                    context,
                    R.drawable.notification_icon,
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.application_icon),
                    content, appName, content,
                    msgType,
                    0, intent, 1);
        }
    }

    /**
     * Posts as type 3 with a badge input of 1, using the contact's title in the text and its body
     * as the avatar url.
     */
    public void showMatchNotification(Context context, int uin, SessionRecord session) {
        if (!AppNavigator.getInstance().isAppInBackground()) {
            String sentence = context.getString(R.string.notification_match_content, session.getTitle());
            String imageUrl = (session != null ? session.getBody() : null);
            loadAvatarAndNotify(context, imageUrl, sentence,
                    uin, 1, 3);
        }
    }

    /**
     * notifyId is used as the notification type, with uin 0, so repeated replies of one type share
     * a notification.
     */
    public void showReplyNotification(int notifyId) {
        if (!AppNavigator.getInstance().isAppInBackground()) {
            Context context = AppNavigator.getInstance().getContext();
            String content = context.getResources().getString(R.string.topic_receive_reply_notification_msg);
            Intent intent = buildJumpIntent(context, notifyId, 0);
            showNotification(
                    context,
                    R.drawable.notification_icon,
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.application_icon),
                    content, appName, content,
                    notifyId,
                    0, intent, 1);
        }
    }

    /**
     * Maps a notification type to the page it opens. Types 2 and 3 share one page, as do 8 and 9;
     * 5 and 14 are keyed by uin, and 7 by Integer.MAX_VALUE. Any other type, including 0, returns
     * null and logs a warning. AvatarImageSubscriber compares this page with the top page.
     */
    public static PageId createPageId(int type, int uin) {
        PageId pageId;
        switch (type) {
            case 2:
            case 3:
                pageId = new PageIdBuilder().setPageId(30001).setCode(5).build();
                break;
            case 4:
                pageId = new PageIdBuilder().setPageId(30015).setCode(1).build();
                break;
            case 5:
                pageId = new PageIdBuilder().setPageId(30007).setCode(12).setKeyFromInt(uin)
                                .build();
                break;
            case 7:
                pageId = new PageIdBuilder().setPageId(30006).setCode(11).setKeyFromInt(Integer.MAX_VALUE).build();
                break;
            case 8:
            case 9:
                pageId = new PageIdBuilder().setPageId(30008).setCode(13).build();
                break;
            case 10:
                pageId = new PageIdBuilder().setPageId(30024).setCode(9).build();
                break;
            case 11:
                pageId = new PageIdBuilder().setPageId(30023).setCode(8).build();
                break;
            case 12:
                pageId = new PageIdBuilder().setPageId(30046).setCode(33).build();
                break;
            case 14:
                pageId = new PageIdBuilder().setPageId(30056).setCode(75).setKeyFromInt(uin)
                                .build();
                break;
            case 15:
                pageId = new PageIdBuilder().setPageId(30009).setCode(14).build();
                break;
            default:
                pageId = null;
                Logger2.logWarning("can not create valid pageId. type:" + type + ", uin:" + uin);
        }
        return pageId;
    }

    /**
     * A plain notification that opens MainActivity in a new task; it skips the type checks and
     * counting done by showNotification.
     */
    public Notification buildDefaultNotification(Context context) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent defaultIntent = PendingIntent.getActivity(context, 0,
                launchIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.application_icon);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentIntent(defaultIntent);
        return buildNotification(builder);
    }

    Intent buildJumpIntent(Context context, int type, int uin) {
        return buildJumpIntent(context, type, uin, null);
    }

    /**
     * The bundle always holds the current user's uin and a parcelable wrapping the payload, which
     * may be null. Type is left out when it is 0, which parseNotificationData reads back as 0
     * anyway. offline_msg_uin is set only for types 5 and 14. Restricting the intent to this
     * package keeps the broadcast inside the app.
     */
    private Intent buildJumpIntent(Context context, int type, int uin, PushPayload pushPayload) {
        Bundle bundle = new Bundle();
        if (type != 0)
            bundle.putInt("type", type);
        bundle.putInt("notifier_uin", UserManager.getInstance().getUin());
        bundle.putParcelable("notification_jump", new NotificationJumpParcelable(pushPayload));
        switch (type) {
            case 5:
            case 14:
                bundle.putInt("offline_msg_uin", uin);
                break;
        }
        Intent intent = new Intent("com.lorlerex.ACTION_NOTIFICATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("notification_data", bundle);
        return intent;
    }

    /**
     * Reverses buildJumpIntent, reading 0 for any missing int, and stores the result as lastData;
     * only a null bundle yields null.
     */
    public NotificationJumpInfo parseNotificationData(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        int uin = bundle.getInt("notifier_uin", 0);
        int type = bundle.getInt("type", 0);
        int offlineMessageUin = bundle.getInt("offline_msg_uin", 0);
        NotificationJumpParcelable parcelable = (NotificationJumpParcelable) bundle.get("notification_jump");
        lastData = new NotificationJumpInfo(uin, type, offlineMessageUin, parcelable.data);
        return lastData;
    }

    public NotificationJumpInfo getLastNotificationData() {
        return lastData;
    }

    /**
     * Maps a push command to its notification type, 0 when none fits.
     */
    public static int mapPushType(int pushCmd) {
        int notificationType;
        switch (pushCmd) {
            case 15:
                notificationType = 9;
                break;
            case 16:
                notificationType = 2;
                break;
            case 17:
                notificationType = 3;
                break;
            case 18:
                notificationType = 4;
                break;
            case 27:
                notificationType = 5;
                break;
            case 53:
                notificationType = 10;
                break;
            case 73:
                notificationType = 11;
                break;
            default:
                notificationType = 0;
        }
        return notificationType;
    }

    /**
     * Rebuilds each id from the type and a recorded uin, exactly as showNotification did, and
     * cancels it, then clears the list and saves the empty string. Repeated uins cancel the same
     * id again. Type 0 is ignored, matching showNotification, which never records that type.
     */
    public void cancelNotifications(Context context, int type) {
        if (type != 0) {
            synchronized (notifiedIds) {
                ArrayList<Integer> existIds = notifiedIds.get(type);
                if (existIds != null && !existIds.isEmpty()) {
                    Logger2.log("cancel:" + existIds);
                    for (Integer id : existIds) {
                        notificationManager.cancel(buildNotificationId(type, id));
                    }
                    existIds.clear();
                    PublicSettings.getInstance().setNotificationId(type,
                            TextUtils.join(",", existIds));
                }
            }
        }
    }

    /**
     * Covers the same type range, 1 to 15, that reloadNotifiedIds loads.
     */
    public void cancelAllNotifications(Context context) {
        for (int type = 1; type <= 15; ++type) {
            PushNotifier.getInstance().cancelNotifications(context, type);
        }
    }

    public void clearLastData() {
        lastData = null;
    }

    /**
     * Checks run in order. The register life state and the must-verify-avatar setting block
     * everything. An open page 30024 blocks every type but 10, whose own page createPageId maps to
     * 30024. Types 5, 7, 14, 3, 8, 9 and 12 then follow their user options. Any other type, such
     * as 0, 2, 4, 10 or 11, is shown.
     */
    public boolean isNotifyTypeEnabled(int type) {
        if (LifeCycleManager.getInstance().getState() == LifeState.REGISTER) {
            return false;
        }

        if (UserSetting.getInstance().isMustVerifyAvatar()) {
            return false;
        }

        if (type != 10
                && ActivityStackManager.getInstance().containsPageId(30024)) {
            return false;
        }

        if (type == 5
                || type == 7
                || type == 14) {
            return UserSetting.getInstance().getOption203();
        }

        if (type == 3) {
            return UserSetting.getInstance().getOption204();
        } else if (type == 9
                || type == 8) {
            return UserSetting.getInstance().getOption206();
        } else if (type == 12) {
            return UserSetting.getInstance().getOption211();
        }

        Logger2.logWarning("unknow notify type,default show this notify");
        return true;
    }

    /**
     * Notification.Builder.build was added in API 16; older levels use getNotification.
     */
    public static Notification buildNotification(Notification.Builder builder) {
        return (ScreenUtils.getApiLevel() < 16) ? builder.getNotification()
                : builder.build();
    }
}
