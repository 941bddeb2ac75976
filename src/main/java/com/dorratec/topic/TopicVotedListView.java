/*
 * Shows who voted for each option of a poll topic, as a vertical list that can be refreshed from
 * the top. loadItems flattens the topic's options and the replies into items: a ReplyStatus header
 * per option, followed by Lists of up to eight replies. VotedListAdapter turns headers into text
 * bars and lists into VotedHeadRowView rows. createHeadRow sets the shared headWidth that bindHead
 * passes to every row, and head taps go to the listener set through setOnHeadClickListener.
 */
package com.dorratec.topic;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.ui.SpaTextView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class TopicVotedListView
		extends RefreshableRecyclerView {

	private ForumTopic topic = null;

	private VotedListAdapter adapter = null;

	/**
	 * Mixed list holding ReplyStatus headers and Lists of TopicReply. The adapter tells the two
	 * apart by type.
	 */
	List<Object> items = null;

	/**
	 * Pixel side of each voter head, computed in createHeadRow. It stays 0 until a head row has
	 * been created.
	 */
	private int headWidth = 0;

	OnVotedHeadClickListener headClickListener = null;

	private PageId pageId = PageId.orDefault(null);

	public TopicVotedListView(PageId pageId, Context context, ForumTopic topic,
			List<TopicReply> replies) {
		super(context);
		this.pageId = PageId.orDefault(pageId);
		items = new ArrayList<>();
		this.topic = topic;
		initView();
		// The adapter must exist before updateList, which calls notifyDataSetChanged on it.
		adapter = new VotedListAdapter(this);
		setAdapter(adapter);
		updateList(replies);
	}

	private void loadItems(ForumTopic topic1, List<TopicReply> replies) {
		List<ReplyStatus> options = topic1.getOptionList();
		// With no options the existing items are left as they are, not cleared.
		if (options != null && !options.isEmpty()) {
			if (replies == null) {
				// Null replies count as none, so every header is then dropped and items ends
				// empty.
				replies = new ArrayList<>();
			}
			items.clear();
			// Each option header is followed by rows of up to 8 voters; headers without voters are dropped.
			for (ReplyStatus status : options) {
				items.add(status);
				List tmpList = new ArrayList<>();
				boolean hasReplies = false;
				for (TopicReply reply : replies) {
					if (status.getId() == reply.getOption().getId()) {
						hasReplies = true;
						tmpList.add(reply);
						// For example, 19 voters give header, 8, 8, 3. 16 voters give header, 8,
						// 8, because the empty list left at the end is not added.
						if (tmpList.size() == 8) {
							items.add(tmpList);
							tmpList = new ArrayList();
							hasReplies = true;
						}
					}
				}
				if (tmpList.size() > 0) {
					items.add(tmpList);
				}
				if (!hasReplies) {
					items.remove(items.size() - 1);
				}
			}
		}
	}

	/**
	 * Rebuilds items, redraws the whole list and stops the refresh spinner.
	 */
	public void updateList(List<TopicReply> replies) {
		loadItems(topic, replies);
		adapter.notifyDataSetChanged();
		setRefreshing(false);
	}

	private void initView() {
		setBackgroundColor(Color.WHITE);
		setDirection(SwipyRefreshLayoutDirection.TOP);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		setLayoutManager(llm);
	}

	void bindHead(RecyclerView.ViewHolder holder, int position) {
		VotedHeadRowView view = (VotedHeadRowView) holder.itemView;
		// Only called for non-ReplyStatus items, so the cast to List holds.
		List headList = (List) items.get(position);
		view.bindHeads(headList, headWidth);
	}

	final void bindSeparator(RecyclerView.ViewHolder holder, int position) {
		SpaTextView textView = (SpaTextView) holder.itemView;
		ReplyStatus status = (ReplyStatus) items.get(position);
		// The count comes from the option itself, not from the number of voters loaded.
		textView.setText(status.getText() + "(" + status.getCount() + ")");
	}

	final SpaTextView createSeparatorView() {
		SpaTextView textView = new SpaTextView(getContext());
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceHelper
						.getDimensionPixelSize(R.dimen.topic_voted_list_view_seperator_height));
		params.bottomMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.topic_voted_list_view_head_gird_view_margin);
		textView.setLayoutParams(params);
		textView.setBackgroundResource(R.color.topic_voted_list_view_seperator_bar_bkg);
		textView.setTextColor(
				ResourceHelper.getColor(R.color.topic_voted_list_view_seperator_text_color));
		// Unit 0 is pixels, which matches the pixel size read from the dimension.
		textView.setTextSize(0,
				ResourceHelper.getDimensionPixelSize(
						R.dimen.topic_voted_list_view_seperator_text_size));
		textView.setPadding(ResourceHelper.getDimensionPixelSize(
				R.dimen.topic_voted_list_view_seperator_text_left_padding), 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	final VotedHeadRowView createHeadRow() {
		VotedHeadRowView view = new VotedHeadRowView(this, getContext());
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int side = ResourceHelper
				.getDimensionPixelSize(R.dimen.topic_voted_list_view_head_gird_view_margin);
		// Eight heads plus seven gaps of 0.2 head width: 8 + 7 * 0.2 = 9.4
		headWidth = (int) (((float) (getMeasuredWidth() - side * 2)) / 9.4f);
		lp.leftMargin = side;
		lp.rightMargin = side;
		lp.bottomMargin = (int) (headWidth * 0.2f);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Each VotedHeadClickListener reads this field at tap time, so replacing it also affects rows
	 * that are already bound.
	 */
	public void setOnHeadClickListener(OnVotedHeadClickListener callback) {
		headClickListener = callback;
	}
}
