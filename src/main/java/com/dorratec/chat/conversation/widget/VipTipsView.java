/*
 * Vertical, horizontally centered tips row inflated from a layout into itself, exposing a text
 * view and an icon.
 */
package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class VipTipsView extends LinearLayout {

	private SpaTextView textView;
	private ImageView iconView;

	public VipTipsView(Context context) {
		super(context);
		setLayoutParams(new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.other_temp_vip_tips_view, this);
		textView = (SpaTextView) findViewById(R.id.other_temp_vip_tips_text);
		iconView = (ImageView) findViewById(R.id.other_temp_vip_tips_icon);
		// LinkMovementMethod lets ClickableSpans inside the text receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setTipsText(CharSequence text) {
		textView.setText(text);
	}
	
	/**
	 * The same listener handles taps on both the text and the icon.
	 */
	public void setBuyVipTipsClickListener(View.OnClickListener onClickListener) {
		textView.setOnClickListener(onClickListener);
		iconView.setOnClickListener(onClickListener);
	}
}
