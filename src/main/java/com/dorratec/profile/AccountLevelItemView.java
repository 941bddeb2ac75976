/*
 * Builds one tappable level entry: an outlined circular frame holding a centred icon, with a
 * centred caption stacked below it. The constructor creates the views and sends clicks to the
 * AccountLevelItem it was given. setHighlighted recolours both the ring and the caption,
 * setIconSize sizes the ring, and setLabelText fills the caption.
 */
package com.dorratec.profile;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

class AccountLevelItemView extends LinearLayout {

	/**
	 * Receives this view's clicks, since the constructor registers it through setOnClickListener.
	 */
	final AccountLevelItem levelItem;
	private FrameLayout frame = null;
	private ImageView   icon  = null;
	private SpaTextView label = null;
	
	public AccountLevelItemView(AccountLevelItem item, Context context, AttributeSet attr) {
		super(context, attr);
		levelItem = item;
		
		setOrientation(LinearLayout.VERTICAL);
		
		frame = new FrameLayout(getContext());
		
		icon  = new ImageView(getContext());
		// Centred so the icon stays in the middle of the ring at whatever size setIconSize gives
		// the frame.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
		    LayoutParams.WRAP_CONTENT, 
		    LayoutParams.WRAP_CONTENT, 
		    Gravity.CENTER
		);
		frame.addView(icon, iconParams);
		addView(frame);
		
		label = new SpaTextView(getContext());
		label.setTypeface(UiUtils.getGloberRegularTypeface());
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.topMargin = getResources().getDimensionPixelSize(R.dimen.accont_info_level_item_text_top_margin);
		// The size is passed in pixels because getDimensionPixelSize has already converted the
		// dimension, so it is not scaled a second time.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(label, textParams);
		
		// Must run after the label exists, because setHighlighted sets the label's text colours as
		// well as the frame background.
		setHighlighted(false);
		setClickable(true);
		setOnClickListener(levelItem);
	}
	
	public AccountLevelItemView(AccountLevelItem item, Context context) {
		this(item, context, null);
	}
	
	/**
	 * Picks a base and a pressed colour pair, the theme pair when highlighted. It builds two ovals
	 * with the same stroke width, differing only in stroke colour, joins them into a pressed-state
	 * background for the frame, and gives the label a matching colour state list. Each call builds
	 * new drawables.
	 */
	public void setHighlighted(boolean highlighted) {
		int color;
		int pressColor;
		if (highlighted) {
			color = R.color.theme_color;
			pressColor = R.color.pressed_theme_color;
		} else {
			color = R.color.profile_view_account_level_not_high_light_text_color;
			pressColor = R.color.profile_view_account_level_not_high_light_press_text_color;
		}
		
		GradientDrawable normalShape = new GradientDrawable();
		normalShape.setShape(GradientDrawable.OVAL);
		normalShape.setStroke(getResources().getDimensionPixelSize(R.dimen.line_size_2dp), getResources().getColor(pressColor));
		
		GradientDrawable pressedShape = new GradientDrawable();
		pressedShape.setShape(GradientDrawable.OVAL);
		pressedShape.setStroke(getResources().getDimensionPixelSize(R.dimen.line_size_2dp), getResources().getColor(color));
		
		StateListDrawable frameBkgDrawable = ResourceHelper.createPressedStateDrawable(pressedShape, normalShape);	
		
		label.setTextColor(ResourceHelper.createColorStateList(color, pressColor));
		
		frame.setBackgroundDrawable(frameBkgDrawable);
	}
	
	/**
	 * The frame already carries layout params from addView in the constructor, so normally its
	 * width and height are overwritten in place. Width and height get the same value, which keeps
	 * the ring circular.
	 */
	public void setIconSize(int pixels) {
		ViewGroup.LayoutParams params = frame.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(pixels, pixels);
			frame.setLayoutParams(params);
		} else {
			params.width  = pixels;
			params.height = pixels;
		}		
	}
	
	public void setLabelText(int resId) {
		label.setText(resId);
	}

}
