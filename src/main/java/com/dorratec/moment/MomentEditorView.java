/*
 * Editor for a new moment: a text box beside a rounded image preview, above a bar with Facebook
 * and Twitter share buttons. Both share buttons get one ShareButtonClickListener, and startAuth
 * shows a cancelable loading dialog, then starts the matching login. Its result reaches
 * AuthResultListener or AuthCancelListener. Those listeners write straight into the
 * package-private fields dialog, selectFb, selectTwitter and authInProgress, and call
 * updateShareButton to redraw. authInProgress stops a second login from starting until one of them
 * clears it.
 */
package com.dorratec.moment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.SocialResultCallback;
import com.dorratec.utils.SocialUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class MomentEditorView extends LinearLayout {

	// // image url
	String imagePath;
	// // image view
	SimpleDraweeView imageView = null;
	// // edit text
	EditText contentEdit = null;
	// // facebook button
	private SpaTextView facebookText = null;
	// // select facebook
	boolean selectFb = false;
	// // twitter button
	private SpaTextView twitterText = null;
	// // select twitter
	boolean selectTwitter = false;
	// // share bar
	private FrameLayout shareBar = null;
	// // auth dialog
	Dialog dialog = null;
	// // is authing
	boolean authInProgress = false;
	// // the action listener
	private OnClickListener clickListener = null;

	public MomentEditorView(Context context, OnClickListener listener) {
		super(context);
		clickListener = listener;
		initViews();
	}

	void initViews() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.white);

		// 1.add input view
		LinearLayout layoutContent = new LinearLayout(getContext());
		layoutContent.setBackgroundResource(R.color.moment_post_picture_edit_bg);
		layoutContent.setOrientation(HORIZONTAL);
		// The input row has a fixed height from resources.
		addView(layoutContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.post_moment_height)));
		contentEdit = (EditText) View.inflate(getContext(), R.layout.edittext_cursor, null);
		contentEdit.setTextColor(getResources().getColor(R.color.moment_post_picture_edit_text_color));
		contentEdit.setHintTextColor(getResources().getColor(R.color.moment_post_picture_edit_text_color_hint));
		contentEdit.setHint(getResources().getString(R.string.moment_post_text_hint));
		// Removes the inflated edit text's own background so the row colour shows through.
		contentEdit.setBackgroundDrawable(null);
		contentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		// Weight 1 gives the text box the width left over after the fixed-size image and its
		// margins.
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lpText.gravity = Gravity.CENTER_VERTICAL;
		layoutContent.addView(contentEdit, lpText);
		imageView = new SimpleDraweeView(getContext());
		imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams((new com.facebook.drawee.generic.RoundingParams()).setCornersRadius((float) getResources().getDimensionPixelSize(R.dimen.post_moment_image_round))).setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP).build());
		// Image taps go to the listener passed into the constructor, so the owner handles picking
		// a picture.
		imageView.setOnClickListener(clickListener);
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.post_moment_image_height), getResources().getDimensionPixelSize(R.dimen.post_moment_image_height));
		lpImage.rightMargin = getResources().getDimensionPixelSize(R.dimen.post_moment_image_margin);
		lpImage.leftMargin = getResources().getDimensionPixelSize(R.dimen.post_moment_image_margin);
		lpImage.bottomMargin = getResources().getDimensionPixelSize(R.dimen.post_moment_image_margin);
		lpImage.gravity = Gravity.BOTTOM;
		layoutContent.addView(imageView, lpImage);

		// 2.add share view
		shareBar = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.share_buton_bar, null);
		addView(shareBar);
		// The ids are looked up only after shareBar is added, so findViewById can reach the
		// buttons inside the inflated bar.
		facebookText = (SpaTextView) findViewById(R.id.share_button_facebook_text);
		twitterText = (SpaTextView) findViewById(R.id.share_button_twitter_text);
		ShareButtonClickListener listener = new ShareButtonClickListener(this);
		findViewById(R.id.share_button_facebook).setOnClickListener(listener);
		findViewById(R.id.share_button_twitter).setOnClickListener(listener);

		// Draws both buttons in their unselected state, since both flags start false.
		refreshShareButtons();
	}

	// type 0 is Facebook, 1 is Twitter
	final void startAuth(final int type) {
		// A call made while a login is running is ignored; in this code only AuthCancelListener
		// and AuthResultListener clear the flag.
		if (!authInProgress) {
			authInProgress = true;
			// The dialog is created before the login starts, so the cancel and result listeners
			// have a dialog to close.
			dialog = DialogFactory.createCancelableDialog(getContext(), R.string.loading, new AuthCancelListener(this, type));
			dialog.show();

			final SocialResultCallback callback = new AuthResultListener(this, type);
			// Any type other than 1 logs in to Facebook; only the Twitter login takes a context.
			if (type == 1) {
				SocialUtils.loginTwitter(getContext(), callback);
			} else {
				SocialUtils.loginFacebook(callback);
			}
		}
	}

	/**
	 * Sets the flag and redraws the Facebook button without starting a login.
	 */
	public void setSelectFB(boolean iSelectFb) {
		selectFb = iSelectFb;
		updateShareButton(selectFb, 0);
	}

	public void setSelectTwitter(boolean iSelectTwitter) {
		selectTwitter = iSelectTwitter;
		updateShareButton(selectTwitter, 1);
	}

	public boolean isFbSelected() {
		return selectFb;
	}

	public boolean isTwitterSelected() {
		return selectTwitter;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes any auth or failure dialog still showing when the view leaves the window.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private void refreshShareButtons() {
		updateShareButton(selectFb, 0);
		updateShareButton(selectTwitter, 1);
	}

	// type 0 is Facebook, 1 is Twitter
	final void updateShareButton(final boolean select, final int type) {
		// The defaults describe an unselected Facebook button; a type other than 0 or 1 keeps the
		// Facebook title and draws into facebookText.
		int resId = R.drawable.share_bar_not_select_fb;
		String title = ResourceHelper.getString(R.string.share_button_bar_facebook);
		String subTitle = ResourceHelper.getString(R.string.share_button_bar_select_to_share);

		int titleTextColor = ResourceHelper.getColor(R.color.share_button_dark_text_color);
		SpaTextView targetView = facebookText;

		// Selection only changes the title colour and the second line here; the icon is picked per
		// type below.
		if (select) {
			titleTextColor = ResourceHelper.getColor(R.color.share_button_light_text_color);
			subTitle = ResourceHelper.getString(R.string.share_button_bar_ready_to_share);
		}

		if (type == 0) {
			title = ResourceHelper.getString(R.string.share_button_bar_facebook);
			targetView = facebookText;
			if (select) {
				resId = R.drawable.share_bar_select_fb;
			}
		} else if (type == 1) {
			title = ResourceHelper.getString(R.string.share_button_bar_twitter);
			targetView = twitterText;
			resId = select ? R.drawable.share_bar_select_twitter : R.drawable.share_bar_not_select_twitter;
		}

		// Example: a 5-character title and a 12-character subtitle give 18 characters; the colour
		// covers 0 to 5, and the tips size covers 6 to 18, with 6 found by indexOf.
		SpannableStringBuilder ssb = new SpannableStringBuilder(title + "\n" + subTitle);
		ssb.setSpan(new ForegroundColorSpan(titleTextColor), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.share_button_bar_tips_text_size)), ssb.toString().indexOf(subTitle), ssb.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		targetView.setText(ssb);
		Drawable icon = getResources().getDrawable(resId);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		targetView.setCompoundDrawables(icon, null, null, null);
	}

	String getText() {
		// Returns an empty string rather than null when nothing was typed.
		return TextUtils.isEmpty(contentEdit.getText()) ? "" : contentEdit.getText().toString();
	}

	public void showKeyboard() {
		contentEdit.requestFocus();
		// Puts the cursor after the last character, or at 0 when empty, before asking the input
		// method to show the keyboard.
		contentEdit.setSelection(TextUtils.isEmpty(contentEdit.getText()) ? 0 : contentEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentEdit, 0);
	}

	void setBitmapImage(String path) {
		imagePath = path;
		// The stored path is turned into a Uri by ValueUtils.toUri before the preview loads it.
		imageView.setImageURI(ValueUtils.toUri(imagePath));
	}

}
