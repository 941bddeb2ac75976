/*
 * Form actions for the sign-up screen. Terms and privacy log sign-up analytics events and open web
 * URLs. Sign-in switches to SignInActivity, carrying the typed email. Facebook returns a result
 * flag. Reset and sign-up clicks get no handling.
 */
package com.dorratec.sign;

import android.app.Activity;
import android.content.Intent;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.dorratec.main.window.PageNavigator;
import com.analytics.event.EventTracker;
import com.spa.dorratec.R;

class SignUpFormListener implements SignFormListener
{
	final SignUpActivity activity;
	
	SignUpFormListener(SignUpActivity signUpActivity)
	{
		activity = signUpActivity;
	}
	
	public void onTermsOfServiceClick(final SignInView signView)
	{
		EventTracker.onEvent(activity, "EventID_SignUp_TermsPrivacyPolicy_Click");
		PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_terms_of_service));
	}
	
	public void onResetPasswordClick(final SignInView signView)
	{
	}
	
	public void onPrivacyPolicyClick(final SignInView signView)
	{
		EventTracker.onEvent(activity, "EventID_SignUp_TermsPrivacyPolicy_Click");
		PageNavigator.openWebUrl(ResourceHelper.getString(R.string.setting_url_privacy_policy));
	}
	
	public void onSignInClick(final SignInView signView)
	{
		// Passing the email lets the sign-in screen prefill it; an empty one falls back to the
		// saved account there.
		SignInActivity.start(activity, signView.getEmail());
		// A FinishActivityTask is scheduled after the slide animation duration, so the new screen
		// can slide in first.
		MainHandler.post(new FinishActivityTask(this), activity.getResources().getInteger(R.integer.activity_slide_anim_duration));
	}
	
	public void onSignUpClick(final SignInView signView)
	{
	}
	
	public void onFacebookLoginClick(final SignInView signInView)
	{
		Intent data = new Intent();
		// Sets RESULT_OK with the Facebook flag before finishing, so the result reaches the
		// activity that started this screen.
		data.putExtra("bundle_result_log_in_with_fb", true);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
