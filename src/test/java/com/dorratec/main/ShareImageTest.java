/*
 * Checks that a picture shared by another app becomes a posted moment. A PNG is written to a temp
 * file and sent to HandleReceiveIntentActivity as an ACTION_SEND intent. The post page that this
 * starts on the signed-in main activity is opened, given text and submitted. The test server's
 * stored moment is then checked for the text, the poster's uin and the picture's size.
 */
package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;

import com.dorratec.AppSession;
import com.dorratec.moment.PostMomentsActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A picture another app shares (ACTION_SEND) is posted as a moment. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
    private AppSession app;

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void aSharedPictureIsPostedAsAMoment() throws Exception {
        app = new AppSession();
        StandInServer.Account ann = app.account("Ann", "ann@example.com");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The main activity is kept because the post page's intent is read from its shadow.
        MainActivity main = app.signIn(ann);
        File picture = File.createTempFile("shared", ".png");
        // A plain 64 by 48 picture. Those sizes come back as fields 2 and 3 of the moment's field
        // 12 on the server.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);

        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        Robolectric.buildActivity(HandleReceiveIntentActivity.class, share).setup();
        // A one-element array, because the lambda below may capture only effectively final locals.
        Intent[] opened = new Intent[1];
        AppSession.waitFor(() -> {
            // Other started activities are taken off the queue and skipped until the post page's
            // intent turns up.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && PostMomentsActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        // The post page is told where the shared file is through this extra, which holds the temp
        // file's path.
        assertEquals(picture.getPath(), opened[0].getStringExtra("bundle_open_image_path"));
        PostMomentsActivity post = Robolectric.buildActivity(PostMomentsActivity.class, opened[0]).setup().get();
        // Reads the text field of the page's private post view through reflection and types into
        // it as a user would.
        EditText text = ReflectionHelpers.getField(ReflectionHelpers.getField(post, "postView"), "contentEdit");
        text.setText("Shared from the gallery");
        // The title bar's center item sends the post. A null item is enough for this page.
        post.onTitleBarItemCenter(null);

        // Posting is asynchronous, and the server's list fills only once the upload has been kept.
        AppSession.waitFor(() -> !app.server.moments.isEmpty());
        Fields kept = app.server.moments.get(0);
        assertEquals("Shared from the gallery", kept.str(4));
        assertEquals(ann.uin, kept.msg(1).int32(3));
        assertEquals(64, kept.msg(12).int32(2));
        assertEquals(48, kept.msg(12).int32(3));
    }
}
