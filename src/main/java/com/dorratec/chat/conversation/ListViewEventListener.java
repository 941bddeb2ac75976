/*
 * Relays the message list's load-more request to the view listener, whose loadMore reaches the
 * presenter; the request is ignored when no listener is set.
 */
package com.dorratec.chat.conversation;

class ListViewEventListener implements ChatConversationListViewListener {
    final ConversationView view;

    ListViewEventListener(ConversationView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        if (view.listener != null) {
            view.listener.loadMore();
        }
    }
}
