// The start of the app on this machine (host side: not a test, not a project class). Robolectric
// stands in for the device: it creates the manifest's Application, and this opens the activity that
// the manifest names for MAIN/LAUNCHER, as a device's launcher would, after starting the stand-in
// server on a free loopback port and pointing the engine's settings at it. It idles the main looper
// until the engine has connected and the screen has settled, prints the texts and buttons on the
// screen and writes a screenshot to target/start-screen.png.
// Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.dorratec.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorlerex.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {
    /** How long the start may take to connect and settle. */
    static final long WAIT_MS = 30_000;

    @Test
    public void start() throws Exception {
        try (StandInServer server = new StandInServer(0, 0).start()) {
            server.useForEngine();
            System.out.println("stand-in server on " + server.address() + ", reports on " + server.reportAddress());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
            if (launchers.isEmpty()) {
                throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
            }
            String name = launchers.get(0).activityInfo.name;
            System.out.println("launcher activity: " + name);
            launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();

            boolean connected = false;
            String screen = "";
            int steady = 0;
            long end = System.currentTimeMillis() + WAIT_MS;
            while (System.currentTimeMillis() < end && steady < 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                connected = NetworkManager.getInstance().isConnected() && server.connections > 0;
                String now = describe(activity);
                steady = connected && now.equals(screen) ? steady + 1 : 0;
                screen = now;
            }
            System.out.println("engine connected to the stand-in server: " + connected
                    + " (connections: " + server.connections + ")");
            System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
            System.out.print(screen);
            File png = new File("target/start-screen.png");
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("screenshot: " + png.getAbsolutePath());
            if (!connected) {
                throw new AssertionError("the engine did not connect to the stand-in server within " + WAIT_MS + " ms");
            }
        }
    }

    /** The shown texts and buttons of the activity's window and of a dialog shown over it. */
    static String describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("dialog:");
            walk(dialog.getWindow().getDecorView(), lines);
        }
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append("  ").append(line).append('\n');
        }
        return text.toString();
    }

    /** A TextView prints its text; a group with a click listener prints as one button of its texts. */
    static void walk(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            boolean button = view instanceof Button || view.hasOnClickListeners();
            if (text.length() > 0 || button) {
                lines.add((button ? "button: " : "text: ") + text.toString().replace('\n', ' '));
            }
        } else if (view.hasOnClickListeners()) {
            List<String> texts = new ArrayList<>();
            if (view instanceof ViewGroup) {
                walkChildren((ViewGroup) view, texts);
            }
            String label = String.join(" ", texts).replace("text: ", "").replace("button: ", "");
            lines.add("button: " + (label.isEmpty() ? "(" + idName(view) + ")" : label));
        } else if (view instanceof ViewGroup) {
            walkChildren((ViewGroup) view, lines);
        }
    }

    static void walkChildren(ViewGroup group, List<String> lines) {
        for (int i = 0; i < group.getChildCount(); i++) {
            walk(group.getChildAt(i), lines);
        }
    }

    static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    static void screenshot(View decor, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
