/*
 * Shows one local image through Fresco in a RecyclerView of an AppCompatActivity, with the app set
 * up by the manifest's application class. An 8 by 8 PNG written to the cache directory is bound to
 * the single item's SimpleDraweeView. The controller listener stores the final image info, and the
 * test idles the main looper until that arrives or about 5 s pass. It then checks for one child
 * and a width of 8.
 */
package com.spa.dorratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** The served libraries under Robolectric: support widgets with the app's theme, and Fresco. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void recyclerViewInAppCompatActivityShowsLocalImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco comes up from the manifest's CustomApplication, with the app's own configuration
        final File file = new File(app.getCacheDir(), "dot.png");
        // 8 by 8, so the decoded width can be checked against 8; PNG is lossless, so the quality
        // 100 is ignored.
        Bitmap dot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.RED);
        // The stream is closed before the activity starts, so the file is complete when Fresco
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            dot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // A final holder that the anonymous listener can write to and the test can read.
        final AtomicReference<ImageInfo> shown = new AtomicReference<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                SimpleDraweeView view = new SimpleDraweeView(parent.getContext());
                // A fixed 80 by 80 size gives the drawee room to be laid out.
                view.setLayoutParams(new RecyclerView.LayoutParams(80, 80));
                // ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            // Each bind builds a new controller for the file written above.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((SimpleDraweeView) holder.itemView).setController(Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.fromFile(file))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                                shown.set(info);
                            }
                        }).build());
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        activity.setContentView(list);

        // Fresco decodes on its own threads and hands the image back on the main looper.
        for (int i = 0; i < 250 && shown.get() == null; i++) {
            // Up to 250 rounds of 20 ms, about 5 s in all; each round runs what Fresco posted to
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One item gives one child; a width of 8 shows the image was decoded at its own size.
        assertEquals(1, list.getChildCount());
        assertNotNull("image not shown", shown.get());
        assertEquals(8, shown.get().getWidth());
    }
}
