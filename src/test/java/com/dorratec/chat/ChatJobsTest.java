package com.dorratec.chat;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.chat.conversation.ConversationPage;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.main.MainActivity;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.server.ChatCommands;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.ui.widget.SpaEditText;
import com.lorlerex.network.proto.TokenInfo;
import com.spa.dorratec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Chat jobs from the splash's email sign-in, on a match of Ann and Bob: C8-C15, C18, C19 and the chat's states. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;
    private final List<ChatConversationActivity> opened = new ArrayList<>();

    /** Ann signs in and opens the message tab; Bob and she match while it is open. */
    @Before
    public void signInAndMatch() throws Exception {
        app = new AppSession();
        ann = app.account("Ann", "ann@example.com");
        bob = app.account("Bob", "bob@example.com");
        main = app.signIn(ann);
        main.findViewById(R.id.main_activity_tab_message).performClick();
        app.server.match(ann, bob);
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(uin(bob)) != null);
    }

    /** Closes the chats left open: their pages would still take the next test's events. */
    @After
    public void exit() throws Exception {
        for (ChatConversationActivity chat : opened) {
            chat.finishImmediately();
        }
        app.close();
    }

    private static String uin(StandInServer.Account account) {
        return String.valueOf(account.uin);
    }

    private ChatConversationActivity open() throws InterruptedException {
        ((View) shown(main, "Bob").getParent()).performClick();
        ChatConversationActivity chat = AppSession.next(main, ChatConversationActivity.class);
        opened.add(chat);
        // Touches reach the page once it has slid in.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(chat, "interceptTouch")
                && chat.findViewById(R.id.chat_conversation_view_edit_input).isShown());
        return chat;
    }

    private static void send(ChatConversationActivity chat, String text) {
        SpaEditText input = chat.findViewById(R.id.chat_conversation_view_edit_input);
        input.inputText.setText(text);
        input.sendButton.performClick();
    }

    private static List<MessageItem> rows(ChatConversationActivity chat) {
        return new ArrayList<>(((ConversationPage) chat.getPresenter()).pages.get(0));
    }

    private static int count(List<MessageItem> rows, String text) {
        int n = 0;
        for (MessageItem row : rows) {
            if (row.data != null && text.equals(row.data.getDisplayTitle(false))) {
                n++;
            }
        }
        return n;
    }

    /** Picks the item of the title menu (its right button), as a tap does. */
    private static void menu(ChatConversationActivity chat, int item) {
        ((ViewGroup) chat.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        list.performItemClick(null, item, item);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) ReflectionHelpers.getField(dialog, "positiveButton")).performClick();
    }

    /** C18: the match (push 17, cmd 21) shows in the message list that was open before it. */
    @Test
    public void aNewMatchShowsInTheOpenList() throws Exception {
        assertNotNull(shown(main, "Bob"));
    }

    /**
     * C4 as a user sees it: each sent text shows once, under today's time, and the matched chat
     * keeps its input after the first text (state 1 counts as matched).
     */
    @Test
    public void sentTextsShowOnceWithTheirTime() throws Exception {
        ChatConversationActivity chat = open();
        send(chat, "One");
        waitFor(() -> ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        send(chat, "Two");
        waitFor(() -> bob.inbox.size() == 2 && ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        waitFor(() -> count(rows(chat), "Two") == 1);
        assertEquals(1, count(rows(chat), "One"));
        assertEquals(1, count(rows(chat), "Two"));
        long sent = ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getSessionId();
        assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60_000);
        assertTrue(ChatDaoHelper.getInstance().findGroupByUin(uin(bob)).isMatched());
        assertTrue(chat.findViewById(R.id.chat_conversation_view_edit_input).isShown());
    }

    /** A chat opened and closed no longer clears the unread count of the texts that come after. */
    @Test
    public void aClosedChatLeavesTheUnreadCount() throws Exception {
        ChatConversationActivity chat = open();
        ((ViewGroup) chat.titleBar.findViewById(R.id.titlebar_left_layout)).getChildAt(0).performClick();
        waitFor(chat::isFinishing);
        app.server.sendText(bob, ann, "Still there?");
        assertNotNull(shown(main, "Still there?"));
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, NotifyCountManager.getInstance().getCount(3));
    }

    /** C15: the unmatch (cmd 21, FRI_UNMATCH) is kept for both, and the chat closes and is gone. */
    @Test
    public void unmatchingFromTheChatClosesIt() throws Exception {
        ChatConversationActivity chat = open();
        menu(chat, 1);
        confirm();
        waitFor(() -> bob.friends.size() == 2);
        waitFor(chat::isFinishing);
        assertEquals(11, ann.friends.get(1).int32(7));
        assertEquals(ann.uin, bob.friends.get(1).msg(3).int32(3));
        assertTrue(chat.isFinishing());
        assertNull(ChatDaoHelper.getInstance().findGroupByUin(uin(bob)));
        assertTrue(ContactTable.getInstance().findById(uin(bob)).isUnmatched());
    }

    /** C14: the block (cmd 41, report type 4) is kept, and the peer leaves the friends and the chat closes. */
    @Test
    public void blockingFromTheChatClosesIt() throws Exception {
        ChatConversationActivity chat = open();
        menu(chat, 3);
        confirm();
        waitFor(() -> !ann.reported.isEmpty());
        Fields block = ann.reported.get(0);
        assertEquals(4, block.int32(2));
        assertEquals(bob.uin, block.int32(3));
        waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
    }

    /**
     * C19: push 68 makes the app upload its local relations (cmd 67): a like of Carl's card not yet
     * sent (local relation 1) is kept by the server.
     */
    @Test
    public void theServerGetsTheLocalRelations() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        MessageRecord card = RecommendHelper.getInstance().insertRecommend(new TokenInfo().setSize(carl.uin), null, 0);
        RecommendHelper.getInstance().updateRelation(card, 1);
        ChatCommands chat = ChatCommands.of(app.server);
        chat.askRelations(ann);
        waitFor(() -> chat.relations.containsKey(ann.uin));
        Fields liked = chat.relations.get(ann.uin).get(0);
        assertEquals(carl.uin, liked.msg(3).int32(3));
        assertEquals(1, liked.int32(7));
    }
}
