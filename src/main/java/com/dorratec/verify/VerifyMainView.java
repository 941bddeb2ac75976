/*
 * Builds the scrollable verification screen from a layout and shows the photo-verification row in
 * one of four states, read from the profile flag bits. The constructor inflates the layout into
 * this view, routes the row's clicks through VerifyMainViewClickListener and fills the title and
 * bottom tips. It then calls refreshVerifyState once, and callers can call it again whenever the
 * status may have changed. Taps reach the owner only through the listener passed in.
 */
package com.dorratec.verify;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dorratec.profile.ProfileManager;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class VerifyMainView extends ScrollView {
	private ImageView photoIcon = null;
	private SpaTextView statusText = null;
	
	/**
	 * Package-private so that VerifyMainViewClickListener can read it when a click arrives; a null
	 * listener makes taps do nothing.
	 */
	VerifyMainListener listener = null;
	
	public VerifyMainView(Context context, VerifyMainListener listener) {
		super(context);
		this.listener = listener;
		
		setBackgroundResource(R.color.white_bkg);
		
		LayoutInflater.from(context).inflate(R.layout.verify_main_view, this);
		
		ImageView image = (ImageView)findViewById(R.id.verify_main_view_image);
		image.setImageResource(R.drawable.verify_main_view_image);
		
		findViewById(R.id.verify_main_view_verify_photo).setOnClickListener(new VerifyMainViewClickListener(this));
		photoIcon = (ImageView)findViewById(R.id.verify_main_view_verify_photo_icon);
		statusText = (SpaTextView)findViewById(R.id.verify_main_view_verify_photo_text);
		SettingItemView verifyImage = (SettingItemView)findViewById(R.id.verify_main_view_verify_photo_title);
		verifyImage.setItemParam(SettingItemData.createHint(ResourceHelper.getString(R.string.verify_main_view_verify_photo_title)));
		
		SettingItemView textView = (SettingItemView)findViewById(R.id.verify_main_view_bottom_tips);
		SettingItemData textItemData = SettingItemData.createDescription(ResourceHelper.getString(R.string.verify_main_view_bottom_tips));
		// Replaces the description item's height with WRAP_CONTENT so the row sizes to the tip
		// text.
		textItemData.height = LayoutParams.WRAP_CONTENT;
		textView.setItemParam(textItemData);
		
		refreshVerifyState();
	}
	
	public void refreshVerifyState() {
		boolean showNext = false;
		Drawable icon = null;
		// Cleared first so that an unknown status leaves no stale text from an earlier call.
		statusText.setText("");
		int status = VerifyStatusManager.resolveStatus(
				ProfileManager.getInstance().getProfile().flagBits, true);
		// A pressable background is set on every refresh, and the pending and verified cases then
		// replace it with plain white, so only not-verified, failed and unknown states keep the
		// pressed look.
		findViewById(R.id.verify_main_view_verify_photo).setBackgroundDrawable(
				ResourceHelper.createIconStateDrawable(R.color.white, R.color.pressed_white));
		
		// 0: not verified, 1: pending, 2: verified, 5: failed
		switch (status) {
		case 0:
			icon = getTintedIcon(0);
			showNext = true;
			statusText.setText(R.string.verify_main_view_verify_photo_verify_now);
			statusText.setTextColor(ResourceHelper.getColor(R.color.verify_main_view_item_normal_textcolor));
			break;
		case 1:
			findViewById(R.id.verify_main_view_verify_photo).setBackgroundResource(R.color.white);
			icon = getTintedIcon(0);
			showNext = false;
			statusText.setText(R.string.verify_main_view_verify_photo_pending);
			statusText.setTextColor(ResourceHelper.getColor(R.color.verify_main_view_item_normal_textcolor));
			break;
		case 2:
			icon = getTintedIcon(ResourceHelper.getColor(R.color.theme_color));
			showNext = false;
			statusText.setText(R.string.verify_main_view_verify_photo_success);
			statusText.setTextColor(ResourceHelper.getColor(R.color.verify_main_view_item_success_textcolor));
			findViewById(R.id.verify_main_view_verify_photo).setBackgroundResource(R.color.white);
			break;
		case 5:
			icon = getTintedIcon(0);
			showNext = true;
			statusText.setText(R.string.verify_main_view_verify_photo_fail);
			statusText.setTextColor(ResourceHelper.getColor(R.color.red_warning));
			break;
		}
		// For a status outside 0, 1, 2 and 5 the icon stays null and the previously shown icon is
		// kept.
		if (icon != null) photoIcon.setImageDrawable(icon);
		// The gray right arrow appears only for not verified (0) and failed (5), the same states
		// in which VerifyMainPhotoListener starts a new verification.
		if (showNext) {
			statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceHelper.getDrawable(R.drawable.gray_arrow), null);
		}
		else statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}
	
	/**
	 * Tints the not-verified icon with SRC_ATOP. A color of 0 is fully transparent, and SRC_ATOP
	 * with a zero-alpha source leaves the destination unchanged, so getTintedIcon(0) shows the
	 * icon as drawn, while the theme color recolors every opaque pixel.
	 */
	private Drawable getTintedIcon(int color) {
		Drawable icon =  ResourceHelper.getDrawable(R.drawable.verify_avatar_not_verify);
		icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		return icon;
	}
	
	
}
