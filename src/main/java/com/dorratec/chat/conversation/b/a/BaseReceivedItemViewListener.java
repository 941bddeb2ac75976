/*
 * Callbacks a received item view forwards for avatar taps and content long presses.
 */
package com.dorratec.chat.conversation.b.a;

public interface BaseReceivedItemViewListener {
    void onItemClick(BaseReceivedItemView view);
    boolean onItemLongClick(BaseReceivedItemView view);
}
