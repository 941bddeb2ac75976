/*
 * Sign-up screen. It mirrors SignInActivity but passes true for the sign-up flag to SignInView and
 * uses SignUpFormListener. Lifecycle states go to a SignUpStatusCallback, registered after
 * creation in initContent and removed in onBaseDestroy.
 */
package com.dorratec.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.StateListener;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class SignUpActivity extends BaseActivity
{
	/**
	 * Package-visible so the status callback can reach the view.
	 */
	SignInView signView = null;
	/**
	 * Null until clearContent assigns it.
	 */
	private StateListener eventListener = null;
	
	@Override
	protected void initContent(Bundle savedState)
	{
		pageId = new PageIdBuilder().setPageId(30069).setCode(0x35).build();
		
		startSlideMode((byte) 2);
		// The true argument sets sign-up mode; UpdateStatusIconRunnable and SignUpResultRunnable
		// branch on it.
		signView = new SignInView(this, getPageId2(), true, new SignUpFormListener(this));
		setContentView(signView);
		setContentTranslationYRes(R.drawable.register_bkg);
		
		titleBar.setTitleBkg(Color.TRANSPARENT);
		setTitleSequence(15, ResourceHelper.getString(R.string.splash_login_sign_up_title), Color.TRANSPARENT);
		titleBar.getCenterItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
		titleBar.refreshLayout();
		// Must precede addStateListener so a non-null listener is registered.
		clearContent();
		LifeCycleManager.getInstance().addStateListener(eventListener);
	}
	
	/**
	 * Request code 0x11 lets the caller tell this result from the sign-in one.
	 */
	public static void start(Activity activity)
	{
		Intent sign_up_intent = new Intent(activity, SignUpActivity.class);
		activity.startActivityForResult(sign_up_intent, 0x11);
	}
	
	@Override
	protected void onBaseDestroy()
	{
		super.onBaseDestroy();
		// The same instance is removed, so no state changes reach a destroyed screen.
		LifeCycleManager.getInstance().removeStateListener(eventListener);
	}
	
	private void clearContent()
	{
		eventListener = new SignUpStatusCallback(this);
	}
	
	/**
	 * Same boot-failed dialog as the sign-in screen.
	 */
	final void createEnterListener()
	{
		Dialog dialog = DialogFactory.createOkDialog(this, R.string.splash_boot_failed_dialog_title, R.string.splash_boot_failed_dialog_content, null);
		dialog.show();
	}
}
