/*
 * Drives the verify flow end to end under Robolectric. signIn adds a verify cell to the account's
 * me-page cells, signs in through AppSession and keeps the MainActivity. The test then taps from
 * the me tab through VerifyMainActivity to VerifyAvatarActivity and VerifyMoreActivity, using
 * opened to turn each started intent into a running activity. Finally it answers the camera
 * request with a real PNG file. It waits until the saved profile bytes hold a type-43 value ending
 * in the one key the server recorded among its uploads, and until a dialog shows the success
 * string.
 */
package com.dorratec.verify;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.me.MePage;
import com.dorratec.photofilter.CameraActivity;
import com.dorratec.profile.Profile;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.lorlerex.network.proto.SessionRecord;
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

import java.io.File;
import java.io.FileOutputStream;

/** Verify main and verify more, verify avatar: from the me page's verify cell to the uploaded photo in the kept profile. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private AppSession app;
    /**
     * Holds the profile bytes that record() parses again on every poll of the upload wait.
     */
    private StandInServer.Account account;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        // The cell is added before signIn so that it is already on the account when the session
        // signs in.
        account = app.account("Ann", "ann@example.com");
        // The me page's verify cell; its action (push type 8) opens the verify page.
        account.meCells.add(new Fields().set(1, 0).set(2, "Get verified").set(5, new Fields().set(1, 8)).set(7, "verify"));
        main = app.signIn(account);
    }

    @After
    public void close() throws Exception {
        // Runs after every test, whether it passed or failed, so no session outlives its test.
        app.close();
    }

    /** The page of the type that the activity started last, as Android would open it. */
    static <A extends Activity> A opened(Activity from, Class<A> type) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so intents
        // skipped here are gone and a later call will not see them again.
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            // Intents with no component, such as implicit ones, are skipped rather than compared.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                // setup() takes the new activity through create, start and resume, so its views
                // exist when the caller clicks them.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        // No matching start returns null, and the caller's next click then fails with a
        // NullPointerException.
        return null;
    }

    @Test
    public void theVerifyPhotoIsUploadedAndSavedWithTheProfile() throws Exception {
        main.findViewById(R.id.main_activity_tab_me).performClick();
        // clearContent is read again on each poll because the me page and its cell list are built
        // asynchronously after the tab click.
        waitFor(() -> main.clearContent() instanceof MePage && main.clearContent().getView() != null
                && find(main.clearContent().getView(), "Get verified") != null);
        ((View) find(main.clearContent().getView(), "Get verified").getParent()).performClick();
        VerifyMainActivity verify = opened(main, VerifyMainActivity.class);
        verify.findViewById(R.id.verify_main_view_verify_photo).performClick();
        VerifyAvatarActivity avatar = opened(verify, VerifyAvatarActivity.class);

        ((ViewGroup) avatar.titleBar.findViewById(R.id.titlebar_left_layout)).getChildAt(0).performClick();
        VerifyMoreActivity more = opened(avatar, VerifyMoreActivity.class);
        assertNotNull(find(more.getWindow().getDecorView(), more.getString(R.string.verify_avatar_more_tips1_title)));

        ((View) find(avatar.getWindow().getDecorView(), avatar.getString(R.string.verify_avatar_bottom_btn_take_photo)).getParent()).performClick();
        // The take-photo tap starts the camera for a result, and that result must be delivered
        // below or the avatar page keeps waiting.
        ShadowActivity.IntentForResult camera = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x40 PNG is written so that reading and uploading the file work on actual
            // image data.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extra name must match, character for character, the key the avatar page reads the
        // path from.
        shadowOf(avatar).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("budle_take_photo_path", photo.getAbsolutePath()));

        // The upload and the profile save finish after receiveResult returns, so the test polls
        // until the type-43 value appears.
        waitFor(() -> Profile.findTypeValue(43, record()) != null);
        String url = Profile.findTypeValue(43, record());
        assertEquals(1, app.server.uploads.size());
        // The saved URL must end with the key of the single upload, which ties the profile value
        // to that file.
        assertTrue(url.endsWith(app.server.uploads.keySet().iterator().next()));
        String success = avatar.getString(R.string.verify_income_success_dialog_success);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), success) != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), success));
    }

    /**
     * Checked parse errors are wrapped so record() can be called inside the waitFor lambdas.
     */
    private SessionRecord record() {
        try {
            return SessionRecord.parseFrom(account.profile);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
