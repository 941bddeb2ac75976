/*
 * Hosts the splash screen. It builds a LoginView wired to SplashLoginListener and a
 * SplashPresenter, then carries out the presenter's requests through the SplashView methods:
 * updating the view, showing dialogs, or opening the sign-up, sign-in, register and main screens.
 * Lifecycle hooks forward to the presenter, which adds its state listener on enter, removes it on
 * pause, and releases its handler and helper on destroy. Results from other screens reach the
 * presenter first, and it passes them to its FacebookHelper.
 */
package com.dorratec.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.Profile;
import com.dorratec.register.RegisterActivity;
import com.dorratec.sign.SignInActivity;
import com.dorratec.sign.SignUpActivity;
import com.dorratec.user.FetchResult;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.report.ReportManager;
import com.spa.dorratec.R;

public class SplashActivity extends BaseActivity implements SplashView {
    SplashPresenter presenter = null;
    private LoginView loginView = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without extras, forceLogin stays false and the presenter starts login only on a tap or
        // when the spinner is already showing.
        boolean forceLogin = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            forceLogin = bundle.getBoolean("bundle_force_login_fb", false);
        }

        // The view must exist before the presenter, because the presenter's constructor calls back
        // into the view through onStateChanged when the life cycle is already running.
        loginView = new LoginView(this, new SplashLoginListener(this));
        presenter = new SplashPresenter(this, forceLogin);

        ShareStatusHelper.linkViews(loginView, loginView.getLoginLayout());
        hideTitleBar();
        setContentView(loginView);
        ReportManager.getInstance().start(10502, false);

        pageId = new PageIdBuilder().setPageId(30068).setCode(47).build();
        transitionType = 0;
        animateOnFinish = false;
    }

    /**
     * Relaunches the splash with the force flag, reusing a running instance and clearing the
     * activities above it, then has ActivityStackManager finish all activities.
     */
    public static void start(Activity activity, boolean forceLogin) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bundle_force_login_fb", forceLogin);
        activity.startActivity(intent);

        ActivityStackManager.getInstance().finishAllActivities(false);
    }


    @Override
    public PageId getPageId() {
        return getPageId2();
    }

    @Override
    protected void onEnter() {
        presenter.onResume();
    }

    @Override
    protected void onPostPause() {
        presenter.onPause();
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LifeCycleManager.getInstance().exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter gets every result first, whatever the request code, so FacebookHelper sees
        // its own login results.
        presenter.onActivityResult(requestCode, resultCode, data);

        // Sign up (17) and sign in (18) screens may ask to continue with Facebook
        if (requestCode == 17 ||
                requestCode == 18) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getBoolean("bundle_result_log_in_with_fb")) {
                    // Passed as user-initiated, so startLogin reports it like a button tap.
                    presenter.startLogin(true);
                }
            }
        }
    }

    @Override
    public void setFacebookLoading(boolean value) {
        loginView.setFacebookButtonLoading(value);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        loginView.setButtonsVisible(visible);
    }

    @Override
    public boolean isLoading() {
        // The spinner doubles as the loading state the presenter reads.
        return loginView.isFacebookLoading();
    }

    @Override
    public void showLoginError(FetchResult result) {
        String title = getResources().getString(R.string.splash_boot_failed_dialog_title);
        String message = result.toString();
        // Shows the raw FetchResult text; in the shown code it is called only when
        // ShareStatusHelper.debugMode is set.
        Dialog dialog = DialogFactory.createTwoButtonTextDialog(this,
                title,
                message,
                -1,
                R.string.ok,
                null,
                null);
        dialog.show();
    }

    @Override
    public void showFacebookLoginFailed() {
        Dialog dialog = DialogFactory.createOkDialog(this,
                R.string.splash_boot_failed_dialog_title,
                R.string.splash_fb_login_failed_dialog_content,
                null);
        dialog.show();
    }

    @Override
    public void showBootFailed() {
        Dialog dialog = DialogFactory.createOkDialog(this,
                R.string.splash_boot_failed_dialog_title,
                R.string.splash_boot_failed_dialog_content,
                null);
        dialog.show();
    }

    @Override
    public void openSignUp() {
        SignUpActivity.start(this);
    }

    @Override
    public void openSignIn() {
        SignInActivity.start(this, "");
    }

    @Override
    public void openRegister(Profile profile) {
        RegisterActivity.launch(this, profile);
    }

    @Override
    public void finishToMain() {
        // Called when the life cycle reports FINISH; ActivityStackManager chooses the next screen.
        ActivityStackManager.getInstance().jumpToVerifyOrMain(this);
    }
}
