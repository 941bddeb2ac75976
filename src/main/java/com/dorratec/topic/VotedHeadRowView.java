/*
 * One horizontal row of eight reusable voter heads in the voted list. The constructor builds all
 * eight once, each with a load-failure image hierarchy. bindHeads then shows and sizes as many
 * heads as there are replies, hides the rest, and ties each visible head to its reply for clicks
 * and the profile image.
 */
package com.dorratec.topic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.db.generated.TopicReply;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class VotedHeadRowView
		extends LinearLayout {

	final TopicVotedListView owner;

	private List<VipHeadView> headViews = null;

	public VotedHeadRowView(TopicVotedListView view, Context context) {
		super(context);
		owner = view;
		setOrientation(HORIZONTAL);
		headViews = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			final VipHeadView headView = new VipHeadView(getContext());
			headView.setImageViewHierarchy(
					ImageLoader.createLoadFailHierarchy(getResources()).build());
			headViews.add(headView);
			addView(headView);
		}
	}

	public void bindHeads(List<TopicReply> replies, int headWidth) {
		int count = headViews.size();
		VipHeadView headView;
		LinearLayout.LayoutParams lp;
		for (int i = 0; i < count; i++) {
			headView = headViews.get(i);
			// Slots past the reply count are set to GONE; for example, 3 replies show slots 0 to 2
			// and hide slots 3 to 7.
			if (i < replies.size()) {
				headView.setVisibility(View.VISIBLE);
				lp = new LinearLayout.LayoutParams(headWidth, headWidth);
				// The margin depends on the slot, not on the reply count, so the last visible head
				// keeps its 0.2-width gap unless it is in slot 7.
				if (i != count - 1) {
					lp.rightMargin = (int) (0.2f * headWidth);
				}
				headView.setLayoutParams(lp);
				// Each bind attaches a new listener, which replaces the one left from the reply
				// previously shown in this recycled row.
				headView.setOnClickListener(new VotedHeadClickListener(owner, replies.get(i)));
				headView.bindNetworkProfile(replies.get(i).getProfile(), 0);
			} else {
				headView.setVisibility(View.GONE);
			}
		}
	}
}
