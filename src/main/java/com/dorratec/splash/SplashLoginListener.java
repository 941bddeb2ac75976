/*
 * Forwards LoginView clicks to the activity's presenter after logging an analytics event for each
 * one. A Facebook tap counts as user-initiated, so startLogin also reports it.
 */
package com.dorratec.splash;

import com.analytics.event.EventTracker;

class SplashLoginListener implements LoginViewListener {
    final SplashActivity activity;

    SplashLoginListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFacebookLoginClick(LoginView view) {
        EventTracker.onEvent(activity, "EventID_FacebookLoginClick_FacebookRegister_Click_30105");
        activity.presenter.startLogin(true);
    }

    @Override
    public void onSignInClick(LoginView view) {
        EventTracker.onEvent(activity, "EventID_SignIn_Register_Click_30102");
        // The presenter opens the screen only when canLogin is set.
        activity.presenter.onSignInClick();
    }

    @Override
    public void onSignUpClick(LoginView view) {
        EventTracker.onEvent(activity, "EventID_SignUp_Register_Click_30101");
        activity.presenter.onSignUpClick();
    }
}
