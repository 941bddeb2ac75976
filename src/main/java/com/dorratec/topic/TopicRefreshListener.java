package com.dorratec.topic;

import com.dorratec.topic.adapter.TopicFlaggedAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

/** 
 * @Description: This class represents the refreshing callback.
 */
class TopicRefreshListener implements SwipyRefreshLayout.OnRefreshListener{
	
	final TopicTabPagerView pager;
	final int position;
		
	TopicRefreshListener(TopicTabPagerView topicTabPagerView, int pos) {
		pager = topicTabPagerView;
		position = pos;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Carries the tab position fixed at construction, with a flag that is true only when
		// direction is SwipyRefreshLayoutDirection.TOP.
		EventBus.getDefault().post(new TopicFlaggedAdapter(position, direction == SwipyRefreshLayoutDirection.TOP));
	}
}
