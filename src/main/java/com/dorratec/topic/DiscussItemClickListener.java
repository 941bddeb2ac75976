package com.dorratec.topic;

import android.support.v7.widget.RecyclerView;

import com.dorratec.ui.refreshableview.ItemBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs on every click on a row and posts to the default EventBus. It re-reads the item by position rather
 * than using the item argument.
 */
class DiscussItemClickListener implements ItemBinder<DiscussListItem> {
    final DiscussListAdapter adapter;
    DiscussItemClickListener(DiscussListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, DiscussListItem item) {
        EventBus.getDefault().post(new TopicClickEvent(adapter.getItem(position)));
    }
}
