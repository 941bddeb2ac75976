/*
 * Runnable that passes its stored position to the page view's setInputType. It does nothing if
 * getView returns null when it runs.
 */
package com.dorratec.chat.conversation;

class SelectPositionTask implements Runnable {
    final ConversationPage owner;
    final int position;

    SelectPositionTask(ConversationPage owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        ConversationPageView view = (ConversationPageView) owner.getView();
        if (view != null){
            view.setInputType(position);
        }
    }
}
