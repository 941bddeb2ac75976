/*
 * Forwards a long press on the bubble content to the owner's listener; with no listener it returns
 * false, so the press is left unconsumed.
 */
package com.dorratec.chat.conversation.b.a;

import android.view.View;

class ContentLongClickListener implements View.OnLongClickListener {
    final BaseReceivedItemView owner;

    ContentLongClickListener(BaseReceivedItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        return (owner.listener != null) ? owner.listener.onItemLongClick(owner) : false;
    }
}
