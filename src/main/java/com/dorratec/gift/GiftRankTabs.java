/*
 * Tab pager for the rank lists. For each tab it takes the next DataSource from the iterator and
 * gives that tab a linear layout manager, a refresh listener bound to the tab index, a
 * RankListAdapter with a click binder, and the refresh direction that the source reports. Page
 * selections are posted to the bus through TabPageChangeListener.
 */
package com.dorratec.gift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.dorratec.gift.ranklist.RankItem;
import com.dorratec.gift.ranklist.RankListAdapter;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.tabs.TabPagerView;
import com.lorlerex.common.NullChecks;

import java.util.Iterator;

public class GiftRankTabs extends TabPagerView<RankItem> {

	public GiftRankTabs(PageId pageId, Context context, String[] fragnentsArray, Iterator<DataSource<RankItem>> dataSources) {
        super(context, fragnentsArray);
        NullChecks.requireNonNull(dataSources);
        setTabMode(0);
        addOnPageChangeListener(new TabPageChangeListener(this));
        int tabCount = getTabCount();
        for (int count = 0; count < tabCount; count++) {
            // Sources are paired with tabs in iteration order, so the iterator must yield at least
            // as many sources as there are tabs.
            DataSource<RankItem> adapter = dataSources.next();
            setLayoutManager(count, new LinearLayoutManager(context));
            setOnRefreshListener(count, new PositionRefreshListener(this, count));
            RankListAdapter rloadAdapter = new RankListAdapter(pageId, adapter);
            rloadAdapter.setItemBinder(new GiftItemClickListener(this));
            setAdapter(count, rloadAdapter);
            setRefreshDirection(count, adapter.getDirection());
        }
    }
}
