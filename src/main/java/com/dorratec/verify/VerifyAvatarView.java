/*
 * Vertical layout for the avatar verification page, built in code. A tips line sits at the top. A
 * centered icon and hint take the leftover height. At the bottom, a tips line is laid over the
 * foot of an action button. The activity drives the view through the setters in its verify-state
 * switch, and a tap on the button, while it is clickable, goes to the TakePhotoListener.
 */
package com.dorratec.verify;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.ui.dialog.DialogButton;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class VerifyAvatarView extends LinearLayout implements View.OnClickListener {

	/**
	 * Starts clickable with the take-photo text; setBottonClickable switches it between that state
	 * and a state with no listener.
	 */
	private DialogButton actionButton = null;

	/**
	 * Usually the hosting activity; a null value makes taps do nothing.
	 */
	private TakePhotoListener takePhotoListener = null;
	private SpaTextView topTipsView = null;
	private SpaTextView bottomTipsView = null;

	public VerifyAvatarView(Context context, TakePhotoListener takePhotoListener) {
		super(context);
		this.takePhotoListener = takePhotoListener;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.verify_avatar_page_bkg);
		setGravity(Gravity.CENTER_HORIZONTAL);

		//顶部文本
		topTipsView = new SpaTextView(getContext());
		topTipsView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Starts with the not-verified text until the activity calls setTopTips.
		topTipsView.setText(R.string.verify_avatar_top_tips_not_verify);
		topTipsView.setTextColor(ResourceHelper.getColor(R.color.verify_avatar_top_tips));
		topTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.verify_avatar_top_tips_text_size));

		LayoutParams topTipsViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topTipsViewParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_top_tips_top_margin);
		topTipsViewParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_top_tips_x_margin);
		topTipsViewParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_top_tips_x_margin);
		addView(topTipsView, topTipsViewParams);

		//中部居中内容
		LinearLayout middlePanel = new LinearLayout(getContext());
		middlePanel.setGravity(Gravity.CENTER);
		middlePanel.setOrientation(LinearLayout.VERTICAL);
		// A weight of 1.0 gives the middle panel all the height the top and bottom parts leave,
		// which pushes the bottom panel to the foot of the layout; its children are centered
		// inside it.
		addView(middlePanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));

		ImageView middleIcon = new ImageView(getContext());
		middleIcon.setImageResource(R.drawable.verify_avatar_middle_icon);
		middlePanel.addView(middleIcon);

		SpaTextView middleTextView = new SpaTextView(getContext());
		middleTextView.setText(R.string.verify_avatar_middle_tips);
		middleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		middleTextView.setTextColor(ResourceHelper.getColor(R.color.verify_avatar_middle_tips));
		middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.verify_avatar_middle_tips_text_size));

		LayoutParams middleTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		middleTextViewParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_middle_tips_x_margin);
		middleTextViewParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_middle_tips_x_margin);
		middleTextViewParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_middle_tips_top_margin);
		middlePanel.addView(middleTextView, middleTextViewParams);

		//底部内容
		FrameLayout bottomPanel = new FrameLayout(getContext());
		// Added with default vertical LinearLayout parameters, so it spans the width and wraps its
		// height; the button and the bottom tips share this FrameLayout.
		addView(bottomPanel);

		actionButton = new DialogButton(getContext());
		actionButton.setOnClickListener(this);
		// setBottonClickable restores this same updateStyle(true, true) style when the button
		// becomes clickable again.
		actionButton.updateStyle(true, true);
		actionButton.setText(ResourceHelper.getString(R.string.verify_avatar_bottom_btn_take_photo));
		actionButton.showText();

		// The bottom margin raises the button above the frame's foot, where the bottom tips are
		// anchored.
		FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_height));
		buttonLayoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
		buttonLayoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
		buttonLayoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_bottom_btn_bottom_margin);
		bottomPanel.addView(actionButton, buttonLayoutParams);

		bottomTipsView = new SpaTextView(getContext());
		bottomTipsView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The activity sets its visibility: visible in the pending states, gone otherwise.
		bottomTipsView.setText(R.string.verify_avatar_bottom_tips_pending);
		bottomTipsView.setTextColor(ResourceHelper.getColor(R.color.verify_avatar_bottom_tips));
		bottomTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.verify_avatar_bottom_tips_text_size));

		FrameLayout.LayoutParams bottomTipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		bottomTipsViewLayoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.verify_avatar_bottom_tips_bottom_margin);
		bottomPanel.addView(bottomTipsView, bottomTipsViewLayoutParams);
	}

	public void setTopTips(int textId) {
		topTipsView.setText(textId);
	}

	public void setTopTipsTextColor(int textColor) {
		topTipsView.setTextColor(textColor);
	}

	public void setBottomTipsVisibility(int visibility) {
		bottomTipsView.setVisibility(visibility);

	}

	public void setBottonStr(int textId) {
		// Takes a string resource id and resolves it through ResourceHelper, because the button's
		// setText takes a String.
		actionButton.setText(ResourceHelper.getString(textId));
	}

	public void setBottonClickable(boolean clickable) {
		// Clickable restores the style from initViews and reattaches this view as listener. Not
		// clickable sets the custom_positive_pressed_bkg_mixy background and removes the listener,
		// so taps do nothing.
		if (clickable) {
			actionButton.updateStyle(true, true);
			actionButton.setOnClickListener(this);
		} else {
			actionButton.setBackgroundResource(R.drawable.custom_positive_pressed_bkg_mixy);
			actionButton.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the action button has this listener in the code shown, and a null TakePhotoListener
		// makes the tap a no-op.
		if (v == actionButton && takePhotoListener != null) {
			takePhotoListener.clearContent();
		}

	}

}
