/*
 * Base list item wrapping a ChatConversation record with an optional sender and contact;
 * subclasses pass their view type and may change it. The other methods derive the display name,
 * direction, send status and whether a reply is allowed from the record and contact.
 */
package com.dorratec.chat.conversation.model;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.refreshableview.Item;
import com.lorlerex.network.proto.SessionRecord;

public class MessageItem extends Item<ChatConversation> {
	protected SessionRecord sender = null;
	protected ChatConversation2 contact = null;
	public MessageItem(int viewType, SessionRecord sender, ChatConversation data) {
		this(viewType, null, sender, data);
	}
	public MessageItem(int viewType, ChatConversation2 contact, SessionRecord sender, ChatConversation data) {
		super(viewType, data);
		this.sender = sender;
		this.contact = contact;
	}
	public String getName() {
		if (isSelf()) {
			return ProfileManager.getInstance().getSecondHead();
		} else {
			// Others' messages are named from the sender's body, or an empty string when there is
			// no sender.
			return sender == null ? "" : sender.getBody();
		}
	}
	// kind 1 marks a message sent by the current user
	public boolean isSelf() {
		return data.getKind() == 1;
	}
	public boolean isFailed() {
		// Content type 2 marks a failed send and 0 a pending one; a null content type counts as
		// neither.
		return data.getContentType() != null && data.getContentType() == 2;
	}
	public boolean isPending() {
		return data.getContentType() != null && data.getContentType() == 0;
	}
	// view type 10 is the one of a non-group TextMessageItem
	public boolean canReply() {
		// Also true when there is no contact or the contact is hidden.
		return contact == null || contact.isHidden() || viewType == 10;
	}
}
