/*
 * Builds a day-separator row for the notification list: a bold, padded text label centered
 * horizontally inside a FrameLayout, whose text the adapter sets through setTimeText.
 */
package com.dorratec.chat.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * 会话的日期头View。
 * 
 */
public class DateHeaderView extends FrameLayout {

	private SpaTextView	titleView	= null;

	public DateHeaderView(Context context) {
		super(context);

		// 标题文本
		titleView = new SpaTextView(context);
		titleView.setBackgroundResource(R.color.chat_conversation_notice_item_bkg);
		titleView.setPadding(
		        getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_item_x_padding),
		        getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_item_y_padding),
		        getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_item_x_padding),
		        getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_item_y_padding));
		titleView.setTextColor(getResources().getColor(R.color.chat_conversation_date_text_color));
		// The size unit is raw pixels because getDimensionPixelSize has already resolved the
		// dimension resource to pixels.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		        getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_text_size));
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		FrameLayout.LayoutParams params =
		        new FrameLayout.LayoutParams(
		                LayoutParams.WRAP_CONTENT,
		                LayoutParams.WRAP_CONTENT,
		                Gravity.CENTER_HORIZONTAL);
		// The top margin reuses the horizontal padding dimension, so changing that resource also
		// changes the gap above each date label.
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.chat_conversation_date_item_x_padding);
		addView(titleView, params);
	}

	/**
	 * Replaces the label text; the adapter calls this on every bind, since one header view can
	 * show different days over time.
	 */
	public void setTimeText(String text) {
		titleView.setText(text);
	}
}
