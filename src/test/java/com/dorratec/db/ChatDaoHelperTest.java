/*
 * Tests ChatDaoHelper on a freshly opened per-user database. Each test opens its own uin's
 * database through UserDatabaseTest.open, and the @After step resets it so no database or
 * signed-in user carries over. The first test writes two sent messages, reads them through the
 * list, paging and lookup queries, then checks send-state updates and deletion. The second saves
 * one synced message from an unmatched sender and checks that it forms an unread temporary chat.
 */
package com.dorratec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ChatDaoHelper;
import com.libs.proto.core.MsgBodyBytes;
import com.lorlerex.network.proto.ChannelMessage;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.MsgContent;
import com.lorlerex.network.proto.MsgHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** What the chat list and the conversation screen read from the chat store. */
@RunWith(RobolectricTestRunner.class)
public class ChatDaoHelperTest {

    @After
    public void close() {
        UserDatabaseTest.reset();
    }

    @Test
    public void sentMessagesShowInTheListAndTheConversation() throws Exception {
        // A uin of its own gives this test its own database file.
        UserDatabaseTest.open(9201);
        ChatDaoHelper chats = ChatDaoHelper.getInstance();
        // The group for uin 7001; the true argument shows up below as isMatched().
        ChatConversation2 group = chats.createGroup(7001, 1000L, 10, true);
        ChatConversation first = chats.createConversationForUin(group, "hi", 1);
        // The sleep keeps the two messages from sharing a millisecond and so an id.
        Thread.sleep(2); // the client timestamp is the message id
        ChatConversation second = chats.createConversationForUin(group, "there", 1);

        List<ChatConversation2> list = chats.getActiveGroups();
        assertEquals(1, list.size());
        // The group's last message follows the newest send.
        assertEquals("there", list.get(0).getLastMessage());
        assertTrue(list.get(0).isMatched());

        assertEquals(second, chats.getLatestMessages("7001", 1).get(0));
        // Paging back from the second message leaves it out and returns only the first; reading
        // forward from the first includes it, giving 2 rows.
        assertEquals(Collections.singletonList(first), chats.getMessagesBefore("7001", second.getConversationId(), 20));
        assertEquals(2, chats.getMessagesSince("7001", first.getConversationId()).size());
        assertEquals("7001", first.getAlias());
        assertTrue(first.isGroup());
        assertEquals(2, chats.findGroupByUin("7001").getCount(1));

        // Pending sends fail on the next start; a confirmed one keeps the server time.
        assertTrue(chats.updateSendState(second, 1, 5000L));
        chats.updateStateByKind(0, 2);
        // getAllMessages lists oldest first here, so get(0) is the first message, the failed one.
        assertEquals(Integer.valueOf(2), chats.getAllMessages("7001").get(0).getStatus());
        // The confirmed send's server time is kept as its session id.
        assertEquals(Long.valueOf(5000L), chats.getLatestConversation("7001").getSessionId());
        // A message is found by its client timestamp, which is its id.
        assertEquals(Integer.valueOf(1), chats.findConversationByMessageId(second.getTimestamp()).getStatus());

        chats.deleteGroupByUin("7001");
        // Deleting the group removes its messages too.
        assertTrue(chats.getAllMessages("7001").isEmpty());
        assertNull(chats.findGroupByKey("7001"));
    }

    @Test
    public void messagesFromStrangersMakeUnreadTemporaryChats() {
        UserDatabaseTest.open(9202);
        ChatDaoHelper chats = ChatDaoHelper.getInstance();
        // Header of a message from 7003 to the signed-in 9202, with timestamp 42 and session id
        // 43.
        MsgHeader head = new MsgHeader();
        head.setSenderId(7003);
        head.setReceiverId(9202);
        head.setFlag(1);
        head.setTimestamp(42L);
        head.setSessionId(43L);
        head.setTime(1700000000);
        MsgContent content = new MsgContent();
        // The body is an ImageMsg whose url holds "hello", which the list shows as the last
        // message.
        content.setBody(MsgBodyBytes.wrap(new ImageMsg().setUrl(MsgBodyBytes.wrap("hello")).toByteArray()));
        ChannelMessage msg = new ChannelMessage();
        msg.setHeader(head);
        msg.setContent(content);

        assertTrue(chats.saveSyncMessages(Collections.singletonList(msg)));
        // Someone not matched: a temporary chat, listed under the entry of the temporary chats.
        ChatConversation2 group = chats.getVisibleGroups().get(0);
        assertEquals("7003", group.getUin());
        assertEquals("hello", group.getLastMessage());
        List<ChatConversation2> list = chats.getActiveGroups();
        assertEquals(1, list.size());
        assertTrue(list.get(0).isTempGroup());
        // The one received message counts as unread, both overall and in the group totals.
        assertEquals(1, chats.getUnreadCount());
        assertEquals(1, chats.getGroupUnreadTotal());
        ChatConversation received = chats.getLatestConversation("7003");
        assertFalse(received.isGroup());
        // A received row has status 0 and isGroup false, unlike the rows created for sending.
        assertEquals(Integer.valueOf(0), received.getStatus());

        // Clearing the group's unread brings the total down to zero.
        chats.clearGroupUnread(group);
        assertEquals(0, chats.getGroupUnreadTotal());
    }
}
