package com.dorratec.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Inner list of RefreshableRecyclerView that asks for a bottom load when the user scrolls down
 * near the end.
 */
class InnerRecyclerView extends RecyclerView {

    final RefreshableRecyclerView owner;

    InnerRecyclerView(RefreshableRecyclerView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        View lastVisibleItem = owner.recyclerView.getLayoutManager().getChildAt(owner.recyclerView
                        .getLayoutManager().getChildCount() - 1);

        // Bails out and clears loadingMore when there is no child, when not moving down (dy <= 0),
        // when a load is already flagged, when that child is not the last item of the list, or
        // when that child's bottom is more than scrollThreshold
        // below this view's bottom. The threshold comes from the same-named class in the
        // refreshableview package, not from the owner's class.
        if (lastVisibleItem == null
                || dy <= 0
                || owner.loadingMore
                || owner.recyclerView.getLayoutManager().getPosition(lastVisibleItem)
                        < owner.recyclerView.getLayoutManager().getItemCount() - 1
                || lastVisibleItem.getBottom() > this.getBottom()
                        + com.dorratec.ui.refreshableview.RefreshableRecyclerView.scrollThreshold) {
            owner.loadingMore = false;
            return;
        }

        /* then we can load more. */
        owner.loadingMore = true;
        if (owner.refreshListener == null
                || owner.isRefreshing()) {
            return;
        }

        // Loads only when the direction allows BOTH or BOTTOM. The spinner is shown before the
        // callback; TopicDiscussView.appendReplies turns it off.
        if (owner.getDirection() == SwipyRefreshLayoutDirection.BOTH
                || owner.getDirection() == SwipyRefreshLayoutDirection.BOTTOM) {
            owner.setRefreshing(true);
            owner.refreshListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }
}
