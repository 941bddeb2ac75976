/*
 * Send button handler for the banner comment box. A user who needs verification gets the
 * visitor-mode dialog instead. Otherwise the panels and keyboard are closed, a comment request
 * built from the typed text goes to the banner's comment listener, and the input is emptied.
 */
package com.dorratec.moment;

import android.view.View;

import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.MomentComment;
import com.spa.dorratec.R;

class CommentSendClickListener2
    implements View.OnClickListener
{

    final CommentBannerView host;

    CommentSendClickListener2(final CommentBannerView commentbannerview)
    {
        super();
        host = commentbannerview;
    }

    @Override
    public void onClick(View view)
    {
        if (ProfileManager.getInstance().needsVerification())
        {
            // The dialog is stored on the host, replacing any earlier one.
            host.dialog = new VisitorModeDialog(host.getContext(), ResourceHelper.getString(R.string.visitor_mode_dialog_comment_topic_msg));
            host.dialog.show();
        } else
        {
            host.commentEdit.hidePanels();
            host.commentEdit.hideKeyboard();
            if (host.bannerCommentListener != null)
            {
                // Time of the last loaded reply, or 0 when there is none
                long l = ValueUtils.isNotEmpty(host.replies)
                        ? ((MomentComment)host.replies.get(host.replies.size() - 1)).getTime() : 0L;
                // The typed text must be read here, before the input is cleared.
                host.bannerCommentListener.onCommentSend(MomentListView.buildCommentRequest(host.commentEdit.getText().toString(), l, null, 0));
                host.commentEdit.inputText.setText("");
            }
            host.commentEdit.inputText.setText("");
        }
    }
}
