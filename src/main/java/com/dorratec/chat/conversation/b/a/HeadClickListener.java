/*
 * Forwards a tap on the avatar to the owner's listener as onItemClick, and does nothing while no
 * listener is set.
 */
package com.dorratec.chat.conversation.b.a;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
    final BaseReceivedItemView owner;

    HeadClickListener(BaseReceivedItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onItemClick(owner);
        }
    }
}
