/*
 * Forwards a span click to the TopicDiscussView's itemClickListener as onTopicClick with the bound
 * topic. The listener is read at click time, and a null listener ignores the click.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.common.OnSpanClickListener;

class TopicOnClickListener implements OnSpanClickListener {
    final TopicDiscussView view;
    final ForumTopic topic;

    TopicOnClickListener(TopicDiscussView view, ForumTopic topic) {
        this.view = view;
        this.topic = topic;
    }

    @Override
    public void onSpanClick(View arg1) {
        if (this.view.itemClickListener != null) {
            this.view.itemClickListener.onTopicClick(this.topic);
        }
    }
}
