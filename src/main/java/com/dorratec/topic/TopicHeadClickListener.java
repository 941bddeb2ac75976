/*
 * Passes a tap on the head view to the owner's discussDetailListener as onReplyClicked with the
 * owner's topic, if a listener is set.
 */
package com.dorratec.topic;

import android.view.View;

class TopicHeadClickListener implements View.OnClickListener{
    final TopicDiscussView owner;

    TopicHeadClickListener(TopicDiscussView owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if(owner.discussDetailListener != null){
            owner.discussDetailListener.onReplyClicked(owner.topic);
        }
    }
}
