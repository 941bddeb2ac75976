/*
 * View type 4 item with no record; formats the tip with the sender's title passed twice, falling
 * back to the default send-to string without a sender.
 */
package com.dorratec.chat.conversation.model;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

public class TempGroupItem extends MessageItem {
	public TempGroupItem(SessionRecord sender) {
		super(4, sender, null);
	}
	public CharSequence getDisplayText() {
		String userName = ResourceHelper.getString(R.string.default_send_to);
		if (sender != null) {
			userName = sender.getTitle();
		}
		return ResourceHelper.getFormattedString(
				R.string.chat_conversation_my_temp_group_tips, userName, userName);
	}
}
