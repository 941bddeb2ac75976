/*
 * Turns ChatImageView events into ImageRecvItemViewListener calls on the owning ImageItemView,
 * choosing the call by the state values the load subscribers set.
 */
package com.dorratec.chat.conversation.b.a;

import com.dorratec.chat.conversation.widget.ChatImageActionListener;
import com.dorratec.chat.conversation.widget.ChatImageView;

class ImageItemListener implements ChatImageActionListener {
    final ImageItemView owner;

    ImageItemListener(ImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusClick(ChatImageView imageView, int status) {
        // The subscribers set state 4 after a failed load, so a tap on the status in that state
        // asks for onImageUpdate.
        switch (status) {
            case 4:
                if (owner.listener2 != null) {
                    owner.listener2.onImageUpdate(owner);
                }
                break;
        }
    }

    @Override
    public void onImageClick(ChatImageView imageView, int status) {
        if (owner.listener2 != null) {
            // Only state 5, which is set after the full-size image is shown, forwards the tap.
            if (status == 5) {
                if (owner.listener2 != null) {
                    owner.listener2.onImageRemove(owner);
                }
            }
        }
    }

    @Override
    public void onImageLongClick(ChatImageView imageView, int status) {
        if (owner.listener2 != null) {
            // Goes through the base-class callback, so this reaches the same handler as a long
            // press on ordinary content; its boolean result is not used.
            owner.listener2.onItemLongClick((BaseReceivedItemView) owner);
        }
    }
}
