/*
 * Robolectric tests of email sign-in from the splash: the before step boots a session holding one
 * account, waits for the app's LOGIN state and a connected network, and opens SignInActivity from
 * the splash's sign-in button. The signIn helper types the email, fires the focus-lost listener to
 * start the server's email check, waits until accountType is 2, then enters the password and
 * clicks. Tests then follow LifeCycleManager's state and the intents each page starts, to reach
 * main, log out, delete the account or reset the password. LifeCycleManager and NetworkManager are
 * singletons, so steps wait on their state rather than on any one page.
 */
package com.dorratec.sign;

import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.DeleteAccountReportActivity;
import com.dorratec.setting.SettingMainActivity;
import com.dorratec.setting.SettingSecondaryActivity;
import com.dorratec.splash.SplashActivity;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Sign in with email from the splash, and reset password from its link. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AppSession app;
    private SignInActivity signIn;
    private SplashActivity splash;

    /** Boots from the splash against a server with one email account, and opens the sign-in page. */
    @Before
    public void openSignIn() throws Exception {
        app = new AppSession();
        app.account("Ann", "ann@example.com");
        // The splash is kept because the log-out test checks that it finishes once main opens.
        splash = app.splash();
        signIn = fromSplash(splash);
    }

    private static SignInActivity fromSplash(SplashActivity splash) throws InterruptedException {
        // The sign-in button is only tapped once the app is in LOGIN and connected, so the page's
        // email check can reach the server.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected());
        splash.findViewById(R.id.login_view_sign_in).performClick();
        // The splash starts the sign-in page for a result, so its intent is read from the
        // for-result queue.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Draining here leaves the page's queue empty, so a test's later getNextStartedActivity
        // only sees intents it caused.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the sign-in page itself, started for a result
        }
        return page;
    }

    private static void signIn(SignInActivity page, String password) throws InterruptedException {
        SignInView view = page.signView;
        view.emailEdit.setText("ann@example.com");
        // Calling the listener with false acts as leaving the email field, which is what starts
        // the email check.
        view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
        // 2 is the value the check sets for this existing account; the password and click wait
        // until then.
        waitFor(() -> view.accountType == 2);
        view.passwordEdit.setText(password);
        view.loginButton.performClick();
    }

    @After
    public void exit() throws Exception {
        app.close();
    }

    /** Clicks the setting rows of the action under the view. */
    private static void clickAction(View view, int action) {
        if (view.getTag() instanceof SettingItemData && ((SettingItemData) view.getTag()).action == action) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickAction(((ViewGroup) view).getChildAt(i), action);
        }
    }

    private static String message(Dialog dialog) {
        // Fails the test unless a dialog is open.
        assertTrue(dialog != null && dialog.isShowing());
        // Reads the dialog's private messageView field by reflection, so it depends on the dialog
        // class keeping that name.
        TextView message = ReflectionHelpers.getField(dialog, "messageView");
        return message.getText().toString();
    }

    @Test
    public void signInWithEmailReachesMainAndAWrongPasswordShowsTheDialog() throws Exception {
        SignInView view = signIn.signView;
        signIn(signIn, "wrong123");
        // The check finished, so the account type is known before the failure.
        assertEquals(2, view.accountType);
        // While the button is off it has no click listener, as the malformed-email test shows;
        // this waits both for the error state and for the button to be on again before reading the
        // dialog.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN_EMAIL_OR_PASSWORD_ERROR
                && view.loginButton.hasOnClickListeners());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(signIn.getString(R.string.splash_boot_login_dialog_content), message(dialog));
        dialog.dismiss();

        // The same page is used for the retry, so it proves the page still works after a failed
        // attempt.
        view.passwordEdit.setText("secret12");
        view.loginButton.performClick();
        // peek waits for the intent without consuming it, so the next line can still take it.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FINISH is the state after a successful sign-in.
        assertEquals(LifeState.FINISH, LifeCycleManager.getInstance().getState());
        // Building main and letting the looper run lets its start-up work finish inside this test,
        // before close.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Logging out from the settings leads back to the splash, and signing in again works. The
     * first splash is gone once main opens: Android would otherwise bring that splash back for the
     * log out, which then finishes it with the other pages.
     */
    @Test
    public void logOutFromTheSettingsReturnsToTheSplash() throws Exception {
        signIn(signIn, "secret12");
        // The first splash must be finishing once sign-in succeeds.
        waitFor(splash::isFinishing);
        assertTrue(splash.isFinishing());
        // The settings page is built on its own, without an intent from main.
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // The rows live in the private container field of the private settingsView, both read by
        // reflection.
        ViewGroup items = ReflectionHelpers.getField(ReflectionHelpers.getField(settings, "settingsView"), "container");
        for (int i = 0; i < items.getChildCount(); i++) {
            // Action 2 is the log-out row.
            if (((SettingItemData) items.getChildAt(i).getTag()).action == 2) {
                items.getChildAt(i).performClick();
            }
        }
        // The log-out asks for confirmation; its positive button confirms it.
        TextView ok = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton");
        ok.performClick();
        // LOGIN again means the sign-out has completed.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN);
        // Log out returns to the splash by starting it from the settings page.
        Intent splash = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // A second splash and sign-in page are built from that intent, so the whole sign-in path
        // runs again after logging out.
        signIn(fromSplash(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()), "secret12");
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.FINISH);
        assertEquals(LifeState.FINISH, LifeCycleManager.getInstance().getState());
    }

    /** An empty or malformed email is not sent for its check, and the button stays off. */
    @Test
    public void anEmptyOrMalformedEmailGetsNoCheck() throws Exception {
        // The password is filled in first, so only the email can keep the button off.
        SignInView view = signIn.signView;
        view.passwordEdit.setText("secret12");
        // An empty address and one with no top-level domain.
        for (String email : new String[] {"", "ann@example"}) {
            view.emailEdit.setText(email);
            view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
            // Half a second on the main looper gives any queued check time to run and answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // 0 means no check started at all, unlike the 1 seen while a sent check waits for its
            // answer.
            assertEquals(0, view.accountType);
            assertFalse(view.loginButton.hasOnClickListeners());
        }
        // The email field's icon shows the wrong-input drawable for a rejected address.
        assertEquals(R.drawable.sign_wrong, shadowOf(view.emailDeleteIcon.getDrawable()).getCreatedFromResId());
    }

    /** Deleting the account from the help page, with a reason, removes it and returns to the splash. */
    @Test
    public void deletingTheAccountRemovesItAndReturnsToTheSplash() throws Exception {
        signIn(signIn, "secret12");
        // Deleting needs a signed-in account, so the test waits for FINISH first.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.FINISH);
        // The main screen the sign-in opens, which may start after the sign-in is done.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // Consuming main's intent here keeps it out of later checks on started intents.
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // The help page opened directly with mode 4, the one this test reaches it by.
        Intent helpPage = new Intent().putExtra("bundle_setting_secondary_mode", 4);
        SettingSecondaryActivity help = Robolectric.buildActivity(SettingSecondaryActivity.class, helpPage).setup().get();
        // Action 3 is the delete-account row; its confirmation dialog is accepted on the next
        // line.
        clickAction(help.getWindow().getDecorView(), 3);
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        // Confirming opens the report page, where the reason is entered.
        Intent intent = shadowOf(help).getNextStartedActivity();
        DeleteAccountReportActivity report = Robolectric.buildActivity(DeleteAccountReportActivity.class, intent).setup().get();
        ((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(report, "reportView"), "inputEdit")).setText("moving away");
        ((ViewGroup) report.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
        // After the report is sent the app returns to LOGIN.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN);
        // The server no longer holds the account, so the deletion reached it.
        assertFalse(app.server.accounts.containsKey("ann@example.com"));
        // As with log out, the splash is started from the last page open.
        Intent splash = shadowOf(report).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void resetPasswordShowsTheServersAnswerAndClosesThePage() throws Exception {
        // The reset-password link starts its page from the sign-in page.
        signIn.findViewById(R.id.sign_reset_password).performClick();
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        EditText email = reset.findViewById(R.id.reset_pwd_email_edit);
        email.setText("ann@example.com");
        reset.findViewById(R.id.reset_pwd_email_reset_button).performClick();
        // The dialog showing right after the tap is recorded, so the wait below only ends when a
        // different dialog, the server's answer, appears.
        Dialog shown = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's answer names the address that was entered.
        assertEquals("A password reset for ann@example.com was requested.", message(dialog));
        dialog.dismiss();
        // The page slides out before it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once the slide-out has run, the page is finishing.
        assertTrue(reset.isFinishing());
    }
}
