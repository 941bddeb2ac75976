/*
 * Shows a user's profile page, either the signed-in user's own page or another user's. The static
 * start methods pick a mode: 2 for the signed-in user, 1 when opened from page 30001, and 0 for
 * any other user. They pack that mode with the uin, profile and head-animation info into the
 * launch intent. initContent reads those extras back, builds a ProfileView and title bar for the
 * mode, and registers this activity as the view's and GiftDataManager's listener. When head info
 * is present, it builds expand and collapse animations that line the large head up with the small
 * head on the previous MainActivity page. Outcomes such as accept, dismiss and blocking are
 * collected in fields and sent back to the caller in onPreExit.
 */
package com.dorratec.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

import com.dorratec.coins.CoinsManager;
import com.dorratec.cover.CoverActivity;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.db.helper.UserInfoStore;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.generated.MomentRecord;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.gift.BuyGiftIntentBuilder;
import com.dorratec.gift.GiftListListener;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.gift.GiftShareDrawable;
import com.dorratec.main.MainActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.PageRequestManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.notification.PushNotifier;
import com.dorratec.profile.event.ProfileHeadsChangedEvent;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.profile.moments.ProfileMomentsActivity;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.square.SquarePage;
import com.dorratec.ui.anim.BackgroundColorAnimation;
import com.dorratec.ui.dialog.MultiButtonDialog;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.ui.widget.ImageIndicator;
import com.dorratec.ui.widget.PageSelectedListener;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.ImageLoader;
import com.dorratec.verify.VerifyAvatarActivity;
import com.dorratec.verify.VerifyStatusManager;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.PriceInfo;
import com.lorlerex.network.proto.ProductDetail;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ScreenUtils;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Serves as the single callback target for gifts, info-view clicks, verification, VIP crown,
 * bottom buttons and head paging, so ProfileView and GiftDataManager all call back into this
 * activity. Most callbacks branch on mMode to tell the user's own profile (2) from another user's
 * (0 or 1).
 */
@SuppressLint("UseSparseArrays")
public class ProfileActivity extends BaseActivity
        implements GiftListListener, ProfileInfoViewClickListener, OnVerifyClickListener, OnVipCrownClickListener,
        OnBottomBtnClickListener, PageSelectedListener {
    /**
     * Request codes that onActivityResult compares against to choose how to read a returned
     * intent.
     */
    private static final int REQ_CODE_SEND_MESSAGE = 5;
    private static final int REQ_CODE_MOMENTS = 11;
    private static final int REQ_CODE_CHAT_PAGE = 21;

    /**
     * The extra keys below are written by start2 and read back in initContent, so the two must
     * always use the same names.
     */
    private static final String BUNDLE_OPEN_UIN = "bundle_open_uin";
    private static final String BUNDLE_OPEN_PROFILE_MODE = "bundle_open_profile_mode";

    private static final String BUNDLE_OPEN_PROFILE = "bundle_open_profile";
    private static final String BUNDLE_OPEN_ANIM_HEAD_INFO = "bundle_open_anim_head_info";
    private static final String BUNDLE_OPEN_FROM_PAGE_ID = "bundle_from_page_id";

    /**
     * The result key and its two values are written by onPreExit; accept wins if both
     * mRecommendAccepted and mRecomendDismissed are set.
     */
    private static final String KEY_RECOMMEND_ACCEPT_RESULT = "key_recommend_accept_result";
    private static final int CODE_RESULT_ACCEPT = 1;
    private static final int CODE_RESULT_DISMISS = -1;

    /**
     * Result keys that onPreExit always fills, plus a refresh flag that onActivityResult reads
     * from the moments screen.
     */
    private static final String KEY_NEED_CLOSE_PAGE = "key_need_close_page";
    private static final String KEY_ADD_TO_BLACK_LIST = "key_add_to_black_list";
    private static final String KEY_NEED_REFRESH_MOMENTS = "key_need_refresh_moments";

    /**
     * Sent back in onPreExit; onClickChat resets it to false before finishing when the page was
     * opened from a chat page.
     */
    boolean mNeedClosePage = false;
    /**
     * Set only in onActivityResult when a child screen reports a block; it also makes onPreExit
     * add the blocked uin as a string.
     */
    boolean mHasAddToBlackList = false;
    /**
     * Target user's id from the intent; 0 means none was given, which makes resolveProfile fall
     * back to an empty Profile.
     */
    int mUin;
    ProfileView mProfileView = null;
    /**
     * 0 = another user, 1 = another user opened from page 30001 (shows accept/dismiss buttons), 2
     * = the signed-in user's own profile.
     */
    private int mMode;
    private PageId mFromPageId = null;
    /**
     * Non-null means the expand and collapse animations run; mode 2 clears it, and animateBack
     * replaces it with fresh info from the previous page.
     */
    private ProfileAnimHeadInfo mAnimHeadInfo = null;
    /**
     * Holds the dialog most recently shown by this activity; each new dialog overwrites the
     * reference.
     */
    Dialog mDialog = null;
    /**
     * Created on the first call to buildTitleBarIndicator that sees more than one head image, then
     * reused for every later call.
     */
    private ImageIndicator mImageIndicator = null;
    private boolean mRecomendDismissed = false;
    private boolean mRecommendAccepted = false;
    /**
     * Set when a gift item is tapped, then read and cleared in onActivityResult's send-message
     * branch.
     */
    private RecvGiftStatistics mPendingSendGift;
    List<MomentRecord> recentMoments = null;

    /**
     * Returns the negation of isPrivateFlag; both animation builders use it to decide whether to
     * run the head background-color change.
     */
    public static boolean isOtherUser(Profile profile) {
        return !profile.isPrivateFlag();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Opens a profile with no source page and no head animation, so the page appears without the
     * expand effect.
     */
    public static void start5(Activity from, String uin) {
        start4(from, uin, null, null);
    }

    /**
     * Converts the int uin to a string; a uin of 0 becomes "0", which start4 rejects, so nothing
     * opens.
     */
    public static void start3(Activity from, int uin, PageId fromPage, ProfileAnimHeadInfo info) {
        start4(from, "" + uin, fromPage, info);
    }

    /**
     * Does nothing unless uin is a non-empty digit string other than "0". A digit string beyond
     * int range still passes this check, and Integer.valueOf then throws NumberFormatException.
     */
    public static void start4(Activity from, String uin, PageId fromPage, ProfileAnimHeadInfo info) {
        if (!TextUtils.isEmpty(uin) && TextUtils.isDigitsOnly(uin) && !"0".equals(uin)) {
            Profile profile;
            int mode;
            // A uin equal to the signed-in user's id means the user's own page: mode 2, built from
            // ProfileManager's copy.
            if (uin.equals(String.valueOf(UserManager.getInstance().getUin()))) {
                profile = ProfileManager.getInstance().getProfileCopy();
                mode = 2;
            } else {
                mode = 0;
                // Only a source page matching 30001 switches another user's page to mode 1, which
                // adds the accept/dismiss title buttons.
                if (fromPage != null && fromPage.matchesPageId(30001)) {
                    mode = 1;
                }
                // Uses the cached user info when UserInfoStore has it; otherwise builds a Profile
                // from an empty SessionRecord, and onEnter's loadProfile fills it later.
                if (UserInfoStore.getInstance().getUserInfo(uin) != null) {
                    profile = new Profile(UserInfoStore.getInstance().getUserInfo(uin).getInfo());
                } else {
                    SessionRecord sessionRecord = new SessionRecord();
                    profile = new Profile(sessionRecord);
                }
            }
            // The only call to start2 passes true, so every profile opened here is started for a
            // result with request code 10.
            start2(from, mode, Integer.valueOf(uin), true, profile, fromPage, info);
        }
    }

    /**
     * Returns false without starting anything when UserManager reports uin 0. Otherwise it opens
     * the user's own page, which start4 maps to mode 2.
     */
    public static boolean start(Activity from) {
        int uin = UserManager.getInstance().getUin();
        if (uin == 0) {
            return false;
        }
        ProfileActivity.start4(from, "" + uin, null, null);
        return true;
    }

    /**
     * With isSlide false the activity is started plainly; with true it uses
     * startActivityForResult, so the caller receives the intent built in onPreExit.
     */
    private static void start2(Activity from, int mode, int uin, boolean isSlide, Profile profile, PageId fromPage, ProfileAnimHeadInfo info) {
        Intent intent = new Intent(from, ProfileActivity.class);
        intent.putExtra(BUNDLE_OPEN_PROFILE_MODE, mode);
        intent.putExtra(BUNDLE_OPEN_UIN, uin);
        intent.putExtra(BUNDLE_OPEN_PROFILE, profile);
        intent.putExtra(BUNDLE_OPEN_FROM_PAGE_ID, fromPage);
        intent.putExtra(BUNDLE_OPEN_ANIM_HEAD_INFO, info);
        if (!isSlide) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, 10);
        }
    }

    /**
     * Must set mMode, mUin and mProfileView before the title bar and listeners are set up, because
     * everything after the switch dereferences mProfileView.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        Profile profile = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extras bundle leaves mMode at 0 and mUin at 0, so resolveProfile returns a
            // blank Profile for another-user mode.
            mMode = bundle.getInt(BUNDLE_OPEN_PROFILE_MODE, 0);
            mUin = bundle.getInt(BUNDLE_OPEN_UIN, 0);
            mFromPageId = bundle.getParcelable(BUNDLE_OPEN_FROM_PAGE_ID);
            mAnimHeadInfo = bundle.getParcelable(BUNDLE_OPEN_ANIM_HEAD_INFO);
            profile = bundle.getParcelable(BUNDLE_OPEN_PROFILE);
        }
        List<TitleBarItem> titles = null;
        startSlideMode((byte) 1);
        switch (mMode) {
            case 0:
                pageId = new PageIdBuilder().setPageId(30016).setCode(2).setKeyFromInt(mUin).build();
                mProfileView = new ProfileView(pageId, this, resolveProfile(profile), mMode, mUin);
                mProfileView.setBottomBarVisible(true);
                // For uin 100000 the right-side kind is 0 instead of 5; this is the same uin that
                // onClickMore refuses to show the menu for.
                titles = TitleBarView.buildItems(2,
                        getResources().getString(R.string.profile),
                        (mUin == 100000) ? 0 : 5);
                if (mAnimHeadInfo != null) {
                    // Both branches refresh the view once: updateSlideFractionX calls refresh
                    // itself and also builds the enter animator.
                    updateSlideFractionX();
                } else {
                    mProfileView.refresh();
                }
                break;
            case 1:
                pageId = new PageIdBuilder().setPageId(30016).setCode(2).setKeyFromInt(mUin).build();
                mProfileView = new ProfileView(pageId, this, resolveProfile(profile), mMode, mUin);
                mProfileView.setBottomBarVisible(true);
                titles = TitleBarView.buildItems(2,
                        getResources().getString(R.string.profile),
                        13);
                // Mode 1 adds a button with order −2, which onTitleBarItemRight treats as dismiss.
                // Order −1 means accept.
                titles.add(new TitleBarItem(-2, 12));
                if (mAnimHeadInfo != null) {
                    updateSlideFractionX();
                } else {
                    mProfileView.refresh();
                }
                break;
            case 2:
                pageId = new PageIdBuilder().setPageId(30015).setCode(1).setKeyFromInt(mUin).build();
                // 我的资料, 不要有展开动画
                this.mAnimHeadInfo = null;
                mProfileView = new ProfileView(pageId, this, resolveProfile(profile), mMode, mUin);
                mProfileView.setBottomBarVisible(false);
                titles = TitleBarView.buildItems(2,
                        getResources().getString(R.string.profile),
                        1);
                // Relies on buildItems returning at least three items; the third one's title is
                // replaced with the edit label that onTitleBarItemRight answers in mode 2.
                titles.get(2).title = getResources().getString(R.string.profile_top_bar_right_edit);
                PushNotifier.getInstance().cancelNotifications(this, 4);
                mProfileView.refresh();
                break;
            default:
                break;
        }
        if (titles != null) {
            // The middle title item depends on the head image count: text for 0 or 1 images, an
            // ImageIndicator for more; addOrReplace swaps it into the list.
            int count = mProfileView.getHeadImageCount();
            TitleBarItem indicator = buildTitleBarIndicator(count);
            TitleBarItem.addOrReplace(titles, indicator);
            titleBar.setTitleBtns(titles);
            titleBar.refreshLayout();
        }
        // transitionType is set to 0 only when the head animation will run.
        if (mAnimHeadInfo != null) {
            transitionType = 0;
        }
        setContentView(mProfileView);

        // Listeners are registered after the content view is set. The gift listener added next is
        // removed in onBaseDestroy.
        releaseVelocityTracker();
        GiftDataManager.getInstance().addListener(this);
    }

    /**
     * Registers this activity as the verify, VIP crown, image-change, bottom-button and info-view
     * listener of mProfileView. It needs mProfileView to exist already, which is why initContent
     * calls it after the mode switch.
     */
    private void releaseVelocityTracker() {
        mProfileView.setOnClickVerifyListener(this);
        mProfileView.setOnClickVipCrownListener(this);
        mProfileView.setOnImageChangeListener(this);
        mProfileView.setBottomBtnClickListener(this);
        mProfileView.setOnProfileInfoViewClickListener(this);
    }

    /**
     * Builds the enter animator into enterAnimator and shows the image the previous page is
     * displaying. RecommendPage2 is tried first; SquarePage is used only when no recommend page is
     * found.
     */
    private void updateSlideFractionX() {
        mProfileView.setOnClickHeadListener(new ProfileFinishCallback(this));
        mProfileView.refresh();
        com.nineoldandroids.animation.Animator setIn = updateSlideFractionY();
        enterAnimator = setIn;
        String path = null;
        RecommendPage2 recommendPage = findRecommendPage();
        if (recommendPage != null) {
            path = recommendPage.getPlayingHeadPath();
        } else {
            SquarePage squarePage = findMatchPage();
            if (squarePage != null) {
                path = squarePage.getSelectedHeadPath();
            }
        }
        mProfileView.getHeadView().setCurrentHeadPath(path);
    }

    /**
     * Builds the enter animation; returns null without head info. Each playTogether call adds one
     * animator with no ordering, so all parts start together; title bar, bottom buttons and info
     * panel run 600 ms, the head 400 ms.
     */
    private com.nineoldandroids.animation.Animator updateSlideFractionY() {
        if (mAnimHeadInfo == null) {
            return null;
        }
        com.nineoldandroids.animation.AnimatorSet setIn;
        // Sets the bottom buttons to their animation height before their translation values, which
        // are computed from that same dimension, are applied.
        mProfileView.getBottomBtns().getLayoutParams().height = ResourceHelper
                .getDimensionPixelSize(R.dimen.profile_view_bottom_btn_anim_height);
        setIn = new com.nineoldandroids.animation.AnimatorSet();
        com.nineoldandroids.animation.ObjectAnimator oa;
        // With a translucent status bar the title bar drops from its own height above to 0.
        // Otherwise it goes from -animH to titlebar_height - animH; e.g. 144 and 200 give -200 to
        // -56.
        if (isStatusBarTranslucent()) {
            oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY",
                    new float[] {-getTitleBarHeight(), 0.0f});
        } else {
            oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY",
                    new float[] {-ResourceHelper.getDimensionPixelSize(
                            R.dimen.profile_view_title_bar_anim_height),
                    ResourceHelper
                    .getDimensionPixelSize(
                            R.dimen.titlebar_height) - ResourceHelper
                            .getDimensionPixelSize(
                                    R.dimen.profile_view_title_bar_anim_height)});
        }
        // 标题栏至起始位置
        oa.setInterpolator(new OvershootInterpolator());
        oa.setDuration(600L);
        setIn.playTogether(new com.nineoldandroids.animation.Animator[] {oa});

        // Start scale for the head is a divided by the screen width: with a = 270 and width 1080
        // the head grows from 0.25 to 1.0.
        float koefY = (float) mAnimHeadInfo.a
                / ScreenUtils.getScreenWidth();
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        // 大头像位置伸缩居中
        animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getHeadView()
                .getHeadView(), "scaleX", new float[] {koefY, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getHeadView()
                        .getHeadView(), "scaleY", new float[] {koefY, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getHeadView()
                        .getHeadView(), "translationY",
                        new float[] {mAnimHeadInfo.c
                                // 屏幕竖直居中
                                - (ScreenUtils.getScreenWidth() / 2
                                        + ScreenUtils.getStatusBarHeight()
                                        + ResourceHelper
                                        .getDimensionPixelSize(
                                                R.dimen.titlebar_height)),
                        0.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getHeadView()
                        .getHeadView(), "translationX",
                        new float[] {mAnimHeadInfo.b
                                // 屏幕水平居中
                                - ScreenUtils.getScreenWidth() / 2,
                        0.0f}));
        // The color change runs only when both colors d and e are non-zero and the profile passes
        // isOtherUser. It starts at once through startAnimation, outside setIn, so setIn's start
        // delay does not apply to it.
        if (mAnimHeadInfo.d != 0 && mAnimHeadInfo.e != 0
                && ProfileActivity.isOtherUser(
                        mProfileView.getProfile())) {
            BackgroundColorAnimation ani;
            ani = new BackgroundColorAnimation(
                    mProfileView.getHeadView(), mAnimHeadInfo.d, mAnimHeadInfo.e);
            ani.setDuration(400);
            mProfileView.getHeadView().startAnimation(ani);
        }

        animSet.setDuration(400L);
        setIn.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});

        // 定义下滑距离
        int dropY = ScreenUtils.getScreenHeight()
                - ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height)
                - ScreenUtils
                .getScreenWidth() - ScreenUtils.getStatusBarHeight();

        // 底部按钮
        oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getBottomBtns(),
                "translationY",
                new float[] {ResourceHelper
                .getDimensionPixelSize(
                        R.dimen.profile_view_bottom_btn_anim_height) + dropY
                        - ResourceHelper.getDimensionPixelSize(R.dimen.
                                profile_view_bottom_btn_height),
                ResourceHelper
                .getDimensionPixelSize(
                        R.dimen.profile_view_bottom_btn_anim_height)
                        - ResourceHelper
                        .getDimensionPixelSize(
                                R.dimen.profile_view_bottom_btn_height)});
        oa.setInterpolator(new OvershootInterpolator(1.0f));
        oa.setDuration(600L);
        setIn.playTogether(new com.nineoldandroids.animation.Animator[] {oa});
        animSet = new com.nineoldandroids.animation.AnimatorSet();

        // 资料栏
        animSet.playTogether(new com.nineoldandroids.animation.Animator[] {com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                mProfileView.getProfileInfoView(), "translationY",
                new float[] {dropY,
                0.0f})});
        animSet.setInterpolator(new OvershootInterpolator(1.0f));
        animSet.setDuration(600L);
        setIn.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});
        animSet = new com.nineoldandroids.animation.AnimatorSet();
        animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                mProfileView.getHeadView().getUserNameLayout(), "translationY", new float[] {dropY,
                0.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getDescriptionLayout(),
                        "translationY", new float[] {dropY,
                        0.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getDescriptionBottomLineView(), "translationY",
                        new float[] {dropY,
                        0.0f}));
        animSet.setInterpolator(new OvershootInterpolator(1.0f));
        animSet.setDuration(600L);
        setIn.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});
        // ProfileExpandAnimListener receives the set's start and end events; the returned set is
        // stored in enterAnimator by the caller.
        setIn.addListener(new ProfileExpandAnimListener(this));
        setIn.setStartDelay(0L);
        return setIn;
    }

    /**
     * Mirror image of updateSlideFractionY used on back: every start and end value is swapped and
     * AnticipateOvershoot replaces Overshoot. It returns null without head info, and animateBack
     * then skips the start delay.
     */
    private com.nineoldandroids.animation.Animator getContentTranslationX() {
        com.nineoldandroids.animation.AnimatorSet setOut;
        if (mAnimHeadInfo == null) {
            return null;
        }
        setOut = new com.nineoldandroids.animation.AnimatorSet();
        com.nineoldandroids.animation.ObjectAnimator oa;
        if (isStatusBarTranslucent()) {
            oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY",
                    new float[] {0.0f, -getTitleBarHeight()});
        } else {
            oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleBar, "translationY",
                    new float[] {ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height)
                            - ResourceHelper
                                    .getDimensionPixelSize(R.dimen.profile_view_title_bar_anim_height),
                    -ResourceHelper
                            .getDimensionPixelSize(R.dimen.profile_view_title_bar_anim_height)});
        }
        oa.setInterpolator(new AnticipateOvershootInterpolator());
        oa.setDuration(600L);
        setOut.playTogether(new com.nineoldandroids.animation.Animator[] {oa});

        // Same a / screen width ratio as on enter, so the head shrinks back to the size reported
        // by the previous page.
        float koefY = (float) mAnimHeadInfo.a
                / ScreenUtils.getScreenWidth();
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                mProfileView.getHeadView().getHeadView(), "scaleX", new float[] {1.0f,
                koefY}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getHeadView(), "scaleY",
                        new float[] {1.0f,
                        koefY}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getHeadView(), "translationY",
                        new float[] {0.0f,
                        mAnimHeadInfo.c
                                // 屏幕竖直居中
                                - (ScreenUtils.getScreenWidth() / 2
                                        + ScreenUtils
                                        .getStatusBarHeight()
                                        + ResourceHelper
                                        .getDimensionPixelSize(
                                                R.dimen.titlebar_height))}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getHeadView(), "translationX",
                        new float[] {0.0f,
                        mAnimHeadInfo.b
                                // 屏幕水平居中
                                - ScreenUtils.getScreenWidth() / 2}));
        // Runs the color change in reverse, from e to d. Like the enter version it starts
        // immediately, so it ignores the 250 ms delay animateBack may add.
        if (mAnimHeadInfo.d != 0 && mAnimHeadInfo.e != 0
                && ProfileActivity.isOtherUser(
                        mProfileView.getProfile())) {
            BackgroundColorAnimation ani;
            ani = new BackgroundColorAnimation(
                    mProfileView.getHeadView(), mAnimHeadInfo.e, mAnimHeadInfo.d);
            ani.setDuration(400);
            mProfileView.getHeadView().startAnimation(ani);
        }
        animSet.setDuration(400L);
        setOut.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});

        int dropY = ScreenUtils.getScreenHeight()
                - ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height)
                - ScreenUtils
                        .getScreenWidth() - ScreenUtils.getStatusBarHeight();

        oa = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mProfileView.getBottomBtns(),
                "translationY",
                new float[] {ResourceHelper.getDimensionPixelSize(R.dimen.
                        profile_view_bottom_btn_anim_height)
                        - ResourceHelper.getDimensionPixelSize(R.dimen.
                                profile_view_bottom_btn_height),
                ResourceHelper.getDimensionPixelSize(R.dimen.
                        profile_view_bottom_btn_anim_height)
                        + dropY
                        - ResourceHelper.getDimensionPixelSize(R.dimen.
                                profile_view_bottom_btn_height)});
        oa.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        oa.setDuration(600L);
        setOut.playTogether(new com.nineoldandroids.animation.Animator[] {oa});
        animSet = new com.nineoldandroids.animation.AnimatorSet();

        animSet.playTogether(new com.nineoldandroids.animation.Animator[] {com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                mProfileView.getProfileInfoView(), "translationY",
                new float[] {0.0f, dropY})});
        animSet.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        animSet.setDuration(600L);
        setOut.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});
        animSet = new com.nineoldandroids.animation.AnimatorSet();
        animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                mProfileView.getHeadView().getUserNameLayout(), "translationY", new float[] {0.0f,
                dropY}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getDescriptionLayout(),
                        "translationY",
                        new float[] {0.0f,
                        dropY}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(
                        mProfileView.getHeadView().getDescriptionBottomLineView(), "translationY",
                        new float[] {0.0f,
                        dropY}));
        animSet.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        animSet.setDuration(600L);
        setOut.playTogether(new com.nineoldandroids.animation.Animator[] {animSet});
        // ProfileCollapseAnimListener receives the collapse events; the set is assigned to
        // exitAnimator by animateBack.
        setOut.addListener(new ProfileCollapseAnimListener(this));

        return setOut;
    }

    /**
     * Passing false lets animated children draw outside their parents, which the head and panels
     * need while they are translated past their bounds.
     */
    void setClipEnabled(boolean enable) {
        contentContainer.setClipChildren(enable);
        contentContainer.setClipToPadding(enable);

        mProfileView.getProfileScrollView().setClipChildren(enable);
        mProfileView.getProfileScrollView().setClipToPadding(enable);
    }

    /**
     * Used only when the intent carried no profile. The fallback order is an empty Profile(false)
     * for uin 0, ProfileManager's copy for the signed-in user, the ContactTable record, and
     * finally Profile(false).
     */
    private Profile resolveProfile(Profile profile) {
        if (profile == null) {
            if (mUin == 0) {
                Logger2.error("usrInfo and uin all null！");
                profile = new Profile(false);
            } else {
                if (mUin == UserManager.getInstance().getUin()) {
                    profile = ProfileManager.getInstance().getProfileCopy();
                } else {
                    SessionRecord ui = ContactTable.getInstance().getProfileById(mUin + "");
                    if (ui == null) {
                        profile = new Profile(false);
                    } else {
                        profile = new Profile(ui);
                    }
                }
            }
        }
        return profile;
    }

    /**
     * The user's own profile is refreshed through ProfileManager. Another user's info is requested
     * through FriendManager, and the request is registered with PageRequestManager under this
     * page's pageId.
     */
    private void loadProfile() {
        if (mUin == UserManager.getInstance().getUin()) {
            ProfileManager.getInstance().requestProfileSync();
        } else {
            PageRequestManager.getInstance().addRequest(pageId, FriendManager.getInstance().requestUserInfo(String.valueOf(mUin),
                    new ProfileGiftCallback(this)));
        }
    }

    /**
     * Called with fresh profile data: after setProfile the current head path is pushed to the
     * previous page, and the title bar is rebuilt because the image count may have changed.
     */
    void applyProfile(Profile profile) {
        mProfileView.setProfile(profile);
        updateParentHeadPath(mProfileView.getHeadView().getCurrentHeadPath());
        refreshTitleBar();
    }

    @Override
    protected void onEnter() {
        // Order on entry: start the profile request, sync the previous page's head path when
        // animating, maybe load a coins promotion, then post ProfileGiftRunnable after 50 ms.
        super.onEnter();

        loadProfile();
        if (mAnimHeadInfo != null) {
            updateParentHeadPath(mProfileView.getHeadView().getCurrentHeadPath());
        }
        loadCoinsPromo();
        MainHandler.postDelayed(new ProfileGiftRunnable(this), 50L);
        // The moments: the cached ones, then the server's (cmd 34).
        setTitleBarVisible(false);
    }

    /**
     * Skipped on the user's own profile, while a cover is showing, or when
     * isFirstEnterOtherProfileOrMessageWhenNewAct returns false. Otherwise the promotion image is
     * fetched and handed to ProfileCoverTask only when both the promo and its price info exist.
     */
    private void loadCoinsPromo() {
        if (mUin == UserManager.getInstance().getUin() || CoverActivity.isCoverShowing()
                || !UserSetting.getInstance().isFirstEnterOtherProfileOrMessageWhenNewAct()) {
            return;
        }
        PromotionInfo promo = CoinsManager.getInstance().getCoinsInfo();
        if (promo != null) {
            PriceInfo info = promo.getPriceInfo();
            if (info != null) {
                ImageLoader.fetchImage(info.getImageUrl(),
                        new ProfileCoverTask(info.getImageUrl(),
                                this));
            }
        }
    }

    /**
     * Always returns true. Mode 2 opens the editor; mode 1 shows the visitor dialog instead of
     * accept/dismiss while needsVerification is true; mode 0 goes through onClickMore's checks.
     */
    @Override
    public boolean onTitleBarItemRight(TitleBarItem btn) {
        if (2 == mMode) {
            startActivity(new Intent(this, ProfileEditActivity.class));
        } else if (1 == mMode) {
            // 1, 同意与拒绝
            if (ProfileManager.getInstance().needsVerification()) {
                // 游客模式弹窗
                mDialog = new VisitorModeDialog(this, ResourceHelper
                        .getString(R.
                                string.visitor_mode_dialog_recommed_msg));
                mDialog.show();
            } else {
                // An order other than -1 or -2 falls through with no effect.
                if (btn.order == -1) {
                    setAccepted(true);
                } else if (btn.order == -2) {
                    setDismissed(true);
                }
            }
        } else if (0 == mMode) {
            onClickMore();
        }
        return true;
    }

    /**
     * Contacts that ContactTable does not mark as special get the report/block menu. Special ones
     * get a four-item list (report, unmatch, block, cancel), whose choices
     * ProfileMoreDialogListener handles.
     */
    private void showMoreDialog() {
        if (!ContactTable
                .getInstance().isSpecial(String.valueOf(mUin))) {
            mDialog = DialogFactory.showReportBlockMenu(this, this, mUin,
                    mProfileView.getProfile().adminArea, null,
                    3, new ProfileEditConfirmCallback(this));
        } else {
            mDialog = DialogFactory
                    .createListDialog(
                            this,
                            -1,
                            new String[] {
                                    getResources()
                                            .getString(R.string.report),
                                    getResources().getString(R.string.unmatch),
                                    getResources()
                                            .getString(R.string.add_to_blocklist),
                                    getResources().getString(
                                            R.string.cancel)
                            },
                            new ProfileMoreDialogListener(this));
        }
        mDialog.show();
    }

    /**
     * Package-visible so helper listeners can trigger the unmatch dialog, which carries the
     * profile's adminArea and the uin as a string.
     */
    final void showReportDialog() {
        mDialog = DialogFactory.showUnmatchDialog(this, mProfileView.getProfile().adminArea,
                String.valueOf(mUin), new ProfileConfirmDialogListener(this));
        mDialog.show();
    }

    /**
     * Replaces only the middle title item, keeping the left and right buttons that initContent
     * set.
     */
    private void refreshTitleBar() {
        TitleBarItem indicator = buildTitleBarIndicator(
                mProfileView.getHeadImageCount());
        titleBar.setTitleItems(null, indicator, null);
    }

    // 只有一张头像时显示标题文字, 多张时显示图片指示器
    private TitleBarItem buildTitleBarIndicator(int count) {
        TitleBarItem result;
        if (count == 1 || count == 0) {
            result = new TitleBarItem(0, 1);
            result.title = ResourceHelper.getString(R.string.profile);
            mProfileView.bindIndicator(null);
        } else {
            if (mImageIndicator == null) {
                mImageIndicator = new ImageIndicator(this);
            }
            mProfileView.bindIndicator(mImageIndicator);
            result = new TitleBarItem(0, 8);
            result.view = mImageIndicator;
        }
        return result;
    }

    /**
     * With finish false the choice is only recorded. It reaches the caller through onPreExit
     * when the page closes.
     */
    void setDismissed(boolean finish) {
        // Once set, the flag is never cleared in this class, so a later setAccepted still wins in
        // onPreExit.
        mRecomendDismissed = true;

        if (finish) {
            finish();
        }
    }

    /**
     * onPostRestart calls this with false so the page stays open; the accept code is sent when the
     * page later closes.
     */
    private void setAccepted(boolean finish) {
        mRecommendAccepted = true;

        if (finish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 回到上一页, 收缩动画
        if (mAnimHeadInfo != null) {
            // Runs before super.onBackPressed, so mAnimHeadInfo and exitAnimator are already set when the
            // base back handling runs.
            animateBack();
        }
        super.onBackPressed();
    }

    /**
     * Removes the gift listener that initContent added, so GiftDataManager stops calling back into
     * a destroyed activity.
     */
    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        GiftDataManager.getInstance().removeListener(this);
    }

    /**
     * Always sets RESULT_OK, even when nothing changed. Without accept or dismiss the result key
     * is omitted; the close and block flags are always present.
     */
    @Override
    protected void onPreExit() {
        super.onPreExit();
        Intent intent = new Intent();
        if (mRecommendAccepted) {
            intent.putExtra(KEY_RECOMMEND_ACCEPT_RESULT, CODE_RESULT_ACCEPT);
        } else if (this.mRecomendDismissed) {
            intent.putExtra(KEY_RECOMMEND_ACCEPT_RESULT, CODE_RESULT_DISMISS);
        }
        intent.putExtra(KEY_NEED_CLOSE_PAGE, mNeedClosePage);
        intent.putExtra(KEY_ADD_TO_BLACK_LIST, mHasAddToBlackList);
        if (mHasAddToBlackList) {
            intent.putExtra("key_add_to_black_list_uin", String.valueOf(mUin));
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * If the page is scrolled, it scrolls to the top and delays both the collapse and the previous
     * page's zoom-out by 250 ms, so they start together. Without a recommend or square page
     * behind, exitAnimator and mAnimHeadInfo keep their old values.
     */
    private void animateBack() {
        long duration = 0;
        if ((mProfileView.getProfileScrollView().getScrollY() > 0) && (mAnimHeadInfo != null)) {
            mProfileView.getProfileScrollView().fullScroll(View.FOCUS_UP);
            // 滚至顶部的时间
            duration = 250;
        }
        RecommendPage2 recommendPage = findRecommendPage();
        if (recommendPage != null) {
            // Re-reads the head position from the previous page because the head on that page may
            // have moved since entry; the collapse is then rebuilt from those numbers.
            mAnimHeadInfo = recommendPage.getPlayingHeadInfo();
            exitAnimator = getContentTranslationX();
            recommendPage.startZoomOut(duration);
        } else {
            SquarePage squarePage = findMatchPage();
            if (squarePage != null) {
                mAnimHeadInfo = squarePage.getAnimInfo();
                exitAnimator = getContentTranslationX();
                squarePage.playZoomOut(duration);
            }
        }
        if (exitAnimator != null) {
            exitAnimator.setStartDelay(duration);
        }
    }

    /**
     * Returns a page only when the activity below this one on the stack is a MainActivity and the
     * page from its clearContent is a RecommendPage2; otherwise it returns null.
     */
    private RecommendPage2 findRecommendPage() {
        RecommendPage2 recommendPage2 = null;
        Activity lastActivity = ActivityStackManager.getInstance().getPreviousActivity(this);
        if (lastActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) lastActivity;
            BasePageFragment page = mainActivity.clearContent();
            if (page instanceof RecommendPage2) {
                recommendPage2 = (RecommendPage2) page;
            }
        }
        return recommendPage2;
    }

    /**
     * Same lookup as findRecommendPage but for SquarePage; calls dumpStack before returning null.
     */
    private SquarePage findMatchPage() {
        Activity lastActivity = ActivityStackManager.getInstance().getPreviousActivity(this);
        if (lastActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) lastActivity;
            BasePageFragment currentContent = mainActivity.clearContent();
            if (currentContent instanceof SquarePage) {
                return (SquarePage) currentContent;
            }
        }
        ActivityStackManager.getInstance().dumpStack();
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isShowToast) {
        if (mProfileView.getHeadImageCount() <= 1) {
            return;
        }
    }

    @Override
    public void onClickGiftList() {
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    /**
     * Acts only on the user's own page when the user is not VIP: it logs the click event and opens
     * the VIP page with event id 30010.
     */
    @Override
    public void onClickVipCrown(boolean isVip, String url) {
        if (mMode == 2 && !isVip) {
            com.analytics.event.EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_MyProfile_Vip_Click");
            openVipPage(30010);
        }
    }

    @Override
    public void onClickSendGift() {
        openGiftPage();
    }

    private void openGiftPage() {
        PageNavigator.openPageWithBundle(30040, new BuyGiftIntentBuilder().setSendToUin(String.valueOf(mUin)).toBundle());
    }

    /**
     * Acts only in mode 2. Status 0 or 5 from the view profile's flagBits opens avatar
     * verification, but the status manager is updated from ProfileManager's profile flagBits, not
     * from the view's copy.
     */
    @Override
    public void onClickVerify() {
        if (2 == this.mMode) {
            com.analytics.event.EventTracker
                    .onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(),
                            "EventID_MyProfile_Verify_Click");

            int verifyStatus = VerifyStatusManager
                    .resolveStatus(mProfileView.getProfile().flagBits,
                            true);

            if (verifyStatus == 0 || verifyStatus == 5) {
                UserSetting.getInstance().setHasEnterVerifyOnVerifyAvatarFail(true);
                VerifyStatusManager.getInstance().updateStatus(
                        ProfileManager.getInstance().getProfile().flagBits, true);
                VerifyAvatarActivity.start(this, false, this.getPageId2());
            }
        }
    }

    /**
     * Keeps the previous page's head image in step with the one currently shown here, so a later
     * collapse lands on the same picture.
     */
    @Override
    public void onPageSelected(int count) {
        updateParentHeadPath(mProfileView.getHeadView().getCurrentHeadPath());
    }

    /**
     * For SquarePage the path is keyed by the uin as a string; RecommendPage2 only takes the path.
     * With neither page behind, nothing is updated.
     */
    private void updateParentHeadPath(String path) {
        RecommendPage2 recommendPage = findRecommendPage();
        if (recommendPage != null) {
            recommendPage.setPlayingHeadPath(path);
        } else {
            SquarePage core = findMatchPage();
            if (core != null) {
                core.setHeadPath(String.valueOf(mUin), path);
            }
        }
    }

    @Override
    public void onClickMoments() {
        ProfileMomentsActivity
                .start(this,
                        mUin, mProfileView.getProfile());
    }

    /**
     * Needs a non-zero uin other than 100000 and mode 0 or 1; the user's own page never shows the
     * menu.
     */
    @Override
    public void onClickMore() {
        boolean canShow = mUin != 0 && 100000 != mUin
                && (this.mMode == 0 || 1 == this.mMode);
        if (canShow) {
            showMoreDialog();
        }
    }

    /**
     * Checks run in this order: unmatched or blocked contacts get a dialog and stop. Coming from
     * page 30007 (the chat page openChatDetail opens) or 30006 just finishes. An active
     * conversation is reopened. Otherwise chatting depends on whether the user's basic info is
     * complete, VIP status and temp chat count.
     */
    @Override
    public void onClickChat() {
        ChatConversation2 conversation;
        Contact contact = ContactTable.getInstance().findById(String.valueOf(mUin));
        // Defaults to the generic they string; it is replaced by the contact's name only when the
        // contact has user info.
        String nick = ResourceHelper.getString(R.string.they);
        if (contact != null) {
            if (contact.getUserInfo() != null) {
                Profile profile = new Profile(contact.getUserInfo());
                nick = profile.name;
            }
            if (contact != null && contact.isUnmatched()) {
                mDialog = DialogFactory.showUnmatchedDialog(this, contact.getAvatar(), nick,
                        new ProfileUserDialogListener(this, contact.getContactId()));
                mDialog.show();
                return;
            } else if (contact != null && contact.isBlocked()) {
                mDialog = DialogFactory.showBlockedDialog(this, contact.getAvatar(), nick,
                        new ProfileUserDialogListener(this, contact.getContactId()));
                mDialog.show();
                return;
            }

            // This check is reached only when a contact record exists; without one, the flow goes
            // straight to the conversation lookup.
            if (mFromPageId != null && (mFromPageId.matchesPageId(30007) || mFromPageId
                    .matchesPageId(30006))) {
                mNeedClosePage = false;
                finish();
                return;
            }
        }
        conversation =
                ChatDaoHelper.getInstance().findConversation(mUin
                        + "");
        if (conversation != null
                && conversation.isActive()) {
            openChatDetail();
            return;
        }

        if (ProfileManager.getInstance().isBasicInfoComplete()) {
            openChatPage();
        } else {
            if (ProfileManager.getInstance().getProfile().isRealVip()) {
                // VIP users with incomplete info may open up to three temp chats: counts 0, 1 and
                // 2 pass, and at 3 the used-up dialog is shown instead.
                int times = UserSetting.getInstance().getTempChatTimes();
                if (times < 3) {
                    openChatPage();
                } else {
                    MultiButtonDialog dialog = new MultiButtonDialog(this,
                            getResources().getString(R.string.profile_view_open_chat_verify_free_used_up_msg)
                            , new String[] {getResources().getString(R.string.profile_view_open_chat_verify_free_used_up_get_vip)},
                            new ProfileReportDialogListener(this));
                    dialog.setButtonChecked(0, true);
                    dialog.show();
                }
            } else {
                // The second button reads know more details when the verify level is 1, otherwise
                // verify photo; ProfileAvatarDialogListener handles both buttons.
                int verifyStatus = ProfileManager.getInstance().getProfile().getVerifyLevel();
                MultiButtonDialog dialog = new MultiButtonDialog(this,
                        getResources().getString(R.string.profile_view_open_chat_not_vip_verify_dialog_message)
                        , new String[] {getResources().getString(R.string.profile_view_open_chat_not_vip_verify_dialog_get_vip),
                                        verifyStatus == 1
                                                ? getResources().getString(R.string.profile_view_open_chat_not_vip_verify_dialog_know_more_details)
                                                : getResources().getString(R.string.profile_view_open_chat_not_vip_verify_dialog_verify_photo)
                                },
                        new ProfileAvatarDialogListener(this));
                dialog.setButtonChecked(0, true);
                dialog.show();
            }
        }
    }

    /**
     * Opens page 30058 with code 20, passing the event id and this page's pageId in the bundle.
     */
    void openVipPage(int eventId) {
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20)
                        .build(),
                new VipBundleBuilder().setEventId(eventId)
                        .setPageId(pageId).toBundle());
    }

    /**
     * Creates the conversation with the current time and opens chat only when createGroup returns
     * non-null; a null result does nothing.
     */
    private void openChatPage() {
        ChatConversation2 chat = ChatDaoHelper.getInstance().createGroup(
                mUin,
                System.currentTimeMillis(),
                1, true);
        if (chat != null) {
            openChatDetail();
        }
    }

    /**
     * Chat page 30007 is keyed by the target uin, and this page's pageId goes in the params.
     */
    private void openChatDetail() {
        PageId chatPageId = new PageIdBuilder().setPageId(30007)
                .setKeyFromInt(mUin)
                .build();
        Bundle params = new PageParams()
                .setPageId(pageId)
                .toBundle();
        PageNavigator.navigateTo(chatPageId, params);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. The block flag is checked first for every
        // request code and finishes the page as dismissed.
        if (resultCode == RESULT_OK) {
            // 拉黑
            if (data != null && data.getExtras() != null && data.getExtras().getBoolean(KEY_ADD_TO_BLACK_LIST)) {
                mHasAddToBlackList = true;
                setDismissed(true);
            } else if (requestCode == REQ_CODE_SEND_MESSAGE) {
                // Entry types 6 and 10 are handled; any other type does nothing and leaves
                // mPendingSendGift as it was.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int entryId = extras.getInt("type");
                    switch (entryId) {
                        case 6:
                        case 10:
                            // Tapping send-rose on the promotion card opens the gift purchase page
                            // for this uin and drops the pending gift.
                            if (extras.getBoolean("promotion_card_is_click_send_rose", false)) {
                                openGiftPage();
                                mPendingSendGift = null;
                            } else {
                                if (mPendingSendGift != null) {
                                    String image = null;
                                    String desc;
                                    String url = null;
                                    // Without share info the text is built from the received
                                    // count; for example, count 3 gives the plural tip with 3, a
                                    // newline, then the profile's adminArea. The pending gift is
                                    // cleared whether or not sharing was chosen.
                                    if (extras.getBoolean("is_click_share", false)) {
                                        ProductDetail detail = mPendingSendGift.getProductDetail();
                                        if (detail.getShareInfo() != null) {
                                            desc = detail.getShareInfo().getTitle();
                                            image = detail.getShareInfo().getImageUrl();
                                            url = detail.getShareLink().getUrl();
                                        } else {
                                            int count = getReceivedGiftCount();
                                            desc = GiftDataManager.getInstance().getPrimaryItemName();
                                            url = ResourceHelper.getFormattedString(count > 1
                                                    ? R.string.share_gift_drawable_tips_plural
                                                    : R.string.share_gift_drawable_tips,
                                                    new Object[] {Integer.valueOf(count)})
                                                    + "\n" + mProfileView.getProfile().adminArea;
                                        }
                                        shareGift(image, desc, url);
                                    }
                                    mPendingSendGift = null;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (requestCode == REQ_CODE_MOMENTS) {
                if (data != null
                        && data.getExtras() != null
                        && data.getExtras().getBoolean(
                                KEY_NEED_REFRESH_MOMENTS)) {
                    // The moments screen asked for a refresh, so setTitleBarVisible starts a
                    // ProfileLoadThread with true.
                    setTitleBarVisible(true);
                }
            } else if (requestCode == REQ_CODE_CHAT_PAGE) {
                if (data != null
                        && data.getExtras() != null
                        && data.getExtras().getBoolean(
                                "BUNDLE_RESULT_HAS_LIKE_ON_TEMP_GROUP")) {
                    // A like in the temp chat counts as accepting the recommendation;
                    // setAccepted(true) also finishes the page.
                    setAccepted(true);
                }
            }
        }
    }

    @Override
    protected void onPostRestart() {
        // Only mode 1 checks its recommendation record on restart. Status 1 or 3 records
        // acceptance without closing, so the result goes out when the user leaves.
        if (mMode == 1) {
            MessageRecord messageRecord = RecommendHelper.getInstance().findByUin(String.valueOf(mUin));
            if (messageRecord != null
                    && (messageRecord.getStatus() == 1 || messageRecord.getStatus() == 3)) {
                setAccepted(false);
            }
        }
    }

    /**
     * Opens page 30041 and passes this page's pageId in the params.
     */
    @Override
    public void onClickInfoGuide() {
        PageNavigator.navigateTo(new PageIdBuilder().setPageId(30041).build(),
                new PageParams()
                        .setPageId(pageId)
                        .toBundle());
    }

    /**
     * Does not touch views in the callback itself; the list is posted through MainHandler to
     * ProfileListRunnable.
     */
    @Override
    public void onGiftsLoaded(List<RecvGiftStatistics> list) {
        MainHandler.post(new ProfileListRunnable(this, list));
    }

    /**
     * The cover type is 1 on the user's own profile and 2 otherwise; the tapped gift is kept for
     * onActivityResult.
     */
    @Override
    public void onGiftItemClick(RecvGiftStatistics giftStatistics) {
        CoverActivity.showPromotionCover(this, giftStatistics
                .getProductDetail().getPrice().getCoverUrl(), mUin == UserManager.getInstance().getUin()
                ? 1 : 2);

        mPendingSendGift = giftStatistics;
    }

    /**
     * The user's own page reads the rose count from the profile; another user's count comes from
     * ContactTable.getFlag for that uin.
     */
    final int getReceivedGiftCount() {
        if (mMode == 2) {
            return mProfileView.getProfile().getRoseCount();
        }
        return ContactTable.getInstance().getFlag(mUin + "");
    }

    /**
     * Only url and desc are forwarded, as the image source and the text;
     * ProfileShareDrawableCallback receives the finished drawable.
     */
    private void shareGift(String url, String giftName,
            String desc) {
        GiftShareDrawable.loadGiftDrawable(url, null, desc, new ProfileShareDrawableCallback(this));
    }

    /**
     * Each call starts a new ProfileLoadThread, so repeated calls run separate threads.
     */
    public void setTitleBarVisible(boolean showTopAnim) {
        new ProfileLoadThread(this, showTopAnim).start();
    }

    /**
     * Only the user's own page reacts to profile change events; the refresh is posted to
     * MainHandler instead of running on the event thread.
     */
    @Subscribe
    public void onEvent(ProfileChangedEvent event) {
        if (this.mMode == 2) {
            MainHandler.post(new ProfileRefreshRunnable(this));
        }
    }

    /**
     * Same as the profile change handler, for head image changes: only mode 2 reacts, through
     * ProfileRefreshTaskRunnable.
     */
    @Subscribe
    public void onEvent(ProfileHeadsChangedEvent event) {
        if (this.mMode == 2) {
            MainHandler.post(new ProfileRefreshTaskRunnable(this));
        }
    }
}
