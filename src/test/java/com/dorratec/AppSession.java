/*
 * Drives the whole app in Robolectric tests against a local StandInServer. It adds accounts with
 * serialized profiles, starts the splash, walks the sign-in screens by clicking and typing, and
 * polls conditions by advancing the main looper. Robolectric only records started activities, so
 * the helpers build each next page from the recorded intent. endApp clears static singletons so
 * the next test starts as a fresh process would.
 */
package com.dorratec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.db.DbHelper;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.dorratec.splash.SplashActivity;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.spa.dorratec.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server on free ports, the app started from its splash as a launcher
 * starts it, and an email sign-in through the app's own screens. Tests call start() in @Before
 * and close() in @After.
 */
public class AppSession implements AutoCloseable {
    public final StandInServer server;
    /** The main screen that signIn opened last, for a test that stops and restarts it. */
    public ActivityController<MainActivity> mainController;

    public AppSession() throws Exception {
        server = new StandInServer(0, 0).start();
        server.useForEngine();
    }

    /** An email account with a profile of that name, as a sign-up leaves it; its password is "secret12". */
    public StandInServer.Account account(String name, String email) {
        // The server keeps the md5 hex of the password, so typing "secret12" on the sign-in page
        // matches it.
        return server.addAccount(email, 4, EncryptUtil2.md5Hex("secret12"), profile(name, email));
    }

    public static byte[] profile(String name, String email) {
        Profile profile = new Profile(false);
        profile.name = name;
        profile.email = email;
        // The profile goes to the server serialized in its network form.
        return profile.toNetworkProfile(false).toByteArray();
    }

    /** Starts the app from its launcher page and waits until the splash shows its login buttons. */
    public SplashActivity splash() throws InterruptedException {
        // Clearing the static instance keeps an earlier test's lifecycle state from satisfying the
        // wait below.
        ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected());
        return splash;
    }

    /** Starts the app and signs in to the account from the splash's "Sign in"; returns the main screen it opens. */
    public MainActivity signIn(StandInServer.Account account) throws InterruptedException {
        SplashActivity splash = splash();
        splash.findViewById(R.id.login_view_sign_in).performClick();
        // The click only records the intent; the sign-in page is built from it here.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        EditText email = signIn.findViewById(R.id.email_edit);
        email.setText(account.name);
        // Calling the focus listener directly acts as leaving the email field. That starts the
        // check which the next wait follows through the sign view's accountType field.
        email.getOnFocusChangeListener().onFocusChange(email, false);
        Object view = ReflectionHelpers.getField(signIn, "signView");
        waitFor(() -> (int) ReflectionHelpers.getField(view, "accountType") == 2);
        ((EditText) signIn.findViewById(R.id.passward_edit)).setText("secret12");
        signIn.findViewById(R.id.login_button_sign).performClick();
        // The FINISH state and a started activity together mean the sign-in completed and the main
        // screen was requested.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.FINISH
                && shadowOf(signIn).peekNextStartedActivity() != null);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup();
        return mainController.get();
    }

    /** Opens the page the activity started last, as Android would; null when it started none. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity consumes the recorded intent, so the same intent is not returned
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and lets the app's threads and the server work) until done, 25 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round lets 50 ms of looper time pass and sleeps 20 ms of real time, so 500 rounds
        // give 25 s of looper time. A timeout returns quietly, so callers assert on the result
        // afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads and the server time to answer.
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the server's setting (an item of the current profile, which the profile sync
     * after a sign-in brings) has reached the app, as it has before a user opens a page from the
     * main screen; a page that reads it when it is made takes it then.
     */
    public static void waitForSetting(int id) throws InterruptedException {
        waitFor(() -> UserSetting.getInstance().getProfileText(id) != null);
    }

    /** The text view under the view that shows the text, or null. */
    public static TextView find(View view, String text) {
        // Searches depth-first, children in order, and returns the first match. isShown also
        // requires every ancestor to be visible, and contentEquals compares the characters of any
        // CharSequence.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        // The view itself is tested first, so asking for ViewGroup returns the root.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the text to show under the activity's window, and returns its view (null if it never does). */
    public static TextView shown(Activity activity, String text) throws InterruptedException {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the text to show under the view, and returns its view (null if it never does). */
    public static TextView shown(View root, String text) throws InterruptedException {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** Stops the app and closes the server. */
    @Override
    public void close() throws Exception {
        endApp();
        server.close();
    }

    /**
     * Stops the app as a process end would: answers on their way arrive first, and nothing of this
     * run (saved server addresses, singletons, animations) is left to the next.
     */
    public void endApp() throws InterruptedException {
        // The real sleep lets outstanding answers come in, and idle then runs what they queued on
        // the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        LifeCycleManager.getInstance().exitApp();
        // Saved addresses are cleared so the next run does not reuse this server's ports.
        com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // Nulling these static fields drops this run's signed-in user, its settings and its
        // database helper.
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // A new process starts with an empty page stack: the next sign-in would finish this run's
        // main screen, and its end would unset the next one's.
        ReflectionHelpers.setStaticField(ActivityStackManager.class, "instance", null);
    }
}
