/*
 * Screen for taking and uploading a photo for avatar verification. A tap on the view's button
 * calls clearContent, which opens CameraActivity. The returned path is stored in takePhotoPath and
 * uploaded behind a progress dialog, and UploadProgressListener then shows a success dialog or a
 * retry dialog. createEnterListener redraws the view from the profile's verify level; it runs at
 * start, after a successful upload, and on every ProfileChangedEvent. In forced mode Back is
 * ignored, lower activities and notifications are cleared, and destroying the page starts
 * MainActivity.
 */
package com.dorratec.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorratec.main.MainActivity;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.notification.PushNotifier;
import com.dorratec.photofilter.CameraActivity;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.ui.dialog.AvatarVerifyDialog;
import com.lorlerex.ui.LoadingDialog;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.ImageOptions;
import com.lorlerex.network.ImageUploader;
import com.lorlerex.network.proto.ViewIdNames;
import com.lorlerex.report.ReportSender;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class VerifyAvatarActivity extends BaseActivity implements TakePhotoListener {

	private VerifyAvatarView view = null;
	/**
	 * True unless the launch extras say otherwise. In forced mode Back is ignored, the done text
	 * is left out of the title bar, and MainActivity is opened on destroy.
	 */
	boolean forceVerify = true;
	private Dialog dialog = null;
	/**
	 * Created by runEnterAnimation before each upload. onProgress writes the percentage into it,
	 * and the result runnables dismiss it.
	 */
	LoadingDialog progressDialog = null;
	/**
	 * Path of the last photo returned by the camera; the retry dialog uploads it again or deletes
	 * it.
	 */
	String takePhotoPath = null;
	private AvatarVerifyDialog errorDialog = null;

	@Override
	protected void initContent(Bundle savedInstanceState) {

		Bundle bundle = this.getIntent().getExtras();
		this.pageId = new PageIdBuilder().setPageId(30036).setCode(62).build();
		// With no extras bundle nothing is reported and forceVerify stays true.
		if (bundle != null) {
			ReportSender.reportPageKeyValue(pageId.getPageId(), 10608, ViewIdNames.nameOf(PageParams
					.pageIdFromBundle(bundle)));
			forceVerify = bundle.getBoolean("bundle_is_force_verify_avatar", false);
		}
		// Non-forced pages use transition type 2. Forced pages use 0, cancel all notifications and
		// call finishActivitiesBelow(this).
		if (!forceVerify) {
			transitionType = 2;
		} else {
			PushNotifier.getInstance().cancelAllNotifications(this);
			transitionType = 0;
			ActivityStackManager.getInstance().finishActivitiesBelow(this);
		}
		view = new VerifyAvatarView(this, this);

		// Must come after view is created, since it writes straight into the view.
		createEnterListener();

		setContentView(view);

		setTitleResText(16, ResourceHelper.getString(R.string.verify_avatar_page_title), forceVerify ? null
				: ResourceHelper.getString(R.string.done));
	}

	/**
	 * The extras keys here must match the ones initContent reads.
	 */
	public static void start(Activity parent, boolean isForceVerifyAvatar, PageId fromPageId) {
		Intent intent = new Intent(parent, VerifyAvatarActivity.class);
		intent.putExtra("bundle_from_page_id", fromPageId);
		intent.putExtra("bundle_is_force_verify_avatar", isForceVerifyAvatar);
		parent.startActivity(intent);
	}

	@Override
	public boolean onTitleBarItemLeft(TitleBarItem item) {
		// The left title item opens the help page with verifyType 0, the avatar tip set.
		VerifyMoreActivity.start(this, 0);
		return true;
	}

	@Override
	public boolean onTitleBarItemCenter(TitleBarItem item) {
		finish();
		return true;
	}

	@Override
	public void onBackPressed() {
		// In forced mode Back is swallowed, so the page closes only through finish(), from the
		// center title item or from RefreshAvatarStateRunnable.
		if (!forceVerify) {
			super.onBackPressed();
		}
	}

	void uploadAvatar(String takePhotoPath) {
		runEnterAnimation();
		ImageOptions options = new ImageOptions();
		// Upload timeout of 180000 ms, that is, three minutes.
		options.timeout = 180000;
		// UploadProgressListener reads progressDialog, so runEnterAnimation must run before this
		// call.
		ImageUploader.getInstance().uploadWithOptions(takePhotoPath, 3, options, new UploadProgressListener(this));
	}

	void onUploadSuccess(String photoUrl) {
		errorDialog = new AvatarVerifyDialog(this, 600);
		errorDialog.setIconResource(R.drawable.image_dialog_success_icon);
		errorDialog.setMessageResource(R.string.verify_income_success_dialog_success);
		errorDialog.show();

		// resolveStatus reads the local state back and, when checkLocal is set and the state isn't
		// -1, prefers it over the server flags.
		UserSetting.getInstance().saveLocalVerifyState(1);

		// Sets the URL on the object from getProfileCopy and writes it back with saveProfile.
		com.dorratec.profile.Profile profile = ProfileManager.getInstance().getProfileCopy();
		profile.verifyPhotoUrl = photoUrl;
		ProfileManager.getInstance().saveProfile(profile);
		// Redraws the view from the profile right away rather than waiting for a profile event.
		createEnterListener();
	}

	// Updates the tips and the button for the current verify state: -1/0 not verified, 1/2 pending, 5 failed
	final void createEnterListener() {

		Profile currentProfile = ProfileManager.getInstance().getProfile();

		int state = currentProfile.getVerifyLevel();
		switch (state) {
			case -1:
			case 0:
				view.setTopTips(R.string.verify_avatar_top_tips_not_verify);
				view.setTopTipsTextColor(ResourceHelper.getColor(R.color.verify_avatar_top_tips));
				view.setBottonClickable(true);
				view.setBottonStr(R.string.verify_avatar_bottom_btn_take_photo);
				view.setBottomTipsVisibility(View.GONE);
				break;
			case 1:
			case 2:
				view.setTopTips(R.string.verify_avatar_top_tips_verifying);
				view.setTopTipsTextColor(ResourceHelper.getColor(R.color.verify_avatar_top_tips));
				view.setBottonClickable(false);
				view.setBottonStr(R.string.verify_avatar_bottom_btn_pending);
				view.setBottomTipsVisibility(View.VISIBLE);
				break;
			case 5:
				view.setTopTips(R.string.verify_avatar_top_tips_verify_fail);
				view.setTopTipsTextColor(ResourceHelper.getColor(R.color.red_warning));
				view.setBottonClickable(true);
				view.setBottonStr(R.string.verify_avatar_bottom_btn_take_photo);
				view.setBottomTipsVisibility(View.GONE);
				break;
			// Any other level leaves the view as it was.
			default:
				break;
		}
	}

	/**
	 * Every error code gets the same retry dialog: DeleteFileClickListener removes the photo file,
	 * and RetryUploadClickListener uploads takePhotoPath again.
	 */
	void showUploadError(int code) {
		dialog = DialogFactory.createRetryDialog(this, R.string.retry, R.string.upload_failted,
				new DeleteFileClickListener(this), new RetryUploadClickListener(this));
		dialog.show();
	}

	private void runEnterAnimation() {
		// A new dialog replaces progressDialog on each upload, so the result runnables dismiss the
		// newest one.
		progressDialog = DialogFactory.createToggleableDialog(this, false);
		progressDialog.show();
	}



	private void invalidateRoot() {
		// Shown when the camera returns no photo path; its button has no listener.
		dialog = DialogFactory.createOkDialog(this, R.string.note, R.string.verify_avatar_take_photo_fail_error_dialog_msg,
				null);
		dialog.show();
	}

	@Override
	public void clearContent() {
		Intent in = new Intent(this, CameraActivity.class);
		// onActivityResult matches request code 8 to read the photo path.
		startActivityForResult(in, 8);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		// A non-OK result, missing data or missing extras is ignored, and the page stays as it
		// was.
		if (resultCode == RESULT_OK && data != null && (bundle = data.getExtras()) != null) {
			switch (requestCode) {

				case 8:
					takePhotoPath = bundle.getString("budle_take_photo_path");
					// A missing or empty path shows the note dialog instead of uploading.
					if (TextUtils.isEmpty(takePhotoPath)) {
						invalidateRoot();
					} else {
						uploadAvatar(takePhotoPath);
					}
					break;
				default:
					break;
			}
		}
	}

	@Subscribe
	public void onEvent(ProfileChangedEvent event) {
		// The refresh is posted through MainHandler rather than run inside the event handler.
		MainHandler.post(new RefreshAvatarStateRunnable(this));
	}

	@Override
	public void onBaseDestroy() {
		super.onBaseDestroy();
		// Leaving a forced page always opens MainActivity, since finishActivitiesBelow ran when
		// the page started.
		if (forceVerify) {
			startPage(MainActivity.class);
		}
	}
}
