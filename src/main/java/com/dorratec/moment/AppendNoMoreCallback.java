/*
 * Callback, run through runLocked from MomentsPage.onValueChanged, that adds a "no more" footer
 * row to one tab's list. It then stops that tab's refreshing state, redraws the tab and posts a
 * load request limited to the TOP direction.
 */
package com.dorratec.moment;

import com.dorratec.callback.Callback;
import com.dorratec.main.data.holder.ValueHolder;
import com.lorlerex.boot.ResourceHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import java.util.List;

class AppendNoMoreCallback implements Callback {
    final MomentsPage page;
    final ValueHolder result;

    AppendNoMoreCallback(MomentsPage page, ValueHolder result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public void execute() {
        // The holder's value is a list type and is mapped back to a tab index, for example 2 gives
        // tab 1 and 3 gives tab 2.
        int position = page.toSectionIndex(result.value);
        ((List) page.pages.get(position)).add(new NoMoreItemData(ResourceHelper.getString(R.string.moment_no_more)));
        page.notifyRefreshing(position, false);
        page.notifyPageChanged(position);
        page.scheduleRefresh(position, SwipyRefreshLayoutDirection.TOP);
    }
}
