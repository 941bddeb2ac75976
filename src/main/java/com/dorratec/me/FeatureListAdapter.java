/*
 * Supplies FeatureListView's cells and reads the owner's items list directly, so a replaced list
 * shows only after the owner calls notifyDataSetChanged.
 */
package com.dorratec.me;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorlerex.common.ScreenUtils;

public class FeatureListAdapter extends RecyclerView.Adapter<FeatureViewHolder> {

    final FeatureListView owner;

    public FeatureListAdapter(FeatureListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeatureItemView cell = new FeatureItemView(owner, parent.getContext());
        // Cells are square and a third of the screen width, so 1080 px gives 360 px cells, which
        // matches the three grid columns.
        int cellSize = ScreenUtils.getScreenWidth() / 3;
        cell.icon.getLayoutParams().width = cellSize;
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        return new FeatureViewHolder(owner, cell);
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        holder.bind(owner.items.get(position));
    }

    @Override
    public int getItemCount() {
        return owner.items.size();
    }

}
