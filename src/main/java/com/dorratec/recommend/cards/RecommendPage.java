/*
 * Drives the swipe-card recommendation page: it pulls cached cards from RecommendManager, trims
 * them against the daily pass/like count, hands them to the attached RecommendViewCallback, and
 * requests a sync when the cache runs low. Card actions go through acceptCard, which may raise a
 * count-down dialog instead once the daily limit is hit; otherwise the action is queued in a
 * PendingCardStack until onDataRefresh pops it and removes the card from the cache.
 * recommendLoading, searchState and countDownShowing are flags shared between refreshCards, the
 * event-bus handler and delayed main-thread tasks.
 */
package com.dorratec.recommend.cards;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.recommend.cards.callback.RecommendPageListener;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.FormatUtils;
import com.dorratec.vip.SpecialBuyHelper;
import com.dorratec.vip.VipBundleBuilder;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.Calendar;
import java.util.List;

public class RecommendPage extends BasePage<RecommendViewCallback> {

    /**
     * Cards most recently chosen for the view; reassigned by refreshCards and reloadCards, and may
     * be a subList view of the cached list.
     */
    private List<MessageRecord> cards;

    /**
     * Actions taken on cards but not yet consumed by a data refresh; the newest entry decides
     * whether the view shows loading.
     */
    private PendingCardStack pendingCards = null;

    private SpecialBuyHelper vipDialog = null;

    /**
     * True while a count-down dialog is on screen; it blocks a second dialog and is cleared by
     * that dialog's dismiss listener.
     */
    boolean countDownShowing = false;
    /**
     * Set during the ten-second wait after the daily limit is hit; while it is true no sync is
     * requested and the show-all branch of refreshCards is skipped.
     */
    boolean recommendLoading = false;

    /**
     * 0 after a refresh whose sync call returned true, 1 when it returned false; onEvent keeps
     * retrying the sync-enabled refresh while it is 1.
     */
    int searchState = 0;

    public RecommendPage() {
        pendingCards = new PendingCardStack();
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();

        com.analytics.event.EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_Play");

        RecommendViewCallback callback = getView();
        if (callback != null) {
            callback.onStateChanged();
        }

        // A filter change has already refreshed with a sync request, so the plain refresh runs
        // only when refreshIfNeeded returned false.
        if (!refreshIfNeeded()) {
            refreshCards(true);
        }

        RecommendManager.getInstance().syncPendingCards();
    }

    /**
     * Chooses which cached cards to show, starts a sync when five or fewer are cached and nothing
     * is loading, and updates the view. Returns the sync call's result, or false when no sync was
     * needed; with win false the chosen cards are also appended to the view.
     */
    private boolean refreshCards(boolean win) {

        List<MessageRecord> allCards = RecommendManager.getInstance().getCachedCards();
        // When not loading, the force flag or a count above 15 shows the whole cache; otherwise at
        // most 15 minus the count is kept. Example: count 10 with 8 cached cards gives 15 - 10 =
        // 5, so subList(0, 5) keeps five.
        if (recommendLoading == false && (UserSetting.getInstance().isForceShowRecommendSearching() || UserSetting.getInstance().getPassOrLikeCardNum() > 15)) {
            this.cards = allCards;
        } else if (ValueUtils.sizeOf(allCards) > (15 - UserSetting.getInstance().getPassOrLikeCardNum())) {
            cards = allCards.subList(0, (15 - UserSetting.getInstance().getPassOrLikeCardNum()));
        } else {
            this.cards = allCards;
        }
        boolean isEmpty = ValueUtils.sizeOf(cards) > 0 ? false : true;

        boolean needSyncRecommend = ValueUtils.sizeOf(allCards) <= 5 && !recommendLoading;

        boolean ret = false;
        if (needSyncRecommend) {
            ret = RecommendManager.getInstance().syncRecommend(win);
        }

        RecommendViewCallback callback = getView();
        if (callback != null) {
            if (isEmpty == false) {
                if (!isEmpty) {
                    callback.onEmpty();
                }
                if (win == false) {
                    submitCardsToView();
                }
            } else {
                // The limit case: exactly 15 actions with the force flag clear and no sync needed.
                // Setting the force flag makes the delayed refreshCards(false), ten seconds later,
                // take the show-all branch, and the no-recommend tips are shown meanwhile.
                if (needSyncRecommend == false && isDailyLimitReached()) {
                    recommendLoading = true;
                    UserSetting.getInstance().setForceShowRecommendSearching(true);
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recommendLoading = false;
                            refreshCards(false);
                        }
                    }, 10000L);
                    showTips(buildNoRecommendTips());
                } else if (!recommendLoading) {
                    updateBackgroundTips();
                }
                callback.onReset();
            }
        }

        return ret;

    }

    /**
     * Matches a count of exactly 15 and only while the force flag is clear, so it stops matching
     * once refreshCards sets that flag.
     */
    private boolean isDailyLimitReached() {
        return (!UserSetting.getInstance().isForceShowRecommendSearching() && UserSetting.getInstance().getPassOrLikeCardNum() == 15);
    }

    /**
     * Acts only after the recommendation filter changed: drops cached cards and tips, clears the
     * change flag before refreshing so this fires once per change, and records the sync result in
     * searchState. Returns true whenever the filter had changed, whatever that result.
     */
    private boolean refreshIfNeeded() {
        boolean refreshResult = false;
        if (UserSetting.getInstance().hasChangedFilterForRecommend()) {
            RecommendManager.getInstance().clearCardCache();
            RecommendManager.getInstance().clearTips();
            UserSetting.getInstance().setHasChangedFilterForRecommend(false);
            refreshResult = true;
            if (refreshCards(true)) {
                searchState = 0;
            } else {
                searchState = 1;
            }
        } else {
            refreshResult = false;
        }
        return refreshResult;
    }

    /**
     * After the superclass setup, re-sends the current cards and loading state so a view attached
     * after a refresh still receives them.
     */
    @Override
    protected void ensureBus() {
        super.ensureBus();

        submitCardsToView();
        updateLoadingState();
    }

    @Override
    protected void onPageRecycle() {
        super.onPageRecycle();

        RecommendViewCallback callback = getView();
        if (callback != null) {
            callback.onLoadFinished();
        }
    }

    /**
     * Skips when ValueUtils reports the list empty. The second argument is true while
     * recommendations are not yet enabled, and a true return from appendCards turns them on in
     * RecommendManager.
     */
    private void submitCardsToView() {
        if (ValueUtils.isNotEmpty(cards)) {
            RecommendViewCallback callback = getView();
            if (callback != null) {
                if (callback.appendCards(cards, !RecommendManager.getInstance().isRecommendEnabled())) {
                    RecommendManager.getInstance().setRecommendEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 10 the view retries, then a key_recommend_accept_result of 1 or -1 becomes
        // accept or reject; any other value, including the 0 that Bundle.getInt returns for a
        // missing key, leaves the action state alone.
        if (requestCode == 10) {
            RecommendViewCallback callback = getView();
            if (callback != null) {
                callback.onRetry();
            }

            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int acceptResult = extras.getInt("key_recommend_accept_result");
                    boolean accepted;
                    if (acceptResult == 1) {
                        accepted = true;
                    } else if (acceptResult == -1) {
                        accepted = false;
                    } else {
                        return;
                    }

                    // The guide is requested unless key_recommend_prevent_guide_dlg is set; a
                    // missing key reads as false, so the guide is requested.
                    boolean preventGuide = extras.getBoolean("key_recommend_prevent_guide_dlg");
                    if (callback != null) {
                        callback.setActionState(accepted, !preventGuide, true);
                    }
                }
            }

        } else if (requestCode == 19) {
            // Request 19 only re-checks the filter-change flag.
            refreshIfNeeded();
        }
    }

    /**
     * Loading shows while the most recently pushed pending action was an accept and takeNext has
     * not run since.
     */
    private void updateLoadingState() {
        RecommendViewCallback callback = getView();
        if (callback != null) {
            callback.setLoading(pendingCards.hasPending());
        }
    }

    /**
     * Returns true when a count-down dialog was requested, even if one is already showing, which
     * blocks the card action. Below the limit from getDailyLimit nothing happens and it returns
     * false.
     */
    public boolean tryShowCountDown() {
        boolean ret = false;
        if (UserSetting.getInstance().getPassOrLikeCardNum() >= getDailyLimit()) {
            if (!ProfileManager.getInstance().isBasicInfoComplete()) {
                ret = true;
                // Without complete basic info the wait runs to the next midnight: HOUR_OF_DAY 24
                // rolls the lenient Calendar into the next day at 00:00:00.000, so at 23:59:30
                // waitSeconds is 30.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 24);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                int waitSeconds = (int) ((calendar.getTimeInMillis() - System.currentTimeMillis()) / 1000L);
                showCountDownDialog(waitSeconds);
            } else {
                // With complete basic info the wait is getCountDownSeconds from a start time
                // stored in UserSetting when first reached. Example: start 1000, 60 seconds and
                // now 1030 leave 1000 + 60 - 1030 = 30 seconds; at now 1060 or later the count is
                // reset instead.
                int start = UserSetting.getInstance().getRecommendCountDownStartTime(0);
                if (start == 0) {
                    start = (int) (System.currentTimeMillis() / 1000L);
                    UserSetting.getInstance().setRecommendCountDownStartTime(start);
                }
                int now = (int) (System.currentTimeMillis() / 1000L);
                if ((start + getCountDownSeconds()) > now) {
                    Logger2.info("显示倒计时Dialog");
                    showCountDownDialog((start + getCountDownSeconds() - now));
                    ret = true;
                } else {
                    resetCountDown();
                }
            }
        }

        return ret;
    }

    /**
     * Zeroing the pass/like count lifts both the daily limit checked here and the 15-card trim in
     * refreshCards.
     */
    private void resetCountDown() {
        Logger2.info("显示倒计时结束");
        UserSetting.getInstance().setPassOrLikeCardNum(0);
    }

    /**
     * Texts and button depend on whether basic info is complete; minutes in the texts are
     * getCountDownSeconds / 60, so the default of 60 shows 1. countDownShowing is set after show()
     * and cleared on dismiss.
     */
    private void showCountDownDialog(int countDownTime) {
        if (countDownShowing) {
            return;
        }

        final RecommendCountDownDialog dialog = new RecommendCountDownDialog(ActivityStackManager.getInstance().getTopActivity());
        final boolean vip = ProfileManager.getInstance().isBasicInfoComplete();
        dialog.setTitle3(vip ? ResourceHelper.getFormattedString(R.string.recommend_count_down_dialog_vip_title, getCountDownSeconds() / 60) :
                ResourceHelper.getString(R.string.recommend_count_down_dialog_not_vip_title));
        dialog.setTopContent(vip ? ResourceHelper.getFormattedString(R.string.recommend_count_down_dialog_vip_top_content, getCountDownSeconds() / 60) :
                ResourceHelper.getString(R.string.recommend_count_down_dialog_not_vip_top_content));
        dialog.setTopContent(vip ? ResourceHelper.getFormattedString(R.string.recommend_count_down_dialog_vip_top_content, getCountDownSeconds() / 60) :
                ResourceHelper.getString(R.string.recommend_count_down_dialog_not_vip_top_content));
        dialog.startCountDown(countDownTime);
        dialog.createButton(true);
        dialog.setBottomContent(vip ? ResourceHelper.getFormattedString(R.string.recommend_count_down_dialog_vip_bottom_content, getCountDownSeconds() / 60) :
                ResourceHelper.getString(R.string.recommend_count_down_dialog_not_vip_bottom_content));
        dialog.setButtonText(vip ? ResourceHelper.getFormattedString(R.string.recommend_count_down_dialog_vip_btn, getCountDownSeconds() / 60) :
                ResourceHelper.getString(R.string.recommend_count_down_dialog_not_vip_btn));
        // When the timer finishes, the action count is zeroed.
        dialog.setListener(new CountDownListener() {
            @Override
            public void onCountDownFinished() {
                resetCountDown();
            }
        });
        // The button closes the dialog and opens page 30002 with complete info, otherwise page
        // 30058 with a bundle carrying event id 30003 and this page's id.
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (vip) {
                    com.analytics.event.EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Recommend_Count_Down_Dialog_Go_To_Browse");
                    PageNavigator.openPage(30002);
                } else {
                    PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).build(), new VipBundleBuilder().setEventId(30003).setPageId(RecommendPage.this.pageId).toBundle());
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countDownShowing = false;
            }
        });
        dialog.show();
        countDownShowing = true;
    }

    /**
     * When the count-down blocks the action, the view just redraws the current cards. Otherwise a
     * reject goes to handleCardAction and an accept to reportCard; either is pushed as pending,
     * with the guide flag only for accepts, before refreshCards runs with win false.
     */
    public void acceptCard(MessageRecord card, boolean isCardAccepted) {
        if (!tryShowCountDown()) {
            RecommendHelper.fillExtraFields(card);
            PendingCardBuilder cardBuilder = new PendingCardBuilder();
            cardBuilder.setCard(card);
            if (!isCardAccepted) {
                RecommendManager.getInstance().handleCardAction(card, true, null);
                cardBuilder.setShowGuide(false);
            } else {
                RecommendManager.getInstance().reportCard(card, null);
                cardBuilder.setShowGuide(true);
            }
            pendingCards.push(cardBuilder.build());
            updateLoadingState();
            refreshCards(false);
        } else {
            updateView();
        }

    }

    public void onDataRefresh() {
        reloadCards();
    }

    /**
     * Pops the newest pending action, removes its card from the cache, rereads the whole cache
     * without the 15-card trim, and turns loading off because takeNext cleared the flag.
     */
    private void reloadCards() {
        PendingCard pendingCard = pendingCards.takeNext();
        if (pendingCard != null) {
            RecommendManager.getInstance().removeCard(pendingCard.getCard());
        }
        this.cards = RecommendManager.getInstance().getCachedCards();

        updateLoadingState();

        updateView();
    }

    private void updateView() {
        RecommendViewCallback callback = getView();
        if (callback != null) {
            callback.showCards(cards);
        }
    }

    /**
     * Defers to the main handler instead of running on the posting thread. While searchState is 1
     * it retries the sync-enabled refresh and updates the state; otherwise it refreshes with win
     * false.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(RecommendPageListener event) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (searchState == 1) {
                    if (refreshCards(true)) {
                        searchState = 0;
                    } else {
                        searchState = 1;
                    }
                } else {
                    refreshCards(false);
                }
            }
        });
    }


    /**
     * Turns the first occurrence of the browse phrase in the tips string into a link drawn in the
     * theme colour and text size that opens page 30002 when tapped. The showing TextView needs a
     * LinkMovementMethod for the tap, as RecommendSearchingView sets.
     */
    private CharSequence buildNoRecommendTips() {
        String str = ResourceHelper.getString(R.string.recommend_background_tips_no_recommend);
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        int clickBrowseStart = str.indexOf(ResourceHelper.getString(R.string.recommend_background_tips_no_recommend_browse_str));
        sb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResourceHelper.getColor(R.color.theme_color));
                ds.setTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.recommend_background_bottom_look_book_text_size));
            }

            @Override
            public void onClick(View widget) {
                com.analytics.event.EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Play_LookbookFromPlay_Click");
                PageNavigator.openPage(30002);
            }
        }, clickBrowseStart, clickBrowseStart + ResourceHelper.getString(R.string.recommend_background_tips_no_recommend_browse_str).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Status 4 gives the network-unavailable text and status 1 the searching text; otherwise the
     * no-recommend link appears only when cards is empty, and in any other case tips stays null
     * and null is passed on.
     */
    private void updateBackgroundTips() {
        CharSequence tips = null;
        int status = RecommendManager.getInstance().getSyncStatus();
        if (status == 4) {
            tips = ResourceHelper.getString(R.string.recommend_background_tips_network_unavailable);
        } else if (status == 1) {
            tips = ResourceHelper.getString(R.string.recommend_background_tips_searching);
        } else if (!ValueUtils.isNotEmpty(cards)) {
            tips = buildNoRecommendTips();
        }
        showTips(tips);

    }

    /**
     * Posts to the main handler and looks the view up only when the task runs, because the page
     * may no longer have a view by then.
     */
    private void showTips(final CharSequence tips) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                RecommendViewCallback callback = getView();
                if (callback != null) {
                    callback.showMessage(tips);
                }
            }
        });
    }

    /**
     * Daily action limit read from profile text 382, falling back to 30 through parseIntOrDefault.
     */
    private int getDailyLimit() {
        return FormatUtils.parseIntOrDefault(UserSetting.getInstance().getProfileText(382), 30);

    }

    /**
     * Count-down length in seconds read from profile text 383, falling back to 60.
     */
    private int getCountDownSeconds() {
        return FormatUtils.parseIntOrDefault(UserSetting.getInstance().getProfileText(383), 60);
    }


}
