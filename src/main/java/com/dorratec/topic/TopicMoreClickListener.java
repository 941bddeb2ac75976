/*
 * Opens the topic menu from DialogFactory when tapped and stores it in the owner's dialog field,
 * where onDetachedFromWindow dismisses it. The owner's context is cast to Activity for this.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.view.View;

import com.dorratec.utils.DialogFactory;

class TopicMoreClickListener implements View.OnClickListener {
    final TopicDiscussView owner;

    TopicMoreClickListener(TopicDiscussView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog = DialogFactory.showTopicMenu((Activity) owner.getContext(), owner.topic, owner.moreListener);
        owner.dialog.show();
    }
}
