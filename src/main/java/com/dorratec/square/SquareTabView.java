/*
 * Tab pager in which each tab gets a linear list, a refresh listener and a SquareAdapter over one
 * data source. The sources are taken from the iterator in tab order, so it must supply at least as
 * many sources as there are tabs. The attached listeners turn tab selection and pulls into bus
 * events.
 */
package com.dorratec.square;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.tabs.TabPagerView;
import com.lorlerex.common.NullChecks;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.Iterator;

public class SquareTabView extends TabPagerView<TopicReply> {

    private PageId pageId = null;

    public SquareTabView(PageId id, Context context, String[] titles, Iterator<DataSource<TopicReply>> ds) {
        super(context, titles);
        NullChecks.requireNonNull(ds);
        pageId = id;
        setBackgroundResource(R.color.white_bkg);
        addOnPageChangeListener(new TabPageChangeListener(this));
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
        	// Source i is bound to tab i, so the iterator's order decides which data each tab
        	// shows.
        	DataSource<TopicReply> source = ds.next();
            setLayoutManager(i, new LinearLayoutManager(context));
            setOnRefreshListener(i, new TabRefreshListener(this, i));
            setAdapter(i, new SquareAdapter(pageId, source));
            // Every tab starts out refreshable in both directions.
            setRefreshDirection(i, SwipyRefreshLayoutDirection.BOTH);
        }
    }

}
