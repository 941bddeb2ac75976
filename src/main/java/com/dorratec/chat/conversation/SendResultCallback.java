/*
 * Receives the result of the card action in retrySend, and both outcomes dismiss the wait dialog
 * first. On add it posts a conversation event with 0 and stores the relation mapped by
 * RelationCodes. On remove it shows the retry prompt and stores relation 0.
 */
package com.dorratec.chat.conversation;

import android.app.Dialog;

import com.dorratec.chat.ChatManager;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.friend.sync.RecommendListener;
import com.dorratec.friend.sync.RelationCodes;

class SendResultCallback implements RecommendListener {
	final Dialog dialog;
	final ConversationPage page;

	SendResultCallback(ConversationPage page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onRecommendAdded(MessageRecord r, int status) {
		if (this.dialog != null) this.dialog.dismiss();
		ChatManager.getInstance().postConversationEvent(page.getConversation(), 0);
		RecommendHelper.getInstance().updateRelation(r, RelationCodes.toLocalRelation(status));
	}

	@Override
	public void onRecommendRemoved(MessageRecord r, int code) {
		if (this.dialog != null) this.dialog.dismiss();
		page.showSendFailed();
		RecommendHelper.getInstance().updateRelation(r, 0);
	}
}
