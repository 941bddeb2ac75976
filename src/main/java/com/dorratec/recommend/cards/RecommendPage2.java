/*
 * Fragment page that hosts a RecommendCardContainer of MessageRecord cards and passes presenter
 * callbacks (loading, searching, empty, reset, new cards) straight to that container.
 * createContentView builds the container, attaches a RecommendCardEventHandler and gives the
 * RecommendPage presenter this page's id. The title bar is a tab strip between two items, built by
 * the static setupTitleBar. The head-info and head-path methods all act on the container's top
 * card, and they do nothing or return null when there is none.
 */
package com.dorratec.recommend.cards;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileAnimHeadInfo;
import com.dorratec.recommend.likelist.RecommendLikeListActivity;
import com.dorratec.ui.widget.OnSectionClickListener;
import com.analytics.event.EventTracker;
import com.lorlerex.common.UiUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendPage2 extends BasePageFragment implements
        RecommendViewCallback {

    private static long sDefaultId = 1;

    private RecommendCardContainer cardsView;
    private int currentTab = 0;
    private long lastTimestamp = 0;

    @Override
    public PageId getPageId() {
        // A new PageId is built on each call from the same fixed values.
        return new PageIdBuilder().setPageId(30001).setCode(5).build();
    }

    @Override
    public void initViews() {
        initTitleBar();
    }

    /**
     * Builds the title bar items in order: a left item, then a centre item whose view is a
     * TabLayout with the recommend_page_title and card_quare_page_title tabs, then a right item
     * whose second value depends on isInTab. isInTab also picks which tab starts selected. Tab
     * changes go to a RecommendPlayBrowseListener that wraps clickListener.
     */
    public static void setupTitleBar(boolean isInTab, TitleBarView titleBar,
            OnSectionClickListener clickListener) {
        List<TitleBarItem> titleBarBtns = new ArrayList<TitleBarItem>();

        titleBarBtns.add(new TitleBarItem(1, 4));

        TitleBarItem recommendBtn = new TitleBarItem(0, 8);
        TabLayout tabLayout = (TabLayout) LayoutInflater.from(titleBar
                .getContext()).inflate(R.layout.recomment_tab_layout, null);
        TabLayout.Tab recommendTab = tabLayout.newTab().setText(
                R.string.recommend_page_title);
        tabLayout.addTab(recommendTab);

        TabLayout.Tab quareTab = tabLayout.newTab().setText(
                R.string.card_quare_page_title);
        tabLayout.addTab(quareTab);

        // The listener is attached before select() below, so that initial selection is reported to
        // it.
        tabLayout.setOnTabSelectedListener(new RecommendPlayBrowseListener(
                clickListener));

        if (isInTab) {
            recommendTab.select();
        } else {
            quareTab.select();
        }

        // The item carries the TabLayout as its view, so the title bar shows the tabs in that
        // slot.
        recommendBtn.view = tabLayout;
        titleBarBtns.add(recommendBtn);

        titleBarBtns.add(isInTab ? new TitleBarItem(-1, 19)
                : new TitleBarItem(-1, 0));

        titleBar.setTitleBtns(titleBarBtns);
        titleBar.refreshLayout();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Turning off clipping lets child views draw past this layout's bounds and padding.
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        cardsView = new RecommendCardContainer(getActivity());
        // A RecommendCardEventHandler holding this page receives the container's events. After
        // that, the presenter, cast to the RecommendPage made by createPresenter, is given this
        // page's id.
        RecommendCardEventHandler handler = new RecommendCardEventHandler(this);
        cardsView.setRecommendPlayingViewListener(handler);

        ((RecommendPage) getPresenter()).setPageId(getPageId());

        return cardsView;
    }

    public RecommendPage createPresenter() {
        return new RecommendPage();
    }

    @Override
    public void setLoading(boolean loading) {
        // The loading flag is passed through unchanged as the container's undo-enabled state.
        cardsView.setUndoEnable(loading);
    }

    @Override
    public void onStateChanged() {
        cardsView.showSearching();
    }

    @Override
    public void onLoadFinished() {
        cardsView.hideSearching();
    }

    /**
     * Sets up the in-tab variant of the title bar.
     */
    private void initTitleBar() {
        // Clicks from the tabs and title items go to a RecommendBrowseCallback built around this
        // page.
        RecommendPage2.setupTitleBar(true, titleBar,
                new RecommendBrowseCallback(this));
    }

    @Override
    public void setActionState(boolean likeEnable, boolean dislikeEnable,
            boolean extraEnable) {
        cardsView.setPlayingControls(likeEnable, dislikeEnable, extraEnable);
    }

    @Override
    public void onRetry() {
        RecommendCardViewItem topView = cardsView.getPlayingTopCardView();
        if (topView != null) {
        }
    }

    public void clearPlayingState() {
    }

    public void onPlayProgress(long timestamp) {
        RecommendCardViewItem topView = cardsView.getPlayingTopCardView();
        if (topView != null) {
        }
    }

    @Override
    public void onEmpty() {
        cardsView.showPlayingView();
    }

    @Override
    public void onReset() {
        cardsView.hidePlayingView();
    }

    @Override
    public boolean appendCards(List<MessageRecord> cards, boolean reset) {
        // Returns the container's own result for the replacement, with reset passed through
        // unchanged.
        return cardsView.replacePlayingCards(cards, reset);
    }

    @Override
    public void showMessage(CharSequence message) {
        cardsView.setSearchingTips(message);
    }

    @Override
    public void showCards(List<MessageRecord> cards) {
        cardsView.setPlayingCards(cards);
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem item) {
        // Logs the click against the current top activity, then opens page 30003.
        EventTracker.onEvent(
                ActivityStackManager.getInstance().getTopActivity(),
                "EventID_Play_Preference_Click");
        PageNavigator.openPage(30003);

        return true;
    }

    @Override
    public boolean onTitleBarItemRight(TitleBarItem item) {
        // Logs the click, then starts RecommendLikeListActivity directly with an explicit Intent
        // instead of through PageNavigator.
        EventTracker.onEvent(
                ActivityStackManager.getInstance().getTopActivity(),
                "EventID_Play_LikeList_Click");
        Intent i = new Intent(getActivity(),
                RecommendLikeListActivity.class);
        getActivity().startActivity(i);

        return true;
    }

    public ProfileAnimHeadInfo getPlayingHeadInfo() {
        return getPlayingHeadInfoAndOpen(false);
    }

    /**
     * With no top card it returns null and opens nothing. Otherwise it measures the top card's
     * head view, putting its width and on-screen centre into a ProfileAnimHeadInfo with two
     * trailing zeros. When openPage is true and the record has a like list, it also opens that
     * peer's profile with this head info and then calls clearPlayingState. The info is returned
     * either way.
     */
    public ProfileAnimHeadInfo getPlayingHeadInfoAndOpen(boolean openPage) {
        RecommendCardViewItem topView = cardsView.getPlayingTopCardView();
        ProfileAnimHeadInfo headinfo = null;
        if (topView != null) {
            MessageRecord record = topView.getRecommendInfo();
            int[] position = UiUtils.getCenterOnScreen(topView
                    .getHeadView());
            headinfo = new ProfileAnimHeadInfo(topView.getHeadView().getWidth(),
                    position[0], position[1], 0, 0);
            if (openPage && record.getLikeList() != null) {
                ProfileActivity.start4(getActivity(), record.getLikeList()
                        .getPeerUin(),
                        getPageId(), headinfo);
                this.clearPlayingState();
            }
        }
        return headinfo;
    }

    /**
     * The page grows back from 95% to full size after delay milliseconds, while a profile opened
     * from it closes.
     */
    public void startZoomOut(long delay) {
        // Both scale animators run in one set, so X and Y stay in step, and each lasts 600 ms
        // after the start delay.
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentLayout, "scaleX", new float[] {0.95f, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentLayout, "scaleY", new float[] {0.95f, 1.0f}));
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    /**
     * Passes the path to the top card's setPrioHeadPath. Without a top card, the path is dropped.
     */
    public void setPlayingHeadPath(String headPath) {
        RecommendCardViewItem topView = cardsView.getPlayingTopCardView();
        if (topView != null) {
            topView.setPrioHeadPath(headPath);
        }
    }

    /**
     * Returns the top card's current head path, or null when no top card is shown.
     */
    public String getPlayingHeadPath() {
        RecommendCardViewItem topView = cardsView.getPlayingTopCardView();
        String headpath = null;
        if (topView != null) {
            headpath = topView.getCurrentHeadPath();
        }
        return headpath;
    }

    /**
     * Factory that stores isInTab in the fragment arguments under bundle_is_in_tab. setArguments
     * runs on the fresh instance, before any attach, as Fragment requires.
     */
    public static final RecommendPage2 newInstance(boolean isInTab) {
        RecommendPage2 page = new RecommendPage2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_is_in_tab", isInTab);
        page.setArguments(bundle);
        return page;
    }
}
