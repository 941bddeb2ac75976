/*
 * Routes a PageId plus an optional Bundle to a page change, and turns push messages into such a
 * pair. navigateTo acts on the page on top of ActivityStackManager's stack, chosen by the numeric
 * page id. It may start an activity from that page, switch a MainActivity tab, or close pages
 * first. A push message goes through toPayload and then through both toPageId and toBundle; the
 * two type switches must agree for a page to get the arguments it reads. The openPage helpers
 * build a PageId with the default code and key and hand it to navigateTo.
 */
package com.dorratec.main.window;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.boost.BoostUseDetailActivity;
import com.dorratec.boost.BuyBoostActivity;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.chat.conversation.GroupConversationParams;
import com.dorratec.chat.group.ChatTempGroupActivity;
import com.dorratec.chat.notification.ChatNotificationActivity;
import com.dorratec.coins.CoinsActivity;
import com.dorratec.coins.EranCoinsActivity;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.gift.BuyGiftActivity;
import com.dorratec.gift.GiftRankListActivity;
import com.dorratec.gift.myreceive.MyReceiveGiftActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.me.MeGuidActivity;
import com.dorratec.moment.BannerCommentActivity;
import com.dorratec.moment.MomentsCommentActivity;
import com.dorratec.moment.MomentsLikesActivity;
import com.dorratec.moment.NewsPushMessagActivity;
import com.dorratec.moment.PostMomentsActivity;
import com.dorratec.moment.SingleMomentsActivity;
import com.dorratec.picture.choosepicture.ChoosePictureActivity;
import com.dorratec.picture.crop.PicCropActivity;
import com.dorratec.picture.photoviewer.PhotoViewerActivity;
import com.dorratec.profile.DiscoveryPreferencesActivity;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profilevisitor.ProfileVisitorActivity;
import com.dorratec.register.ChooseTagActivity;
import com.dorratec.setting.DeleteAccountReportActivity;
import com.dorratec.setting.SettingMainActivity;
import com.dorratec.socialauth.SocialShareActivity;
import com.dorratec.topic.TopicActivity;
import com.dorratec.utils.DialogFactory;
import com.dorratec.verify.VerifyMainActivity;
import com.dorratec.vip.VipGoodsActivity;
import com.dorratec.webview.WebViewActivity;
import com.dorratec.webview.WebViewParamsBuilder;
import com.analytics.event.EventTracker;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.PushMessage;
import com.lorlerex.network.proto.PushPayload;
import com.lorlerex.network.proto.StatusUpdate;
import com.lorlerex.report.ReportSender;
import com.spa.dorratec.R;

/**
 * 页面导航器，控制页面跳转.
 */

public class PageNavigator {

    // 跳转到简单页面(没有其它参数)
    public static boolean openPage(int pageId) {
        return openPage(new PageIdBuilder().setPageId(pageId).build());
    }

    // 跳转到简单页面(需要Bundle参数)
    public static boolean openPageWithBundle(int pageId, Bundle bundle) {
        // The bundle is passed on as given; a null bundle becomes an empty one inside navigateTo.
        return navigateTo(new PageIdBuilder().setPageId(pageId).build(), bundle);
    }

    // 跳转到简单页面(没有其它参数)
    public static boolean openPage(PageId pageId) {
        return navigateTo(pageId, null);
    }

    public static boolean openPageWithParams(int pageId, PageId fromPageId) {
        // The source page travels inside a PageParams bundle rather than in the target PageId.
        return navigateTo(new PageIdBuilder().setPageId(pageId).build(),
                new PageParams().setPageId(fromPageId).toBundle());
    }

    public static void openWebUrl(String url) {
        // Page 30032 takes the in-app branch of navigateTo. That branch opens WebViewActivity only
        // when the bundle holds a non-empty bundle_load_url.
        navigateTo(new PageIdBuilder().setPageId(30032).setCode(26).build(),
                new WebViewParamsBuilder().setUrl(url).setTitleVisible(true).toBundle());
    }

    public static void openPushMessage(PushMessage msg) {
        // The page id and the bundle are derived from the same push type, so they line up case by
        // case.
        navigateTo(getPageIdFromPush(msg), getBundleFromPush(msg));
    }

    // 页面跳转
    public static boolean navigateTo(PageId targetPageId, Bundle args) {
        // A null target returns false. The only other false result comes from the 30007 branch
        // when no group is found for the key.
        if (targetPageId == null) {
            return false;
        }
        // An empty bundle lets every later lookup run without null checks; missing keys fall back
        // to their defaults.
        if (args == null) {
            args = new Bundle();
        }

        // 如果参数为空，则表示是来源页面未知.
        PageId fromPageId = args.getParcelable("bundle_from_page_id");
        if (fromPageId == null) {
            fromPageId = PageIdBuilder.createDefault();
        }
        boolean isHandled = false;
        // Read once for the on-target check and the 30039 tab case; the later branches call
        // getTopActivity() again.
        BaseActivity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // A null top page counts as not on the target. When the top page already shows an equal
        // PageId, nothing new opens except the 30039 tab switch and the tab tag at the end.
        boolean isOnTargetPage = topActivity instanceof BaseActivity
                ? targetPageId.equals(((BaseActivity) topActivity).getPageId2()) : false;
        int tabType = -1;
        // Dispatch uses only the numeric page id; the code and key matter only for the on-target
        // check and for 30007 and 30016.
        int pageId = targetPageId.getPageId();
        // This switch runs before the on-target check, so 30039 can act even when its page is
        // already on top.
        switch (pageId) {
            // 显示某个Tab
            case 30039:
                // The tab type is -1 when the bundle does not name one.
                tabType = args.getInt("bundle_show_tab_type", -1);
                // Opens GiftRankListActivity with the bundle. If that page is already on top, it
                // is told to show the requested tab, so no second copy is stacked.
                if (!isOnTargetPage) {
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(GiftRankListActivity.class, args);
                } else if (topActivity instanceof GiftRankListActivity) {
                    ((GiftRankListActivity) topActivity).showTab(tabType);
                }
                isHandled = true;
                break;
        }
        // Reached only for a new destination; 30039 has already set isHandled.
        if (!isOnTargetPage && !isHandled) {
            // 如果参数指定要求强行结束关闭前一个页面，则关闭除MainActivity之外的所有页面.
            boolean shouldCloseAllPage = args.getBoolean("bundle_force_close_pre_page");
            // With the force-close flag, every page except MainActivity is finished before the
            // chosen branch opens its page.
            if (shouldCloseAllPage) {
                ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
            }
            switch (pageId) {
                // 切换到Play中
                case 30001:
                    // Tab destinations log an event, close every page except MainActivity, and
                    // select the tab on MainActivity. Cases 30002 and 30004 do the same without
                    // the event.
                    EventTracker.onEvent(ActivityStackManager.getInstance().
                            getTopActivity(), "EventID_JumpTo_Match");
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_play");
                    isHandled = true;
                    break;
                case 30002:
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_card_square");
                    isHandled = true;
                    break;
                // 打开发现偏好设置页面
                case 30003:
                    // Started for a result with request code 19, so the result comes back to the
                    // page that was on top.
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageForResult(DiscoveryPreferencesActivity.class, 19, args);
                    isHandled = true;
                    break;
                // 切换到Play中
                case 30004:
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_play");
                    isHandled = true;
                    break;
                // 切换到消息中
                case 30005:
                    EventTracker.onEvent(ActivityStackManager.getInstance().
                            getTopActivity(), "EventID_JumpTo_Message");
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_message");
                    isHandled = true;
                    break;
                // 切换到消息中并打开临时分组页面
                case 30006:
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_message");
                    // The temp-group page is started after the tab switch, from the page reported
                    // as top at that moment.
                    ActivityStackManager.getInstance().getTopActivity().startPageWithBundle(ChatTempGroupActivity.class, args);
                    isHandled = true;
                    break;
                // 跳转到聊天会话页面
                case 30007:
                    // The PageId key is used as the lookup key for the group.
                    String chatWithUin = targetPageId.getKey();
                    // An unknown key is logged and left unhandled, so navigateTo returns false.
                    if (ChatDaoHelper.getInstance().findGroupByKey(chatWithUin) == null) {
                        Logger2.error("do not has this group，can not open chat Page:"+chatWithUin);
                        break;
                    }

                    String chatKey = String.valueOf(chatWithUin);
                    ChatConversation2 groupConversation = ChatDaoHelper.getInstance().findGroupByKey(chatKey);
                    // A null record here is reported as handled, unlike the check above.
                    if (groupConversation == null) {
                        isHandled = true;
                        break;
                    }
                    // A group record without a group id cannot be opened. The case is reported
                    // under value 32801 with the current uin and chatWithUin, and an OK dialog is
                    // shown on the top page.
                    if (TextUtils.isEmpty(groupConversation.getGroupId())) {
                        ReportSender.reportValue(32801,
                                "uin:" + UserManager.getInstance().getUin()
                                        + ";chatWithUin:" + chatWithUin);
                        DialogFactory.createOkDialog(ActivityStackManager.getInstance().getTopActivity(),
                                R.string.note, R.string.chat_message_page_fail, null).show();
                        isHandled = true;
                        break;
                    }
                    // After a force-close, the message tab is selected first, so the chat opens
                    // over it.
                    if (shouldCloseAllPage) {
                        ActivityStackManager.getInstance().selectTab("tag_message");
                    }

                    // A normal group whose type is "1" opens nothing. Any other normal group opens
                    // its conversation directly with request code 21, skipping the temp-group
                    // page.
                    if (groupConversation.isNormalGroup()) {
                        if(groupConversation.getGroupType().equals(String.valueOf(1))){
                            isHandled = true;
                            break;
                        }

                        ActivityStackManager.getInstance().getTopActivity()
                                .startPageForResult(ChatConversationActivity.class, 21,
                                        new GroupConversationParams().setOpenGroupId(
                                                groupConversation.getGroupId()).toBundle());
                        isHandled = true;
                        break;
                    }

                    if (shouldCloseAllPage) {
                        // 关闭全部页面后先打开临时分组页面, 再打开聊天页面.
                        ActivityStackManager.getInstance().getTopActivity().startPageWithBundle(ChatTempGroupActivity.class, null);
                    }
                    // Both paths open the conversation for a result with request code 21, passing
                    // the group id in GroupConversationParams.
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageForResult(ChatConversationActivity.class, 21,
                                    new GroupConversationParams().setOpenGroupId(
                                            groupConversation.getGroupId()).toBundle());
                    isHandled = true;
                    break;
                // 切换到瞬间中
                case 30008:
                    EventTracker.onEvent(ActivityStackManager.getInstance().
                            getTopActivity(), "EventID_JumpTo_Moment");
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_moments");
                    isHandled = true;
                    break;
                // 跳转到发布瞬间页
                case 30009:
                    // These destinations start their activity from the top page and forward the
                    // whole bundle unchanged.
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(PostMomentsActivity.class, args);
                    isHandled = true;
                    break;
                // 切换到瞬间点赞页
                case 30010:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(MomentsLikesActivity.class, args);
                    isHandled = true;
                    break;
                // 切换到瞬间评论页
                case 30011:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(MomentsCommentActivity.class, args);
                    isHandled = true;
                    break;
                // 切换到瞬间消息推送页
                case 30012:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(NewsPushMessagActivity.class, args);
                    isHandled = true;
                    break;
                case 30013:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(SingleMomentsActivity.class, args);
                    isHandled = true;
                    break;
                // 切换到我的页面
                case 30014:
                    EventTracker.onEvent(ActivityStackManager.getInstance().
                            getTopActivity(), "EventID_JumpTo_Me");
                    ActivityStackManager.getInstance().finishAllActivitiesWithFlags(false, true);
                    ActivityStackManager.getInstance().selectTab("tag_me");
                    isHandled = true;
                    break;
                // These five page ids share one destination and ignore the bundle.
                case 30015:
                case 30017:
                case 30018:
                case 30019:
                case 30020:
                    ProfileActivity.start(ActivityStackManager.getInstance().getTopActivity());
                    isHandled = true;
                    break;
                case 30016:
                    // The PageId key is the only argument forwarded to start5.
                    ProfileActivity.start5(ActivityStackManager.getInstance().getTopActivity(), targetPageId.getKey());
                    isHandled = true;
                    break;
                case 30027:
                    // Started with a plain Intent, so the bundle is not forwarded.
                    ActivityStackManager.getInstance().getTopActivity()
                            .startActivity(new Intent(ActivityStackManager.getInstance().getTopActivity(), MeGuidActivity.class));
                    isHandled = true;
                    break;
                case 30028:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(SettingMainActivity.class, args);
                    isHandled = true;
                    break;
                // 网页页面
                case 30032:
                case 30060:
                    // Without a URL nothing opens, but the request still counts as handled.
                    String loadUrl = args.getString("bundle_load_url", null);
                    if (!TextUtils.isEmpty(loadUrl)) {
                        if (targetPageId.getPageId() == 30060) { // 外部跳转
                            // An ACTION_VIEW intent can find no app to handle it; the exception is
                            // logged so navigation returns normally.
                            try {
                                ActivityStackManager.getInstance().getTopActivity()
                                        .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                            } catch (ActivityNotFoundException e) {
                                Logger2.error(e);
                            }
                        } else {
                            ActivityStackManager.getInstance().getTopActivity()
                                    .startPageWithBundle(WebViewActivity.class, args);
                        }
                    }
                    isHandled = true;
                    break;
                case 30034:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(VerifyMainActivity.class, args);
                    isHandled = true;
                    break;
                case 30040: {
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(BuyGiftActivity.class, args);
                    isHandled = true;
                    break;
                }
                // 购币页面
                case 30041: {
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(CoinsActivity.class, args);
                    isHandled = true;
                    break;
                }
                // 获取金币页面
                case 30042: {
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(EranCoinsActivity.class, args);
                    isHandled = true;
                    break;
                }
                case 30043:
                case 30044: {
                    // From BoostUseDetailActivity, 30043 goes straight to BuyBoostActivity.
                    // Otherwise both ids decide by profile: a positive min height or max salary
                    // opens BoostUseDetailActivity, and anything else opens BuyBoostActivity.
                    if (ActivityStackManager.getInstance().getTopActivity() instanceof BoostUseDetailActivity && targetPageId.getPageId() == 30043) {
                        ActivityStackManager.getInstance().getTopActivity()
                                .startPageWithBundle(BuyBoostActivity.class, args);
                        isHandled = true;
                        break;
                    }
                    if(ProfileManager.getInstance().getProfile().getMinHeight() > 0 || ProfileManager.getInstance().getProfile().getMaxSalary() > 0){
                        ActivityStackManager.getInstance().getTopActivity()
                                .startPageWithBundle(BoostUseDetailActivity.class, args);
                    }else {
                        ActivityStackManager.getInstance().getTopActivity()
                                .startPageWithBundle(BuyBoostActivity.class, args);
                    }
                    isHandled = true;
                    break;
                }
                case 30046: {
                    EventTracker.onEvent(ActivityStackManager.getInstance().
                            getTopActivity(), "EventID_JumpTo_Topic");
                    // Topic opens through TopicActivity.open with false, and the bundle is not
                    // forwarded.
                    TopicActivity.open(ActivityStackManager.getInstance().
                            getTopActivity(), false);
                    isHandled = true;
                    break;
                }
                case 30056:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(ChatNotificationActivity.class, args);
                    isHandled = true;
                    break;
                case 30058:
                    // VipGoodsActivity opens only while the basic profile info is incomplete.
                    // Otherwise nothing opens, yet the result is still handled.
                    if (!ProfileManager.getInstance().isBasicInfoComplete()) {
                        VipGoodsActivity.launch(ActivityStackManager.getInstance()
                                .getTopActivity(), args);
                    }
                    isHandled = true;
                    break;
                // 删除账号举报
                case 30059:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(DeleteAccountReportActivity.class, args);
                    isHandled = true;
                    break;
                case 30063:
                    // Opened for a result with request code 3 here and 7 for the crop page, so
                    // each result comes back to the page on top.
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageForResult(ChoosePictureActivity.class, 3, args);
                    isHandled = true;
                    break;

                case 30064:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageForResult(PicCropActivity.class, 7, args);
                    isHandled = true;
                    break;

                case 30067:
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(PhotoViewerActivity.class, args);
                    isHandled = true;
                    break;
                //选择TAG
                case 30074:{
                    //requestCode 由参数传递
                    int requestCode = args.getInt("bundle_request_code");
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageForResult(ChooseTagActivity.class, requestCode, args);
                    isHandled = true;
                    break;
                }
                // banner评论
                case 30079: {
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(BannerCommentActivity.class, args);
                    isHandled = true;
                    break;
                }
                case 30080:{
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(SocialShareActivity.class, args);
                    isHandled = true;
                    break;
                }
                case 30083:{
                    ActivityStackManager.getInstance().getTopActivity()
                            .startPageWithBundle(MyReceiveGiftActivity.class, args);
                    isHandled=true;
                    break;
                }
                case 30084:{
                    ActivityStackManager.getInstance()
                            .getTopActivity().startPageWithBundle(ProfileVisitorActivity.class,args);
                    isHandled=true;
                    break;
                }
                // Unlisted page ids open nothing but still report handled.
                default:
                    isHandled = true;
                    break;
            }
        } else {
            // Already on the target page, so nothing new is opened.
            isHandled = true;
        }
        // 当需要跳转到tab时使用
        String tabTag = args.getString("bundle_force_et_main_tab_tag", null);
        if (!TextUtils.isEmpty(tabTag)) {
            ActivityStackManager.getInstance().selectTab(tabTag);
        }

        return isHandled;
    }

    /**
     * 根据推送消息返回要路由到的页面
     */
    public static PageId toPageId(PushPayload payload) {

        // A null payload gives a null PageId, which navigateTo rejects.
        if (payload == null) {
            return null;
        }
        PageIdBuilder builder = new PageIdBuilder();

        // Unlisted types keep page 30000 and code 0. Types that set only a page keep code 0.
        int pageType = 30000;
        int code = 0;
        switch (payload.getType()) {
            case 1:
                pageType = 30008;
                code = 13;
                break;
            case 2:
                pageType = 30046;
                code = 33;
                break;
            case 3:
                pageType = 30042;
                code = 70;
                break;
            case 4:
                // 打开网页
                StatusUpdate statusUpdate = payload.getStatusUpdate();
                // 0：webview；1：浏览器
                if (statusUpdate.getStatus() == 0) {
                    // These pair with navigateTo's in-app and external web branches. Any other
                    // status keeps page 30000.
                    pageType = 30032;
                    code = 26;
                } else if (statusUpdate.getStatus() == 1) {
                    pageType = 30060;
                    code = 79;
                }

                break;
            case 5:
                pageType = 30091;
                break;
            case 6:
                pageType = 30041;
                code = 58;
                break;
            case 7:
                // Types 7, 10, 11, 12, 13 and 20 all map to page 30039 with code 57, and toBundle
                // tells them apart by tab type. Type 20 gets no tab type, so navigateTo reads -1.
                pageType = 30039;
                code = 57;
                break;
            case 8:
                pageType = 30034;
                code = 21;
                break;
            case 9:
                pageType = 30083;
                code = 30;
                break;
            case 10:
                pageType = 30039;
                code = 57;
                break;
            case 11:
                pageType = 30039;
                code = 57;
                break;
            case 12:
                pageType = 30039;
                code = 57;
                break;
            case 13:
                pageType = 30039;
                code = 57;
                break;
            case 14:
                pageType = 30001;
                break;
            case 15:
                pageType = 30044;
                code = 68;
                break;
            case 16:
                pageType = 30023;
                code = 8;
                break;
            case 17:
                pageType = 30089;
                break;
            case 18:
                pageType = 30018;
                code = 4;
                break;
            case 19:
                pageType = 30084;
                break;
            case 20:
                pageType = 30039;
                code = 57;
                break;
            case 21:
                pageType = 30090;
                break;
            default:
                break;
        }
        // No key is set, so every PageId built from a push has an empty key.
        builder.setCode(code).setPageId(pageType);
        return builder.build();
    }

    /**
     * 获取路由的参数信息
     */
    public static Bundle toBundle(PushPayload payload) {
        // Calls getType() on the payload, so a non-null payload is required here. Unlisted types
        // return an empty bundle.
        Bundle args = new Bundle();
        switch (payload.getType()) {
            case 4:
                StatusUpdate statusUpdate = payload.getStatusUpdate();
                // 0：webview；1：浏览器
                if (statusUpdate.getStatus() == 0) {
                    // The URL is read from the status update's mode. Status 0 also turns sharing
                    // off.
                    args = new WebViewParamsBuilder().setUrl(statusUpdate.getMode().asString()).setShareEnabled(false).toBundle();
                } else if (statusUpdate.getStatus() == 1) {
                    args = new WebViewParamsBuilder().setUrl(statusUpdate.getMode().asString()).toBundle();
                }

                break;
            case 6:
                // Types 6 and 8 store a source page under the key navigateTo reads. Type 8 also
                // sets bundle_is_force_verify_avatar to false.
                args.putParcelable("bundle_from_page_id", new PageIdBuilder().setPageId(30000).build());
                break;
            case 7:
                // Each tab-type value here pairs with a push type that toPageId sends to page
                // 30039.
                args.putInt("bundle_show_tab_type", 16);
                break;
            case 8:
                args.putParcelable("bundle_from_page_id", new PageIdBuilder().setPageId(0).build());
                args.putBoolean("bundle_is_force_verify_avatar", false);
                break;
            case 10:
                args.putInt("bundle_show_tab_type", 11);
                break;
            case 11:
                args.putInt("bundle_show_tab_type", 12);
                break;
            case 12:
                args.putInt("bundle_show_tab_type", 13);
                break;
            case 13:
                args.putInt("bundle_show_tab_type", 14);
                break;
            default:
                break;
        }
        return args;
    }

    public static PageId getPageIdFromPush(PushMessage msg) {
        return toPageId(toPayload(msg));
    }

    /**
     * Copies only the type and, when present, the status update into a new payload. A null message
     * gives a null payload.
     */
    private static PushPayload toPayload(PushMessage msg) {
        if (msg == null) {
            return null;
        }
        PushPayload payload = new PushPayload();
        payload.setType(msg.getType());
        if (msg.getStatusUpdate() != null) {
            payload.setStatusUpdate(msg.getStatusUpdate());
        }
        return payload;
    }

    public static Bundle getBundleFromPush(PushMessage msg) {
        return toBundle(toPayload(msg));
    }
}
