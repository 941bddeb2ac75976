/*
 * Swipe listener for MomentsView that posts a MomentFlagResult on the default EventBus for each
 * pull; MomentsPage routes that event to onFlaggedValueChanged.
 */
package com.dorratec.moment;

import com.dorratec.moment.results.MomentFlagResult;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.greenrobot.eventbus.EventBus;

class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final MomentsView page;

    SwipeRefreshListener(MomentsView page) {
        this.page = page;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The first argument is the constant 0, and the second is true only for a TOP pull and
        // false for BOTTOM or BOTH.
        EventBus.getDefault().post(new MomentFlagResult(0, direction == SwipyRefreshLayoutDirection.TOP));
    }
}
