/*
 * Reads the app's manifest and resources under plain Application, so none of the app's startup
 * runs. The launcher activity must be the splash, and app_name must resolve to its expected value.
 */
package com.spa.dorratec;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built manifest and resources, as Robolectric reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestResourcesTest {

    @Test
    public void launcherIsTheSplashAndResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Looks only in the app's own package; if no activity answered, info would be null and the
        // next line would throw.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals("com.dorratec.splash.SplashActivity", info.activityInfo.name);
        assertEquals("Dorratec", app.getString(R.string.app_name));
    }
}
