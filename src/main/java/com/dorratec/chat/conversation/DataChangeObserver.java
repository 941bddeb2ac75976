/*
 * A ContentObserver that asks the owning page to showEmptyView whenever the observed content
 * changes, before the base handling runs. The Handler given to the constructor decides which
 * thread onChange runs on.
 */
package com.dorratec.chat.conversation;

import android.database.ContentObserver;
import android.os.Handler;

class DataChangeObserver extends ContentObserver {
    final ConversationPage owner;

    public DataChangeObserver(ConversationPage owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.showEmptyView();
        super.onChange(selfChange);
    }
}
