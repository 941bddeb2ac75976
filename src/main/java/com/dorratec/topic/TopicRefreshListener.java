package com.dorratec.topic;

import com.dorratec.topic.adapter.TopicFlaggedAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.w;
import com.orangegangsters.github.swipyrefreshlayout.library.x;

import org.greenrobot.eventbus.EventBus;

/** 
 * @Description: This class represents the refreshing callback.
 */
class TopicRefreshListener implements w{
	
	final TopicTabPagerView pager;
	final int position;
		
	TopicRefreshListener(TopicTabPagerView topicTabPagerView, int pos) {
		pager = topicTabPagerView;
		position = pos;
	}

	@Override
	public void a(x direction) {
		// Carries the tab position fixed at construction, with a flag that is true only when
		// direction is x.TOP.
		EventBus.getDefault().d(new TopicFlaggedAdapter(position, direction == x.TOP));
	}
}
