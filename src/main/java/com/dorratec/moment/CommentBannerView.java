/*
 * Vertical layout that shows a moment's banner header above a pull-to-refresh list of comments,
 * with an optional comment input at the bottom. The constructor builds the list and attaches a
 * CommentsAdapter built with this view. bind stores the record and its replies and refreshes the
 * adapter. bindBanner fills a header layout from that record, so bind has to run first. The dialog
 * field and the comment listener are package-visible so the click listeners created here can reach
 * them, and touches outside the input collapse its panels and keyboard.
 */
package com.dorratec.moment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.ui.widget.SpaEditText;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.List;

public class CommentBannerView extends LinearLayout {

	private SimpleDraweeView bannerImage = null;
	View bkgView = null;
	private SpaTextView titleView = null;
	private SpaTextView replyTimeView = null;
	private VipHeadView headView = null;

	private MomentRecord momentItem = null;
	/**
	 * Filled by bindData from the moment record; bindBanner counts a null or empty list as zero
	 * replies.
	 */
	List<MomentComment> replies = null;

	private RefreshableRecyclerView recyclerView = null;

	SpaEditText commentEdit = null;

	/**
	 * Any dialog open over this view; it is closed and cleared when the view leaves the window.
	 */
	Dialog dialog = null;

	MomentsCommentListener2 bannerCommentListener = null;

	private CommentsAdapter adapter = null;

	/**
	 * Replaced in the constructor by the given page, which is passed through the same
	 * PageId.orDefault call.
	 */
	PageId pageId = PageId.orDefault(null);

	public CommentBannerView(PageId currentPage, Context conext) {
		super(conext);
		this.pageId = PageId.orDefault(currentPage);

		// The list has to exist before the adapter can be set on it, so initRecyclerView runs
		// first.
		initRecyclerView();
		adapter = new CommentsAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	public void bind(MomentRecord item) {
		bindData(item, true);
	}

	/**
	 * With realtimeAdapter false the data is only stored and the adapter is not told; bind always
	 * passes true.
	 */
	private void bindData(MomentRecord item, boolean realtimeAdapter) {
		momentItem = item;
		replies = momentItem.getMoment().getPraises();

		if (realtimeAdapter) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public RefreshableRecyclerView getContentRecyclerView() {
		return recyclerView;
	}

	private void initRecyclerView() {
		setOrientation(LinearLayout.VERTICAL);

		recyclerView = new RefreshableRecyclerView(getContext());
		setBackgroundColor(Color.WHITE);
		recyclerView.setDirection(SwipyRefreshLayoutDirection.TOP);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(layoutManager);
		// Weight 1 lets the list take whatever height is left after the comment input that
		// initCommentEdit adds below it.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		addView(recyclerView, p);
	}

	/**
	 * The input is added after the list, so it sits at the bottom; the send listener gets this
	 * view so it can reach commentEdit and the other fields.
	 */
	public void initCommentEdit() {
		commentEdit = new SpaEditText(getContext());
		commentEdit.inputText.setHint(R.string.topic_discuss_detail_enter_comments);
		commentEdit.photoButton.setVisibility(View.GONE);
		addView(commentEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		commentEdit.sendButton.setOnClickListener(new CommentSendClickListener2(this));
	}

	/**
	 * Adds a centred no-comments label to the given parent, pushed down by a top margin from
	 * resources; the list itself is left untouched.
	 */
	void showEmptyComments(FrameLayout emptyViewParent) {
		SpaTextView emptyView = new SpaTextView(getContext());
		emptyView.setText(R.string.topic_discuss_detail_no_comments);
		emptyView.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_time_text_color));
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_time_text_size));
		FrameLayout.LayoutParams emptyViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		emptyViewParams.topMargin = getResources().getDimensionPixelSize(R.dimen.topic_detail_discuss_emtyp_replay_tips_top_margin);
		emptyViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		emptyViewParent.addView(emptyView, emptyViewParams);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch outside the input drops its focus and hides both its extra panels and the soft
		// keyboard; the event is still dispatched normally afterwards.
		if (UiUtils.isTouchOutside(ev, commentEdit)) {
			commentEdit.inputText.setFocusableInTouchMode(false);
			commentEdit.inputText.setFocusable(false);
			commentEdit.hidePanels();
			commentEdit.hideKeyboard();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Reads momentItem, so bind must have run; every header view is looked up by id inside
	 * bannerLayout.
	 */
	void bindBanner(ViewGroup bannerLayout) {
		bannerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bannerImage = (SimpleDraweeView) bannerLayout.findViewById(R.id.moments_banner_commment_content_view_banner_image_view);
		bannerImage.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(getResources().getDrawable(R.drawable.moments_banner_comment_default_image), ScalingUtils.ScaleType.CENTER_CROP).build());
		bannerImage.setImageURI(ValueUtils.toUri(momentItem.getImageUrl()));
		bannerImage.getLayoutParams().width = ScreenUtils.getScreenWidth();
		// The image spans the screen width at the shared banner height, and both the background
		// and the avatar are offset from that same height.
		bannerImage.getLayoutParams().height = MomentsBannerView.bannerHeight;
		bkgView = bannerLayout.findViewById(R.id.moments_banner_commment_content_view_bkg_view);
		MarginLayoutParams bkgViewParams = (MarginLayoutParams) bkgView.getLayoutParams();
		bkgViewParams.topMargin = MomentsBannerView.bannerHeight;
		titleView = (SpaTextView) bannerLayout.findViewById(R.id.moments_banner_commment_content_view_title_view);

		replyTimeView = (SpaTextView) bannerLayout.findViewById(R.id.moments_banner_comment_content_view_reply_and_time_view);

		headView = (VipHeadView) bannerLayout.findViewById(R.id.moments_banner_commment_content_view_head_view);
		headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
		MarginLayoutParams headViewParams = (MarginLayoutParams) headView.getLayoutParams();
		// Example: with a banner height of 400 px and a head size of 120 px the avatar's top
		// margin is 400 - 120 / 2 = 340, so it straddles the banner's bottom edge.
		headViewParams.topMargin = MomentsBannerView.bannerHeight - getResources().getDimensionPixelSize(R.dimen.moments_banner_comment_content_view_head_size) / 2;

		headView.setOnClickListener(new FirstActionClickListener(this));
		bkgView.setOnClickListener(new SecondActionClickListener(this));

		titleView.setText(momentItem.getMoment().getSummary());

		headView.bindNetworkProfile(momentItem.getMoment().getOwner(), 0);

		// Example: 3 replies give the formatted count, the plural word, then a bullet with a space
		// on each side before the time-ago text; 1 reply uses the singular word; 0 leaves only the
		// time.
		int replyNum = ValueUtils.isNotEmpty(replies) ? replies.size() : 0;
		String replyNumString = replyNum > 0 ? FormatUtils.formatFollowerCount(replyNum) + (replyNum > 1 ? ResourceHelper.getString(R.string.moments_banner_comment_content_page_replies) : ResourceHelper.getString(R.string.moments_banner_comment_content_page_reply)) + " " + "\u2022" + " "
				: "";
		replyTimeView.setText(replyNumString + FormatUtils.formatTimeAgo(momentItem.getMoment().getCreatedAt()));
	}

	/**
	 * Returns true when it closed an open input panel, so the caller can treat the event as
	 * handled; returns false when there is no input or no panel is shown.
	 */
	public boolean hideInputPanel() {
		if (commentEdit != null && commentEdit.isPanelShown()) {
			commentEdit.hidePanels();
			return true;
		}

		return false;
	}

	public void setOnBannerCommentClickListener(MomentsCommentListener2 listener) {
		bannerCommentListener = listener;
	}

	/**
	 * true scrolls to the first item with animation, false jumps there at once.
	 */
	public void scrollToEdge(boolean top) {
		if (top) {
			recyclerView.getRecyclerView().smoothScrollToPosition(0);
		} else {
			recyclerView.getRecyclerView().scrollToPosition(0);
		}
	}
}
