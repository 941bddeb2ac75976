package com.dorratec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.db.DbHelper;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.MainActivity;
import com.dorratec.profile.Profile;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.sign.SignInActivity;
import com.dorratec.splash.SplashActivity;
import com.dorratec.ui.widget.SpaEditText;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.nineoldandroids.animation.ValueAnimator;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Chat jobs from the splash's email sign-in: C1 message tab, C3 open, C4 send, C7 receive. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The text view in the tree that shows the given text, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the text to show under root, and returns its view. */
    private static TextView shown(View root, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static byte[] profile(String name, String email) {
        Profile profile = new Profile(false);
        profile.sessionToken = name;
        profile.occupation = email;
        return profile.toNetworkProfile(false).toByteArray();
    }

    private StandInServer server;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;
    private View messages;

    /** Ann signs in from the splash; then Bob and she match, and she opens the message tab. */
    @Before
    public void signInAndMatch() throws Exception {
        server = new StandInServer(0, 0).start();
        server.useForEngine();
        ann = server.addAccount("ann@example.com", 4, EncryptUtil2.md5Hex("secret12"), profile("Ann", "ann@example.com"));
        bob = server.addAccount("bob@example.com", 4, EncryptUtil2.md5Hex("secret34"), profile("Bob", "bob@example.com"));
        ReflectionHelpers.setStaticField(LifeCycleManager.class, "instance", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.LOGIN
                && NetworkManager.getInstance().isConnected());
        splash.findViewById(R.id.login_view_sign_in).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        EditText email = signIn.findViewById(R.id.email_edit);
        email.setText("ann@example.com");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        Object view = ReflectionHelpers.getField(signIn, "signView");
        waitFor(() -> (int) ReflectionHelpers.getField(view, "accountType") == 2);
        ((EditText) signIn.findViewById(R.id.passward_edit)).setText("secret12");
        signIn.findViewById(R.id.login_button_sign).performClick();
        waitFor(() -> LifeCycleManager.getInstance().getState() == LifeState.FINISH);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();

        server.match(ann, bob);
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(bob.uin)) != null);
        main.findViewById(R.id.main_activity_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        messages = main.clearContent().getView();
    }

    @After
    public void exit() throws Exception {
        LifeCycleManager.getInstance().exitApp();
        // A new process on a new device: no server addresses saved by this one's servers, whose ports are reused.
        com.lorlerex.settings.PublicSettings.getInstance().saveServerAddresses(null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // The animations' handler belongs to this test's looper; the next test's enter animation needs its own.
        for (String f : new String[] {"sAnimationHandler", "sAnimations", "sPendingAnimations", "sDelayedAnims",
                "sEndingAnims", "sReadyAnims"}) {
            ((ThreadLocal<?>) ReflectionHelpers.getStaticField(ValueAnimator.class, f)).remove();
        }
        server.close();
    }

    /** C3: a tap on the chat opens the conversation, titled with the peer's profile from cmd 40. */
    private ChatConversationActivity open() throws InterruptedException {
        // Bob's new name reaches Ann only through his profile (cmd 40), not the friend list.
        bob.profile = profile("Bobby", "bob@example.com");
        ((View) shown(messages, "Bob").getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatConversationActivity.class.getName(), intent.getComponent().getClassName());
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, intent).setup().get();
        assertNotNull(shown(chat.getWindow().getDecorView(), "Bobby"));
        return chat;
    }

    /**
     * C1: the match made by the friend sync (push 17, cmd 21) is listed on the message tab, whose
     * title leaves its loading state once the message sync that follows the sign-in is done.
     */
    @Test
    public void theMessageTabListsTheMatch() throws Exception {
        assertNotNull(shown(messages, "Bob"));
        assertNotNull(shown(messages, main.getString(R.string.message_group_page_title)));
    }

    @Test
    public void openingTheChatShowsThePeersProfile() throws Exception {
        open();
    }

    /** C4: a sent text reaches the server for Bob and is marked sent. */
    @Test
    public void aSentTextIsKeptForThePeer() throws Exception {
        SpaEditText input = open().findViewById(R.id.chat_conversation_view_edit_input);
        input.inputText.setText("Hi Bob");
        input.sendButton.performClick();
        waitFor(() -> !bob.inbox.isEmpty());
        Fields message = bob.inbox.get(0);
        assertEquals(ann.uin, message.msg(1).int32(1));
        assertEquals("Hi Bob", message.msg(2).msg(1).str(1));
        // The server's answer names the message by its client timestamp, and the row is marked sent.
        waitFor(() -> ChatDaoHelper.getInstance().getLatestConversation(String.valueOf(bob.uin)).getStatus() == 1);
        assertEquals(1, (int) ChatDaoHelper.getInstance().getLatestConversation(String.valueOf(bob.uin)).getStatus());
    }

    /** C7: a text Bob sends (push 27, sync cmd 26) shows in the list and in the conversation. */
    @Test
    public void aTextFromThePeerShows() throws Exception {
        server.sendText(bob, ann, "Hello Ann");
        assertNotNull(shown(messages, "Hello Ann"));
        assertNotNull(shown(open().getWindow().getDecorView(), "Hello Ann"));
    }
}
