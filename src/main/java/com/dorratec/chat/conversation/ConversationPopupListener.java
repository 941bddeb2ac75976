/*
 * Handles clicks on the conversation popup's buttons. It always dismisses the popup first. Index 0
 * passes the three stored items to replaceItem, index 1 passes selectedItem to selectItem, and any
 * other index does nothing. Neither action runs when the list has no actionListener.
 */
package com.dorratec.chat.conversation;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.ui.popup.OnButtonClickListener;

class ConversationPopupListener implements OnButtonClickListener {

    final ChatConversationListView listView;

    ConversationPopupListener(ChatConversationListView listView) {
        this.listView = listView;
    }

    @Override
    public void onButtonClicked(int index) {
        listView.popupWindow.dismiss();

        switch (index) {
            case 0:
                if(listView.actionListener != null) {
                    listView.actionListener.replaceItem(listView.selectedItem,listView.anchorItem, listView.secondaryItem);
                }
                break;
            case 1:
                if(listView.actionListener != null) {
                    // Case 1 falls into default, which only breaks, so nothing further runs.
                    listView.actionListener.selectItem((MessageItem) listView.selectedItem);
                }
            default:
                break;
        }
    }

}
