/*
 * Stacks an avatar image and a full-size overlay in one frame. The overlay holds a picture above a
 * centred message, and setFailLayoutVisible shows or hides it over the avatar. The overlay's
 * picture and message can be changed after construction.
 */
package com.dorratec.profile;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

class ProfileVerifyFailView extends FrameLayout {
	
	private SimpleDraweeView avatarView = null;
	private LinearLayout failLayout = null;
	private ImageView failImage = null;
	private SpaTextView failText = null;
	final HeadViewPager pager;

	public ProfileVerifyFailView(HeadViewPager pager, Context context, String imageUrl) {
		super(context);
		this.pager = pager;
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		
		// The avatar image comes from the pager, built for the given URL.
		avatarView = pager.createImageView(imageUrl);
		// -1 is MATCH_PARENT, so the avatar fills the whole frame.
		addView(avatarView, new FrameLayout.LayoutParams(-1, -1));
		
		failLayout = new LinearLayout(getContext());
		failLayout.setOrientation(LinearLayout.VERTICAL);
		failLayout.setBackgroundResource(R.color.profile_vertify_fail_bkg_color);
		failLayout.setGravity(Gravity.CENTER);
		// Added after the avatar so it draws on top; setting it to GONE reveals the avatar.
		addView(failLayout, new FrameLayout.LayoutParams(-1, -1));
		
		failImage = new ImageView(getContext());
		failImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		failImage.setImageResource(R.drawable.profile_vertify_fail_image);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The gap under the picture uses the same dimension as the message's line spacing.
		imageParams.bottomMargin = getResources().getDimensionPixelSize(
				R.dimen.profile_vertify_fail_line_space);
		failLayout.addView(failImage, imageParams);
		
		failText = new SpaTextView(getContext());
		failText.setGravity(Gravity.CENTER);
		failText.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.profile_vertify_fail_line_space), 1.0f);
		// The size is passed in pixels because the dimension is already converted, so it is not
		// scaled again.
		failText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.profile_vertify_fail_text_size));
		failText.setText(getResources().getString(R.string.profile_verfity_fail));
		failText.setTextColor(getResources().getColor(R.color.profile_vertify_fail_text_color));
		LinearLayout.LayoutParams failtextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		failLayout.addView(failText, failtextParams);
	}
	
	public void setFailLayoutVisible(boolean visible) {
		failLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setFailImageResource(int id) {
		failImage.setImageResource(id);
	}
	
	public void setFailText(int id) {
		failText.setText(id);
	}

	public SimpleDraweeView getAvatarView() {
		return avatarView;
	}
}
