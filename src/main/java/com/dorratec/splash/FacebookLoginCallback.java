/*
 * Receives the result of the login that SplashPresenter.startLogin hands to FacebookHelper, and
 * acts only while LifeCycleManager is past NOT_RUNNING. On success it passes the basic and full
 * info built by the presenter's FacebookHelper to LifeCycleManager.loginByFacebook. On failure it
 * re-enables login, clears the spinner through the presenter's handler and shows a dialog.
 */
package com.dorratec.splash;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.user.FetchResult;
import com.dorratec.user.LoginCallback;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.report.ReportSender;

class FacebookLoginCallback implements LoginCallback {
    final SplashPresenter presenter;

    FacebookLoginCallback(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        if (LifeCycleManager.getInstance().getState() != LifeState.NOT_RUNNING) {
            ReportSender.reportKey(10100);
            LifeCycleManager.getInstance().loginByFacebook(presenter.facebookHelper.buildBasicInfo(),
                    presenter.facebookHelper.buildFullInfo());

        }
    }

    @Override
    public void onFailure(FetchResult result) {
        if (LifeCycleManager.getInstance().getState() != LifeState.NOT_RUNNING) {
            // startLogin cleared canLogin before calling login, so a failed login must set it
            // again or every later tap would be ignored.
            presenter.canLogin = true;
            presenter.setLoading(false);

            // Detailed error text only in debug mode, a generic message otherwise
            if (ShareStatusHelper.debugMode) {
                presenter.view.showLoginError(result);
            } else {
                presenter.view.showFacebookLoginFailed();
            }

            ReportSender.reportValue(10101, result.toString());
        }
    }
}
