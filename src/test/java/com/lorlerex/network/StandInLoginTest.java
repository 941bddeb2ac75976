/*
 * Runs BaseEngine's boot and login against a StandInServer on loopback and checks what the
 * ConnectionListener reports. One server is kept in a static field across tests. setUp points the
 * engine at it, tears down any network layer left from before, configures the RSA key and a
 * SyncPacketFactory as request sender, and boots, expecting "boot true". Every callback puts one
 * string on the answers queue, and await pumps the main looper while polling that queue, so each
 * boot or login yields one answer to compare.
 */
package com.lorlerex.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.dorratec.packet.SyncPacketFactory;
import com.dorratec.server.StandInServer;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.ConnectionListener;
import com.lorlerex.boot.DialogConfig;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.settings.PublicSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The engine against the stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInLoginTest {
    /**
     * A blocking queue, so await can wait up to 20 ms in real time for an answer between looper
     * steps.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /** One server for the tests: the engine's singletons outlive a test. */
    private static StandInServer server;

    private final ConnectionListener listener = new ConnectionListener() {
        @Override
        public void onLoginCode(TokenInfo account, int code) {
            answers.add("code " + code);
        }

        @Override
        public void onLoginDone(TokenInfo account, boolean newUser) {
            answers.add("done new=" + newUser + " uin=" + UserManager.getInstance().getUin());
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StandInServer(0, 0).start();
        }
        // Called before every test, since each test recreates the engine and must point it at the
        // same server again.
        server.useForEngine();
        // The engine's singletons outlive a test: start from a network layer torn down as at exit.
        NetworkManager.getInstance().onDone();
        BaseEngine.createInstance(RuntimeEnvironment.getApplication());
        DialogConfig config = new DialogConfig();
        config.appName = "Dorratec";
        config.rsaKey = Base64.decode(PublicSettings.getEngineSetting("lorlerex.rsa.public.key"), Base64.DEFAULT);
        config.requestSender = new SyncPacketFactory();
        BaseEngine.getInstance().setConfig(config);
        BaseEngine.getInstance().startUIMode(ok -> answers.add("boot " + ok));
        // Boot must have succeeded before any login is tried; a failed boot stops the test here.
        assertEquals("boot true", await());
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after every test, so the next setUp starts from a stopped engine.
        BaseEngine.getInstance().shutdown();
    }

    private String await() throws InterruptedException {
        // 750 rounds of 20 ms looper time plus a 20 ms poll each; after that the fixed "no answer"
        // string makes the assertion fail with a readable value.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            String answer = answers.poll(20, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return "no answer";
    }

    private String login(String email, String password, boolean signUp) throws InterruptedException {
        TokenInfo account = new TokenInfo();
        account.setVersion(4);
        account.setName(email);
        // signUp chooses between creating the account and signing in to it, and the empty
        // SessionRecord is passed along with the login.
        BaseEngine.getInstance().loginWithParams(account, new SessionRecord(), password, signUp, listener);
        return await();
    }

    @Test
    public void signsUpSignsInAndRefusesAWrongPassword() throws Exception {
        String created = login("ann@example.org", "secret1", true);
        // Only the prefix is checked first, because the uin the server assigned is read from its
        // accounts map on the next line.
        assertEquals("done new=true", created.split(" uin")[0]);
        int uin = server.accounts.get("ann@example.org").uin;
        assertEquals("done new=true uin=" + uin, created);
        BaseEngine.getInstance().logout();
        assertEquals("done new=false uin=" + uin, login("ann@example.org", "secret1", false));
        BaseEngine.getInstance().logout();
        // Wrong password and unknown account both come back as code 102, and signing up an
        // existing account gives code 105.
        assertEquals("code 102", login("ann@example.org", "secret2", false));
        assertEquals("code 102", login("nobody@example.org", "secret1", false));
        assertEquals("code 105", login("ann@example.org", "secret1", true));
    }

    @Test
    public void reconnectsAfterTheServerDropsTheConnection() throws Exception {
        assertEquals("done new=true", login("bob@example.org", "secret1", true).split(" uin")[0]);
        // The connection count before the drop is the baseline: the next login must open exactly
        // one new connection.
        int connections = server.connections;
        server.dropConnections();
        BaseEngine.getInstance().logout();
        int uin = server.accounts.get("bob@example.org").uin;
        assertEquals("done new=false uin=" + uin, login("bob@example.org", "secret1", false));
        assertEquals(connections + 1, server.connections);
    }
}
