/*
 * Walks through sign-up against a StandInServer: email sign-up from the splash, the register form,
 * the photo page with a camera result and a crop, and the save that leads to the main screen. It
 * then checks what the server stored for the account. Robolectric only records started activities,
 * so the helpers build each next page from its intent and pass results back with receiveResult.
 * Singletons such as LifeCycleManager, UserManager and UserSettings outlive a test, so boot and
 * exit reset them by reflection; one test does the same partway through to act as a second device.
 * Stored profiles are read by parsing the account's bytes as a SessionRecord.
 */
package com.dorratec.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.picture.choosepicture.ChoosePictureActivity;
import com.dorratec.picture.crop.PicCropActivity;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileEditActivity;
import com.dorratec.profile.ProfileManager;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.dorratec.sign.SignUpActivity;
import com.dorratec.splash.SplashActivity;
import com.dorratec.webview.WebViewActivity;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Register profile, its photo, choose tags, and the profile kept by the server for the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Polls at most 500 times. Each round advances the main looper by 50 ms and sleeps 20 ms of
     * real time so other threads can deliver: at most 25 s of looper time and 10 s of sleep. On
     * timeout it returns silently, and the caller's assertions do the checking.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private StandInServer server;
    private SplashActivity splash;

    @Before
    public void boot() throws Exception {
        server = new StandInServer(0, 0).start();
        server.useForEngine();
        startApp();
    }

    private void startApp() throws InterruptedException {
        // Clears the LifeCycleManager instance cached from an earlier run before the splash is
        // built.
        ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The sign buttons are used only once the app is in the LOGIN state and connected.
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected());
    }

    @After
    public void exit() throws Exception {
        // Answers still on their way reach the app before it stops, as they would on a device.
        Thread.sleep(500);
        // After the pause, idling delivers the answers that have arrived, then the app exits.
        shadowOf(Looper.getMainLooper()).idle();
        LifeCycleManager.getInstance().exitApp();
        // A new process on a new device: no server addresses saved by this one's servers, whose ports are reused.
        com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        // Clears the cached user singletons so the next test does not see this test's account.
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        server.close();
        // The page animations' frames were queued on this test's main looper, which goes with it.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Signs up or in with email from the splash's button; answers the page the app goes on to. */
    private static Intent signWithEmail(SplashActivity splash, int button, String email) throws InterruptedException {
        // The sign page is recorded as started for a result, not launched, so it is built from the
        // captured intent.
        splash.findViewById(button).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Only the sign-up button leads to SignUpActivity; any other id is treated as the sign-in
        // page.
        Class<? extends BaseActivity> page = button == R.id.login_view_sign_up ? SignUpActivity.class : SignInActivity.class;
        BaseActivity sign = Robolectric.buildActivity(page, intent).setup().get();
        // Drains the queue so that the next recorded start is the page that follows signing.
        while (shadowOf(sign).getNextStartedActivity() != null) {
            // the sign page itself, and what the app started before it
        }
        TextView emailEdit = sign.findViewById(R.id.email_edit);
        emailEdit.setText(email);
        // Leaving the email field is simulated by calling its focus listener with false. The wait
        // below reads signView's accountType field by reflection until it is above 1, and only
        // then is the password entered.
        emailEdit.getOnFocusChangeListener().onFocusChange(emailEdit, false);
        Object view = ReflectionHelpers.getField(sign, "signView");
        waitFor(() -> (int) ReflectionHelpers.getField(view, "accountType") > 1);
        ((TextView) sign.findViewById(R.id.passward_edit)).setText("secret12");
        sign.findViewById(R.id.login_button_sign).performClick();
        // The next page is started asynchronously after the sign answer, so the helper waits for
        // it before taking it.
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        return shadowOf(sign).getNextStartedActivity();
    }

    private static void touch(View view) {
        // Sends a single ACTION_DOWN at (0, 0) with no matching up event to these items.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void pick(int position) {
        // Reads the latest dialog's private listView field and clicks the row, passing the
        // position as the id too.
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        list.performItemClick(null, position, position);
    }

    /** Fills the register form through its items and dialogs, and taps next. */
    private RegisterActivity fillRegisterForm() throws InterruptedException {
        Intent intent = signWithEmail(splash, R.id.login_view_sign_up, "bob@example.com");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((RegisterInfoItem) register.findViewById(R.id.register_name_info_item)).setContent("Bob");
        touch(register.findViewById(R.id.register_ethnicity_item));
        // Item 1 gives the ethnicity that theRegisterFormHandsItsFieldsToTheHeadPage expects,
        // "Black". Gender item 0 below gives "M".
        pick(1);
        touch(register.findViewById(R.id.register_gender_info_item));
        pick(0);
        touch(register.findViewById(R.id.register_birthday_info_item));
        ((View) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "negativeButton")).performClick();
        register.findViewById(R.id.register_next_btn).performClick();
        return register;
    }

    /** Hands the finished page's result to the page that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) throws InterruptedException {
        // The page slides out before it finishes.
        waitFor(from::isFinishing);
        ShadowActivity finished = shadowOf(from);
        // The wait above returns silently on timeout, so this assertion is what reports a page
        // that never finished.
        assertTrue(from.isFinishing());
        // Delivers the finished page's result code and intent to the starting page, paired with
        // the intent it started.
        shadowOf(to).receiveResult(started, finished.getResultCode(), finished.getResultIntent());
    }

    /** From the sign-up: form, head page, camera picture, crop, save; answers the next page. */
    private Intent register() throws Exception {
        RegisterActivity register = fillRegisterForm();
        Intent intent = shadowOf(register).getNextStartedActivity();
        RegisterChoosedHeadActivity head = Robolectric.buildActivity(RegisterChoosedHeadActivity.class, intent).setup().get();
        head.findViewById(R.id.register_choose_head_layout).performClick();
        ShadowActivity.IntentForResult choosing = shadowOf(head).getNextStartedActivityForResult();
        // The head page asks for a picture with request code 3.
        assertEquals(3, choosing.requestCode);
        ChoosePictureActivity choose = Robolectric.buildActivity(ChoosePictureActivity.class, choosing.intent).setup().get();
        choose.createEnterListener();
        // The camera page hands back the photo it took.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // Writes a 60 by 60 PNG into the app's files directory to serve as the taken photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera is the next page the choose page started, and its result carries the photo's
        // path under the key the page reads.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("budle_take_photo_path", photo.getAbsolutePath()));
        Intent cropping = shadowOf(choose).getNextStartedActivity();
        // Receiving the photo makes the choose page start the crop page.
        assertEquals(PicCropActivity.class.getName(), cropping.getComponent().getClassName());
        // The crop page returns a picture too small to crop as it is.
        returnResult(Robolectric.buildActivity(PicCropActivity.class, cropping).setup().get(), choose, cropping);
        // Passes the choose page's result back to the head page under the intent it was started
        // with.
        returnResult(choose, head, choosing.intent);
        // The head page's path and the register page's shared static path must match before
        // saving.
        assertEquals(head.headPath, RegisterActivity.sharedHeadPath);
        head.findViewById(R.id.register_choose_head_save_btn).performClick();
        // The page after saving is started from the register page, not from the head page.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        return shadowOf(register).getNextStartedActivity();
    }

    @Test
    public void theRegisterFormHandsItsFieldsToTheHeadPage() throws Exception {
        Intent head = shadowOf(fillRegisterForm()).getNextStartedActivity();
        assertEquals(RegisterChoosedHeadActivity.class.getName(), head.getComponent().getClassName());
        // Every value below comes from the choices made in fillRegisterForm.
        Profile profile = head.getParcelableExtra(RegisterBundleBuilder.PROFILE);
        assertEquals("Bob", profile.name);
        assertEquals("Black", profile.ethnicity);
        assertEquals("M", profile.gender);
        assertEquals("19800101", profile.birthDate);
    }

    /** On the photo page: the terms link opens the terms, the privacy link the privacy policy. */
    @Test
    public void theHeadPagesLinksOpenTheirWebPages() throws Exception {
        Intent intent = shadowOf(fillRegisterForm()).getNextStartedActivity();
        RegisterChoosedHeadActivity head = Robolectric.buildActivity(RegisterChoosedHeadActivity.class, intent).setup().get();
        TextView tips = head.findViewById(R.id.register_choose_head_bottom_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorts the links by where they start in the text, so they pair with urls in reading order
        // whatever order getSpans returns them in.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        int[] urls = {R.string.setting_url_terms_of_service, R.string.setting_url_privacy_policy};
        for (int i = 0; i < urls.length; i++) {
            // Calls the span's onClick directly, as a tap on the link text would.
            links[i].onClick(tips);
            Intent web = shadowOf(head).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(head.getString(urls[i]), web.getStringExtra("bundle_load_url"));
        }
    }

    @Test
    public void theChosenPhotoIsUploadedAndTheProfileSubmittedBeforeMain() throws Exception {
        Intent main = register();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LifeState.FINISH, LifeCycleManager.getInstance().getState());
        StandInServer.Account account = server.accounts.get("bob@example.com");
        // Waits until the server's copy holds a type-33 value, since the upload and the profile
        // save finish after the main page starts.
        waitFor(() -> Profile.findTypeValue(33, record(account)) != null);
        String url = Profile.findTypeValue(33, record(account));
        assertEquals(1, server.uploads.size());
        // Exactly one upload happened, and the stored URL ends with that upload's key.
        assertTrue(url.endsWith(server.uploads.keySet().iterator().next()));
        assertEquals("Bob", record(account).getTitle());
    }

    /** The profile the server keeps for the account (an empty one before any). */
    private static SessionRecord record(StandInServer.Account account) {
        try {
            // An account with no stored profile parses from zero bytes, which gives a record with
            // no fields set.
            return SessionRecord.parseFrom(account.profile == null ? new byte[0] : account.profile);
        } catch (Exception e) {
            // Rethrows the checked parse failure unchecked, so callers can use this inside
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** A second device signing in to the account gets the profile the first registered. */
    @Test
    public void aSecondSignInGetsTheRegisteredProfileFromTheServer() throws Exception {
        register();
        StandInServer.Account account = server.accounts.get("bob@example.com");
        // the first device leaves once it has taken the server's answer to its save
        waitFor(() -> Profile.findTypeValue(33, record(account)) != null
                && ReflectionHelpers.<Boolean>callInstanceMethod(ProfileManager.getInstance(), "isProfileVersionSynced"));
        LifeCycleManager.getInstance().exitApp();
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        // Another device: nothing of the account is stored here.
        Context app = RuntimeEnvironment.getApplication();
        // Deletes the database and preferences named after the account's uin, so the second
        // sign-in finds no local copy.
        app.deleteDatabase(account.uin + ".db");
        app.getSharedPreferences(String.valueOf(account.uin), 0).edit().clear().commit();
        // Clears the profile cached in the ProfileManager singleton, so the later getProfile
        // cannot return the first device's copy.
        ReflectionHelpers.setField(ProfileManager.getInstance(), "profile", null);

        // Builds a new splash after the LifeCycleManager reset, as a fresh launch would.
        startApp();
        Intent main = signWithEmail(splash, R.id.login_view_sign_in, "bob@example.com");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Profile profile = ProfileManager.getInstance().getProfile();
        assertEquals("Bob", profile.name);
        assertEquals("M", profile.gender);
        // The photo URL arrives from the server as secondHeadUrl, not from a local copy.
        assertEquals(Profile.findTypeValue(33, record(account)), profile.secondHeadUrl);
    }

    /** The profile editor's hobbies open the tag page; the chosen tags are saved to the server. */
    @Test
    public void chosenTagsAreSavedWithTheProfile() throws Exception {
        register();
        // Built without an intent; it works on the profile left by register().
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        edit.findViewById(R.id.profile_edit_hobby).performClick();
        ShadowActivity.IntentForResult choosing = shadowOf(edit).getNextStartedActivityForResult();
        ChooseTagActivity tags = Robolectric.buildActivity(ChooseTagActivity.class, choosing.intent).setup().get();
        ViewGroup all = tags.findViewById(R.id.hobby_choose_item);
        all.getChildAt(0).performClick();
        // Chooses children 0 and 2, which the final check expects as hobbies[0] and hobbies[2] of
        // allHobbys.
        all.getChildAt(2).performClick();
        ViewGroup right = tags.titleBar.findViewById(R.id.titlebar_right_layout);
        // The first child of the tag page's right title area confirms the choice and finishes that
        // page.
        right.getChildAt(0).performClick();
        returnResult(tags, edit, choosing.intent);
        ViewGroup editRight = edit.titleBar.findViewById(R.id.titlebar_right_layout);
        // The editor's right title item saves the profile with the returned tags.
        editRight.getChildAt(0).performClick();
        String[] hobbies = edit.getResources().getStringArray(R.array.allHobbys);
        StandInServer.Account account = server.accounts.get("bob@example.com");
        // Waits until the server's stored record holds a type-30 value before reading it back.
        waitFor(() -> Profile.findTypeValue(30, record(account)) != null);
        Profile saved = new Profile(record(account));
        assertEquals(Arrays.asList(hobbies[0], hobbies[2]), saved.hobbies);
    }
}
