/*
 * Forwards a click on a span in a topic's text to the owner's item listener as a content click on
 * the topic it was built with, and does nothing while no listener is set.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.db.generated.ForumTopic;
import com.lorlerex.common.OnSpanClickListener;

class TopicDetailClickListener implements OnSpanClickListener {
    final TopicDiscussView owner;
    final ForumTopic reply;

    TopicDetailClickListener(TopicDiscussView owner, ForumTopic reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onSpanClick(View widget) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onContentClick(reply);
        }
    }
}
