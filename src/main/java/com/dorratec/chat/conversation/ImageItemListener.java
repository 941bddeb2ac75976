/*
 * Handles a sent image row's callbacks for one adapter position. Delete, retry and cancel reach
 * the adapter's action listener with the item, its neighbours or its file path, all looked up when
 * the event fires. A long press goes to dispatchViewClick.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.sendItem.BaseSendItemView;
import com.dorratec.chat.conversation.sendItem.ImageSendItemView;
import com.dorratec.chat.conversation.sendItem.ImageSendItemViewListener;

class ImageItemListener implements ImageSendItemViewListener {
    final ConversationAdapter adapter;
    final int position;

    ImageItemListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * At the list edges the neighbours are null: at position 0 previous is null, and at the last
     * position next is null.
     */
    @Override
    public void onDelete(ImageSendItemView view) {
        if (adapter.listener != null) {
            MessageItem previous;
            MessageItem next;
            previous = (position - 1) >= 0 ? adapter.getItem(position - 1) : null;
            next = (position + 1) < adapter.getItemCount() ? adapter.getItem(position + 1) : null;
            adapter.listener.setNeighborItems(adapter.getItem(position), previous, next);
        }
    }

    /**
     * Passes the item's file path, which ActivityAdapterListener hands to viewPhoto.
     */
    @Override
    public void onRetry(ImageSendItemView view) {
        if (adapter.listener != null) {
            adapter.listener.removeItemById(((ImageMessageItem) adapter.getItem(position)).getFilePath());
        }
    }

    @Override
    public boolean onContentLongClick(BaseSendItemView view) {
        // Returns true to report the long press as handled.
        adapter.dispatchViewClick(view, position);
        return true;
    }

    @Override
    public void onFailIconClick(BaseSendItemView view) {

    }

    /**
     * Through onImageItemTap, cancel reaches the presenter's retryMessage with this item.
     */
    @Override
    public void onCancel(ImageSendItemView view) {
        if (adapter.listener != null) {
            adapter.listener.onImageItemTap((ImageMessageItem) adapter.getItem(position));
        }
    }
}
