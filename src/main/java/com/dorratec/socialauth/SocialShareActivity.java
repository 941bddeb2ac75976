/*
 * Screen that shows the share sheet and sends the message and image it was launched with to
 * Facebook or Twitter. Each provider is created on the first tap of its button and then reused.
 * The activity acts as the providers' ShareListener, and any reported result closes the screen
 * through a posted runnable. Activity results are forwarded to the Facebook provider, and both
 * providers are released when the page is destroyed.
 */
package com.dorratec.socialauth;

import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.lorlerex.common.MainHandler;

public class SocialShareActivity extends BaseActivity implements ShareListener, ShareViewListener {

	private ShareView shareView = null;
	private ShareProvider twitterProvider = null;
	private FacebookShareProvider facebookProvider = null;

	private String shareMessage = null;
	private String imagePath = null;

	@Override
	protected void initContent(Bundle bundle) {
		Bundle data = getIntent().getExtras();
		// Without extras, both fields stay null and are passed to the providers unchanged.
		if (data != null) {
			shareMessage = data.getString("bundle_msg", ""); //$NON-NLS-1$
			imagePath = data.getString("bundle_image_path", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		pageId = new PageIdBuilder().setPageId(30080).build();
		setSlideMode((byte) 0);
		shareView = new ShareView(this, this);
		setContentView(shareView);
		hideTitleBar();

		// Built after the view exists, since both animators target its mask and panel.
		enterAnimator = shareView.showAnimation();
		exitAnimator = shareView.hideAnimation();
	}

	@Override
	public void onFacebookClick(ShareView sv) {
		if (facebookProvider == null) {
			facebookProvider = new FacebookShareProvider(this);
		}
		// A null ShareCallback is passed, so the final publish result reaches nothing here. The
		// activity only hears the authorization outcome, through its role as listener.
		facebookProvider.share(shareMessage, imagePath, this, null);
	}

	@Override
	public void onTwitterClick(ShareView sv) {
		if (twitterProvider == null) {
			twitterProvider = new TwitterShareProvider(this);
		}
		twitterProvider.share(shareMessage, imagePath, this, null);
	}

	@Override
	protected void onBaseDestroy() {
		super.onBaseDestroy();
		if (twitterProvider != null) {
			twitterProvider.release();
		}
		if (facebookProvider != null) {
			facebookProvider.release();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the Facebook login needs the result, and the provider exists only if its button was
		// tapped.
		if (facebookProvider != null) {
			facebookProvider.handleActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onMaskClick(ShareView sv) {
		finish();
	}

	/**
	 * Posted rather than called directly, so finishing happens on the main thread after the
	 * current callback returns.
	 */
	@Override
	public void onSuccess() {
		MainHandler.post(new FinishOnSuccessRunnable(this));
	}

	@Override
	public void onFailure(String msg) {
		MainHandler.post(new FinishOnFailureRunnable(this));
	}

}
