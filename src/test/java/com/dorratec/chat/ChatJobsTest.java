package com.dorratec.chat;

import static com.dorratec.AppSession.find;
import static com.dorratec.AppSession.shown;
import static com.dorratec.AppSession.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.AppSession;
import com.dorratec.chat.conversation.ChatConversationActivity;
import com.dorratec.chat.conversation.ConversationPage;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.sendItem.GiftSendItemView;
import com.dorratec.chat.conversation.sendItem.ImageSendItemView;
import com.dorratec.chat.group.ChatGroupFragment;
import com.dorratec.chat.group.ChatTempGroupActivity;
import com.dorratec.chat.notification.ChatNotificationActivity;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.db.helper.RetransmissionHelper;
import com.dorratec.gift.BuyGiftActivity;
import com.dorratec.gift.GiftSendEvent;
import com.dorratec.main.MainActivity;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.profile.ReportActivity;
import com.dorratec.server.ChatCommands;
import com.dorratec.server.Fields;
import com.dorratec.server.StandInServer;
import com.dorratec.ui.widget.SpaEditText;
import com.lorlerex.network.proto.TokenInfo;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Chat jobs from the splash's email sign-in, on a match of Ann and Bob, and the chat's states. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private AppSession app;
    private StandInServer.Account ann;
    private StandInServer.Account bob;
    private MainActivity main;
    /**
     * Every chat passed through waitOpened, so that exit can close each one.
     */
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
        // The match arrives asynchronously, so setup waits until the group is in the database
        // before any test starts.
        waitFor(() -> ChatDaoHelper.getInstance().findGroupByUin(uin(bob)) != null);
    }

    /** Closes the chats left open: their pages would still take the next test's events. */
    @After
    public void exit() throws Exception {
        for (ChatConversationActivity chat : opened) {
            // Chats are finished without their exit animation, so that they are gone before the
            // session closes.
            chat.finishImmediately();
        }
        app.close();
    }

    /**
     * The DAO helpers key rows by the uin as a string.
     */
    private static String uin(StandInServer.Account account) {
        return String.valueOf(account.uin);
    }

    private ChatConversationActivity open() throws InterruptedException {
        ((View) shown(main, "Bob").getParent()).performClick();
        return waitOpened(AppSession.next(main, ChatConversationActivity.class));
    }

    private ChatConversationActivity waitOpened(ChatConversationActivity chat) throws InterruptedException {
        // The chat is recorded before the wait, so that exit still closes it if the wait times
        // out.
        opened.add(chat);
        // Touches reach the page once it has slid in.
        waitFor(() -> !(boolean) ReflectionHelpers.getField(chat, "interceptTouch")
                && chat.findViewById(R.id.chat_conversation_view_edit_input).isShown());
        return chat;
    }

    private static void send(ChatConversationActivity chat, String text) {
        SpaEditText input = chat.findViewById(R.id.chat_conversation_view_edit_input);
        // The text goes into SpaEditText's inner inputText, and its sendButton sends it as a
        // user's tap would.
        input.inputText.setText(text);
        input.sendButton.performClick();
    }

    private static List<MessageItem> rows(ChatConversationActivity chat) {
        // Only the presenter's first page is read. The ArrayList copy gives a snapshot that later
        // updates on the main thread cannot change while count walks it.
        return new ArrayList<>(((ConversationPage) chat.getPresenter()).pages.get(0));
    }

    /** The message rows (view types 5 to 10; a time row above a message holds it too) that show the text. */
    private static int count(List<MessageItem> rows, String text) {
        int n = 0;
        for (MessageItem row : rows) {
            // Only message view types count, so a time row or another row with the same title is
            // not counted. A text shown twice gives 2.
            if (row.viewType >= 5 && row.viewType <= 10 && text.equals(row.data.getDisplayTitle(false))) {
                n++;
            }
        }
        return n;
    }

    /** Whether the text's row shows whole inside the message list. */
    private static boolean visible(ChatConversationActivity chat, String text) {
        TextView row = find(chat.getWindow().getDecorView(), text);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a row that is off screen. Comparing heights also
        // rejects a row that is clipped, such as a 48-pixel row of which only 20 pixels show.
        return row != null && row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight();
    }

    /** Picks the item of the title menu (its right button), as a tap does. */
    private static void menu(ChatConversationActivity chat, int item) {
        ((ViewGroup) chat.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
        // The menu shows as a dialog, and its listView field is reached by reflection. Position
        // and id are both passed as item.
        ListView list = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "listView");
        // Item numbers follow the menu's order: in a matched chat, 1 unmatches, 2 reports and 3
        // blocks.
        list.performItemClick(null, item, item);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) ReflectionHelpers.getField(dialog, "positiveButton")).performClick();
    }

    /** The match (push 17, cmd 21) shows in the message list that was open before it. */
    @Test
    public void aNewMatchShowsInTheOpenList() throws Exception {
        assertNotNull(shown(main, "Bob"));
    }

    /**
     * Sending texts as a user sees it: each sent text shows once, under today's time, the newest in sight
     * below Bob's texts while it is on its way, and the matched chat keeps its input after the
     * first text (state 1 counts as matched).
     */
    @Test
    public void sentTextsShowOnceWithTheirTime() throws Exception {
        // Twenty texts from Bob fill the list before the chat opens, so the new "Two" has to
        // scroll into sight to count as visible.
        for (int i = 1; i <= 20; i++) {
            app.server.sendText(bob, ann, "Text " + i);
        }
        waitFor(() -> ChatDaoHelper.getInstance().getAllMessages(uin(bob)).size() == 20);
        ChatConversationActivity chat = open();
        send(chat, "One");
        // "One" is waited on until it is confirmed, so only "Two" is pending when the handler is
        // swapped.
        waitFor(() -> ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        // The server answers "Two" once the test has looked for it.
        CountDownLatch looked = new CountDownLatch(1);
        StandInServer.Command sendMessage = app.server.commands.get(11);
        // The wrapper holds each send until the latch opens and then passes it to the original
        // handler. If the latch is never counted down, it gives up after 30 seconds and sends
        // anyway.
        app.server.commands.put(11, call -> {
            try {
                looked.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return sendMessage.run(call);
        });
        send(chat, "Two");
        // This runs while the server still holds "Two", so it checks how the text shows while it
        // is on its way.
        waitFor(() -> visible(chat, "Two"));
        assertTrue(visible(chat, "Two"));
        // Releases the held send, so the confirmation can arrive.
        looked.countDown();
        // Two inbox entries means Bob has both "One" and "Two".
        waitFor(() -> bob.inbox.size() == 2 && ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        // The confirmed "Two" must replace the pending row rather than add a second one.
        waitFor(() -> count(rows(chat), "Two") == 1);
        assertEquals(1, count(rows(chat), "One"));
        assertEquals(1, count(rows(chat), "Two"));
        long sent = ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getSessionId();
        // The session id is read as milliseconds and must lie within one minute (60_000 ms) of
        // now.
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
        // Waits two more seconds of wall-clock time, so that a late read-marking would have
        // cleared the count before the assert checks that it is still 1.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, NotifyCountManager.getInstance().getCount(3));
    }

    /** The unmatch (cmd 21, FRI_UNMATCH) is kept for both, and the chat closes and is gone. */
    @Test
    public void unmatchingFromTheChatClosesIt() throws Exception {
        ChatConversationActivity chat = open();
        // Item 1 of a matched chat's menu unmatches, and the unmatch then asks for a confirmation.
        menu(chat, 1);
        confirm();
        // The unmatch adds Bob's third friends entry, and index 2 below reads it.
        waitFor(() -> bob.friends.size() == 3);
        waitFor(chat::isFinishing);
        assertEquals(11, ann.friends.get(2).int32(7));
        assertEquals(ann.uin, bob.friends.get(2).msg(3).int32(3));
        assertTrue(chat.isFinishing());
        // Both the chat group and the contact's unmatched flag are checked, so the unmatch is kept
        // locally as well as on the server.
        assertNull(ChatDaoHelper.getInstance().findGroupByUin(uin(bob)));
        assertTrue(ContactTable.getInstance().findById(uin(bob)).isUnmatched());
    }

    /** The block (cmd 41, report type 4) is kept, and the peer leaves the friends, the chat closes and the message list drops it. */
    @Test
    public void blockingFromTheChatClosesIt() throws Exception {
        ChatConversationActivity chat = open();
        // Item 3 blocks, and like the unmatch it needs confirming.
        menu(chat, 3);
        confirm();
        waitFor(() -> !ann.reported.isEmpty());
        Fields block = ann.reported.get(0);
        assertEquals(4, block.int32(2));
        assertEquals(bob.uin, block.int32(3));
        // Both conditions are waited on together, because the main list drops Bob only after the
        // chat has closed.
        waitFor(() -> chat.isFinishing() && find(main.getWindow().getDecorView(), "Bob") == null);
        assertTrue(chat.isFinishing());
        assertNull(find(main.getWindow().getDecorView(), "Bob"));
    }

    /** A text from someone not matched opens a temp chat, listed under the temp chats' entry (page 30006). */
    @Test
    public void aTextFromAStrangerIsListedAmongTheTempChats() throws Exception {
        // Carl is never matched with Ann, so his text can only go to a temp chat.
        ChatGroupFragment temps = openTempChats(app.account("Carl", "carl@example.com"));
        assertNotNull(shown(temps.getActivity(), "Carl"));
        assertNotNull(shown(temps.getActivity(), "Hi from Carl"));
    }

    /** Carl texts Ann; she taps the temp chats' entry of the message list. */
    private ChatGroupFragment openTempChats(StandInServer.Account carl) throws InterruptedException {
        app.server.sendText(carl, ann, "Hi from Carl");
        return tempChats();
    }

    private ChatGroupFragment tempChats() throws InterruptedException {
        ((View) shown(main, main.getString(R.string.temp_group)).getParent()).performClick();
        ChatTempGroupActivity page = AppSession.next(main, ChatTempGroupActivity.class);
        waitFor(() -> !(boolean) ReflectionHelpers.getField(page, "interceptTouch"));
        // The fragment is held in a private field of the page, read by reflection.
        return ReflectionHelpers.getField(page, "groupFragment");
    }

    /** Deleting the temp chat from its menu drops it with its messages and their unread count, and the temp chats' list drops it. */
    @Test
    public void deletingAChatDropsItAndItsUnreadCount() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        ChatGroupFragment temps = openTempChats(carl);
        // Carl's unread text has to raise the count to 1 first; otherwise the final 0 would prove
        // nothing.
        waitFor(() -> NotifyCountManager.getInstance().getCount(3) == 1);
        assertEquals(1, NotifyCountManager.getInstance().getCount(3));
        ChatConversationActivity chat = openTempChat(temps);
        // In a temp chat, item 1 deletes at once, with no confirmation, unlike the unmatch in a
        // matched chat.
        menu(chat, 1);
        waitFor(() -> chat.isFinishing() && find(temps.getView(), "Carl") == null);
        assertTrue(chat.isFinishing());
        assertNull(find(temps.getView(), "Carl"));
        assertNull(ChatDaoHelper.getInstance().findGroupByUin(uin(carl)));
        assertTrue(ChatDaoHelper.getInstance().getAllMessages(uin(carl)).isEmpty());
        assertEquals(0, NotifyCountManager.getInstance().getCount(3));
    }

    /** A picture from the picker is uploaded (cmd 23), sent with its URL (cmd 11) and shown; Bob gets it. */
    @Test
    public void aPictureIsUploadedAndSent() throws Exception {
        ChatConversationActivity chat = open();
        SpaEditText input = chat.findViewById(R.id.chat_conversation_view_edit_input);
        // The photo button shows the choices, and the library choice starts the picker for a
        // result.
        input.photoButton.performClick();
        ReflectionHelpers.<View>getField(input, "photoLibraryText").performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("beach", ".png");
        // A 40 by 30 PNG gives the picture known bytes and a known size to compare with what the
        // server receives.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the picker's request the way the picker would, with the picture's path under the
        // key the chat reads.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("bundle_choose_pic_path", picture.getPath()));
        waitFor(() -> !bob.inbox.isEmpty() && ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        // The link to the picture sits three messages deep in what Bob received.
        Fields link = bob.inbox.get(0).msg(2).msg(1).msg(1);
        String url = link.str(1);
        assertEquals(2, bob.inbox.get(0).msg(1).int32(8));
        // The server keeps each upload under its URL's path, so the bytes it stored must equal the
        // file's bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), app.server.uploads.get(new URL(url).getPath()));
        // The width and height sent are the image's, 40 and 30.
        assertEquals(40, link.int32(2));
        assertEquals(30, link.int32(3));
        assertEquals(1, (int) ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus());
        waitFor(() -> find(chat.getWindow().getDecorView(), ImageSendItemView.class) != null);
        assertNotNull(find(chat.getWindow().getDecorView(), ImageSendItemView.class));
    }

    /**
     * The rose button opens the gift page (30040) for Bob; the gift that page sends back
     * (GiftSendEvent, posted after a buy on the gifts' commands) goes out with cmd 11 and shows as a gift.
     */
    @Test
    public void aGiftIsSentIntoTheChat() throws Exception {
        ChatConversationActivity chat = open();
        SpaEditText input = chat.findViewById(R.id.chat_conversation_view_edit_input);
        ReflectionHelpers.<View>getField(input, "roseButton").performClick();
        // Only the start of the gift page is checked; the page itself is not run.
        Intent gifts = shadowOf(chat).getNextStartedActivity();
        assertEquals(BuyGiftActivity.class.getName(), gifts.getComponent().getClassName());
        GiftGoods rose = new GiftGoods();
        rose.setId(7L);
        rose.setField4("Rose");
        rose.setField10("A rose for you");
        // Posting the event directly stands in for a finished buy on the gift page. The chat's
        // subscriber then sends the gift.
        EventBus.getDefault().post(new GiftSendEvent(null, rose, 1));
        waitFor(() -> !bob.inbox.isEmpty() && ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        // The kind that Bob receives is 6 here, not the 2 that a picture carries.
        assertEquals(6, bob.inbox.get(0).msg(1).int32(8));
        waitFor(() -> find(chat.getWindow().getDecorView(), GiftSendItemView.class) != null);
        assertNotNull(find(chat.getWindow().getDecorView(), GiftSendItemView.class));
    }

    /** A text the server refuses is marked failed; its fail icon resends it once the server takes it. */
    @Test
    public void aFailedTextIsMarkedAndResent() throws Exception {
        ChatConversationActivity chat = open();
        // The real handler is kept so that it can be put back for the resend.
        StandInServer.Command sendMessage = app.server.commands.get(11);
        app.server.commands.put(11, call -> {
            // While this handler is in place, every send is refused.
            throw new StandInServer.Refused(StandInServer.UNKNOWN_COMMAND, "refused");
        });
        send(chat, "Lost?");
        // A refused send leaves the message with status 2, and Bob gets nothing.
        waitFor(() -> ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 2);
        assertEquals(2, (int) ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus());
        assertTrue(bob.inbox.isEmpty());
        // The real handler is restored before the tap, so that the resend is taken.
        app.server.commands.put(11, sendMessage);
        // The fail icon appears only once the failed row has been drawn, so the lookup can be null
        // until then.
        waitFor(() -> chat.findViewById(R.id.base_send_item_fail_icon) != null
                && chat.findViewById(R.id.base_send_item_fail_icon).isShown());
        chat.findViewById(R.id.base_send_item_fail_icon).performClick();
        // The resend asks for confirmation first.
        confirm();
        waitFor(() -> !bob.inbox.isEmpty() && ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus() == 1);
        assertEquals("Lost?", bob.inbox.get(0).msg(2).msg(1).str(1));
        assertEquals(1, (int) ChatDaoHelper.getInstance().getLatestConversation(uin(bob)).getStatus());
    }

    /** Long-presses the text's row and picks the popup's button (0 delete, 1 copy). */
    private static void popup(ChatConversationActivity chat, String text, int button) throws InterruptedException {
        View row = shown(chat, text);
        // The long-press listener sits on an ancestor of the text, so the loop climbs until it
        // finds a view that is long-clickable.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The popup lives in a private field of the list, and its buttons run in the order delete,
        // copy.
        Object popup = ReflectionHelpers.getField(chat.findViewById(R.id.chat_conversation_view_listview), "popupWindow");
        ReflectionHelpers.<List<View>>getField(popup, "buttonViews").get(button).performClick();
    }

    /** Deleting one message drops its row and the message; the chat shows the one before it. */
    @Test
    public void deletingAMessageDropsIt() throws Exception {
        // Two texts from Bob, so that deleting the newer one leaves a message for the group to
        // fall back on.
        app.server.sendText(bob, ann, "First");
        app.server.sendText(bob, ann, "Second");
        ChatConversationActivity chat = open();
        popup(chat, "Second", 0);
        waitFor(() -> find(chat.getWindow().getDecorView(), "Second") == null);
        assertNull(find(chat.getWindow().getDecorView(), "Second"));
        assertEquals(1, ChatDaoHelper.getInstance().getAllMessages(uin(bob)).size());
        // The group's last message falls back to "First" once "Second" is deleted.
        assertEquals("First", ChatDaoHelper.getInstance().findGroupByUin(uin(bob)).getLastMessage());
    }

    /** A text of a temp chat copied from its popup is on the clipboard. */
    @Test
    public void copyingAMessagePutsItOnTheClipboard() throws Exception {
        ChatGroupFragment temps = openTempChats(app.account("Carl", "carl@example.com"));
        ChatConversationActivity chat = openTempChat(temps);
        popup(chat, "Hi from Carl", 1);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi from Carl", clipboard.getText().toString());
    }

    /** A long chat opens at its newest text; scrolling to its top loads the older messages before the newest 20. */
    @Test
    public void scrollingUpLoadsOlderMessages() throws Exception {
        // Twenty-five texts, so that the chat's first load of 20 leaves "Text 1" to "Text 5"
        // unloaded.
        for (int i = 1; i <= 25; i++) {
            app.server.sendText(bob, ann, "Text " + i);
        }
        waitFor(() -> ChatDaoHelper.getInstance().getAllMessages(uin(bob)).size() == 25);
        ChatConversationActivity chat = open();
        waitFor(() -> visible(chat, "Text 25"));
        assertTrue(visible(chat, "Text 25"));
        assertEquals(0, count(rows(chat), "Text 1"));
        RecyclerView list = chat.findViewById(R.id.chat_conversation_view_listview);
        // The large negative scroll reaches the top whatever the rows' heights are, which triggers
        // the load of older messages.
        list.scrollBy(0, -100000);
        waitFor(() -> count(rows(chat), "Text 1") == 1);
        // Each text is counted exactly once, so the loaded messages do not repeat any that were
        // already shown.
        for (int i = 1; i <= 25; i++) {
            assertEquals(1, count(rows(chat), "Text " + i));
        }
    }

    /** A report from the chat's menu (report page, cmd 41) is kept by the server. */
    @Test
    public void reportingFromTheChatIsKept() throws Exception {
        ChatConversationActivity chat = open();
        menu(chat, 2);
        ReportActivity report = AppSession.next(chat, ReportActivity.class);
        Object form = ReflectionHelpers.getField(report, "reportView");
        // Ticks the spam reason and fills the details through the report form's private fields.
        ReflectionHelpers.<View>getField(form, "spamItem").performClick();
        ReflectionHelpers.<EditText>getField(form, "detailsInput").setText("sends ads");
        ((ViewGroup) report.titleBar.findViewById(R.id.titlebar_right_layout)).getChildAt(0).performClick();
        waitFor(() -> !ann.reported.isEmpty());
        // Item{1 the reason (101 spam), 2 the page reported from (1 chat), 3 the user}.
        assertEquals(101, ann.reported.get(0).int32(1));
        assertEquals(1, ann.reported.get(0).int32(2));
        assertEquals(bob.uin, ann.reported.get(0).int32(3));
    }

    /**
     * Push 68 makes the app upload its local relations (cmd 67): a like of Carl's card not yet
     * sent (local relation 1) is kept by the server.
     */
    @Test
    public void theServerGetsTheLocalRelations() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        // Carl's card is stored locally with relation 1 and nothing is sent for it, so only the
        // upload can bring the like to the server.
        MessageRecord card = RecommendHelper.getInstance().insertRecommend(new TokenInfo().setUin(carl.uin), null, 0);
        RecommendHelper.getInstance().updateRelation(card, 1);
        ChatCommands chat = ChatCommands.of(app.server);
        // Sends the push that makes the app upload its relations.
        chat.askRelations(ann);
        waitFor(() -> chat.relations.containsKey(ann.uin));
        Fields liked = chat.relations.get(ann.uin).get(0);
        assertEquals(carl.uin, liked.msg(3).int32(3));
        assertEquals(1, liked.int32(7));
        // answered, the upload is no longer queued to be sent again at the next sign-in
        waitFor(() -> RetransmissionHelper.getInstance().getAllRetransmissions().stream().noneMatch(r -> r.getKind() == 8));
        assertTrue(RetransmissionHelper.getInstance().getAllRetransmissions().stream().noneMatch(r -> r.getKind() == 8));
    }

    /** Ann opens Carl's temp chat from the temp chats' list. */
    private ChatConversationActivity openTempChat(ChatGroupFragment temps) throws InterruptedException {
        ((View) shown(temps.getActivity(), "Carl").getParent()).performClick();
        return waitOpened(AppSession.next(temps.getActivity(), ChatConversationActivity.class));
    }

    /** Taps the pass/like bar over the temp chat's messages: its left half passes, its right half likes. */
    private static void tapPassLike(ChatConversationActivity chat, boolean like) throws InterruptedException {
        // The system line shows that the temp chat's list has rows, and with them the bar.
        assertNotNull(shown(chat, "Carl started a chat with you."));
        RecyclerView list = chat.findViewById(R.id.chat_conversation_view_listview);
        // The bar's place is known once the list has drawn it.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar is the decoration's first header, read from its private rectangles.
        SparseArray<Rect> bars = ReflectionHelpers.getField((StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0), "mHeaderRects");
        Rect bar = bars.valueAt(0);
        // A tap on the right half (75% across) likes and one on the left half (25% across) passes.
        // For a bar from 0 to 400 pixels, that is x 300 to like and x 100 to pass.
        float x = bar.left + bar.width() * (like ? 0.75f : 0.25f);
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the bar's vertical centre make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.centerY(), 0));
    }

    /** Liking Carl from his temp chat (cmd 21, like) meets his like: the two match, and the chat keeps its input. */
    @Test
    public void likingATempChatPeerWhoLikedBackMatches() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        // Carl's like of Ann is recorded before she likes him, so her like makes a match.
        app.server.play.likes.computeIfAbsent(carl.uin, k -> new java.util.LinkedHashSet<>()).add(ann.uin);
        ChatConversationActivity chat = openTempChat(openTempChats(carl));
        tapPassLike(chat, true);
        waitFor(() -> app.server.play.likes.getOrDefault(ann.uin, Set.of()).contains(carl.uin));
        waitFor(() -> ContactTable.getInstance().findById(uin(carl)) != null
                && Integer.valueOf(10).equals(ContactTable.getInstance().findById(uin(carl)).getRelation()));
        assertEquals(10, (int) ContactTable.getInstance().findById(uin(carl)).getRelation());
        // Ann's third friends entry names Carl.
        assertEquals(carl.uin, ann.friends.get(2).msg(3).int32(3));
        // The like's answer stores the card's relation after the chat has taken its new state.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
                && Integer.valueOf(10).equals(RecommendHelper.getInstance().findByUin(uin(carl)).getRelation()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(chat.isFinishing());
        assertTrue(chat.findViewById(R.id.chat_conversation_view_edit_input).isShown());
    }

    /** Liking Carl, who has not liked Ann, is kept (cmd 21, like); its answer lists him as liked and ends the loading. */
    @Test
    public void likingATempChatPeerIsKept() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        ChatConversationActivity chat = openTempChat(openTempChats(carl));
        tapPassLike(chat, true);
        // The loading dialog closes once the like's answer has arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.server.play.likes.get(ann.uin).contains(carl.uin));
        // Without a like back, the contact keeps relation 1 and the chat stays open.
        assertEquals(1, (int) ContactTable.getInstance().findById(uin(carl)).getRelation());
        assertFalse(chat.isFinishing());
    }

    /** Passing Carl from his temp chat (cmd 21, pass) is kept; the chat closes and is gone, from the temp chats' list too. */
    @Test
    public void passingATempChatPeerClosesTheChat() throws Exception {
        StandInServer.Account carl = app.account("Carl", "carl@example.com");
        ChatGroupFragment temps = openTempChats(carl);
        ChatConversationActivity chat = openTempChat(temps);
        tapPassLike(chat, false);
        // The pass is read back from the server's records of passes.
        waitFor(() -> app.server.play.passes.getOrDefault(ann.uin, Set.of()).contains(carl.uin));
        waitFor(() -> chat.isFinishing() && find(temps.getView(), "Carl") == null);
        assertTrue(app.server.play.passes.get(ann.uin).contains(carl.uin));
        assertTrue(chat.isFinishing());
        assertNull(find(temps.getView(), "Carl"));
        assertNull(ChatDaoHelper.getInstance().findGroupByUin(uin(carl)));
        // Ann has recorded no like, so the tap on the left half sent only the pass.
        assertTrue(app.server.play.likes.getOrDefault(ann.uin, Set.of()).isEmpty());
    }

    /** A news item (from uin 1) shows as the news entry; it opens the notifications page (30056), which lists it. */
    @Test
    public void theNewsPageListsWhatArrived() throws Exception {
        // The news arrives as a push, before any page is open.
        ChatCommands.of(app.server).sendNews(ann, "Welcome", "Your profile is live");
        // The news entry is listed on the temp chats' page, so the test opens that page first.
        ChatGroupFragment temps = tempChats();
        ((View) shown(temps.getActivity(), main.getString(R.string.mixy_news_group)).getParent()).performClick();
        ChatNotificationActivity news = AppSession.next(temps.getActivity(), ChatNotificationActivity.class);
        assertNotNull(shown(news, "Your profile is live"));
        // The item carries the today label, which shows that its time was read as today.
        assertNotNull(shown(news, main.getString(R.string.notification_page_time_today)));
    }
}
