/*
 * View type 11 item with no record whose text depends on the contact: empty without a contact, a
 * fixed tip string when its VIP source is 4, otherwise empty. The clickable substring inside that
 * text gets a VipTipClickSpan.
 */
package com.dorratec.chat.conversation.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorratec.db.generated.ChatConversation2;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

public class VipTipsItem extends MessageItem {
	public VipTipsItem(ChatConversation2 contact, SessionRecord sender) {
		super(11, contact, sender, null);
	}
	public CharSequence getDisplayText() {
		if (contact == null) {
			return "";
		} else {
			String text = "";
			int vipSource = contact.getVipSource();
			if (vipSource == 4) {
				text = ResourceHelper.getString(R.string.other_temp_from_verify_buy_vip_tips);
			}
			SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
			int start = text.indexOf(ResourceHelper.getString(R.string.other_temp_buy_vip_tips_clickable_text));
			int end = start + ResourceHelper.getString(R.string.other_temp_buy_vip_tips_clickable_text).length();
			VipTipClickSpan clickSpan = new VipTipClickSpan(this);
			// indexOf returns -1 when the clickable text is absent, as with empty text, and then
			// no span is set; a match at index 4 with length 3 spans 4 to 7.
			if (start >= 0) {
				spannableText.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			return spannableText;
		}
	}
}
