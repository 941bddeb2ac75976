/*
 * Forwards each ConversationView user action to the activity's presenter. getPresenter() is cast
 * to ConversationPage on every call, so the presenter must be a ConversationPage whenever an event
 * fires.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.MessageItem;

class ActivityViewListener implements ConversationViewListener {
    final ChatConversationActivity activity;

    ActivityViewListener(ChatConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendText(String text) {
        ((ConversationPage)activity.getPresenter()).sendText(text);
    }

    @Override
    public void openGift() {
        ((ConversationPage)activity.getPresenter()).openGift();
    }

    /**
     * InputEventListener calls this with the input content, and only when that content is
     * non-empty.
     */
    @Override
    public void sendImage(String content) {
        ((ConversationPage)activity.getPresenter()).sendImage(content);
    }

    @Override
    public void openAlbum() {
        ((ConversationPage)activity.getPresenter()).openAlbum();
    }

    @Override
    public void openPicturePicker() {
        ((ConversationPage)activity.getPresenter()).openPicturePicker();
    }

    /**
     * Fired by a tap on the empty view's head image through EmptyHeadClickListener.
     */
    @Override
    public void onEmptyHeadClick() {
        // getPeerUin returns the peer's uin, whose profile is opened.
        String uin = ((ConversationPage)activity.getPresenter()).getPeerUin();
        ((ConversationPage)activity.getPresenter()).openProfile(uin);
    }

    @Override
    public void onDeleteConversation() {
        ((ConversationPage)activity.getPresenter()).deleteConversation();
    }

    /**
     * Triggered when the list view asks for older rows through ListViewEventListener.
     */
    @Override
    public void loadMore() {
        ((ConversationPage)activity.getPresenter()).loadMore();
    }
}
