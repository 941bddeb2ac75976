/*
 * Turns a data source of DiscussListItem into rows, each shown by a TopicItemView. When a row is
 * bound, the adapter picks a full or read-only layout from the item's type and the topic's own
 * type. It wires the row's actions to a TopicItemActionListener and its row click to a
 * DiscussItemClickListener, and both of these post events to the default EventBus.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.spa.dorratec.R;

public class DiscussListAdapter extends DataAdapter<DiscussListItem> {
    private PageId pageId = null;

    public DiscussListAdapter(PageId pageId, DataSource<DiscussListItem> source) {
        super(source);
        this.pageId = PageId.orDefault(pageId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        // Only ITEM_TYPE_TOPIC_ITEM gets a holder; any other view type returns null.
        RecyclerView.ViewHolder holder = null;
        switch (itemViewType) {
            case ITEM_TYPE_TOPIC_ITEM:
                TopicItemView itemView = new TopicItemView(pageId, parent.getContext());
                // The row fills the list's width and wraps its height.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                holder = new DiscussItemHolder(this, itemView);
                break;

            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_TOPIC_ITEM:
                bindDiscussItem(getItem(position), (DiscussItemHolder) holder);
                break;

            default:
                break;
        }
    }

    private void bindDiscussItem(DiscussListItem item, DiscussItemHolder holder) {
        // A new click binder is installed on every bind and replaces the one set before.
        setItemBinder(new DiscussItemClickListener(this));
        // item.type 1 defers to the topic's type (null or 1 gives the full layout, 2 gives
        // read-only, anything else binds nothing), 2 gives the full layout, and 3 gives read-only.
        switch (item.type) {
            case 1:
                // The null check comes first because getType returns a boxed value, and comparing
                // null with 1 would throw when unboxed.
                if (item.data.getType() == null || item.data.getType() == 1) {
                    bindTopicItem((TopicItemView) holder.itemView, item);
                } else if (item.data.getType() == 2) {
                    bindReadOnlyTopicItem((TopicItemView) holder.itemView, item);
                }
                break;

            case 2:
                bindTopicItem((TopicItemView) holder.itemView, item);
                break;

            case 3:
                bindReadOnlyTopicItem((TopicItemView) holder.itemView, item);
                break;
        }
    }

    /**
     * The full layout uses a selector background, passes false to bindTopic and hides the options
     * afterwards.
     */
    private void bindTopicItem(TopicItemView topicItemView, DiscussListItem item) {
        topicItemView.setBackgroundResource(R.drawable.profile_edit_info_item_selector);
        topicItemView.setOnTopicItemClickListener(new TopicItemActionListener(this, item));
        topicItemView.bindTopic(item.data, item.type, false);
        topicItemView.hideOptions();
    }

    private void bindReadOnlyTopicItem(TopicItemView topicItemView, DiscussListItem item) {
        // Read-only rows drop the row's own click listener, use a plain background and pass the
        // topic's active flag to bindTopic; options are not hidden.
        topicItemView.setOnClickListener(null);
        topicItemView.setBackgroundResource(R.color.profile_edit_content_bkg);
        topicItemView.setOnTopicItemClickListener(new TopicItemActionListener(this, item));
        topicItemView.bindTopic(item.data, item.type, item.data.isActive());
    }

    private static final int ITEM_TYPE_TOPIC_ITEM = 0;


}
