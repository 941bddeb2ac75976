/*
 * Page view for a moments feed: notified when a draft post finishes, and asked to load more in a
 * given direction.
 */
package com.dorratec.moment;

import com.dorratec.ui.tabs.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public interface MomentsListView extends PageView
{
    
    void onPostDone(MomentDraft draft);
    
    void loadMore(final int arg,
            final SwipyRefreshLayoutDirection direction);
    
}
