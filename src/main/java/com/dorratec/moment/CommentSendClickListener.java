/*
 * Handles the send button of a MomentListView's comment input. A user who still needs verification
 * gets a visitor-mode dialog instead. Anyone else has the keyboard and panels hidden, and a
 * MomentComment is built from the typed text, the last listed comment's time and the @-mention.
 * That comment goes to the view's listener and the input is cleared.
 */
package com.dorratec.moment;

import android.text.TextUtils;
import android.view.View;

import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MomentComment;
import com.spa.dorratec.R;

import java.util.List;

class CommentSendClickListener implements android.view.View.OnClickListener
{
    final MomentListView listView;
    
    CommentSendClickListener(MomentListView momentlistview)
    {
        listView = momentlistview;
    }
    
    @Override
    public void onClick(View view)
    {
        if (ProfileManager.getInstance().needsVerification())
        {
            // The dialog is kept on the list view, and the click ends here without hiding the
            // keyboard or sending anything.
            listView.dialog = new VisitorModeDialog(
                listView.getContext(),
                ResourceHelper
                        .getString(R.string.visitor_mode_dialog_moment_comment_msg));
            listView.dialog.show();
            return;
        }
        listView.commentInput.hideKeyboard();
        listView.commentInput.hidePanels();
        // With no listener or with empty text, the keyboard and panels are still hidden but
        // nothing is sent and the text stays.
        if ((listView.listener != null)
                && (!TextUtils.isEmpty(listView.commentInput.getText())))
        {
            List list = listView.adapter.getData();
            long l = 0L;
            // Checks the type of the first item, then takes the last item's comment time. Sends 0
            // when the list is empty.
            if (list != null && list.size() > 0
                    && list.get(0) instanceof MomentComment)
            {
                MomentComment comment = (MomentComment) list.get(list.size() - 1);
                l = comment.getTime();
            }
            // The mention uin stays 0 unless getAtUin is non-empty and all digits, so "12345"
            // gives 12345. A digit string above Integer.MAX_VALUE makes Integer.valueOf throw
            // NumberFormatException.
            int i = 0;
            if (!TextUtils.isEmpty(listView.commentInput.getAtUin())
                    && TextUtils.isDigitsOnly(listView.commentInput.getAtUin()))
            {
                i = Integer.valueOf(listView.commentInput.getAtUin()).intValue();
            }
            MomentComment momentcomment = MomentListView.buildCommentRequest(
                listView.commentInput.getText().toString(), l,
                listView.commentInput.getAtName(), i);
            listView.listener.onCommentPosted(momentcomment);
            // The input is cleared only after the listener has taken the comment.
            listView.commentInput.inputText.setText("");
        }
    }
}
