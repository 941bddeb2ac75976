/*
 * Recycler view that lays out chooser items either as a three-column vertical grid or as a
 * horizontal strip, and wires in PictureGridAdapter and the tap listener.
 */
package com.dorratec.picture.choosepicture;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.DataSource;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;
import com.spa.dorratec.R;

import java.util.List;

public class PictureRecyclerView extends RecyclerView
{
    private PictureGridAdapter adapter = null;
    
    public PictureRecyclerView(Context context, boolean darkTheme, boolean isGrid, DataSource<PictureItem> dataSource, List<PictureItem> pictureList)
    {
        super(context);
        setBackgroundResource(darkTheme ? R.color.choose_picture_bkg_dark : R.color.choose_picture_bkg_light);
        if (isGrid)
        {
            setLayoutManager(new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false));
            // Dividers are transparent (color 0) and one gap tall, so they only add space between
            // rows; column spacing comes from getItemSize.
            addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.choose_picture_item_gap).color(0).build());
        }
        else
        {
            setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
            // In strip mode, the gaps go between cells side by side instead.
            addItemDecoration(new VerticalDividerItemDecoration.Builder(context).sizeResId(R.dimen.choose_picture_item_gap).color(0).build());
        }
         
        adapter = new PictureGridAdapter(pictureList, dataSource, darkTheme);
        adapter.setItemBinder(new PictureItemClickListener(this));
        setAdapter(adapter);
    }
    
    /**
     * Rebinds all cells, so the selection marks follow the current shared list.
     */
    public void refresh()
    {
        adapter.notifyDataSetChanged();
    }
}
