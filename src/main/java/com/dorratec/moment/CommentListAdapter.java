/*
 * Recycler adapter that shows comments, likes or notices as CommentItemView rows, or a single
 * empty-state view when there is nothing to show. A null entry in the item list marks the empty
 * state: setData inserts it, and getItemViewType and onCreateViewHolder map it to view type 0.
 */
package com.dorratec.moment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.EmptyTipsView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Read by the row click listeners to open profile screens.
     */
    Activity activity;
    /**
     * 0 selects the comment empty text and 2 the notification empty text; any other value keeps
     * EmptyTipsView's own defaults.
     */
    private int emptyType;
    private View.OnClickListener itemClickListener;
    private List<T> items;
    private PageId pageId;

    public CommentListAdapter(PageId pageid, int i, Activity activity1)
    {
        emptyType = 0;
        pageId = PageId.orDefault(null);
        activity = null;
        activity = activity1;
        pageId = PageId.orDefault(pageid);
        emptyType = i;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        switch (getItemViewType(i))
        {
        default:
            ((MomentHolder)viewholder).moment.setItemdata(items.get(i));
            ((MomentHolder)viewholder).moment.setOnClickListener(itemClickListener);
            return;

        case 0:
            ((EmptyTipsView)viewholder.itemView).setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            if (emptyType == 2)
            {
                ((EmptyTipsView)viewholder.itemView).setIconImageResource(R.drawable.notification_bg_normal);
                ((EmptyTipsView)viewholder.itemView).setTips(R.string.notify_empty_text);
                return;
            }
            if (emptyType == 0)
            {
                ((EmptyTipsView)viewholder.itemView).setIconImageResource(R.drawable.comment_empty_bg);
                ((EmptyTipsView)viewholder.itemView).setTips(R.string.comment_empty_text);
                return;
            }
            break;
        }
    }

    // A null item stands for the empty placeholder
    @Override
    public int getItemViewType(int i)
    {
        if (items.get(i) == null)
        {
            return 0;
        } else
        {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        switch (i)
        {
        default:
            return new MomentHolder(this, new CommentItemView(this, viewgroup.getContext()));

        case 0:
            return new PlaceholderHolder(this, new EmptyTipsView(viewgroup.getContext()));
        }
    }

    public List<T> getData()
    {
        return items;
    }

    /**
     * The given list is kept, not copied. A null or empty list is replaced by a one-element list
     * holding null, giving a count of 1 and the empty view. Until setData is first called, the
     * list is empty and nothing is shown.
     */
    public void setData(List<T> list, View.OnClickListener onclicklistener)
    {
        itemClickListener = onclicklistener;
        items = list;
        if (items == null || items.isEmpty())
        {
            items = new ArrayList<>();
            items.add(null);
        }
    }
}
