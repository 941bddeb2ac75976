/*
 * Reacts to the topic detail menu. Report opens ReportActivity for the topic, and delete shows a
 * two-button confirmation dialog whose delete button hands the topic to
 * DeleteTopicConfirmListener.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.profile.ReportActivity;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.MenuCallback;
import com.spa.dorratec.R;

class DiscussDetailMenuListener
        implements MenuCallback {

    final TopicDiscussDetailActivity activity;

    DiscussDetailMenuListener(TopicDiscussDetailActivity act) {
        activity = act;
    }

    @Override
    public void onReport(ForumTopic topic) {
        // The report passes the author's uin as the user id, along with the topic key.
        ReportActivity.start(activity, Integer.valueOf(topic.getAuthorUin()), topic.getKey(), 6);
    }

    @Override
    public void onDelete(ForumTopic topic) {
        // The dialog is kept in the activity's dialog field, replacing any earlier one. The cancel
        // button gets a null listener, so it only closes the dialog.
        activity.dialog = DialogFactory
                .createTwoButtonDialog(activity, R.string.topic_delete_topic_dialog_title, R.string.topic_delete_topic_dialog_msg,
                        R.string.cancel, R.string.delete,
                        null, new DeleteTopicConfirmListener(this, topic));
        activity.dialog.show();
    }
}
