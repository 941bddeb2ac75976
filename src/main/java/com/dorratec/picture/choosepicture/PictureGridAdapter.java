/*
 * Adapts the presenter's items to the grid: view type 0 becomes a selectable photo cell and type 1
 * the camera cell, both square with side getItemSize(). A photo is drawn as selected when it is in
 * the pictures list, the selection list owned by PicturePickerPage, so changing that list and
 * refreshing updates the marks.
 */
package com.dorratec.picture.choosepicture;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.List;

public class PictureGridAdapter extends DataAdapter<PictureItem>
{
    /**
     * Both view holders read this to choose backgrounds and placeholders.
     */
    boolean darkTheme = false;
    
    private List<PictureItem> pictures = null;
    
    public PictureGridAdapter(List<PictureItem> pictures, DataSource<? extends PictureItem> data, boolean darkTheme)
    {
        super(data);
        this.darkTheme = darkTheme;
        this.pictures = pictures;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        // Any view type other than 0 or 1 returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType)
        {
        case 0: // photo
            SelectableImageView photoView = new SelectableImageView(parent.getContext());
            photoView.setLayoutParams(new RecyclerView.LayoutParams(getItemSize(), getItemSize()));
            viewHolder = new PhotoViewHolder(this, photoView);
            break;
        case 1: // camera entry
            ImageView loadImageView = new ImageView(parent.getContext());
            loadImageView.setLayoutParams(new RecyclerView.LayoutParams(getItemSize(), getItemSize()));
            viewHolder = new IconViewHolder(this, loadImageView);
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position))
        {
            case 0:
                boolean selected = false;
                // A null or empty selection list marks nothing as selected.
                if (ValueUtils.isNotEmpty(pictures))
                {
                    selected = pictures.contains(getItem(position));
                }
                ((PhotoViewHolder) holder).bind(getItem(position), selected);
                break;
            case 1:
                ((IconViewHolder) holder).setImageRes(getItem(position).imageResId);
                break;
        }
    }
    
    /**
     * Cell side in pixels, recomputed on each call: a third of the screen width minus two gaps,
     * e.g. 1080 / 3 - 2 * 6 = 348. The leftover space in each third separates the columns.
     */
    public static int getItemSize()
    {
        final int GAP = ResourceHelper.getDimensionPixelSize(R.dimen.choose_picture_item_gap);
        return ScreenUtils.getScreenWidth() / 3 - GAP * 2;
    }
    
}
