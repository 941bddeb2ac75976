/*
 * Shows feature items as a three-column grid with dividers and hands clicks to the listener it was
 * built with. The adapter reads the items field on every bind, so setItems swaps the list and
 * refresh then tells the adapter to redraw.
 */
package com.dorratec.me;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.libs.GridDividerDecoration;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class FeatureListView extends RecyclerView {

    ArrayList<FeatureItem> items = null;
    private FeatureListAdapter adapter = null;
    FeatureItemListener listener = null;

    public FeatureListView(Context context, ArrayList<FeatureItem> items, FeatureItemListener listener) {
        super(context);
        this.listener = listener;

        GridDividerDecoration decoration = new GridDividerDecoration(getContext(), 2);
        decoration.setDividerColor(getResources().getColor(R.color.me_view_feature_list_separator_bkg));
        decoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.line_size_1px));
        addItemDecoration(decoration);

        // This runs before the adapter exists, so refresh does nothing here; the adapter picks up
        // the list once it is set below.
        setItems(items);
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new FeatureListAdapter(this);
        setAdapter(adapter);
    }

    /**
     * The row count is the item count divided by three and rounded up, times a row height of a
     * third of the screen width; 7 items on 1080 px give 3 rows and 3 * 1080 / 3 = 1080.
     */
    public int getAllItemHeight() {
        if (adapter == null) {
            return 0;
        } else {
            final int count = adapter.getItemCount() % 3 == 0 ?
                    adapter.getItemCount() / 3 : adapter.getItemCount() / 3 + 1;
            return count * ScreenUtils.getScreenWidth() / 3;

        }
    }

    public void setItems(ArrayList<FeatureItem> items) {
        // A null list becomes an empty one, so the adapter never reads null.
        this.items = (items == null ? new ArrayList<FeatureItem>() : items);
        refresh();
    }

    public void refresh() {
        if (adapter != null) {
            Logger2.debug("refreshData", "refreshData");
            adapter.notifyDataSetChanged();
        }
    }

}
