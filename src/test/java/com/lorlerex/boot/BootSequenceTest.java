/*
 * Runs the engine's UI-mode boot on a bare Application and checks the loader steps it logs. setUp
 * creates the BaseEngine singleton and clears both EncryptUtil2 RSA ciphers, so a key from an
 * earlier test cannot carry over. Each test sets a DialogConfig with or without an RSA key and
 * calls bootAndLog. bootAndLog idles the main looper so the boot and its callback run to
 * completion, then keeps only the messages starting with "load " under the Load_SequenceLoader
 * tag.
 */
package com.lorlerex.boot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.settings.PublicSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BootSequenceTest {
    /**
     * Collects every value the boot callback passes, so a single success shows up as exactly one
     * true.
     */
    private final List<Boolean> results = new ArrayList<>();
    private BaseEngine engine;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseEngine.createInstance(app);
        engine = BaseEngine.getInstance();
        // The ciphers are static fields, so they would otherwise keep state from whatever test ran
        // before.
        EncryptUtil2.rsaEncryptCipher = null;
        EncryptUtil2.rsaDecryptCipher = null;
    }

    private DialogConfig config(byte[] rsaKey) {
        DialogConfig config = new DialogConfig();
        config.appName = "Dorratec";
        config.rsaKey = rsaKey;
        return config;
    }

    private List<String> bootAndLog() {
        // Clearing the log first keeps steps from an earlier boot out of the list.
        ShadowLog.clear();
        engine.startUIMode(results::add);
        // Running the main looper until idle is what carries the queued boot steps through to the
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Load_SequenceLoader")) {
            if (item.msg.startsWith("load ")) {
                steps.add(item.msg);
            }
        }
        return steps;
    }

    @Test
    public void bootsStepByStepWithTheShippedKey() {
        byte[] key = Base64.decode(PublicSettings.getEngineSetting("lorlerex.rsa.public.key"), Base64.DEFAULT);
        engine.setConfig(config(key));
        List<String> steps = bootAndLog();
        // The exact order is asserted, so any reordering of loader steps, such as EncryptUtil2
        // coming after BaseUserSetting, fails this test.
        assertArrayEquals(new String[] {"load BasePublicSetting success", "load Report channel id success",
                "load Stop Service success", "load EncryptUtil1 success", "load NetWorkManager success",
                "load UserManager success", "load BaseUserSetting success", "load EncryptUtil2 success",
                "load Async ConnectServer success"}, steps.toArray());
        assertEquals(List.of(true), results);
        assertTrue(engine.isState(BootStage.BOOT_SUCCESS));
    }

    @Test
    public void failsWithoutTheServerKey() {
        engine.setConfig(config(null));
        List<String> steps = bootAndLog();
        // With a null key the log records EncryptUtil1 failing, and the callback then reports
        // false once.
        assertTrue(steps.contains("load EncryptUtil1 fail: error"));
        assertEquals(List.of(false), results);
        assertTrue(engine.isState(BootStage.BOOT_FAILED));
    }
}
