/*
 * Inflates every XML file under src/main/res/layout into a FrameLayout under the app theme. It
 * fails with the list of layouts that threw or added nothing. The engine and Fresco are set up by
 * hand because the test runs with plain Application.
 */
package com.spa.dorratec;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorlerex.boot.BaseEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates, with its views, under the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What CustomApplication sets up before any view is made.
        BaseEngine.createInstance(app);
        Fresco.initialize(app);
        // Theme attributes used by the layouts resolve against AppTheme through this wrapper.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failures = new ArrayList<>();
        // The path is relative to the test run's working directory; if the folder is missing,
        // listFiles gives null and the loop throws.
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File file : layouts) {
            // a_b.xml gives a_b, the name of the static int field read below.
            String name = file.getName().replace(".xml", "");
            try {
                FrameLayout parent = new FrameLayout(themed);
                // Attaching to the parent lets layouts with a merge root inflate. A missing field
                // throws the checked NoSuchFieldException, which is not caught and ends the test
                // at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, true);
                if (parent.getChildCount() == 0) {
                    failures.add(name + ": nothing inflated");
                }
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                // Records the innermost cause, so a wrapped error is listed by what raised it.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // Every layout is tried before this assert, and its message lists all the failures.
        assertEquals(failures.toString(), 0, failures.size());
    }
}
