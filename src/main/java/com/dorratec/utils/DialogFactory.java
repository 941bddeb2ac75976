/*
 * Static builders for the app's dialogs. Most of them funnel into buildDialog, which creates a
 * CustomDialog and applies only the parts whose resource id isn't -1, so -1 means "leave this part
 * out". buildTextDialog reuses it and then sets a literal title and message. The show* methods
 * pair these dialogs with this package's listener classes, which carry out the block, unmatch,
 * report, store and share actions on click. No method here calls show() on the dialog it returns;
 * callers must do that, as ReportMenuListener does.
 */
package com.dorratec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.ui.dialog.GpsDialog;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.LoadingDialog;
import com.lorlerex.common.ScreenUtils;
import com.spa.dorratec.R;

public class DialogFactory {
    /**
     * Three-item list with no title (-1). Item 0 opens the report screen, item 1 opens the
     * add-to-blocklist confirmation, and item 2, cancel, falls into ReportMenuListener's default
     * branch. This item order must stay in step with the indexes that listener switches on.
     */
    public static Dialog showReportBlockMenu(final Context context, Activity paramActivity, final int userId, final String userIdString, final String userName, final int type, final ActionCallback callback) {
        return createListDialog(context, -1, new String[]{context.getResources().getString(R.string.report), context.getResources().getString(R.string.add_to_blocklist), context.getResources().getString(R.string.cancel)}, new ReportMenuListener(paramActivity, userId, userName, type, context, userIdString, callback));
    }

    /**
     * The string id fills the placeholder of both title and message. Cancel gets a null listener,
     * and Add runs BlockUserListener with the int id and the callback.
     */
    public static Dialog showAddToBlocklistDialog(Context context, int userId, String userIdString, final ActionCallback callback) {
        return createTwoButtonTextDialog(context, context.getResources().getString(R.string.add_someone_to_blocklist, new Object[]{userIdString}), context.getResources().getString(R.string.profile_add_someone_to_blocklist_dialog_msg, new Object[]{userIdString}), R.string.cancel, R.string.add, null, new BlockUserListener(context, userId, callback));
    }

    /**
     * The user name fills the title's placeholder and both of the message's. Confirming runs
     * UnmatchListener, which does the local unmatch work and then forwards the click to
     * unmatchListener.
     */
    public static Dialog showUnmatchDialog(Context context, String userName, String userIdString, DialogInterface.OnClickListener unmatchListener) {
        return createTwoButtonTextDialog(context, context.getResources().getString(R.string.unmatch_someone, new Object[]{userName}), context.getResources().getString(R.string.profile_unmatch_someone_dialog_msg, new Object[]{userName, userName}), R.string.cancel, R.string.unmatch, null, new UnmatchListener(userIdString, unmatchListener));
    }

    /**
     * Passing -1 keeps the LoadingDialog's default text. With a cancel listener, the dialog can be
     * cancelled but never by touching outside it. Without one it can't be cancelled at all, so the
     * caller must dismiss it.
     */
    public static LoadingDialog createCancelableDialog(Context context, int loadingTextRes, final OnCancelListener cancelListener) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (loadingTextRes != -1) {
            loadingDialog.setLoadingTextRes(loadingTextRes);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(cancelListener);
        } else {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    /**
     * Centres a wrap-content progress bar in a FrameLayout, with top and bottom margins of a tenth
     * of the screen width each. For example, a 1080 px wide screen gives 108 px above and below.
     * The dialog is not cancelable, so the caller has to dismiss it.
     */
    public static AlertDialog createProgressDialog(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        // -2 in both directions is LayoutParams.WRAP_CONTENT.
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.bottomMargin = ScreenUtils.getScreenWidth() / 10;
        lp.topMargin = ScreenUtils.getScreenWidth() / 10;
        // 17 is Gravity.CENTER, which centres the bar both ways.
        lp.gravity = 17;
        layout.addView(progressBar, lp);
        return new AlertDialog.Builder(context, 3).setView(layout).setCancelable(false).create();
    }

    /**
     * Cancel is the negative button and Retry the positive one, each with its own listener.
     */
    public static CustomDialog createRetryDialog(Context context, int titleRes, int messageRes, OnClickListener negativeListener, OnClickListener positiveListener) {
        return createTwoButtonDialog(context, titleRes, messageRes, R.string.cancel, R.string.retry, negativeListener, positiveListener);
    }

    /**
     * A negative id of -1 leaves the negative button out, so only OK is shown.
     */
    public static CustomDialog createOkDialog(Context context, int titleRes, int messageRes, OnClickListener positiveListener) {
        return createTwoButtonDialog(context, titleRes, messageRes, -1, R.string.ok, null, positiveListener);
    }

    /**
     * Both buttons are shown, but only the positive one gets a caller listener; the negative one
     * is given null.
     */
    public static CustomDialog createButtonDialog(Context context, int titleRes, int messageRes, int negativeRes, int positiveRes, OnClickListener positiveListener) {
        return createTwoButtonDialog(context, titleRes, messageRes, negativeRes, positiveRes, null, positiveListener);
    }

    /**
     * Items come from the resource id, with no message and no buttons. itemsListener receives the
     * clicked index.
     */
    public static CustomDialog createOptionDialog(Context context, int titleRes, int itemsRes, OnClickListener itemsListener) {
        return buildDialog(context, titleRes, -1, -1, -1, itemsRes, null, null, null, itemsListener);
    }

    /**
     * Like createOptionDialog but with literal strings; a titleRes of -1 leaves the title out.
     */
    public static CustomDialog createListDialog(Context context, int titleRes, String[] items, OnClickListener itemsListener) {
        return buildDialog(context, titleRes, -1, -1, -1, -1, items, null, null, itemsListener);
    }

    /**
     * No list items: itemsRes is -1, and items and itemsListener are null.
     */
    public static CustomDialog createTwoButtonDialog(Context context, int titleRes, int messageRes, int negativeRes, int positiveRes, OnClickListener negativeListener, OnClickListener positiveListener) {
        return buildDialog(context, titleRes, messageRes, negativeRes, positiveRes, -1, null, negativeListener, positiveListener, null);
    }

    /**
     * Same as createTwoButtonDialog, but with literal title and message strings instead of ids.
     */
    public static CustomDialog createTwoButtonTextDialog(Context context, String titleText, String messageText, int negativeRes, int positiveRes, OnClickListener negativeListener, OnClickListener positiveListener) {
        return buildTextDialog(context, titleText, messageText, negativeRes, positiveRes, -1, null, negativeListener, positiveListener, null);
    }

    /**
     * Each part is set only when its id isn't -1, or for items only when the array is non-null. If
     * both itemsRes and items are given, the resource id wins and the array is ignored. Listeners
     * are passed through even when null.
     */
    private static CustomDialog buildDialog(Context context, int titleRes, int messageRes, int negativeRes, int positiveRes, int itemsRes, String[] items, OnClickListener negativeListener, OnClickListener positiveListener, OnClickListener itemsListener) {
        CustomDialog customDialog = new CustomDialog(context);
        if (-1 != titleRes) {
            customDialog.setTitle(titleRes);
        }
        if (-1 != messageRes) {
            customDialog.setMessageRes(messageRes);
        }
        if (-1 != itemsRes) {
            customDialog.setItemsRes(itemsRes, itemsListener);
        } else if (items != null) {
            customDialog.setItems(items, itemsListener);
        }
        if (-1 != negativeRes) {
            customDialog.setNegativeButtonRes(negativeRes, negativeListener);
        }
        if (-1 != positiveRes) {
            customDialog.setPositiveButtonRes(positiveRes, positiveListener);
        }
        return customDialog;
    }

    /**
     * Builds with title and message ids of -1 so buildDialog skips them, then always sets the
     * strings directly, even when they are null or empty.
     */
    private static CustomDialog buildTextDialog(Context context, String titleText, String messageText, int negativeRes, int positiveRes, int itemsRes, String[] items, OnClickListener negativeListener, OnClickListener positiveListener, OnClickListener itemsListener) {
        CustomDialog dialog = buildDialog(context, -1, -1, negativeRes, positiveRes, itemsRes, items, negativeListener, positiveListener, itemsListener);
        dialog.setTitle(titleText);
        dialog.setMessage(messageText);
        return dialog;
    }

    /**
     * Note dialog with only an OK button, since the negative id is -1. The name and uin fill the
     * message's two placeholders.
     */
    public static Dialog showUnmatchedDialog(Context context, String userName, String uin, OnClickListener messageListener) {
        return createTwoButtonTextDialog(context, context.getResources().getString(R.string.note), context.getResources().getString(R.string.unmatched_dialog_msg, new Object[]{userName, uin}), -1, R.string.ok, null, messageListener);
    }

    /**
     * Same layout as showUnmatchedDialog but with the blocked message.
     */
    public static Dialog showBlockedDialog(Context context, String userName, String uin, OnClickListener messageListener) {
        return createTwoButtonTextDialog(context, context.getResources().getString(R.string.note), context.getResources().getString(R.string.blocked_dialog_msg, new Object[]{userName, uin}), -1, R.string.ok, null, messageListener);
    }

    /**
     * Title and message are literal strings. Update opens the store page for url from activity,
     * and Cancel has a null listener.
     */
    public static Dialog showUpdateDialog(Activity activity, String title, String msg, String url) {
        return createTwoButtonTextDialog(activity, title, msg, R.string.cancel, R.string.update, null, new AppStoreListener(activity, url));
    }

    /**
     * One flag sets both back-cancelling and outside-touch cancelling; the loading text keeps its
     * default.
     */
    public static LoadingDialog createToggleableDialog(Context context, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Wraps the callback so that a click on the GPS dialog calls onConfirm; a null callback is
     * allowed.
     */
    public static Dialog showSimpleDialog(Context context, final ConfirmCallback callback) {
        return new GpsDialog(context, new CallbackAdapterListener(callback));
    }

    // Own topics offer delete, others' offer report; share is only listed when the topic has a share url.
    public static Dialog showTopicMenu(Activity activity, ForumTopic topic, MenuCallback callback) {
        // The current uin is turned into a string by concatenation so it can be compared with the
        // author's uin string. A null author uin makes equals return false, so the topic counts as
        // someone else's.
        boolean isOwnTopic = ("" + UserManager.getInstance().getUin()).equals(topic.getAuthorUin());
        boolean canShare;
        // Any non-null, non-empty share url enables sharing.
        if (!TextUtils.isEmpty(topic.getShareUrl())) {
            canShare = true;
        } else {
            canShare = false;
        }
        // Each of the four arrays puts delete or report at index 0, share at index 1 only when
        // canShare, and cancel last. ProfileMenuListener depends on this order. For example, for
        // someone else's topic with no share url, index 1 is cancel, and canShare being false
        // makes that click a no-op.
        return createListDialog(activity, R.string.note, isOwnTopic ? !canShare ? new String[]{activity.getResources().getString(R.string.delete), activity.getResources().getString(R.string.cancel)} : new String[]{activity.getResources().getString(R.string.delete), activity.getResources().getString(R.string.share), activity.getResources().getString(R.string.cancel)} : !canShare ? new String[]{activity.getResources().getString(R.string.report), activity.getResources().getString(R.string.cancel)} : new String[]{activity.getResources().getString(R.string.report), activity.getResources().getString(R.string.share), activity.getResources().getString(R.string.cancel)}, new ProfileMenuListener(callback, isOwnTopic, topic, canShare, activity));
    }
}
