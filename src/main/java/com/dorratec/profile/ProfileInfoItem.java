/*
 * Profile row made of an icon, a title, a content text that can give way to a hobby view, and an
 * optional click button with a divider. The setters use the child-view fields directly, so those
 * fields must be set before any setter runs; this constructor does not create them.
 */
package com.dorratec.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorratec.ui.widget.ProfileHobbyItem;
import com.lorlerex.ui.SpaTextView;

public class ProfileInfoItem extends RelativeLayout {

	protected ImageView icon;

	protected SpaTextView titleView;
	protected SpaTextView contentView;
	private ProfileHobbyItem hobbyView;
	private SpaTextView clickButton      = null;
	private View        clickButtonDivider = null;
	public ProfileInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int resId) {
		icon.setImageResource(resId);
	}

	public void setTitle(String text) {
		titleView.setText(text);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Always switches back to the text view and hides the hobby view.
	 */
	public void setContent(CharSequence text) {
		contentView.setText(text);
		showHobbyView(false);
	}

	public void setContentCompoundDrawablePadding(int padding) {
		contentView.setCompoundDrawablePadding(padding);
	}
	
	
	/**
	 * Empty or null text hides both the button and its divider; the text is applied either way.
	 */
	public void setClickBtnText(String text)
	{
		if (TextUtils.isEmpty(text)) {
			clickButton.setVisibility(View.GONE);
			clickButtonDivider.setVisibility(View.GONE);
		} else {
			clickButton.setVisibility(View.VISIBLE);
			clickButtonDivider.setVisibility(View.VISIBLE);
		}
		clickButton.setText(text);
	}
	
	public void setClickBtnTextColor(int color)
	{
		clickButton.setTextColor(color);
	}
	
	public void setClickBtnClickable(boolean clickable)
	{
		clickButton.setClickable(clickable);
	}
	
	public void setClickBtnListener(View.OnClickListener clickListener)
	{
		clickButton.setOnClickListener(clickListener);
	}
	
	/**
	 * True shows only the hobby view and clears the click button; false shows the text content and
	 * hides the hobby view.
	 */
	private void showHobbyView(boolean onlyHobby) {
		if (onlyHobby) {
			contentView.setVisibility(View.GONE);
			hobbyView.setVisibility(View.VISIBLE);
			setClickBtnText(null);
		} else {
			contentView.setVisibility(View.VISIBLE);
			hobbyView.setVisibility(View.GONE);			
		}
	}

}
