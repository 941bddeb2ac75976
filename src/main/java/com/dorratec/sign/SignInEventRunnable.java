/*
 * Reacts on the main thread to a lifecycle state during sign-in. Depending on the state it opens
 * registration, jumps to the next screen, or shows an error and clears the view's loading state.
 * Unlisted states are ignored.
 */
package com.dorratec.sign;

import android.text.TextUtils;

import com.dorratec.main.LifeState;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.register.RegisterActivity;
import com.lorlerex.common.Logger2;

class SignInEventRunnable implements Runnable
{
	final SignInEventCallback callback;
	
	final LifeState event;
	
	SignInEventRunnable(SignInEventCallback eventCallback, LifeState event)
	{
		callback = eventCallback;
		this.event = event;
	}
	
	public void run()
	{
		switch (event)
		{
			// This overwrites the profile's email even when the view's email is empty; only the
			// launch is skipped then.
			case REGISTER:
			{
				Logger2.log("start write user info");
				Profile profile = ProfileManager.getInstance().getProfile();
				// The sign-in email is stored in profile.email. Registration launches only
				// when that value is non-empty.
				profile.email = callback.activity.signView.getEmail();
				if (TextUtils.isEmpty(profile.email) == false)
				{
					RegisterActivity.launch(callback.activity, profile);
				}
				break;
			}
			
			case FINISH:
			{
				// Jumping happens first, then the activities below are finished, so the new screen
				// is in place before the stack is trimmed.
				ActivityStackManager.getInstance().jumpToVerifyOrMain(callback.activity);
				ActivityStackManager.getInstance().finishActivitiesBelow(callback.activity);
				break;
			}
			
			case BOOT_FAILED:
			{
				// Boot and login failure are handled alike, with a generic failure dialog.
				callback.activity.createEnterListener();
				// Loading is turned off so the form accepts input again.
				callback.activity.signView.setLoading(false);
				break;
			}
			
			case LOGIN_FAILED:
			{
				callback.activity.createEnterListener();
				callback.activity.signView.setLoading(false);
				break;
			}
			
			case LOGIN_EMAIL_OR_PASSWORD_ERROR:
			{
				// A wrong email or password shows the view's own dialog, not the generic one.
				callback.activity.signView.showInvalidPasswordDialog();
				callback.activity.signView.setLoading(false);
				break;
			}
			
			case EMAIL_REGISTER_FACEBOOK_ERROR:
			{
				callback.activity.signView.showEmailRegisteredByFbDialog();
				callback.activity.signView.setLoading(false);
				break;
			}
			
			default:
				break;
		}
	}
}
