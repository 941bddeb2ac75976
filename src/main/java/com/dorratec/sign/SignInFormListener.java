/*
 * Form actions for the sign-in screen. Terms and privacy log an analytics event and open a web
 * URL. Reset opens ResetPwdActivity. Sign-up switches to SignUpActivity. Facebook login returns a
 * result flag to the caller.
 */
package com.dorratec.sign;

import android.app.Activity;
import android.content.Intent;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.dorratec.main.window.PageNavigator;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

class SignInFormListener implements SignFormListener
{
	final SignInActivity activity;
	
	SignInFormListener(SignInActivity signInActivity)
	{
		activity = signInActivity;
	}
	
	public void onTermsOfServiceClick(final SignInView signView)
	{
		// The same event id is logged for both terms and privacy clicks.
		EventTracker.onEvent(activity, "EventID_SignIn_TermsPrivacyPolicy_Click");
		PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_terms_of_service));
	}
	
	public void onResetPasswordClick(final SignInView signView)
	{
		EventTracker.onEvent(activity, "EventID_ResetPassword_Click");
		activity.startActivity(new Intent(activity, ResetPwdActivity.class));
	}
	
	public void onPrivacyPolicyClick(final SignInView signView)
	{
		EventTracker.onEvent(activity, "EventID_SignIn_TermsPrivacyPolicy_Click");
		PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_privacy_policy));
	}
	
	/**
	 * Sign-in clicks get no handling from this listener.
	 */
	public void onSignInClick(final SignInView signView)
	{
	}
	
	public void onSignUpClick(final SignInView signView)
	{
		// The sign-up screen starts at once; this activity finishes only after the slide animation
		// duration, through FinishActivityRunnable.
		activity.startPage(SignUpActivity.class);
		MainHandler.post(new FinishActivityRunnable(this), activity.getResources().getInteger(R.integer.activity_slide_anim_duration));
	}
	
	public void onFacebookLoginClick(final SignInView signInView)
	{
		Intent data = new Intent();
		// The caller that started this screen for a result reads this flag and handles Facebook
		// login itself.
		data.putExtra("bundle_result_log_in_with_fb", true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
