package com.dorratec.chat.conversation.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.spa.dorratec.R;

public class PassLikeView extends FrameLayout {

	private LinearLayout passButton;
	private LinearLayout likeButton;
	private PassLikeListener listener;

	public PassLikeView(Context context) {
		super(context);
		setBackgroundResource(R.color.white_bkg);
		LayoutInflater.from(context).inflate(R.layout.other_temp_pass_like_view, this);
		passButton = (LinearLayout) findViewById(R.id.other_temp_pass_like_view_pass);
		likeButton = (LinearLayout) findViewById(R.id.other_temp_pass_like_view_like);
		setLayoutParams(new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
	}
	
	public void setOtherTempPassLikeViewListener(PassLikeListener listener) {
		this.listener = listener;
	}

	// left half passes, right half likes, both inside the side margins
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (event.getActionMasked() != MotionEvent.ACTION_UP) {
			return true;
		}
		// Touches inside a side margin, or exactly on the middle, are consumed without a callback.
		if (x > getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin) 
				&& x < getWidth() / 2) {
			if (listener != null) {
				listener.onPass();
			}
		} else if (x > getWidth() / 2 && x < getWidth() 
				- getResources().getDimensionPixelSize(R.dimen.chat_conversation_list_item_view_notice_x_margin)) {
			if (listener != null) {
				listener.onLike();
			}
		}
		// Every event is handled, including down, move and up, and only an up that lands in a half
		// fires that half's callback.
		return true;
	}
}
