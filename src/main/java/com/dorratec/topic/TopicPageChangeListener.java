package com.dorratec.topic;

import android.support.v4.view.em;

import com.dorratec.topic.adapter.TopicSingleTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/** 
 * @Description: This class represents the callback on page change.
 */
class TopicPageChangeListener extends em{

	final TopicTabPagerView pager;

	TopicPageChangeListener(TopicTabPagerView topicTabPagerView) {
		super();
		pager = topicTabPagerView;
	}

	@Override
	public void b(int position) {
		// The position is wrapped in a TopicSingleTypeAdapter and handed to the default EventBus.
		EventBus.getDefault().d(new TopicSingleTypeAdapter(position));
	}

}
