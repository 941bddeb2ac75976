/*
 * Runnable that binds the page's current userInfo to its view, and skips the call when getView
 * returns null.
 */
package com.dorratec.chat.conversation;

class ShowItemTask implements Runnable {
    final ConversationPage owner;

    ShowItemTask(ConversationPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConversationPageView view = (ConversationPageView) owner.getView();
        if (view != null) {
            view.bindData(owner.userInfo);
        }
    }
}
