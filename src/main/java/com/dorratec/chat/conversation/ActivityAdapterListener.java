/*
 * Carries the conversation list's row events to the activity's presenter. The adapter's helper
 * listeners call these methods. Each one except the image update casts activity.getPresenter() to
 * ConversationPage at call time and calls a presenter action. The presenter is never cached, so
 * the object returned when the event fires gets it, and that object must be a ConversationPage or
 * the cast throws ClassCastException.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.b.a.ImageItemView;

class ActivityAdapterListener implements ConversationActionListener {
    final ChatConversationActivity activity;

    ActivityAdapterListener(ChatConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached from the sticky header's pass button through TempPassLikeListener.onPass.
     */
    @Override
    public void clearSelection() {
        ((ConversationPage)activity.getPresenter()).sendRecommend();
    }

    @Override
    public void refresh() {
        ((ConversationPage)activity.getPresenter()).retrySend();
    }

    /**
     * The name is the message alias that ConversationAdapter.notifySenderClick passes, so tapping
     * a received row opens that sender's profile.
     */
    @Override
    public void showToast(String name) {
        ((ConversationPage)activity.getPresenter()).openProfile(name);
    }

    /**
     * Receives an image file path from the retry and remove callbacks of image rows.
     */
    @Override
    public void removeItemById(String id) {
        ((ConversationPage)activity.getPresenter()).viewPhoto(id);
    }

    @Override
    public void setNeighborItems(MessageItem currentItem, MessageItem current, MessageItem next) {
        ((ConversationPage)activity.getPresenter()).handleMessageShown(currentItem, current, next);
    }

    /**
     * Rebinds the image row directly, without the presenter, when RecvImageListener reports an
     * image update.
     */
    @Override
    public void updateItemView(ImageItemView itemView, ImageMessageItem item) {
        itemView.bind(item);
    }

    @Override
    public void onImageItemTap(ImageMessageItem item) {
        ((ConversationPage)activity.getPresenter()).retryMessage(item);
    }

    @Override
    public void replaceItem(MessageItem item, MessageItem current, MessageItem next) {
        ((ConversationPage)activity.getPresenter()).reportMessageShown(item, current, next);
    }

    @Override
    public void selectItem(MessageItem currentItem) {
        ((ConversationPage)activity.getPresenter()).copyMessage(currentItem);
    }

    /**
     * Reached from a send row's fail icon through SendItemListener.
     */
    @Override
    public void removeItem(MessageItem currentItem) {
        ((ConversationPage)activity.getPresenter()).retryMessage(currentItem);
    }

    @Override
    public void clearItems() {
        ((ConversationPage)activity.getPresenter()).showPaywall();
    }

    /**
     * Reached by tapping a received text bubble through TextContentClickListener.
     */
    @Override
    public void scrollToBottom() {
        ((ConversationPage)activity.getPresenter()).showVipIfNotMatched();
    }

}
