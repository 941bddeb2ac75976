/*
 * Base RecyclerView adapter that reads its rows from a DataSource and reserves view type -1 for a
 * full-size empty-state row. It creates and binds that row itself, filling it with the source's
 * tips text and icon. Every other type is created by createItemViewHolder and bound by onBindItem,
 * which subclasses override because both framework entry points are final. Item rows also get a
 * Contact click listener built from the adapter, holder and position.
 */
package com.dorratec.ui.refreshableview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.ui.EmptyTipsView;
import com.lorlerex.common.NullChecks;

public abstract class DataAdapter<V extends Item> extends RecyclerView.Adapter {

    private DataSource<? extends V> dataSource = null;

    ItemBinder<V> itemBinder = null;

    public DataAdapter(DataSource<? extends V> dataSource){
        NullChecks.requireNonNull(dataSource);

        this.dataSource = dataSource;
    }

    public void setItemBinder(ItemBinder<V> itemBinder){
        this.itemBinder = itemBinder;
    }

    @Override
    public int getItemCount() {
        return dataSource.getCount();
    }

    public V getItem(int position){
        // Positions at or past the count give null instead of reaching the source.
        return position < getItemCount() ? dataSource.getItem(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        V item = getItem(position);

        // A null item maps to type 0, never to the empty-state type -1.
        return item == null ? 0 : item.viewType;
    }

    // View type -1 shows the empty tips view.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == -1){
            TipsViewHolder contentHolder = (TipsViewHolder)holder;
            contentHolder.tipsView.setTips(dataSource.getTips());
            contentHolder.tipsView.setIconImage(dataSource.getIcon());
            return;
        }

        // Set on every bind, so a recycled holder drops the listener from its previous position.
        holder.itemView.setOnClickListener(new Contact(this,holder,position));

        onBindItem(holder,position);
    }

    public void onBindItem(RecyclerView.ViewHolder itemHolder, int pos){

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if(viewType == -1){
            EmptyTipsView emptyTipsView = new EmptyTipsView(parent.getContext());
            emptyTipsView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

            holder = new TipsViewHolder(this,emptyTipsView);
        }else{
            holder = createItemViewHolder(parent,viewType);
        }

        return holder;
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup,int viewType){
       return null;
    }


}
