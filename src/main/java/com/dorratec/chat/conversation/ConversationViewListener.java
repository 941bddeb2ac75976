/*
 * Callbacks that ConversationView's helper listeners raise for user actions. ActivityViewListener
 * implements them by forwarding each one to the presenter.
 */
package com.dorratec.chat.conversation;

public interface ConversationViewListener {

    void sendText(String text);

    void openGift();

    void sendImage(String content);

    void openAlbum();

    void openPicturePicker();

    void onEmptyHeadClick();

    void onDeleteConversation();

    void loadMore();
}
