/*
 * Fragment page hosting a SquareContainerView pager, with a SquareTabPage presenter supplying its
 * tab names and sections; RefreshTarget calls are forwarded to the pager. Card clicks arrive as
 * EventBus events: the clicked card is remembered, a ProfileAnimHeadInfo is built from its head
 * image's screen position, ProfileActivity is started, and the page shrinks under a fading mask.
 * Afterwards getAnimInfo, getSelectedHeadPath and setHeadPath work on the remembered card until a
 * RESULT_OK activity result clears it.
 */
package com.dorratec.square;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.profile.ProfileAnimHeadInfo;
import com.dorratec.recommend.cards.RecommendPage2;
import com.dorratec.request.contact.ContactFlagRequest;
import com.dorratec.user.UserSetting;
import com.analytics.event.EventTracker;
import com.lorlerex.common.UiUtils;
import com.lorlerex.report.ReportSender;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquarePage extends BasePageFragment implements RefreshTarget {

	/**
	 * SquarePageListener reads this directly when the left title section is clicked; while it is
	 * null, that click does nothing.
	 */
	PageRefreshListener listener = null;
	
	@Override
	protected BasePage createPresenter() {
		return newPresenter();
	}

	public void setListener(PageRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * pager starts as null and is only built in createContentView, so these RefreshTarget calls assume
	 * the view has already been created.
	 */
	@Override
	public void refreshPage(int pageID, SwipyRefreshLayoutDirection direction) {
		pager.refreshPage(pageID, direction);
	}

	@Override
	public void setRefreshDirection(int pageID, SwipyRefreshLayoutDirection direction) {
		pager.loadPage(pageID, direction);
	}

	@Override
	public void notifyDataChanged(int pageID) {
		pager.selectTab(pageID);
	}

	@Override
	public void setRefreshing(int pageID, boolean enabled) {
		pager.setRefreshing(pageID, enabled);
	}
	
	@Override
	public void setLoading(int pageID, boolean visible) {
		pager.setLoading(pageID, visible);
	}

	protected SquareTabPage newPresenter() {
		return new SquareTabPage();
	}

	/**
	 * Built in createContentView; ZoomInListener and ZoomOutListener also reach its mask view
	 * through this field.
	 */
	SquareContainerView pager = null;

	@Override
	public View createContentView(LayoutInflater inflater) {
		// The casts rely on the presenter being the SquareTabPage that newPresenter returns.
		pager = new SquareContainerView(getPageId(), getActivity(),
				((SquareTabPage) getPresenter()).getSortNames(),
				((SquareTabPage) getPresenter()).sectionIterator());
		return pager;
	}

	@Subscribe
	public void onEventMainThread(BoostClickEvent event) {
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Boost_Click");
		PageParams params = new PageParams();
		params.setPageId((getPageId()));
		int pageNo = 30043;
		int pageCode = 59;
		PageId pageId = new PageIdBuilder().setPageId(pageNo).setCode(pageCode).build();
		PageNavigator.navigateTo(pageId, params.toBundle());
	}

	private BoostHeadView clickedCard = null;

	@Subscribe
	public void onEventMainThread(ItemClickEvent event) {
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_OtherProfile_Click");
		// clickedHeadCard is left as it is, but clickedCard takes precedence wherever both are
		// read.
		clickedCard = event.card;
		buildAnimInfo(true, 0, 0, event.card.getImageView(), event.card.getSquareCard());
	}

	private SquareCardView clickedHeadCard = null;

	@Subscribe
	public void onEventMainThread(CardClickEvent event) {
		EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_OtherProfile_Click");
		// Cleared so that an earlier boost click cannot win over this card in getAnimInfo,
		// getSelectedHeadPath and setHeadPath.
		clickedCard = null;
		clickedHeadCard = event.card;
		// Passing true opens the profile and plays the zoom; the returned info is not needed here.
		getHeadAnimInfo(true);
	}

	/**
	 * Sets up the out-of-tab variant of the play title bar; initViews runs it once per view.
	 */
	protected void onFirstShow() {
		EventTracker.onEvent(getActivity(), "EventID_Play_Browse");
		RecommendPage2.setupTitleBar(false, titleBar, new SquarePageListener(this));
		titleBar.refreshBadges();
	}

	@Override
	public boolean onTitleBarItemLeft(TitleBarItem itemView) {
		PageId sourceId = getPageId();
		ReportSender.reportPageKey(sourceId.getCode(), 30901);
		PageNavigator.openPage(30003);
		return true;
	}
	
	@Override
	public void initViews() {
		onFirstShow();
	}

	@Override
	public PageId getPageId() {
		// A new PageId is built on each call from the same fixed numbers.
		int pageId = 30002;
		int pageCode = 43;
		return new PageIdBuilder().setPageId(pageId).setCode(pageCode)
				.build();
	}
	
	private void postCurrentItem() {
		boolean hasChanged = UserSetting.getInstance().hasChangedFilterForCardList();
		ContactFlagRequest request = null;
		// The request is posted only when the card-list filter changed; the flag is reset either
		// way, so the next return does not post again.
		if (hasChanged) {
			request = new ContactFlagRequest(pager.getCurrentItem(), true);
			EventBus.getDefault().post(request);
		}
		UserSetting.getInstance().setHasChangedFilterForCardList(false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 19 only checks the filter; any other result with RESULT_OK drops both
		// remembered cards.
		if (requestCode == 19) {
			postCurrentItem();
		} 
		else {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					boolean blackList = data.getExtras().getBoolean(
							"key_add_to_black_list");
					if (blackList) {
						// card of the user that was added to the black list
						SquareCard card = null;
						if (clickedCard != null) {
							card = clickedCard.getSquareCard();
						} else if (clickedHeadCard != null) {
							card = clickedHeadCard.getSquareCard();
						}
					}
				}
				// Cleared on any RESULT_OK outside code 19, blacklisted or not, so later
				// getAnimInfo and getSelectedHeadPath return null.
				clickedCard = null;
				clickedHeadCard = null;
			}
		}
	}

	/**
	 * Recomputes the animation geometry for the remembered card without starting anything; returns
	 * null when no card is remembered.
	 */
	public ProfileAnimHeadInfo getAnimInfo() {
		ProfileAnimHeadInfo animInfo = null;
		if (clickedCard != null) {
			animInfo = buildAnimInfo(false, 0, 0, clickedCard.getImageView(), clickedCard.getSquareCard());
		} 
		else {
			animInfo = getHeadAnimInfo(false);
		}
		return animInfo;
	}

	public ProfileAnimHeadInfo getHeadAnimInfo(boolean startProfilePage) {
		if (clickedHeadCard == null)
			return null;
		return buildAnimInfo(startProfilePage, 0, 0, clickedHeadCard.getHeadView(), clickedHeadCard.getSquareCard());
	}

	public ProfileAnimHeadInfo buildAnimInfo(boolean startProfilePage, int leftOffset, int topOffset, SimpleDraweeView imageView, SquareCard card) {
		// The geometry is the image's width and its screen centre at call time; every caller in
		// this class passes 0 for both offsets.
		int[] center = UiUtils.getCenterOnScreen(imageView);
		ProfileAnimHeadInfo animInfo = new ProfileAnimHeadInfo(imageView.getWidth(), center[0], center[1], leftOffset, topOffset);
		// Only with startProfilePage true does this open ProfileActivity for the card's user and
		// shrink the page behind it.
		if (startProfilePage) {
			ProfileActivity.start4(getActivity(), card.getUserId(), getPageId(), animInfo);
			playZoomIn();
		}
		return animInfo;
	}

	public void playZoomIn() {
		// Alpha goes to 0 before the mask is made visible, so it fades in from transparent instead
		// of appearing at its last alpha.
		pager.getMaskView().setAlpha(0);
		pager.getMaskView().setVisibility(View.VISIBLE);

		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xAnimator = ObjectAnimator.ofFloat(
				contentLayout, "scaleX", new float[] { 1.0f, 0.95f });
		ObjectAnimator yAnimator = ObjectAnimator.ofFloat(
				contentLayout, "scaleY", new float[] { 1.0f, 0.95f });
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
				pager.getMaskView(), "alpha", new float[] { 0.0f, 1.0f });
		animatorSet.playTogether(xAnimator, yAnimator, alphaAnimator);
		animatorSet.setStartDelay(0);
		// Over 600 ms the content shrinks to 95% while the mask fades to opaque; ZoomInListener
		// then restores the scale and hides the mask.
		animatorSet.setDuration(600);
		animatorSet.addListener(new ZoomInListener(this));
		animatorSet.start();
	}

	public void playZoomOut(long delay) {
		// No alpha reset is needed here, since the mask's alpha animates from 1.
		pager.getMaskView().setVisibility(View.VISIBLE);

		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xAnimator = ObjectAnimator
				.ofFloat(contentLayout, "scaleX", new float[] { 0.95f, 1.0f });
		ObjectAnimator yAnimator = ObjectAnimator
				.ofFloat(contentLayout, "scaleY", new float[] { 0.95f, 1.0f });
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
				pager.getMaskView(), "alpha", new float[] { 1.0f, 0.0f });
		// The reverse of playZoomIn over the same 600 ms, postponed by delay milliseconds.
		animatorSet.setStartDelay(delay);
		animatorSet.playTogether(xAnimator, yAnimator, alphaAnimator);
		animatorSet.addListener(new ZoomOutListener(this));
		animatorSet.setDuration(600);
		animatorSet.start();
	}

	public String getSelectedHeadPath() {
		// Prefers the boost card, then the square card, and returns null when neither is
		// remembered.
		if (clickedCard != null) {
			return clickedCard.getCurrentHeadPath();
		} 
		else if (clickedHeadCard != null) {
			return clickedHeadCard.getCurrentHeadPath();
		}
		return null;
	}

	public void setHeadPath(String userId, String prioHeadPath) {
		// Updates the remembered card's head only if it belongs to userId; userId must not be
		// null, since equals is called on it.
		if (clickedCard != null) {
			if (userId.equals(clickedCard.getUin())) {
				clickedCard.setPrioHeadPath(prioHeadPath);
			}
		} 
		else if (clickedHeadCard != null) {
			if (userId.equals(clickedHeadCard.getSquareCard().getUserId())) {
				clickedHeadCard.setPrioHeadPath(prioHeadPath);
			}
		}
	}
}
