/*
 * Lays out a topic's detail list from the host's reply list. Position 0 is always the header,
 * filled by the host. After it comes either one empty placeholder, when there are no replies, or
 * one DiscussItemView per reply, with position p showing replies[p-1]. Count and view type read
 * host.replies on every call, so the host must notify the adapter after it changes that list.
 */
package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final TopicDiscussView host;

    TopicDetailAdapter(TopicDiscussView host) {
        super();
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // Null or empty replies give 2 rows (header and placeholder); 3 replies give 4 rows
        // (header and 3 replies).
        return (host.replies == null || host.replies.isEmpty()) ? 2 : host.replies.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM_TOPIC_DISCUSS_HEADER:
                host.bindContent((ViewGroup) holder.itemView);
                break;
            case ITEM_TOPIC_DISCUSS_DATA:
                DiscussItemView itemView = (DiscussItemView) holder.itemView;
                // The listener captures the position at bind time, and the reply index is that
                // position minus one.
                itemView.setOnClickHeadOrNameListener(new DiscussClickListener(this, position));
                itemView.bind(host.replies.get(position - 1));
                break;
            case ITEM_TOPIC_DISCUSS_EMPTY:
                // On every bind the host adds its empty view into the frame.
                host.addEmptyView((FrameLayout) holder.itemView);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TOPIC_DISCUSS_HEADER;
        } else if ((host.replies == null || host.replies.isEmpty()) && position == 1) {
            return ITEM_TOPIC_DISCUSS_EMPTY;
        }
        return ITEM_TOPIC_DISCUSS_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        DiscussViewHolder holder = null;
        switch (viewType) {
            case ITEM_TOPIC_DISCUSS_HEADER:
                // Inflating with a null parent drops the root's layout_* attributes from the XML.
                View headerView = LayoutInflater.from(host.getContext())
                        .inflate(R.layout.topic_detail_discuss_content_view, null);
                holder = new DiscussViewHolder(this, headerView);
                break;

            case ITEM_TOPIC_DISCUSS_DATA:
                holder = new DiscussViewHolder(this, new DiscussItemView(host.pageId, host.getContext()));
                break;

            case ITEM_TOPIC_DISCUSS_EMPTY:
                FrameLayout emptyView = new FrameLayout(host.getContext());
                // The placeholder has a fixed height taken from a dimension resource, not wrap
                // content.
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceHelper.getDimensionPixelSize(R.dimen.topic_detail_discuss_content_empty_comments_layout_height))
                );
                holder = new DiscussViewHolder(this, emptyView);
                break;
        }
        return holder;
    }

    private static final int ITEM_TOPIC_DISCUSS_HEADER = 1;
    private static final int ITEM_TOPIC_DISCUSS_DATA = 2;
    private static final int ITEM_TOPIC_DISCUSS_EMPTY = 3;
}
