/*
 * Builds one forum topic row and rebinds it for each topic. The constructor adds an avatar, a
 * score bar, a content row with badges and a menu icon, a summary line, a divider and an option
 * list, placed by RelativeLayout rules on ids 1 and 2. bindTopic fills these from a ForumTopic and
 * a display type, refreshTopic rebinds existing option rows in place, and releaseOptions animates
 * them. Listener classes read this view's package-visible topic, listener and dialog fields, so
 * avatar, score bar, option and menu taps report the topic bound at tap time; summary spans keep
 * the one given to bindTime.
 */
package com.dorratec.topic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicItemView extends RelativeLayout {

	private ImageView numIcon = null;
	private SpaTextView numText = null;
	private LinearLayout numBar = null;
	private SpaTextView contentText = null;
	private LinearLayout contentRow = null;
	private SpaTextView timeText = null;
	private ImageView moreIcon = null;
	private SpaTextView bestText = null;
	private SpaTextView topText = null;
	private LinearLayout optionsContainer = null;
	/**
	 * Option rows in display order; addOptions rebuilds it and refreshTopic reuses it by position.
	 */
	private List<OptionItemView> optionViews = null;
	private View dividerLine = null;
	/**
	 * Null until the first bindTopic or refreshTopic; listener classes read it at tap time.
	 */
	ForumTopic topic = null;
	Dialog dialog = null;
	/**
	 * May stay null; each forwarding listener class checks it before calling.
	 */
	TopicItemListener2 listener = null;
	private boolean selected = false;
	private VipHeadView headView = null;
	private PageId pageId = PageId.orDefault(null);

	public TopicItemView(PageId pageId, Context context) {
		super(context);
		this.setBackgroundResource(R.drawable.profile_edit_info_item_selector);
		this.setPadding(0, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_y_padding), 0, 0);
		initViews();
		optionViews = new ArrayList<OptionItemView>();
		this.pageId = PageId.orDefault(pageId);
	}

	private void initViews() {
		initHeadView();
		initNumBar();
		initContentRow();
		initTimeText();
		initDivider();
		optionsContainer = new LinearLayout(getContext());
		optionsContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Id 2 is the summary line from initTimeText, so the options start below it.
		layoutParams.addRule(RelativeLayout.BELOW, 2);
		this.addView(optionsContainer, layoutParams);
	}

	/**
	 * Square avatar at the left padding with no vertical rule, so it sits top-left.
	 */
	private void initHeadView() {
		headView = new VipHeadView(getContext());
		headView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(getResources()).build());
		headView.setOnClickListener(new HeadClickListener(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_head_size), ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_head_size));
		params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_left_x_padding);
		addView(headView, params);
	}

	/**
	 * Score bar, icon above text, in the avatar's top-left spot; bindTopic never shows both,
	 * needing display type 1 for the bar and 2 for the avatar.
	 */
	private void initNumBar() {
		numBar = new LinearLayout(this.getContext());
		numBar.setOnClickListener(new NumBarClickListener(this));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_num_bar_width),
			ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_num_bar_height));
		layoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_left_x_padding);
		numBar.setOrientation(LinearLayout.VERTICAL);
		numBar.setBackgroundResource(R.drawable.topic_new_item_view_num_bar_bkg);
		numBar.setGravity(Gravity.CENTER);
		numIcon = new ImageView(getContext());
		numBar.addView(numIcon);
		numText = new SpaTextView(getContext());
		numText.setGravity(Gravity.CENTER);
		numText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_num_bar_text_color));
		numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_num_bar_text_size));
		numBar.addView(numText);
		addView(numBar, layoutParams);
	}

	/**
	 * Title, top badge, best badge and menu icon in one line; every bindTopic rewrites its left
	 * margin to clear the avatar or score bar.
	 */
	private void initContentRow() {
		contentRow = new LinearLayout(getContext());
		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		// Id 1 anchors timeText's ALIGN_LEFT and BELOW rules and must stay distinct from
		// timeText's id 2.
		contentRow.setId(1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_content_left_margin);
		params.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_right_x_padding);
		this.addView(contentRow, params);
		contentText = new SpaTextView(getContext());
		contentText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_content_text_color));
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_content_text_size));
		// Zero width with weight 1 lets the title fill the leftover space, keeping badges and icon
		// at the right end.
		LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		contentTextParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_detail_discuss_content_title_x_margin);
		contentTextParams.gravity = Gravity.CENTER_VERTICAL;
		contentRow.addView(contentText, contentTextParams);
		topText = new SpaTextView(getContext());
		LinearLayout.LayoutParams topTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topTextParams.gravity = Gravity.CENTER_VERTICAL;
		topText.setBackgroundResource(R.drawable.topic_new_item_view_top_bkg);
		topText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_top_text_color));
		topText.setGravity(Gravity.RIGHT);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_top_best_text_size));
		contentRow.addView(topText, topTextParams);
		bestText = new SpaTextView(getContext());
		bestText.setBackgroundResource(R.drawable.topic_new_item_view_best_bkg);
		bestText.setGravity(Gravity.RIGHT);
		bestText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_best_text_color));
		bestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_top_best_text_size));
		LinearLayout.LayoutParams bestTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bestTextParams.gravity = Gravity.CENTER_VERTICAL;
		bestTextParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_top_best_bar_spacing);
		contentRow.addView(bestText, bestTextParams);
		moreIcon = new ImageView(getContext());
		moreIcon.setOnClickListener(new MoreClickListener(this));
		moreIcon.setImageResource(R.drawable.topic_more_icon);
		moreIcon.setScaleType(ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams bImageParams = new LinearLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_more_width), LayoutParams.WRAP_CONTENT);
		bImageParams.gravity = Gravity.CENTER_VERTICAL;
		contentRow.addView(moreIcon, bImageParams);
	}

	private void initTimeText() {
		timeText = new SpaTextView(getContext());
		// Zero highlight color keeps pressed clickable spans from being tinted.
		timeText.setHighlightColor(0);
		timeText.setId(2);
		timeText.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_time_text_color));
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_time_text_size));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_y_padding);
		params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_time_top_margin);
		// Aligning left with the content row makes the summary follow whatever left margin
		// bindTopic sets there.
		params.addRule(RelativeLayout.ALIGN_LEFT, 1);
		params.addRule(RelativeLayout.BELOW, 1);
		this.addView(timeText, params);
	}

	private void initDivider() {
		dividerLine = new View(getContext());
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px));
		lineParams.addRule(RelativeLayout.BELOW, 2);
		lineParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_left_x_padding);
		dividerLine.setBackgroundColor(ResourceHelper.getColor(R.color.topic_item_view_line_bkg));
		this.addView(dividerLine, lineParams);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Keeps the topic menu from staying open once the row leaves the window; clearing the
		// field lets a later detach skip it.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Resets the divider, menu icon and option rows so a reused row keeps none of the previous
	 * topic's, then picks parts by topic type and display type. Example: an option topic (type 2)
	 * with display type 1 and a score text gets option rows, menu icon and score bar with a plain
	 * title; with display type 2 it gets the avatar, no rows and the title with the option icon
	 * appended.
	 */
	public void bindTopic(ForumTopic topic, int type, boolean select) {
		this.topic = topic;
		dividerLine.setVisibility(View.VISIBLE);
		moreIcon.setVisibility(View.GONE);
		// Plain summary; only the branch that builds option rows replaces it with clickable spans
		// via bindTime.
		timeText.setText(topic.getSummaryText());
		optionsContainer.removeAllViews();
		optionViews.clear();
		// Null counts as type 1; types other than 1 and 2 leave numIcon as it was.
		if (topic.getType() == null || topic.getType() == 1) {
			numIcon.setImageResource(R.drawable.topic_num_bar_discuss_icon);
		} else if (topic.getType() == 2) {
			numIcon.setImageResource(R.drawable.topic_num_bar_option_icon);
			if (type != 2) {
				dividerLine.setVisibility(View.GONE);
				moreIcon.setVisibility(View.VISIBLE);
				addOptions(topic, select);
				bindTime(timeText, this.topic);
			}
		}
		String label = topic.getScoreText();
		// The score bar needs a non-empty score text and display type 1; otherwise it hides and
		// the content row takes the plain left padding.
		if (TextUtils.isEmpty(label) || type != 1) {
			numBar.setVisibility(View.GONE);
			MarginLayoutParams msLayoutParams = (MarginLayoutParams) contentRow.getLayoutParams();
			msLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_left_x_padding);
		} else {
			MarginLayoutParams msLayoutParams = (MarginLayoutParams) contentRow.getLayoutParams();
			msLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_with_head_view_content_left_margin);
			numBar.setVisibility(View.VISIBLE);
		}
		// Runs after the score bar choice so the avatar's wider margin overrides it for display
		// type 2.
		if (type == 2) {
			headView.setVisibility(View.VISIBLE);
			MarginLayoutParams msLayoutParams = (MarginLayoutParams) contentRow.getLayoutParams();
			msLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_with_head_view_content_left_margin);
			headView.bindNetworkProfile(topic.parseRewardInfo(), 0);
		} else {
			headView.setVisibility(View.GONE);
		}
		numText.setText(label);
		// Worked example: title "Pick" gives "Pick  OPTION_ICON"; the span covers 6 to 17, so
		// the 11-character placeholder is drawn as the icon.
		if (type == 2 && topic.getType() != null && topic.getType() == 2) {
			// the placeholder after the text is replaced by the option icon
			String tmp = topic.getTitle() + "  OPTION_ICON";
			Drawable d = getResources().getDrawable(R.drawable.topic_option_end_icon);
			// An ImageSpan draws its drawable within these bounds, so they must be set; intrinsic
			// size keeps the icon's natural dimensions.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			SpannableString text = new SpannableString(tmp);
			ImageSpan spa = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
			// Starting after the two spaces leaves them as a visible gap between title and icon.
			text.setSpan(spa, (topic.getTitle() + "  ").length(), tmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			contentText.setText(text);
		} else {
			contentText.setText(topic.getTitle());
		}
		// hasFlag4 drives the best badge and hasFlag2 the top badge; both are set or hidden on
		// every bind.
		if (topic.hasFlag4()) {
			bestText.setVisibility(View.VISIBLE);
			bestText.setText(ResourceHelper.getString(R.string.topic_item_view_best));
		} else {
			bestText.setVisibility(View.GONE);
		}
		if (topic.hasFlag2()) {
			topText.setVisibility(View.VISIBLE);
			topText.setText(ResourceHelper.getString(R.string.topic_item_view_top));
		} else {
			topText.setVisibility(View.GONE);
		}
	}

	/**
	 * assignProgressColors sorts the options by count and fixes each color, then the same list is
	 * re-sorted by index for display. Example: indexes 0, 1, 2 with counts 1, 5, 3 get the third,
	 * first and second colors and show in order 0, 1, 2.
	 */
	private void addOptions(ForumTopic topic, boolean select) {
		this.optionViews.clear();
		optionsContainer.removeAllViews();
		List<ReplyStatus> topicOptions = topic.getOptionList();
		// A null list leaves the container empty, with no closing line either.
		if (topicOptions == null) {
			return;
		}
		Map<ReplyStatus, Integer> backgroundResId = assignProgressColors(topicOptions);
		Collections.sort(topicOptions, new OrderComparator(this));
		for (ReplyStatus option : topicOptions) {
			// A hairline separator goes above each row; one closing line follows the last.
			View divider = createDivider(false);
			optionsContainer.addView(divider);
			OptionItemView oiv = new OptionItemView(getContext());
			oiv.bindOption(option, select, topic.getCreateTimeValue());
			oiv.setProgressBkg(backgroundResId.get(option));
			optionsContainer.addView(oiv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.option_item_view_option_height)));
			oiv.setOnClickListener(new OptionClickListener(this));
			this.optionViews.add(oiv);
		}
		View divider2 = createDivider(true);
		optionsContainer.addView(divider2);
	}

	/**
	 * false gives the hairline above each option; true gives the closing line, with its own color
	 * and height.
	 */
	private View createDivider(boolean isBottom) {
		View viewDivide = null;
		if (!isBottom) {
			viewDivide = new View(this.getContext());
			viewDivide.setBackgroundColor(ResourceHelper.getColor(R.color.setting_item_view_line_bkg));
			viewDivide.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.line_size_1px)));
		} else {
			viewDivide = new View(this.getContext());
			viewDivide.setBackgroundColor(ResourceHelper.getColor(R.color.topic_item_view_option_last_line_bkg));
			viewDivide.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(R.dimen.topic_item_view_option_last_line_height)));
		}
		return viewDivide;
	}

	/**
	 * Rebinds a built row in place: plain title, clickable summary, and each existing option row
	 * given the option at its position after the same count-then-index sort. The topic needs at
	 * least as many options as there are rows; extra options get no row.
	 */
	public void refreshTopic(ForumTopic topic, boolean select) {
		this.topic = topic;
		contentText.setText(topic.getTitle());
		bindTime(timeText, this.topic);
		List<ReplyStatus> topicOptions = topic.getOptionList();
		if (topicOptions == null) {
			return;
		}
		// Colors are recomputed from the new counts, so a row's color can change while its
		// position stays.
		Map<ReplyStatus, Integer> backgroundResId = assignProgressColors(topicOptions);
		Collections.sort(topicOptions, new OrderComparator(this));
		int length = optionViews.size();
		for (int i = 0; i < length; i++) {
			ReplyStatus option = topicOptions.get(i);
			OptionItemView oiv = this.optionViews.get(i);
			oiv.bindOption(option, select, topic.getCreateTimeValue());
			oiv.setProgressBkg(backgroundResId.get(option));
		}
	}

	/**
	 * Starts the progress animation of each option row; with no rows it does nothing.
	 */
	public void releaseOptions() {
		for (OptionItemView opv : optionViews) {
			opv.animateProgress();
		}
	}

	// Colors go by descending count; options beyond the palette reuse its last color.
	private Map<ReplyStatus, Integer> assignProgressColors(List<ReplyStatus> topicOptions) {
		// Sorts the caller's list in place; callers re-sort it by index afterwards. Example: seven
		// options put positions 0 to 4 on the five colors in turn, and positions 5 and 6 both on
		// the fifth.
		Collections.sort(topicOptions, new CountComparator(this));
		Map<ReplyStatus, Integer> backgrounds = new HashMap<ReplyStatus, Integer>();
		List<Integer> colorResIds = new ArrayList<Integer>();
		colorResIds.add(Integer.valueOf(ResourceHelper.getColor(R.color.option_item_view_1)));
		colorResIds.add(Integer.valueOf(ResourceHelper.getColor(R.color.option_item_view_2)));
		colorResIds.add(Integer.valueOf(ResourceHelper.getColor(R.color.option_item_view_3)));
		colorResIds.add(Integer.valueOf(ResourceHelper.getColor(R.color.option_item_view_4)));
		colorResIds.add(Integer.valueOf(ResourceHelper.getColor(R.color.option_item_view_5)));
		int length1 = topicOptions.size();
		int length2 = colorResIds.size();
		for (int i = 0; i < length1; i++) {
			int resId = 0;
			if (i < length2) {
				resId = colorResIds.get(i);
			} else {
				resId = colorResIds.get(length2 - 1);
			}
			backgrounds.put(topicOptions.get(i), resId);
		}
		return backgrounds;
	}

	/**
	 * Turns the summary into clickable spans from summary text, author and count label; both span
	 * listeners keep the topic passed here rather than reading the field at tap time.
	 */
	public void bindTime(SpaTextView timeText, ForumTopic topic) {
		UiUtils.setTwoClickableTexts(timeText, topic.getSummaryText(), topic.getAuthor(), topic.getCountLabel(), ResourceHelper.getColor(R.color.topic_item_view_time_text_color), new TopicTimeClickListener(this, topic), new TimeClickListener(this, topic));
	}

	public void hideMoreIcon() {
		moreIcon.setVisibility(View.GONE);
	}

	/**
	 * Swaps the option list's last child, normally the closing line from addOptions, for a divider
	 * of the chosen kind; an empty container is left alone.
	 */
	public void replaceLastDivider(boolean isBottom) {
		if (optionsContainer == null || optionsContainer.getChildCount() == 0) {
			return;
		}
		optionsContainer.removeViewAt(optionsContainer.getChildCount() - 1);
		optionsContainer.addView(createDivider(isBottom));
	}

	/**
	 * Hides only the option rows; their separators and the closing line stay visible.
	 */
	public void hideOptions() {
		for (OptionItemView optionView : this.optionViews) {
			optionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Can be set or replaced at any time, since every listener class reads the field on each tap.
	 */
	public void setOnTopicItemClickListener(TopicItemListener2 listener) {
		this.listener = listener;
	}

}
