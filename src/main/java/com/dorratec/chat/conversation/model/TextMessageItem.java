/*
 * Text message item of view type 10, or 9 for groups, whose display text and keyword are computed
 * once in the constructor and only returned afterwards. The keyword comes from the parsed message
 * body and the highlight id from the parsed member. For body types 1 and 2 the id is colored
 * inside the display title; other types show the title for own messages and the body's display
 * text for others'.
 */
package com.dorratec.chat.conversation.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MsgBody;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TextMsg;
import com.spa.dorratec.R;

public class TextMessageItem extends MessageItem {
	private CharSequence displayText = null;
	private String keyword = null;

	public TextMessageItem(ChatConversation2 contact, SessionRecord sender, ChatConversation data) {
		super(10, contact, sender, data);
		if (data.isGroup()) {
			viewType = 9;
		}
		String id = "";
		MsgBody body = data.parseMessage();
		if (body != null) {
			// Stays null when the body cannot be parsed.
			keyword = body.getKeywordMsg().asString();
		}
		TextMsg msg = data.parseMember();
		if (msg != null) {
			id = String.valueOf(msg.getId());
		}
		// message types 1 and 2 get the id highlighted in the text
		if (body != null && (body.getType() == 1
				|| body.getType() == 2)) {
			if (isSelf()) {
				String text = data.getDisplayTitle(false);
				SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						ResourceHelper.getColor(R.color.chat_conversation_rose_red_text_color));
				// The color spans the first occurrence of the id for its length; an id "42" found
				// at index 7 is colored from 7 to 9.
				int start = text.indexOf(id);
				int end = text.indexOf(id) + id.length();
				spannableText.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				displayText = spannableText;
			} else {
				// For others' messages the received marker is removed first, and indexOf then runs
				// on this edited text, so the span positions match the text that is shown.
				String text = data.getDisplayTitle(false).replace(ResourceHelper.getString(R.string.chat_conversation_recieve), "");
				SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						ResourceHelper.getColor(R.color.chat_conversation_rose_red_text_color));
				int start = text.indexOf(id);
				int end = text.indexOf(id) + id.length();
				spannableText.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				displayText = spannableText;
			}
		} else {
			if (isSelf()) {
				displayText = data.getDisplayTitle(false);
			} else if (body != null) {
				// When the body is null for another user's message, no branch runs and
				// getDisplayText returns null.
				displayText = body.getDisplayMsg().asString();
			}
		}
	}
	public CharSequence getDisplayText() {
		return displayText;
	}
	public String getKeyword() {
		return keyword;
	}
}
