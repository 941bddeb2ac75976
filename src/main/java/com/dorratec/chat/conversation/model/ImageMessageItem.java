/*
 * Image message item of view type 8, or 7 for groups. For the user's own messages a local path
 * kept in the remark value is returned while that file still exists; otherwise the path is decoded
 * from the decrypted payload. Upload progress is read from the record's reply-count field.
 */
package com.dorratec.chat.conversation.model;

import android.text.TextUtils;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.lorlerex.common.DataCodec;
import com.lorlerex.network.proto.SessionRecord;

import java.io.File;

public class ImageMessageItem extends MessageItem {
	public ImageMessageItem(ChatConversation2 contact, SessionRecord sender, ChatConversation data) {
		super(8, contact, sender, data);
		if (data.isGroup()) {
			viewType = 7;
		}
	}
	public String getFilePath() {
		if (isSelf()) {
			if (!TextUtils.isEmpty(data.getRemarkValue()) && new File(data.getRemarkValue()).exists()) {
				return data.getRemarkValue();
			}
			return (String)DataCodec.deserialize(data.decryptPayload());
		} else {
			return (String)DataCodec.deserialize(data.decryptPayload());
		}
	}
	public int getProgress() {
		return data.getReplyCountOrZero();
	}
}
