/*
 * Applies one LifeState to the SignUpActivity's sign form after SignUpStatusCallback posts it.
 * REGISTER launches registration with the stored profile, and FINISH leaves through
 * ActivityStackManager. The failure and error states re-create the enter listener or show a
 * dialog, then clear the loading state. Any other state is ignored, so the form keeps whatever
 * loading state it had.
 */
package com.dorratec.sign;

import android.text.TextUtils;

import com.dorratec.main.LifeState;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.register.RegisterActivity;
import com.lorlerex.common.Logger2;

class StatusHandlerTask implements Runnable {
    final SignUpStatusCallback owner;
    final LifeState status;

    StatusHandlerTask(SignUpStatusCallback owner, LifeState status) {
        this.owner = owner;
        this.status = status;
    }

    public void run() {
        switch (this.status) {
            case REGISTER:
                Logger2.debug("start write user info");
                // email is set to the typed email. With an empty email, RegisterActivity is
                // not launched and loading stays on.
                Profile profile = ProfileManager.getInstance().getProfile();
                profile.email = this.owner.activity.signView.getEmail();
                if (!TextUtils.isEmpty(profile.email)) {
                    RegisterActivity.launch(this.owner.activity, profile);
                }
                break;
            case FINISH:
                // Loading is not cleared here; the activity is left through jumpToVerifyOrMain.
                ActivityStackManager.getInstance().jumpToVerifyOrMain(this.owner.activity);
                break;
            case BOOT_FAILED:
                // Both failure states restore Enter handling on the activity and re-enable the
                // button by turning loading off.
                this.owner.activity.createEnterListener();
                this.owner.activity.signView.setLoading(false);
                break;
            case LOGIN_FAILED:
                this.owner.activity.createEnterListener();
                this.owner.activity.signView.setLoading(false);
                break;
            case LOGIN_EMAIL_OR_PASSWORD_ERROR:
                // The dialog is shown before loading is cleared, and the email check result in
                // accountType stays as it was.
                this.owner.activity.signView.showInvalidPasswordDialog();
                this.owner.activity.signView.setLoading(false);
                break;
            case EMAIL_REGISTER_FACEBOOK_ERROR:
                this.owner.activity.signView.showEmailRegisteredByFbDialog();
                this.owner.activity.signView.setLoading(false);
                break;
            default:
                break;
        }
    }
}
