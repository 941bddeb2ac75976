/*
 * Confirms deletion of a topic from the detail screen's menu dialog. On click it asks the
 * TopicRepository singleton to delete the topic with a null match record, then finishes the detail
 * activity.
 */
package com.dorratec.topic;

import android.content.DialogInterface;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.MatchRecord;

class DeleteTopicConfirmListener
        implements DialogInterface.OnClickListener {

    final DiscussDetailMenuListener menu;

    final ForumTopic topic;

    DeleteTopicConfirmListener(DiscussDetailMenuListener menuCallback, ForumTopic topic) {
        this.menu = menuCallback;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicRepository.getInstance().deleteTopic(topic, (MatchRecord) null);
        menu.activity.finish();
    }

}
