/*
 * Sign-in screen. initContent fills SignInView with an email, wires SignInFormListener and
 * registers a LifeCycleManager state listener. SignInEventCallback and SignInEventRunnable turn
 * lifecycle states into navigation or error dialogs. The listener is removed in onBaseDestroy.
 */
package com.dorratec.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.PublicSettings;
import com.dorratec.main.StateListener;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class SignInActivity extends BaseActivity
{
	/**
	 * Package-visible so that SignInEventRunnable can read the email and toggle loading.
	 */
	SignInView signView = null;
	/**
	 * Starts as null and is assigned by clearContent before registration.
	 */
	private StateListener eventListener = null;
	
	@Override
	protected void initContent(Bundle savedState)
	{
		pageId = new PageIdBuilder().setPageId(30070).setCode(0x35).build();
		
		startSlideMode((byte) 2);
		String email = "";
		// Both the intent and its extras may be absent; the email then stays empty.
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			email = getIntent().getExtras().getString("bundle_open_init_email");
		}
		
		// email
		signView = new SignInView(this, getPageId2(), false, new SignInFormListener(this));
		// An empty or missing extra falls back to the latest saved email account.
		email = TextUtils.isEmpty(email) ? PublicSettings.getInstance().getLatestEmailAccount() : email;
		signView.setEmail(email);
		setContentView(signView);
		setContentTranslationYRes(R.drawable.register_bkg);
		
		titleBar.setTitleBkg(Color.TRANSPARENT);
		setTitleSequence(15, ResourceHelper.getString(R.string.splash_login_sign_in_title), Color.TRANSPARENT);
		titleBar.getCenterItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
		titleBar.refreshLayout();
		// This must run before addStateListener, or a null listener would be registered.
		clearContent();
		LifeCycleManager.getInstance().addStateListener(eventListener);
	}
	
	/**
	 * Started for a result with request code 0x12, so the caller receives what SignInFormListener
	 * sets, such as the Facebook flag.
	 */
	public static void start(Activity activity, String email)
	{
		Intent intent = new Intent(activity, SignInActivity.class);
		intent.putExtra("bundle_open_init_email", email);
		activity.startActivityForResult(intent, 0x12);
	}
	
	@Override
	protected void onBaseDestroy()
	{
		super.onBaseDestroy();
		// Removal uses the same instance that was added, so this screen stops receiving state
		// changes.
		LifeCycleManager.getInstance().removeStateListener(eventListener);
	}
	
	private void clearContent()
	{
		eventListener = new SignInEventCallback(this);
	}
	
	/**
	 * Shows the boot-failed OK dialog; SignInEventRunnable uses it for both boot and login
	 * failures.
	 */
	final void createEnterListener()
	{
		Dialog dialog = DialogFactory.createOkDialog(this, R.string.splash_boot_failed_dialog_title, R.string.splash_boot_failed_dialog_content, null);
		dialog.show();
	}
}
