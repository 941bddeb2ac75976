package com.dorratec.chat.conversation.b.a;

/**
 * Adds overloads taking ImageItemView. Here the long-click overload returns nothing, unlike the
 * base one.
 */
public interface ImageRecvItemViewListener extends BaseReceivedItemViewListener {
    void onItemClick(ImageItemView view);
    void onItemLongClick(ImageItemView view);
}
