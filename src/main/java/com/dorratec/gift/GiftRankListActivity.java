/*
 * Activity that shows gift rank tabs in a GiftRankScrollView built from the GiftRankPage
 * presenter's tab labels and sections. EventBus events for clicked items are routed by the item's
 * exact class: plain rank items open the user's profile, text items open one of two pages by rank
 * code, and know-more items open the promotion detail URL. Callbacks from the presenter forward
 * tab selection, loading and refresh state to the scroll view. When events are registered, a tab
 * requested in the intent is shown once, and the introduction card is posted on the first visit.
 */
package com.dorratec.gift;

import android.os.Bundle;

import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.gift.ranklist.GiftTextItem;
import com.dorratec.gift.ranklist.KnowMoreItem;
import com.dorratec.gift.ranklist.RankItem;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class GiftRankListActivity extends BaseActivity implements GiftSelectionCallback {

	private int initialTabType = -1;
	private boolean autoRefresh = true;
	private GiftRankScrollView rankView = null;

	@Subscribe
	public void onEvent(GiftItemWrapper itemWrapper) {
		RankItem rankItem = itemWrapper.item;
		// The exact-class comparisons mean that a subclass of RankItem other than GiftTextItem or
		// KnowMoreItem matches no branch, and its click does nothing.
		if (rankItem.getClass() == RankItem.class) {
			ProfileActivity.start4(this,
					"" + rankItem.data.getUser().getUin(), 
					null, 
					null);
		} else if (rankItem.getClass() == GiftTextItem.class) {
			// Codes 11 and 13 share one target and codes 12 and 14 another; any other code is
			// ignored.
			switch (rankItem.rank) {
			case 11:
			case 13:
				PageNavigator.navigateTo(
				    new PageIdBuilder().setPageId(30043).setCode(59).build(),
					new PageParams().setPageId(GiftRankListActivity.this.getPageId2()).toBundle());
				break;
			case 12:
			case 14:
				PageNavigator.navigateTo(new PageIdBuilder().setPageId(30041).build(), 
						new PageParams().setPageId(GiftRankListActivity.this.pageId).toBundle());
				break;
			default:
				break;
			}
		} else if (rankItem.getClass() == KnowMoreItem.class) {
			PromotionInfo promotionInfo = CoinsManager.getInstance().getCoinsInfo();
			// The click does nothing unless both the promotion info and its detail exist.
			if ((promotionInfo != null) && (promotionInfo.getDetail() != null))
				PageNavigator.openWebUrl(promotionInfo.getDetail().getUrl());
		}
	}

	@Override
	public void notifyDataChanged(int paramInt) {
		rankView.selectTab(paramInt);
	}

	@Override
	public void setLoading(int paramInt, boolean paramBoolean) {
		rankView.setTabSmooth(paramInt, paramBoolean);
	}

	@Override
	public void setRefreshing(int paramInt, boolean paramBoolean) {
		rankView.setTab(paramInt, paramBoolean);
	}

	@Override
	public void setRefreshDirection(int paramInt, com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection paramRefreshDirection) {
		rankView.setTabDirection(paramInt, paramRefreshDirection);
	}

	// Shows the rose rank introduction only on the first visit
	private boolean clearContent() {
		if (UserSetting.getInstance().isFirstEnterRoseRank()) {
			// The flag is cleared before the card is posted, so later visits skip it. Posting on
			// rankView runs GiftCardRunnable from the view's message queue, not inside this call.
			UserSetting.getInstance().setFirstEnterRoseRank(false);
			rankView.post(new GiftCardRunnable(this));
			return true;
		}
		return false;
	}

	/**
	 * Subclasses can override this to supply a different page, but it must stay a GiftRankPage
	 * because initContent and showTab cast the presenter to that type.
	 */
	protected GiftRankPage createRankAdapter() {
		return new GiftRankPage();
	}

	@Override
	protected BasePage createPresenter() {
		return createRankAdapter();
	}

	@Override
	protected void initContent(Bundle bundle) {
		super.initContent(bundle);
		startSlideMode((byte) 1);
		setContentBackground(R.color.white_bkg);
		pageId = new PageIdBuilder().setPageId(30039).setCode(57).build();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			initialTabType = extras.getInt("bundle_show_tab_type");
		setTitleResText(2,
				ResourceHelper.getString(R.string.gift_rank_list_page_title), 
				ResourceHelper.getString(R.string.gift_rank_list_page_right_button));
		// Every tab callback dereferences rankView, so none of them may arrive before this line
		// has run.
		rankView = new GiftRankScrollView(getPageId2(), this, 
				((GiftRankPage) getPresenter()).getTabLabels(),
				((GiftRankPage) getPresenter()).sectionIterator());
		setContentView(rankView);
	}

	@Subscribe
	public void onEvent(GiftListClickEvent event) {
		PageNavigator.openPage(30083);
	}

	@Override
	public void onGiftSelected(int giftTabIndex, int context, int giftTabId) {
		rankView.updateTotal(giftTabIndex, context, giftTabId);
	}

	@Override
	protected void registerEvents() {
		super.registerEvents();
		if (initialTabType != -1) {
			showTab(initialTabType);
			// Reset to -1 so a later registerEvents call does not switch tabs again.
			initialTabType = -1;
		}
		clearContent();
	}

	public void showTab(int paramInt) {
		// Converts a rank type to the tab index that showTab expects.
		rankView.showTab(((GiftRankPage) getPresenter()).toSectionIndex(paramInt));
	}

	@Override
	public boolean onTitleBarItemCenter(TitleBarItem titleBarItem) {
		// Opens the same target as text items with code 12 or 14, passing this page's id.
		PageNavigator.navigateTo(new PageIdBuilder().setPageId(30041).build(),
				new PageParams().setPageId(pageId).toBundle());
		return true;
	}

	@Override
	protected void unregisterEvents() {
		super.unregisterEvents();
	}
}
