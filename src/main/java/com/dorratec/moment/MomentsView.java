/*
 * Frame layout that places a strip of post progress rows over the top of a refreshable moments
 * list. The constructor connects the list to a MomentsAdapter over the given data source with the
 * caller's click listener. Through SwipeRefreshListener, each swipe refresh becomes a
 * MomentFlagResult event. setProcess keeps one PostItemView per draft item id in the strip, then
 * adds, updates or removes it according to the draft's status, and it hides the strip when the
 * strip is empty. The other methods pass direction, refresh and refreshing state on to the list.
 */
package com.dorratec.moment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.refreshableview.RefreshableRecyclerView;
import com.lorlerex.common.NullChecks;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

public class MomentsView extends FrameLayout {
    /**
     * The constructor overwrites this with its argument as given; the adapter applies orDefault
     * separately.
     */
    private PageId pageId = PageId.orDefault((PageId) null);
    private LinearLayout processContainer = null;
    private RefreshableRecyclerView recyclerView = null;

    public MomentsView(PageId pageId, Context context, MomentsItemClickListener clickListener, DataSource<MomentsItemData> dataSource) {
        super(context);
        // dataSource goes through NullChecks.requireNonNull before use, because getDirection is
        // called on it below.
        NullChecks.requireNonNull(dataSource);
        this.pageId = pageId;
        setBackgroundResource(R.color.white);
        this.recyclerView = new RefreshableRecyclerView(context, new LinearLayoutManager(context),null);
        addView(this.recyclerView);
        // A pull in either direction posts a MomentFlagResult through SwipeRefreshListener instead
        // of loading here.
        this.recyclerView.setOnRefreshListener(new SwipeRefreshListener(this));
        MomentsAdapter adapter = new MomentsAdapter(this.pageId, dataSource);
        adapter.setClickListener(clickListener);
        adapter.setItemBinder(new ItemClickListener(this));
        this.recyclerView.setAdapter(adapter);
        // The starting refresh direction comes from the data source.
        this.recyclerView.setDirection(dataSource.getDirection());
        this.processContainer = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL; the strip is full width with wrap-content height (-1, -2)
        // and, added after the list, draws above it at the top.
        this.processContainer.setOrientation(1);
        addView(this.processContainer, new LayoutParams(-1, -2));
    }

    public void setProcess(MomentDraft process) {
        // A draft with no item id or no file path changes only the strip's visibility.
        if (!TextUtils.isEmpty(process.itemId) && !TextUtils.isEmpty(process.filePath)) {
            int i = 0;
            PostItemView itemView;
            // Linear search by item id that ignores case; itemView stays null when no row matches.
            while (true) {
                if (i >= this.processContainer.getChildCount()) {
                    itemView = null;
                    break;
                }
                itemView = (PostItemView) this.processContainer.getChildAt(i);
                if (process.itemId.equalsIgnoreCase(itemView.data.itemId)) {
                    break;
                }
                i++;
            }
            // An unseen id gets a new row, filled with the draft's progress and data before its
            // status is applied, so status 0 adds a row and removes it at once.
            if (itemView == null) {
                itemView = new PostItemView(getContext());
                itemView.setProcess(process.progress);
                itemView.setData(process);
                this.processContainer.addView(itemView);
            }
            // Status 0 hides and removes the row, 1 updates its progress and 2 calls updateState;
            // any other status leaves the row as it is.
            switch (process.status) {
                case 0:
                    itemView.rootLayout.setVisibility(View.GONE);
                    removeProcess(process);
                    break;
                case 1:
                    itemView.setProcess(process.progress);
                    break;
                case 2:
                    itemView.updateState();
                    break;
            }
        }
        // Visibility is recomputed on every call, so removing the last row hides the strip.
        if (this.processContainer.getChildCount() == 0) {
            this.processContainer.setVisibility(View.GONE);
        } else {
            this.processContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only setProcess calls this, for status 0 after the row with that id has been found or added,
     * so a matching row is present.
     */
    private void removeProcess(MomentDraft process) {
        if (TextUtils.isEmpty(process.itemId)) {
            return;
        }
        PostItemView itemView = null;
        for (int i = 0; i < this.processContainer.getChildCount(); i++) {
            itemView = (PostItemView) this.processContainer.getChildAt(i);
            if (process.itemId.equalsIgnoreCase(itemView.data.itemId)) {
                break;
            }
        }
        if (!(itemView == null || this.processContainer == null)) {
            this.processContainer.removeView(itemView);
        }
    }

    public void setListDirection(SwipyRefreshLayoutDirection direction) {
        this.recyclerView.setDirection(direction);
    }

    public void refresh() {
        this.recyclerView.refreshItems();
    }

    public void setRefreshing(boolean refreshing) {
        this.recyclerView.setRefreshing(refreshing);
    }

    public void setRawDirection(SwipyRefreshLayoutDirection direction) {
        this.recyclerView.setRawDirectionReflection(direction);
    }
}
