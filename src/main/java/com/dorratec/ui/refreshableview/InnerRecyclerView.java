/*
 * RecyclerView placed inside RefreshableRecyclerView that starts a bottom load while scrolling,
 * reading and writing the owner's loadingMore flag and calling the owner's stored refresh listener
 * directly with BOTTOM.
 */
package com.dorratec.ui.refreshableview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class InnerRecyclerView extends RecyclerView {

    final RefreshableRecyclerView owner;

    InnerRecyclerView(RefreshableRecyclerView refreshableRecyclerView, Context context) {
        super(context);
        this.owner = refreshableRecyclerView;
    }

    // Starts a bottom refresh once the list's last item comes near the bottom edge.
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        View lastVisibleChild = owner.recyclerView.getLayoutManager().getChildAt((owner.recyclerView.getLayoutManager().getChildCount() - 1));

        // All must hold: scrolling down, the last laid-out child is the adapter's last item, and
        // its bottom lies within scrollThreshold of this view's bottom; with a threshold of 128
        // px, a bottom 100 px past the edge qualifies.
        if ((lastVisibleChild != null) &&
                (dy > 0) &&
                !owner.loadingMore &&
                (owner.recyclerView.getLayoutManager().getPosition(lastVisibleChild) == owner.recyclerView.getLayoutManager().getItemCount() - 1) &&
                (lastVisibleChild.getBottom() <= (getBottom() + RefreshableRecyclerView.scrollThreshold))) {
            // Set even when no refresh starts, so further scrolls inside the zone don't retrigger;
            // any scroll that fails the test clears it.
            owner.loadingMore = true;

            if (owner.refreshListener != null && !owner.isRefreshing()) {
                if ((owner.getDirection() == SwipyRefreshLayoutDirection.BOTH) || (owner.getDirection() == SwipyRefreshLayoutDirection.BOTTOM)) {
                    owner.setRefreshing(true);
                    owner.refreshListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                }
            }
        } else {
            owner.loadingMore = false;
        }
    }
}
