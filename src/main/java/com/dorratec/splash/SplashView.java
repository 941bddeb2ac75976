/*
 * Screen operations that SplashPresenter calls: loading and button state, three failure dialogs,
 * and navigation to sign-up, sign-in, register and main; SplashActivity implements them.
 */
package com.dorratec.splash;

import com.dorratec.main.window.PageId;
import com.dorratec.profile.Profile;
import com.dorratec.user.FetchResult;

public interface SplashView {
    public PageId getPageId();
    public void setFacebookLoading(boolean value);
    public void onVisibilityChanged(boolean visible);
    public boolean isLoading();

    public void showLoginError(FetchResult result);
    public void showFacebookLoginFailed();
    public void showBootFailed();

    public void openSignUp();
    public void openSignIn();
    public void openRegister(Profile profile);
    public void finishToMain();
}
