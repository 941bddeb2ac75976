package com.dorratec.topic;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.tabs.TabPagerView;
import com.lorlerex.common.NullChecks;

import java.util.Iterator;

/** 
 * @Description: This class represents the topic tab view.
 */
public class TopicTabPagerView extends TabPagerView<DiscussListItem> {
	
	private final String[] titles;

	public TopicTabPagerView(PageId id, Context context, String[] titles, Iterator<DataSource<DiscussListItem>> sources) {
		super(context, titles);
		this.titles = titles;
		// sources must yield at least getTabCount() items, since next() is called once per tab
		// without hasNext(). A short iterator throws NoSuchElementException.
		NullChecks.requireNonNull(sources);
		Iterator<DataSource<DiscussListItem>> iterator = sources;
		setTabMode(1);
		addOnPageChangeListener(new TopicPageChangeListener(this));
		int index = 0;
		for(int i = getTabCount(); index < i; index++){
			DataSource<DiscussListItem> source = iterator.next();
			setLayoutManager(index, new LinearLayoutManager(context));
			// Each tab's refresh listener holds its own index, so its events name that tab.
			setOnRefreshListener(index, new TopicRefreshListener(this, index));
			setAdapter(index, new DiscussListAdapter(id, source));
			setRefreshDirection(index, source.getDirection());
		}
	}

	/**
	 * Shows count after the title of tab, e.g. "Mine (3)"; 0 shows the plain title. The tab strip
	 * is the pager view's first child.
	 */
	public void onItemChanged(int tab, int count) {
		TabLayout.Tab item = ((TabLayout) getChildAt(0)).getTabAt(tab);
		if (item != null) {
			item.setText(count > 0 ? titles[tab] + " (" + count + ")" : titles[tab]);
		}
	}
}
