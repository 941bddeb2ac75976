/*
 * Positive-button action of the unmatch dialog. It deletes the chat group for the user, sets the
 * contact's status to 5, calls FriendManager.requestRecommendations with the numeric id and a null
 * match record, then forwards the same click to the caller's listener if there is one.
 * userIdString must be a decimal integer; otherwise Integer.valueOf throws NumberFormatException
 * after the first two steps have already run.
 */
package com.dorratec.utils;

import android.content.DialogInterface;

import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.friend.sync.FriendManager;

final class UnmatchListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener unmatchListener;
    final String userIdString;

    UnmatchListener(String userIdString, DialogInterface.OnClickListener unmatchListener) {
        this.userIdString = userIdString;
        this.unmatchListener = unmatchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        ChatDaoHelper.getInstance().deleteGroup(this.userIdString);
        ContactTable.getInstance().updateStatus(this.userIdString, 5);
        FriendManager.getInstance().requestRecommendations(Integer.valueOf(this.userIdString).intValue(), (MatchRecord) null);
        if (this.unmatchListener != null) {
            this.unmatchListener.onClick(dialog, button_index);
        }
    }
}
