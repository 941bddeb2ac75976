/*
 * View type 3 item with no record; formats the tip string with the sender's title, or an empty
 * name when the sender is null.
 */
package com.dorratec.chat.conversation.model;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

public class TempTopTipsItem extends MessageItem {
	public TempTopTipsItem(SessionRecord sender) {
		super(3, sender, null);
	}
	public CharSequence getDisplayText() {
		String userName = sender == null ? "" : sender.getTitle();
		return ResourceHelper.getFormattedString(
				R.string.chat_conversation_list_item_view_other_temp_top_tips, userName);
	}
}
