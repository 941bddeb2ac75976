/*
 * Swipe-refresh listener bound to one tab position. Each refresh posts a GiftItemFlagged event on
 * the default EventBus, carrying that position and whether the swipe came from the top.
 */
package com.dorratec.gift;

import com.dorratec.gift.rankitems.GiftItemFlagged;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物排行页面下拉刷新监听器
 */
class PositionRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final int position;
    final GiftRankTabs outer;

    //构造函数
    PositionRefreshListener(GiftRankTabs outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP gives true, and any other direction gives false.
        EventBus.getDefault().post(new GiftItemFlagged(this.position, direction == SwipyRefreshLayoutDirection.TOP));
    }
}
