/*
 * Coordinates the splash login flow between SplashView, LifeCycleManager and FacebookHelper. The
 * constructor either queues a boot through LoadingHandler or, if the life cycle is already
 * running, applies its current state at once. Later states arrive through StateChangeListener and
 * become view actions in onStateChanged. canLogin gates the Facebook login, sign-in and sign-up
 * requests: it is set when login is allowed or fails, and cleared while a login is in flight; the
 * result comes back through FacebookLoginCallback.
 */
package com.dorratec.splash;

import android.content.Intent;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.StateListener;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.user.FacebookHelper;
import com.dorratec.user.LoginCallback;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.report.ReportSender;

public class SplashPresenter {
    private StateListener stateListener = null;
    /**
     * Created by the first startLogin that reaches login and reused afterwards; until then it is
     * null, which REGISTER, onActivityResult and onDestroy allow for.
     */
    FacebookHelper facebookHelper = null;
    private LoginCallback facebookCallback = null;

    private MainHandler handler = null;

    SplashView view = null;

    private boolean forceLogin = false;

    /**
     * Package-visible so FacebookLoginCallback can set it again after a failed login.
     */
    boolean canLogin = false;

    public SplashPresenter(SplashView view, boolean forceLogin) {
        this.view = view;
        this.forceLogin = forceLogin;

        createHandler();
        createStateListener();
        createFacebookCallback();

        LifeCycleManager.getInstance().addStateListener(stateListener);

        if (LifeCycleManager.getInstance().getState() == LifeState.NOT_RUNNING) {
            // Booting is queued as LOAD_ACTION rather than called here. A life cycle that is
            // already running is not booted again; its current state is replayed instead.
            handler.sendAction(LoadingHandler.LOAD_ACTION);
        } else {
            onStateChanged(LifeCycleManager.getInstance().getState());
        }
    }

    public void onResume() {
        LifeCycleManager.getInstance().addStateListener(stateListener);
    }

    public void onPause() {
        LifeCycleManager.getInstance().removeStateListener(stateListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(facebookHelper != null) {
            facebookHelper.handleActivityResult(
                    ActivityStackManager.getInstance().getTopActivity(),
                    requestCode,
                    resultCode,
                    data);
        }
    }

    public void onDestroy() {
        // Drops pending boot and loading messages so none reach the view after destroy.
        handler.removeAllActions();

        if (facebookHelper != null) {
            facebookHelper.release();
        }
    }

    private void createHandler() {
        handler = new LoadingHandler(this, 0);
    }

    private void createFacebookCallback() {
        facebookCallback = new FacebookLoginCallback(this);
    }

    private void createStateListener() {
        stateListener = new StateChangeListener(this);
    }



    private void onLoginAllowed() {
        Logger2.log("can login");
        canLogin = true;
        view.onVisibilityChanged(true);

        // A visible spinner means a tap came before login was allowed, e.g. during boot. That tap,
        // or a forced start, now continues as a non-user login, so it is not reported twice.
        if (view.isLoading() || forceLogin) {
            startLogin(false);
        }
    }


    public void setLoading(boolean value) {
        handler.obtainAction(LoadingHandler.LOADING_VIEW_CHANGE_ACTION, value).sendToTarget();
    }

    void onStateChanged(LifeState state) {
        switch (state) {
            case LOGIN: {
                onLoginAllowed();
            } break;
            case REGISTER: {
                Logger2.log("start write user info");
                if (facebookHelper != null) {
                    // Register opens only when a helper exists and builds a Profile; otherwise the
                    // state is ignored.
                    Profile profile = facebookHelper.toProfile();
                    if (profile != null) {
                        view.openRegister(profile);
                    }
                }
            } break;
            case FINISH: {
                view.finishToMain();
            } break;
            case BOOT_FAILED: {
                // After BOOT_FAILED the next startLogin reboots instead of logging in, because it
                // checks the life cycle state before canLogin.
                canLogin = true;
                view.setFacebookLoading(false);
                view.showBootFailed();
            } break;
            case LOGIN_FAILED: {
                canLogin = true;
                view.setFacebookLoading(false);
                view.showBootFailed();
            } break;
            default:break;
        }
    }

    public void startLogin(boolean fromUser) {
        if (fromUser) {
            ReportSender.reportPageKeyInt(view.getPageId().getPageId(), 10603, 20001);
        }
        // The spinner turns on even when no login can start yet, and onLoginAllowed later reads
        // this as a pending request.
        view.setFacebookLoading(true);

        if (LifeCycleManager.getInstance().getState() == LifeState.BOOT_FAILED) {
            Logger2.log("reload modules");
            LifeCycleManager.getInstance().boot();
        }

        else if (canLogin) {
            Logger2.log("startLogin");
            if (facebookHelper == null) {
                facebookHelper = new FacebookHelper(ActivityStackManager.getInstance().getTopActivity());
            } else {
                facebookHelper.init();
            }
            // Cleared before login so repeated taps start no second login until a failure or a
            // state change sets it again.
            canLogin = false;
            facebookHelper.login(facebookCallback);
        } else {
            Logger2.log("clicked login but can't real login");
        }
    }


    public void onSignUpClick() {
        ReportSender.reportPageKeyInt(view.getPageId().getPageId(), 10603, 20003);
        if (canLogin) {
            view.openSignUp();
        }
    }

    public void onSignInClick() {
        ReportSender.reportPageKeyInt(view.getPageId().getPageId(), 10603, 20002);
        if (canLogin) {
            view.openSignIn();
        }
    }
}
