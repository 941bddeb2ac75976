/*
 * Checks that crash and value reports reach app.server's reports list through ReportService.
 * Reports that cannot be sent must stay in the report file until a later send. Each
 * ServiceController plays one process's service: run hands it the recorded starts and idles the
 * main looper, reported scans what the server received, and cached reads the file. The crash test
 * loses the first process's sends and sends on the next start; the other test makes the first send
 * fail against a closed port.
 */
package com.lorlerex.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorratec.AppSession;
import com.dorratec.server.Fields;
import com.lorlerex.common.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reports (cmd 57) to the report server of the settings, and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private AppSession app;

    @Before
    public void start() throws Exception {
        app = new AppSession();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /**
     * Hands the ReportService starts the app asked for to the service of one process, as Android
     * would; with saveOnly, the sends are lost (the process ends first).
     */
    private static ReportService run(ServiceController<ReportService> process, boolean saveOnly) {
        Intent intent;
        // Every recorded start is taken off the queue. With saveOnly, only ReportService starts
        // whose report_type extra is 2 are delivered; a missing extra counts as 0 and is dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ReportService.class.getName().equals(intent.getComponent().getClassName())
                    && (!saveOnly || intent.getIntExtra("report_type", 0) == 2)) {
                process.withIntent(intent).startCommand(0, 0);
            }
        }
        // Runs what the delivered starts posted to the main looper before the service is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Never null, so callers use run(...) != null inside waitFor only to deliver starts on
        // each poll.
        return process.get();
    }

    private boolean reported(String text) {
        // Iterates while holding app.server's monitor.
        synchronized (app.server) {
            for (Fields report : app.server.reports) {
                // ISO-8859-1 maps each byte to one char, so any bytes decode and ASCII text is
                // found as written.
                if (new String(report.toByteArray(), StandardCharsets.ISO_8859_1).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String cached() throws Exception {
        // Throws if the report file does not exist, which fails the test.
        return new String(Files.readAllBytes(FileUtils.getReportFile().toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void crashIsWrittenAndReportedOnTheNextStart() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the crash test");
        });
        // The uncaught exception goes through the thread's handler on that thread before it ends,
        // so join returns only after the crash has been handled.
        crashing.start();
        crashing.join();
        // With saveOnly, the crash must be in the file and not yet on the server.
        run(Robolectric.buildService(ReportService.class).create(), true);
        assertTrue(cached().contains("boom in the crash test"));
        assertFalse(reported("boom in the crash test"));

        // The next start: the boot asks for a send, and the new process's service sends what the file kept.
        app.splash();
        ServiceController<ReportService> next = Robolectric.buildService(ReportService.class).create();
        AppSession.waitFor(() -> run(next, false) != null && reported("boom in the crash test"));
        assertTrue(reported("boom in the crash test"));
        // Waits for the send to finish before reading the file, which must then no longer hold the
        // sent crash.
        AppSession.waitFor(() -> !next.get().isSending);
        assertFalse(cached().contains("boom in the crash test"));
    }

    @Test
    public void reportsThatFindNoServerAreKeptAndSentLater() throws Exception {
        // The saved value is put back after the first service is made; if the property was unset,
        // setProperty with null throws.
        String address = System.getProperty("lorlerex.report.address");
        // Port 0 lets the system pick a free port; closing the socket at the end of the block
        // leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("lorlerex.report.address", "127.0.0.1:" + closed.getLocalPort());
        }
        // Made while the property names the closed port; the property is restored right after, so
        // only the second service is made under the usual address.
        ServiceController<ReportService> first = Robolectric.buildService(ReportService.class).create();
        System.setProperty("lorlerex.report.address", address);
        ReportSender.reportValue(10800, "kept for later");
        ReportSender.triggerSend();
        run(first, false);
        // Right after delivery the send is still under way; it ends without reaching the server,
        // and the value stays in the file.
        assertTrue(first.get().isSending);
        AppSession.waitFor(() -> !first.get().isSending);
        assertFalse(first.get().isSending);
        assertTrue(cached().contains("kept for later"));
        assertFalse(reported("kept for later"));

        // The next send goes to the report server of the settings and takes what was kept.
        ServiceController<ReportService> second = Robolectric.buildService(ReportService.class).create();
        ReportSender.triggerSend();
        // The second service sends what the first one kept.
        AppSession.waitFor(() -> run(second, false) != null && reported("kept for later"));
        assertTrue(reported("kept for later"));
    }
}
