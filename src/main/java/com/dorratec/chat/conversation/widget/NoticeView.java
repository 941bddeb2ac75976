/*
 * Notice row whose text is centered in a full-width list row. The constructor styles a SpaTextView
 * from color and dimension resources and gives the row RecyclerView layout params with side and
 * vertical margins; setNoticeText only replaces the text.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class NoticeView extends FrameLayout
{
	private SpaTextView textView;

	public NoticeView(Context context)
	{
		super(context);
		textView = new SpaTextView(context);
		// The background is set on the text view, not the row, so only the wrapped text block is
		// tinted.
		textView.setBackgroundResource(R.color.chat_conversation_list_item_view_notice_bkg);
		textView.setLineSpacing(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_line_spacing_extra));
		textView.setTextSizePixelResId(R.dimen.chat_conversation_list_item_view_notice_textsie);
		textView.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_padding), 
				ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_padding), 
				ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_padding), 
				ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_padding));
		textView.setTextColorResId(R.color.chat_conversation_list_item_view_notice_textcolor);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		// RecyclerView.LayoutParams are set up front so the RecyclerView applies these margins
		// when it lays out the row, which fills the width and wraps its height.
		RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
		layoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin);
		layoutParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_margin);
		layoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_y_margin);
		setLayoutParams(layoutParams);
	}
	
	public void setNoticeText(CharSequence text) {
		textView.setText(text);
	}

}
