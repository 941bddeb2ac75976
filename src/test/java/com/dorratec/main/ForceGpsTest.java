/*
 * Checks the force-GPS flow. An account whose profile has gender F is added to the server while
 * GPS is off, and signing in makes the main screen start ForceGpsActivity. The page's button opens
 * the system location settings. Turning GPS on, giving a last known location and notifying the
 * observers of the location-providers setting must close the page. The main screen then sends a
 * report with field 8, which positionReport finds among the server's reports.
 */
package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.dorratec.AppSession;
import com.dorratec.profile.Profile;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.lorlerex.common.EncryptUtil2;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The force-GPS page of a user the code asks a location of (gender F) while no location is on. */
@RunWith(RobolectricTestRunner.class)
public class ForceGpsTest {
    private AppSession app;

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void forceGpsLeadsToTheSettingsAndGoesOnceALocationIsOn() throws Exception {
        app = new AppSession();
        Profile profile = new Profile(false);
        profile.name = "Eve";
        profile.email = "eve@example.com";
        profile.gender = "F";
        // The profile goes to the server serialized in its network form, with the password given
        // as an MD5 hex string.
        StandInServer.Account account = app.server.addAccount("eve@example.com", 4, EncryptUtil2.md5Hex("secret12"),
                profile.toNetworkProfile(false).toByteArray());
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off before sign-in, which is what makes the main screen ask for a location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        MainActivity main = app.signIn(account);
        Intent[] started = new Intent[1];
        // Activities started before the force-GPS page are used up by the poll and skipped.
        AppSession.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && ForceGpsActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals(ForceGpsActivity.class.getName(), started[0].getComponent().getClassName());
        ForceGpsActivity force = org.robolectric.Robolectric.buildActivity(ForceGpsActivity.class, started[0]).setup().get();

        force.findViewById(R.id.force_gps_go_to_setting).performClick();
        // The settings intent is started through the application context, so it is read from the
        // application's queue and not from the page's.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The user turns GPS on in the settings; the system tells the observers of the setting.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        context.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), null);
        // No wait is needed here: the page must be finishing as soon as notifyChange returns.
        assertTrue(force.isFinishing());

        // The main screen goes on: the location reaches the server (cmd 8 with a position).
        Fields[] located = new Fields[1];
        AppSession.waitFor(() -> (located[0] = positionReport()) != null);
        assertNotNull("no location reached the server", located[0]);
    }

    private Fields positionReport() {
        // The scan holds the server's lock, so the report list does not change while it is being
        // iterated.
        synchronized (app.server) {
            for (Fields report : app.server.reports) {
                if (report.has(8)) {
                    return report;
                }
            }
        }
        // Null means no report with a position has arrived yet, and waitFor keeps polling.
        return null;
    }
}
