/*
 * Handles a received image row's callbacks for the position it was bound to. An update rebinds the
 * row, a remove passes on the file path, a tap opens the sender's profile through
 * notifySenderClick, and a long press goes to dispatchViewClick.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.b.a.BaseReceivedItemView;
import com.dorratec.chat.conversation.b.a.ImageItemView;
import com.dorratec.chat.conversation.b.a.ImageRecvItemViewListener;

class RecvImageListener implements ImageRecvItemViewListener {
    final ConversationAdapter adapter;
    final int position;

    RecvImageListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onImageUpdate(ImageItemView view) {
        // ActivityAdapterListener answers this by binding the item to the view again.
        if (adapter.listener != null) {
            adapter.listener.updateItemView(view, (ImageMessageItem) adapter.getItem(position));
        }
    }

    @Override
    public void onImageRemove(ImageItemView view) {
        // The file path is handed on to viewPhoto.
        if (adapter.listener != null) {
            adapter.listener.removeItemById(((ImageMessageItem) adapter.getItem(position)).getFilePath());
        }
    }

    @Override
    public void onItemClick(BaseReceivedItemView view) {
        adapter.notifySenderClick(position);
    }

    @Override
    public boolean onItemLongClick(BaseReceivedItemView view) {
        adapter.dispatchViewClick(view, position);
        return true;
    }
}
