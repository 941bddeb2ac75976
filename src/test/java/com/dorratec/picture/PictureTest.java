/*
 * Opens the picture pages the way the app does, through PageNavigator and each builder's bundle,
 * and checks what each page hands back. The pictures are real PNG files written to the app's
 * external files directory. MediaStoreProvider lists them to the picker, and JpegCamera replaces
 * the camera's capture with a fixed JPEG. Each test takes the activity started for a result off
 * the starting page's shadow and builds it from that intent with opened. It then drives the page's
 * views and reads the result code and extras once the page is finishing. devicePictures is static
 * so that the provider, which Robolectric creates, sees the list the test fills.
 */
package com.dorratec.picture;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorratec.AppSession;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.photofilter.CameraActivity;
import com.dorratec.picture.choosepicture.ChoosePictureActivity;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.dorratec.picture.crop.PhotoCropView;
import com.dorratec.picture.crop.PicCropActivity;
import com.dorratec.picture.crop.PicCropIntentBuilder;
import com.dorratec.picture.photoviewer.PhotoViewerActivity;
import com.dorratec.picture.photoviewer.PhotoViewerData;
import com.dorratec.picture.photoviewer.PhotoViewerIntentBuilder;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Choose picture, crop, photo viewer and the camera page, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    /** The pictures on the device, as the media store lists them. */
    static final List<File> devicePictures = new ArrayList<>();

    /** The device's media store: the pictures the test put on the device. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Nothing is prepared here; every query builds its rows fresh from devicePictures.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA path and DATE_MODIFIED columns are served, whatever projection,
            // selection or sort order is asked for. Rows come in devicePictures' order.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
            for (File picture : devicePictures) {
                // DATE_MODIFIED is in seconds, so the file's millisecond time is divided by 1000:
                // 1500123 ms becomes 1500.
                cursor.addRow(new Object[] {picture.getAbsolutePath(), picture.lastModified() / 1000});
            }
            return cursor;
        }

        /**
         * The provider only answers queries. The remaining operations change nothing and return
         * null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's front camera: its picture is a JPEG of 64 x 48 pixels. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the real Camera this shadow belongs to, and it is handed back to the
         * jpeg callback.
         */
        @RealObject
        Camera camera;

        /**
         * Only the jpeg callback is called; shutter and raw are ignored. The bytes are a blank 64
         * x 48 bitmap compressed at quality 90.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private AppSession app;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        main = app.signIn(app.account("Ann", "ann@example.com"));
        // Cleared on every setup because the list is static and would otherwise carry an earlier
        // test's files into the picker.
        devicePictures.clear();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** A PNG of the size on the device's storage, its left half red and its right half blue, with noise below. */
    private static File picture(String name, int width, int height) throws Exception {
        // An existing file of the same name is overwritten, because FileOutputStream truncates it.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeding with the width makes the noise identical on every run for a given picture size.
        Random random = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The top half splits at width / 2. For a 300-wide picture, columns 0 to 149 are
                // red and 150 to 299 are blue. Below the middle, each pixel is random, and OR-ing
                // 0xFF000000 forces its alpha to 255 so the noise is opaque.
                bitmap.setPixel(x, y, y < height / 2 ? (x < width / 2 ? Color.RED : Color.BLUE) : random.nextInt() | 0xFF000000);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the red and blue read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the page the app started for a result from the activity. */
    private static <A extends Activity> A opened(Activity from, ShadowActivity.IntentForResult started, Class<A> type) {
        // Fails at once if the app started a different page than the one expected.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Done is the first child of the title bar's right layout. If a page lacks that layout or any
     * child there, getChildAt or the click throws instead of tapping.
     */
    private static void tapDone(com.dorratec.main.page.BaseActivity page) {
        ((ViewGroup) page.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
    }

    /** The picker lists the device's pictures after its camera tile and hands back the one chosen. */
    @Test
    public void theChosenDevicePictureIsHandedBack() throws Exception {
        // One landscape and one portrait picture. Together with the camera tile, the grid expects
        // three items.
        devicePictures.addAll(Arrays.asList(picture("beach.png", 120, 90), picture("park.png", 90, 120)));
        // Registers the provider under the media store's authority, so the picker's image query is
        // answered from devicePictures.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        PageNavigator.openPageWithBundle(30063, new ChoosePictureBuilder().toBundle());
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        ChoosePictureActivity choose = opened(main, started, ChoosePictureActivity.class);
        RecyclerView grid = find(choose.getWindow().getDecorView(), RecyclerView.class);
        // Waits until the adapter reports three items and the grid has laid out three children,
        // since only a laid-out child can be clicked.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Child 0 is the camera tile. Child 2 is expected to be park.png, hence the check against
        // devicePictures.get(1) below.
        grid.getChildAt(2).performClick();
        tapDone(choose);
        waitFor(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(devicePictures.get(1).getAbsolutePath(), shadowOf(choose).getResultIntent().getStringExtra("bundle_choose_pic_path"));
    }

    /** A square frame dragged past the picture's right edge stops there; the crop hands back that square. */
    @Test
    public void theCropStaysInsideThePicture() throws Exception {
        // The picture is 300 x 150, so a square frame can be at most 150 wide, and the right-hand
        // square lies wholly in the blue half.
        File file = picture("wide.png", 300, 150);
        PageNavigator.openPageWithBundle(30064, new PicCropIntentBuilder().setCropPicPath(file.getAbsolutePath())
                .setAspectRatio(new PhotoCropView.AspectRatio(1, 1)).toBundle());
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        PicCropActivity crop = opened(main, started, PicCropActivity.class);
        PhotoCropView view = find(crop.getWindow().getDecorView(), PhotoCropView.class);
        // Waits until the view can produce a crop before any touch is sent.
        waitFor(() -> view.getCroppedImage() != null);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Presses at the view's centre and drags 5000 px right and down, far past every edge, so
        // only the picture's bounds can stop the frame.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 5000, y + 5000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 5000, y + 5000, 0));
        tapDone(crop);
        waitFor(crop::isFinishing);
        String path = shadowOf(crop).getResultIntent().getStringExtra("bundle_croped_pic_path");
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The crop stays square after the drag. The 140 to 150 range leaves room for scaling
        // around the picture's 150-pixel height.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() >= 140 && cropped.getWidth() <= 150);
        // the right half of the picture: blue, as far as its JPEG keeps it
        for (int column : new int[] {2, cropped.getWidth() - 3}) {
            // Row 2 lies in the picture's top half. Columns 2 and width - 3 stay off the edges,
            // and the thresholds of blue above 200 and red below 60 allow for JPEG error.
            int pixel = cropped.getPixel(column, 2);
            assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        }
    }

    /** The viewer pages through the pictures, and a tap closes it. */
    @Test
    public void theViewerPagesThroughThePictures() throws Exception {
        // Two 40 x 40 pictures, passed as file URIs, make up the viewer's photo list.
        List<String> photos = Arrays.asList(picture("one.png", 40, 40).toURI().toString(), picture("two.png", 40, 40).toURI().toString());
        PageNavigator.openPageWithBundle(30067, new PhotoViewerIntentBuilder().setOpenAnimType(3)
                .setPhotoViewerData(new PhotoViewerData(photos, (byte) 1, 0)).toBundle());
        PhotoViewerActivity viewer = AppSession.next(main, PhotoViewerActivity.class);
        ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The page change reads back at once, and after it both pages are attached to the pager.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount());
        // A click on the pager itself is expected to close the viewer.
        pager.performClick();
        waitFor(viewer::isFinishing);
        assertTrue(viewer.isFinishing());
    }

    /** The camera page takes a picture with the front camera and hands back the file of the photo used. */
    @Test
    @Config(shadows = JpegCamera.class)
    public void theCameraHandsBackTheTakenPhoto() throws Exception {
        // Camera 0 is registered as front-facing, so the page that asks for the front camera finds
        // one.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        PageNavigator.openPageWithBundle(30063, new ChoosePictureBuilder().setFrontFacingCamera(true).toBundle());
        ChoosePictureActivity choose = opened(main, shadowOf(main).getNextStartedActivityForResult(), ChoosePictureActivity.class);
        // Called directly on the picker. The next page it starts for a result must be
        // CameraActivity with request code 8.
        choose.createEnterListener();
        ShadowActivity.IntentForResult started = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        CameraActivity camera = opened(choose, started, CameraActivity.class);
        SurfaceView surface = find(camera.getWindow().getDecorView(), SurfaceView.class);
        // The fake surface never reports creation by itself, so each registered callback is fired
        // by hand to run what the page does once its surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The two buttons are reached by reflection through the camera view: shoot on the preview,
        // then use on the confirm view.
        Object container = ReflectionHelpers.getField(camera, "cameraView");
        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(container, "previewView"), "shootButton")).performClick();
        ((View) ReflectionHelpers.getField(ReflectionHelpers.getField(container, "photoConfirmView"), "useButton")).performClick();
        waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getStringExtra("budle_take_photo_path"));
        // The 64 x 48 capture comes back 48 wide and 64 high, so the photo handed back is turned a
        // quarter turn from the camera's JPEG.
        assertEquals(48, photo.getWidth());
        assertEquals(64, photo.getHeight());
    }
}
