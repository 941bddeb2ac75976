/*
 * Builds a fixed-height list row in code: a badge column on the left, an avatar right of it, then
 * name, one-line message preview and a divider in the text column right of the avatar, with date
 * and gift icon pinned to the right edge. All children are created and positioned once by
 * initViews from the constructor, using numeric ids 1 to 3 as anchors for relative rules. The
 * half-height lines, badge column, date and gift start hidden; showDetails reveals date and badge
 * once, and a network request held by the row is released on detach.
 */
package com.dorratec.chat.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeView;
import com.libs.emoji.EmojiconTextView;
import com.spa.dorratec.R;

public class GroupItemView extends RelativeLayout {

	public VipHeadView headView;
	public SpaTextView nameView;
	public EmojiconTextView infoView;
	public SpaTextView dateView;
	public View topLine;
	public View bottomLine;
	public BadgeView badgeView;
	public FrameLayout badgeContainer;
	public View bottomDivider;
	public ImageView giftView;

	private ChatConversation2 group;
	/**
	 * One-way flag: once showDetails has revealed date and badge it stays true, and nothing in
	 * this class hides them again.
	 */
	private boolean shown = false;
	/**
	 * Passed to NetworkManager.detachRequest when the row is detached, but only when non-null.
	 */
	private MsgPacket request = null;
	Context context;

	public GroupItemView(Context context) {
		super(context);
		this.headView = null;
		this.nameView = null;
		this.infoView = null;
		this.dateView = null;
		this.topLine = null;
		this.bottomLine = null;
		this.badgeView = null;
		this.badgeContainer = null;
		this.bottomDivider = null;
		this.giftView = null;
		this.context = context;
		// initViews has to run here because every public child field is null until it assigns
		// them, and setNameTextColor and showDetails use them without null checks.
		initViews();
	}

	public void setNameTextColor(boolean enabled) {
		// true switches the name to the theme color; false restores the default name color that
		// initViews sets, so a row can be toggled either way.
		this.nameView.setTextColor(enabled ? this.getResources().getColor(R.color.theme_color) : this.getResources().getColor(R.color.recommend_likelist_item_name_text_color));
	}

	public void setClickbleBkg(boolean enabled) {
	}

	private void initViews() {
		// The row is sized as a list item: full width and the fixed item-height dimension, which
		// the half-height lines below depend on.
		AbsListView.LayoutParams mainParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.recommend_likelist_item_height));
		setLayoutParams(mainParams);

		setBackgroundDrawable(getResources().getDrawable(R.drawable.likelist_item_bkg));

		View topLineView = new View(this.context);
		this.topLine = topLineView;
		this.topLine.setBackgroundColor(this.getResources().getColor(R.color.recommend_likelist_item_line_color));
		this.topLine.setVisibility(View.GONE);
		// 1dp wide and half the item height; the top and bottom lines use the same left margin, so
		// they sit in one vertical column.
		LayoutParams topLineParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.line_size_1dp), this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_item_half_height));
		// Rule 10 is RelativeLayout.ALIGN_PARENT_TOP.
		topLineParams.addRule(10);
		topLineParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_vertical_line_margin_left);
		this.topLine.setLayoutParams(topLineParams);
		addView(this.topLine);

		View bottomLineView = new View(this.context);
		this.bottomLine = ((View) bottomLineView);
		this.bottomLine.setBackgroundColor(this.getResources().getColor(R.color.recommend_likelist_item_line_color));
		this.bottomLine.setVisibility(View.GONE);
		LayoutParams bottomLineParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.line_size_1dp), this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_item_half_height));
		// Rule 8 is RelativeLayout.ALIGN_BOTTOM.
		bottomLineParams.addRule(8);
		bottomLineParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_vertical_line_margin_left);
		this.bottomLine.setLayoutParams(bottomLineParams);
		addView(this.bottomLine);

		FrameLayout container = new FrameLayout(this.context);
		this.badgeContainer = ((FrameLayout) container);
		// Id 1 is the anchor the avatar is placed right of; changing it breaks the (1, 1) rule on
		// the avatar.
		this.badgeContainer.setId(1);
		this.badgeContainer.setVisibility(View.GONE);
		// Full row height so the centered badge sits in the vertical middle of the left column.
		LayoutParams containerParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.recommend_likelist_unread_layout_width), ViewGroup.LayoutParams.MATCH_PARENT);
		this.badgeContainer.setLayoutParams(containerParams);
		addView(this.badgeContainer);

		BadgeView badge = new BadgeView(this.context);
		this.badgeView = ((BadgeView) badge);
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.recommend_likelist_badge_size), Gravity.CENTER);
		this.badgeView.setGravity(Gravity.CENTER);
		this.badgeView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.chat_group_badge));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX: the dimension is already in pixels and must not be
		// scaled again; the same holds for every setTextSize(0, ...) below.
		this.badgeView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_badge_textsize));
		this.badgeView.setLayoutParams(badgeParams);
		this.badgeContainer.addView(this.badgeView, badgeParams);

		VipHeadView head = new VipHeadView(this.context);
		this.headView = ((VipHeadView) head);
		this.headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(this.getResources()).build());
		// Id 2 anchors the name, preview and divider, which all use rule (1, 2), RIGHT_OF this
		// view.
		this.headView.setId(2);
		this.headView.setImageHeight(getResources().getDimensionPixelSize(R.dimen.recommend_likelist_head_size));
		this.headView.setImageWidth(getResources().getDimensionPixelSize(R.dimen.recommend_likelist_head_size));
		LayoutParams headParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.recommend_likelist_head_margin_right);
		// Rule 15 is CENTER_VERTICAL, and (1, 1) places the avatar RIGHT_OF the badge column with
		// id 1.
		headParams.addRule(15);
		headParams.addRule(1, 1);
		this.headView.setLayoutParams(headParams);
		addView(this.headView);

		SpaTextView date = new SpaTextView(this.context);
		this.dateView = ((SpaTextView) date);
		this.dateView.setGravity(Gravity.RIGHT);
		this.dateView.setTextColor(getResources().getColor(R.color.recommend_likelist_item_date_text_color));
		this.dateView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_date_text_size));
		this.dateView.setVisibility(View.GONE);
		LayoutParams dateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dateParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.recommend_likelist_text_area_right_padding);
		dateParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_date_text_margin_top);
		// Rule 11 is ALIGN_PARENT_RIGHT; with full width and right gravity the date text ends at
		// the text-area right padding.
		dateParams.addRule(11);
		this.dateView.setLayoutParams(dateParams);
		addView(this.dateView);

		SpaTextView name = new SpaTextView(this.context);
		this.nameView = ((SpaTextView) name);
		this.nameView.setGravity(Gravity.CENTER_VERTICAL);
		this.nameView.setTextColor(getResources().getColor(R.color.recommend_likelist_item_name_text_color));
		this.nameView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_name_text_size));
		LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_name_text_height));
		nameParams.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_text_area_right_padding);
		nameParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_text_area_y_padding);
		// A fixed height plus top padding keeps the name in the upper part of the text column,
		// while the preview is pinned to the bottom.
		nameParams.addRule(1, 2);
		this.nameView.setLayoutParams(nameParams);
		addView(this.nameView);

		EmojiconTextView info = new EmojiconTextView(this.context);
		this.infoView = ((EmojiconTextView) info);
		// Single line with an end ellipsis, so a long preview is cut off instead of growing past
		// the fixed row height.
		this.infoView.setSingleLine(true);
		this.infoView.setEllipsize(TextUtils.TruncateAt.END);
		this.infoView.setGravity(Gravity.BOTTOM);
		this.infoView.setTextColor(getResources().getColor(R.color.recommend_likelist_item_info_text_color));
		this.infoView.setTextSize(0, this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_info_text_size));
		LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.recommend_likelist_text_area_right_padding);
		infoParams.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.recommend_likelist_text_area_y_padding);
		infoParams.addRule(1, 2);
		// Rule 12 is ALIGN_PARENT_BOTTOM; the bottom margin mirrors the name's top margin, both
		// using the same y-padding dimension.
		infoParams.addRule(12);
		this.infoView.setLayoutParams(infoParams);
		addView(this.infoView);

		View divider = new View(this.context);
		this.bottomDivider = ((View) divider);
		this.bottomDivider.setBackgroundColor(this.getResources().getColor(R.color.recommend_likelist_item_line_color));
		// 1px high and starting right of the avatar, so the separator spans only the text column
		// and not the badge or avatar.
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.line_size_1px));
		dividerParams.addRule(12);
		dividerParams.addRule(1, 2);
		this.bottomDivider.setLayoutParams(dividerParams);
		addView(this.bottomDivider);

		ImageView gift = new ImageView(this.context);
		this.giftView = ((ImageView) gift);
		this.giftView.setId(3);
		this.giftView.setImageResource(R.drawable.recommend_card_view_gift_rose);
		LayoutParams giftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Rules 11 and 15 pin the gift icon to the right edge, vertically centered.
		giftParams.addRule(11);
		giftParams.addRule(15);
		this.giftView.setVisibility(View.GONE);
		this.addView(this.giftView, giftParams);
	}

	public void showDetails() {
		// Repeated calls only change visibility the first time; later ones do nothing.
		if (!this.shown) {
			this.dateView.setVisibility(View.VISIBLE);
			this.badgeContainer.setVisibility(View.VISIBLE);
			this.shown = true;
		}
	}

	public ChatConversation2 getGroup() {
		return this.group;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pending request is handed to NetworkManager before the superclass finishes detaching
		// the view.
		if (this.request != null)
			NetworkManager.getInstance().detachRequest(this.request);
		super.onDetachedFromWindow();
	}
}
