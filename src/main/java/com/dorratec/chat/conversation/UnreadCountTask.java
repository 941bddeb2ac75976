/*
 * Runnable that passes the title of the page's userInfo to the view's saveDraft when getView
 * returns a view. The title is read without a check, so userInfo must be non-null by then.
 */
package com.dorratec.chat.conversation;

class UnreadCountTask implements Runnable {
    final ConversationPage owner;

    UnreadCountTask(ConversationPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConversationPageView view = (ConversationPageView) owner.getView();
        if (view != null) {
            view.saveDraft(owner.userInfo.getTitle());
        }
    }
}
