package com.dorratec.chat.conversation.widget;

import android.view.View;

import com.b.a.a_2;
import com.b.a.c_2;

class ProgressFadeListener extends c_2 {
	final ChatImageView owner;
	ProgressFadeListener(ChatImageView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(a_2 animation) {
		// Full alpha is restored before hiding, so the view is opaque the next time it is shown.
		owner.progressView.setAlpha(1);
		owner.progressView.setVisibility(View.GONE);
		super.a(animation);
	}
}
