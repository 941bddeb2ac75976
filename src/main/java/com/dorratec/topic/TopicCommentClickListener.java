/*
 * Handles taps on the comment input's send button for a TopicDiscussView. If the current profile
 * needs verification, it shows a visitor-mode dialog. Otherwise it hides the panels and keyboard,
 * hands the typed text to the owner's listener and clears the input.
 */
package com.dorratec.topic;

import android.view.View;

import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class TopicCommentClickListener implements View.OnClickListener {
    final TopicDiscussView owner;

    TopicCommentClickListener(TopicDiscussView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ProfileManager.getInstance().needsVerification()) {
            // The dialog is kept in the owner's field so the owner's onDetachedFromWindow can
            // dismiss it.
            owner.dialog = new VisitorModeDialog(owner.getContext(), ResourceHelper.getString(R.string.visitor_mode_dialog_comment_topic_msg));
            owner.dialog.show();
        } else {
            owner.commentInput.hidePanels();
            owner.commentInput.hideKeyboard();
            if (owner.discussDetailListener != null) {
                owner.discussDetailListener.onTextClicked(owner.commentInput.inputText.getText().toString());
            }
            // Clearing runs after the callback, so the listener gets the text first. It also runs
            // when no listener is set, which drops the text.
            owner.commentInput.inputText.setText("");
        }
    }
}
