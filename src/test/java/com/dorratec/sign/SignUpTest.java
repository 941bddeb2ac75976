/*
 * Robolectric tests of the sign-up page, opened from the splash's sign-up button in a new session
 * with no accounts. Each test works on the page's SignInView: typing an email and firing its
 * focus-lost listener starts the server's email check, which sets accountType (1 while waiting, 3
 * for an unused address in these tests). The login button gets a click listener only once both the
 * email and the password are accepted. A successful sign-up moves LifeCycleManager to REGISTER and
 * opens RegisterActivity, and one test holds the check's server command on a latch to show that a
 * closed page ignores a late answer.
 */
package com.dorratec.sign;

import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.register.RegisterActivity;
import com.dorratec.server.StandInServer;
import com.dorratec.splash.SplashActivity;
import com.dorratec.webview.WebViewActivity;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Sign up with a new email from the splash, and its terms link opening the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppSession app;
    private SignUpActivity signUp;

    /** Boots from the splash against the server and opens the sign-up page. */
    @Before
    public void openSignUp() throws Exception {
        app = new AppSession();
        SplashActivity splash = app.splash();
        splash.findViewById(R.id.login_view_sign_up).performClick();
        // The splash starts the sign-up page for a result, so its intent is read from the
        // for-result queue.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // Draining here leaves the queue holding only intents the tests cause.
        while (shadowOf(signUp).getNextStartedActivity() != null) {
            // the sign-up page itself, started for a result
        }
    }

    @After
    public void exit() throws Exception {
        app.close();
    }

    @Test
    public void signUpWithANewEmailOpensTheRegisterScreen() throws Exception {
        SignInView view = signUp.signView;
        view.emailEdit.setText("bob@example.com");
        view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
        // 3 is what the check sets for an address with no account yet.
        waitFor(() -> view.accountType == 3);
        view.passwordEdit.setText("secret12");
        // Email and password are both accepted, so the button is on.
        assertTrue(view.loginButton.hasOnClickListeners());
        view.loginButton.performClick();
        // peek waits for the register intent without consuming it.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(LifeState.REGISTER, LifeCycleManager.getInstance().getState());
        // The sign-up created the account on the server before moving on.
        assertTrue(app.server.accounts.containsKey("bob@example.com"));
        Intent register = shadowOf(signUp).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Building the register page runs its setup against the new state.
        Robolectric.buildActivity(RegisterActivity.class, register).setup();
    }

    /** An address whose top-level domain is longer than four letters is checked like any other. */
    @Test
    public void anAddressWithALongTopLevelDomainIsChecked() throws Exception {
        SignInView view = signUp.signView;
        // The top-level domain has six letters.
        view.emailEdit.setText("bob@example.online");
        view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
        waitFor(() -> view.accountType == 3);
        assertEquals(3, view.accountType);
        view.passwordEdit.setText("secret12");
        assertTrue(view.loginButton.hasOnClickListeners());
    }

    /** Closing a page cancels the requests it still waits for: the email check's answer never reaches it. */
    @Test
    public void closingThePageCancelsItsEmailCheck() throws Exception {
        CountDownLatch closed = new CountDownLatch(1);
        // The server's real handler for command 71 is kept, so the delayed answer is still a real
        // one.
        StandInServer.Command check = app.server.commands.get(71);
        app.server.commands.put(71, call -> {
            try {
                // Blocks the server's handling of the check until the page has closed, so the
                // answer is certain to come late.
                closed.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return check.run(call);
        });
        SignInView view = signUp.signView;
        view.emailEdit.setText("bob@example.com");
        view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
        // 1 right after the focus change: the check has been sent but not answered.
        assertEquals(1, view.accountType);
        // Closes the page while the check is still held.
        signUp.finishImmediately();
        assertTrue(signUp.isFinishing());
        // Releases the held check, which now answers a closed page.
        closed.countDown();
        // Real time for the server thread to send its answer, then main-looper time for any
        // callback to run.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Still 1: the late answer never changed the closed page's view.
        assertEquals(1, view.accountType);
    }

    /** The submit button says sign up, and the password hint says the lengths the page takes. */
    @Test
    public void theButtonAndTheHintSayWhatThePageDoes() throws Exception {
        SignInView view = signUp.signView;
        TextView label = signUp.findViewById(R.id.sign_text);
        // The label sits inside the login button.
        assertSame(view.loginButton, label.getParent());
        assertEquals(signUp.getString(R.string.splash_login_sign_up_button), label.getText().toString());
        assertEquals("Password (8 to 16 characters)", view.passwordEdit.getHint().toString());
        view.emailEdit.setText("bob@example.com");
        view.emailEdit.getOnFocusChangeListener().onFocusChange(view.emailEdit, false);
        waitFor(() -> view.accountType == 3);
        // 7 and 17 characters, one on each side of the 8 to 16 range the hint states; neither
        // turns the button on.
        for (String password : new String[] {"secret1", "secret12345678901"}) {
            view.passwordEdit.setText(password);
            assertFalse(view.loginButton.hasOnClickListeners());
        }
        // Eight characters, inside the range, turns the button on.
        view.passwordEdit.setText("secret12");
        assertTrue(view.loginButton.hasOnClickListeners());
    }

    @Test
    public void theTermsLinkOpensTheWebPage() {
        // The terms text carries a clickable span, which the next line clicks directly.
        TextView terms = signUp.findViewById(R.id.sign_terms_of_service);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent intent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The web page's private webView field, read by reflection, records the address it loaded.
        WebView web = ReflectionHelpers.getField(page, "webView");
        assertEquals(signUp.getString(R.string.setting_url_terms_of_service), shadowOf(web).getLastLoadedUrl());
    }
}
