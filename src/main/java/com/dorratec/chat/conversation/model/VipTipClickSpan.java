/*
 * Clickable span for tip text, drawn in the theme color; because updateDrawState does not call the
 * superclass, no link underline is applied.
 */
package com.dorratec.chat.conversation.model;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class VipTipClickSpan extends ClickableSpan {
	final VipTipsItem owner;

	VipTipClickSpan(VipTipsItem owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ResourceHelper.getColor(R.color.theme_color));
	}
}
