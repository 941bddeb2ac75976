/*
 * Drives the chat screens end to end under Robolectric against the AppSession's in-process server.
 * The @Before step signs Ann in, matches her with Bob on the server, waits until the match lands
 * in the chat store, then opens the message tab and keeps its view in messages. Each test acts
 * through the UI or the server, then waits on the chat store or on Bob's server inbox, because
 * answers arrive asynchronously. open() serves the tests that need a conversation screen and
 * relies on the tab that setup has shown. The session is closed after every test.
 */
package com.dorratec.chat;

import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.main.MainActivity;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.ui.widget.SpaEditText;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat jobs from the splash's email sign-in: message tab, open, send, receive. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The signed-in app and its server, shared by setup, the tests and exit(), which closes it.
     */
    private AppSession app;
    private StandInServer.Account ann;
    /**
     * The peer account; its uin, as a string, is the key of its chat group in the store.
     */
    private StandInServer.Account bob;
    private MainActivity main;
    /**
     * Root view of the message tab's content, captured once in setup; tests search it for shown
     * text.
     */
    private View messages;

    /** Ann signs in from the splash; then Bob and she match, and she opens the message tab. */
    @Before
    public void signInAndMatch() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        main = app.signIn(ann);

        app.server.match(ann, bob);
        // The match reaches the client asynchronously, and a tab opened before the group row
        // exists could list nothing.
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(String.valueOf(bob.uin)) != null);
        main.findViewById(R.id.main_activity_tab_message).performClick();
        // Runs the pending main-looper tasks so the tab's content is attached before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        messages = main.clearContent().getView();
    }

    @After
    public void exit() throws Exception {
        app.close();
    }

    /** A tap on the chat opens the conversation, titled with the peer's profile from cmd 40. */
    private ChatConversationActivity open() throws InterruptedException {
        // Bob's new name reaches Ann only through his profile (cmd 40), not the friend list.
        bob.profile = AppSession.profile("Bobby", "bob@example.com");
        ((View) shown(messages, "Bob").getParent()).performClick();
        // Robolectric records the started activity without launching it, so the intent is taken
        // from the shadow and the screen is built by hand below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatConversationActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its title is drawn
        // before it is searched.
        ChatConversationActivity chat = Robolectric.buildActivity(ChatConversationActivity.class, intent).setup().get();
        // "Bobby" exists only in the profile set above, so finding it shows the title came from
        // the profile.
        assertNotNull(shown(chat, "Bobby"));
        return chat;
    }

    /**
     * The match made by the friend sync (push 17, cmd 21) is listed on the message tab, whose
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

    /** A sent text reaches the server for Bob and is marked sent. */
    @Test
    public void aSentTextIsKeptForThePeer() throws Exception {
        SpaEditText input = open().findViewById(R.id.chat_conversation_view_edit_input);
        input.inputText.setText("Hi Bob");
        input.sendButton.performClick();
        // The send reaches the server off the main thread; bob.inbox fills only once it has
        // arrived.
        waitFor(() -> !bob.inbox.isEmpty());
        Fields message = bob.inbox.get(0);
        // Field 1 of the message's first submessage holds the sender's uin, which must be Ann's.
        assertEquals(ann.uin, message.msg(1).int32(1));
        // The text sits in field 1 of field 1 of submessage 2.
        assertEquals("Hi Bob", message.msg(2).msg(1).str(1));
        // The server's answer names the message by its client timestamp, and the row is marked sent.
        waitFor(() -> ChatDaoHelper.getInstance().getLatestConversation(String.valueOf(bob.uin)).getStatus() == 1);
        // Status 1 is the sent mark named above.
        assertEquals(1, (int) ChatDaoHelper.getInstance().getLatestConversation(String.valueOf(bob.uin)).getStatus());
    }

    /** A text Bob sends (push 27, sync cmd 26) shows in the list and in the conversation. */
    @Test
    public void aTextFromThePeerShows() throws Exception {
        // The server pushes Bob's text to Ann; the already open tab is expected to show it without
        // reopening.
        app.server.sendText(bob, ann, "Hello Ann");
        assertNotNull(shown(messages, "Hello Ann"));
        // open() also checks the renamed title before the text is searched in the conversation.
        assertNotNull(shown(open(), "Hello Ann"));
    }
}
