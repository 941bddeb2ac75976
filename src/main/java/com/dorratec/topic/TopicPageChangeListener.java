/*
 * Turns each ViewPager page selection into an EventBus post that carries the new position, so
 * subscribers learn which tab is shown.
 */
package com.dorratec.topic;

import android.support.v4.view.ViewPager;

import com.dorratec.topic.adapter.TopicSingleTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/** 
 * @Description: This class represents the callback on page change.
 */
class TopicPageChangeListener extends ViewPager.SimpleOnPageChangeListener{

	final TopicTabPagerView pager;

	TopicPageChangeListener(TopicTabPagerView topicTabPagerView) {
		super();
		pager = topicTabPagerView;
	}

	@Override
	public void onPageSelected(int position) {
		// Only selection is forwarded; scroll callbacks keep the empty defaults of
		// SimpleOnPageChangeListener.
		EventBus.getDefault().post(new TopicSingleTypeAdapter(position));
	}

}
