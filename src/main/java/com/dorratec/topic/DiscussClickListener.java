/*
 * Passes the reply shown at one row to the host's reply detail listener when the row's avatar or
 * name is tapped.
 */
package com.dorratec.topic;

import android.view.View;

class DiscussClickListener implements View.OnClickListener {
    final int position;
    final TopicDetailAdapter adapter;
    DiscussClickListener(TopicDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.host.discussDetailListener == null) return;

        // Row 0 is the header, so reply index is position minus one.
        adapter.host.discussDetailListener.onItemClicked(adapter.host.replies.get(position - 1));
    }
}
