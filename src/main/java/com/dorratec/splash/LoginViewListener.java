/*
 * Callbacks for the three LoginView buttons, each passing the clicked LoginView.
 */
package com.dorratec.splash;

public interface LoginViewListener {
    public void onFacebookLoginClick(LoginView view);
    public void onSignInClick(LoginView view);
    public void onSignUpClick(LoginView view);
}
