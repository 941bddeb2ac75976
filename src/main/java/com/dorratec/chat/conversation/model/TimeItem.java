/*
 * Date separator item of view type 2 that formats the record's session-id value as a relative
 * date.
 */
package com.dorratec.chat.conversation.model;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.utils.FormatUtils;

public class TimeItem extends MessageItem
{
	public TimeItem(ChatConversation data)
	{
		super(2, null, data);
	}

	public CharSequence getDisplayText()
	{
		String text = FormatUtils.formatRelativeDate(data.getSessionId());
		SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		// Bold covers everything up to and including the last comma: for "ab, cd, ef" the last
		// comma is at index 6, so the first 7 characters are bold; with no comma the end is 0 and
		// nothing is bold.
		spannableText.setSpan(boldSpan, 0, text.lastIndexOf(",") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableText;
	}
}
