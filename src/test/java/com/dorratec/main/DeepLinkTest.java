/*
 * Checks how the app handles deep links that arrive in two ways: as a VIEW intent given to
 * HandleReceiveIntentActivity, and as an HTTP-style request written to the local socket of
 * DeepLinkService, which turns it into such an intent. Setup signs in with GPS on, waits two
 * seconds for the main screen to settle, and drains what it started, so started() sees only what a
 * link opens. A link for the signed-in uin opens the moment page, and a link for another uin logs
 * out to the splash. Other schemes and bad page ids open nothing. The socket drops a repeated link
 * and reports requests that carry none.
 */
package com.dorratec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.dorratec.AppSession;
import com.dorratec.moment.BannerCommentActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.splash.SplashActivity;
import com.lorlerex.network.deeplink.DeepLinkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Deep links, as a VIEW intent to HandleReceiveIntentActivity and through DeepLinkService's local socket. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private AppSession app;
    private StandInServer.Account ann;
    private MainActivity main;
    /**
     * Only the socket test sets this; close destroys the service when it is present, so that its
     * socket is released.
     */
    private ServiceController<DeepLinkService> deepLinks;

    @Before
    public void signIn() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on before sign-in, so the main screen starts with a location provider available.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = app.signIn(ann);
        // The two-second real wait lets the main screen finish what it starts on sign-in. The
        // empty loop after it then throws those started intents away.
        long settled = System.currentTimeMillis() + 2000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void close() throws Exception {
        if (deepLinks != null) {
            deepLinks.destroy();
        }
        app.close();
    }

    private static Intent link(String url) {
        // Together, the BROWSABLE category and the VIEW action make the intent look like one a
        // browser sends.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** The next activity the page started, skipping the main screen brought to the front. */
    private static Intent started(Activity from) {
        Intent intent;
        // The loop skips intents that only bring the main screen forward. It returns null when
        // nothing else was started.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
        }
        return intent;
    }

    /** A link to a moment the app has not loaded opens its page (30079), which fetches and shows it; Back closes the page. */
    @Test
    public void viewLinkOpensItsPage() throws Exception {
        // The moment m7 exists only on the server, so the page must fetch it before it can show
        // "Sunset".
        app.server.postMoment(ann, new Fields().set(3, "m7").set(4, "Sunset"));
        Robolectric.buildActivity(HandleReceiveIntentActivity.class,
                link("demoapp://android.app/uin=" + ann.uin + "&pageId=30079&momentsId=m7")).setup();
        Intent opened = started(main);
        assertEquals(BannerCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m7", opened.getStringExtra("bundle_open_moments_id"));
        BannerCommentActivity page = Robolectric.buildActivity(BannerCommentActivity.class, opened).setup().get();
        assertNotNull(AppSession.shown(page, "Sunset"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkOfAnotherUserLogsOutAndOtherLinksOpenNothing() throws Exception {
        // A foreign scheme and a page id that is not a number must both leave nothing started.
        Robolectric.buildActivity(HandleReceiveIntentActivity.class, link("otherapp://android.app/pageId=30079")).setup();
        Robolectric.buildActivity(HandleReceiveIntentActivity.class, link("demoapp://android.app/pageId=abc")).setup();
        assertNull(started(main));

        Robolectric.buildActivity(HandleReceiveIntentActivity.class,
                link("demoapp://android.app/uin=" + (ann.uin + 1) + "&pageId=30079&momentsId=m7")).setup();
        AppSession.waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN);
        assertEquals(LifeState.LOGIN, LifeCycleManager.getInstance().getState());
        Intent splash;
        // This drains what the main screen started until the splash shows up; the assertion below
        // fails if it never does.
        while ((splash = shadowOf(main).getNextStartedActivity()) != null
                && !SplashActivity.class.getName().equals(splash.getComponent().getClassName())) {
        }
        assertNotNull("the logout opened no splash", splash);
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
    }

    /** Writes one request to the deep-link socket, as a browser page on the device does. */
    private static void request(String line) throws Exception {
        Socket socket = null;
        // The service may still be binding its port, so up to 50 attempts 100 ms apart give it
        // about five seconds.
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket(InetAddress.getLoopbackAddress(), 7891);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        // try-with-resources closes both the stream and the socket after one write, so each call
        // sends exactly one request.
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            // The request line is followed by a Host header and the blank line that ends the
            // headers.
            out.write((line + "\r\nHost: 127.0.0.1:7891\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void socketLinkOpensItsPageOnceAndOtherRequestsAreReported() throws Exception {
        // The engine's boot started the service.
        Intent start;
        // Services the boot started before DeepLinkService are skipped.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !DeepLinkService.class.getName().equals(start.getComponent().getClassName())) {
        }
        assertNotNull("the boot did not start DeepLinkService", start);
        deepLinks = Robolectric.buildService(DeepLinkService.class, start).create().startCommand(0, 1);

        // The link sits between two __demoapp__ markers in the path, and the service must turn it
        // into the demoapp URI asserted below.
        String get = "GET /__demoapp__uin=" + ann.uin + "&pageId=30079&momentsId=m9__demoapp__ HTTP/1.1";
        request(get);
        Intent[] view = new Intent[1];
        // Only ACTION_VIEW intents count here; every other started activity is used up and
        // ignored.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                view[0] = next;
            }
            return view[0] != null;
        });
        assertEquals(Uri.parse("demoapp://android.app/uin=" + ann.uin + "&pageId=30079&momentsId=m9"), view[0].getData());
        Robolectric.buildActivity(HandleReceiveIntentActivity.class, view[0]).setup();
        Intent opened = started(main);
        assertEquals(BannerCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m9", opened.getStringExtra("bundle_open_moments_id"));

        // The same link again within 10 s opens nothing; a request without a link is reported (10800).
        request(get);
        request("GET /favicon.ico HTTP/1.1");
        Intent[] report = new Intent[1];
        AppSession.waitFor(() -> {
            Intent service;
            // Each poll drains every started service and keeps the one that carries report key
            // 10800.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service.getIntExtra("report_key", 0) == 10800) {
                    report[0] = service;
                }
            }
            return report[0] != null;
        });
        assertTrue(report[0].getStringExtra("report_value").contains("favicon.ico"));
        Intent again;
        // Any activity still queued must carry no data, which shows that the repeated link opened
        // no view.
        while ((again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(again.getData());
        }
    }
}
