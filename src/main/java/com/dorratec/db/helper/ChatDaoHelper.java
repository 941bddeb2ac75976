/*
 * Keeps chats and their messages in two greenDAO tables and keeps each chat's summary fields in
 * step with its messages. Message writes go through createMessage or saveSyncMessages, which
 * insert the message and then update the chat's last message, update time and counters. Deletions
 * go through deleteGroupByUin or updateGroupForConversation, which adjust the chat afterwards.
 * Unread counts live on the chat rows, and methods that change them call refreshUnread so the
 * notification count is recomputed.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.generated.Contact;
import com.dorratec.db.generated.ConversationDao;
import com.dorratec.db.generated.GroupDao;
import com.dorratec.main.NotifyCountManager;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.ChannelMessage;
import com.lorlerex.network.proto.EncryptedPacket;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.MsgHeader;
import com.lorlerex.network.proto.TextMsg;
import com.lorlerex.session.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat store: chats (GROUP table, ChatConversation2, keyed by the peer's uin) and their
 * messages (CONVERSATION table, ChatConversation, alias = the peer's uin, name = the sender's
 * uin, kind 1 = sent by the user). A message's status and content type hold its state: 0 new or
 * pending, 1 sent, 2 failed, 3 read or cancelled. Every method returns null, false, 0 or an empty
 * list, or does nothing, while the database is not ready.
 */
public class ChatDaoHelper extends BaseTable {

    /** A temporary chat allows this many messages from the user. */
    private static final int TEMP_CHAT_LIMIT = 5;

    /** The uin of the entry that leads to the temporary chats. */
    private static final int TEMP_ENTRY_UIN = Integer.MAX_VALUE;

    @Override
    public void createTable(SQLiteDatabase db) {
        // Both tables are created only if missing, so this runs without error on a database that
        // already has them.
        GroupDao.createTable(db, true);
        ConversationDao.createTable(db, true);
    }

    public static ChatDaoHelper getInstance() {
        // The cast holds only while key 4 in DbHelper maps to a ChatDaoHelper.
        return (ChatDaoHelper) DbHelper.getTable((byte) 4);
    }

    private GroupDao getGroupDao() {
        return getDaoSession().getGroupDao();
    }

    private ConversationDao getConversationDao() {
        return getDaoSession().getConversationDao();
    }

    private static String myUin() {
        // The user's uin as a string, the form in which the uin and name columns store and compare
        // it.
        return String.valueOf(UserManager.getInstance().getUin());
    }

    // ---- chats ----

    public ChatConversation2 findGroupByUin(String uin) {
        // A null uin returns null before any query. Because of limit(1), a duplicated uin yields
        // whichever row the query returns first.
        if (!checkReady(true) || uin == null) {
            return null;
        }
        List<ChatConversation2> list = getGroupDao().queryBuilder()
                .where(GroupDao.Properties.Uin.eq(uin)).limit(1).build().list();
        return list.isEmpty() ? null : list.get(0);
    }

    public ChatConversation2 findGroupByKey(String key) {
        return findGroupByUin(key);
    }

    public ChatConversation2 findConversation(String uin) {
        return findGroupByUin(uin);
    }

    /**
     * Returns the chat with this uin, creating it open and empty when there is none. An existing
     * chat takes the given state. State 6 makes the entry of the temporary chats (type 6).
     */
    public ChatConversation2 createGroup(int uin, long time, int state, boolean opened) {
        if (!checkReady(true)) {
            return null;
        }
        ChatConversation2 group = findGroupByUin(String.valueOf(uin));
        try {
            // A new chat starts with zero counters and the same creation and update time, and its
            // session id is the uin as text.
            if (group == null) {
                group = new ChatConversation2();
                group.setUin(String.valueOf(uin));
                // Only state 6 gives type 6; every other state makes an ordinary chat of type 0.
                group.setType(state == 6 ? 6 : 0);
                group.setSessionId(String.valueOf(uin));
                group.setUnreadCount(0);
                group.setSentCount(0);
                group.setVipSource(0);
                group.setCreateTime(time);
                group.setUpdateTime(time);
                group.setState(state);
                group.setOpened(opened);
                getGroupDao().insert(group);
            } else {
                // An existing chat keeps its type, counters and times; only its state and open
                // flag change.
                group.setState(state);
                group.setOpened(opened);
                getGroupDao().update(group);
            }
        } catch (Exception e) {
            // Errors are logged, and the chat object is returned either way.
            Logger2.error(e);
        }
        return group;
    }

    /** The main chat list: chats that are not hidden, pinned first, then the newest. */
    public List<ChatConversation2> getActiveGroups() {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation2>();
        }
        // Hidden is tested for null as well as false, because createGroup never sets it. Sorting
        // by TopFlag first puts pinned chats ahead, and UpdateTime orders the chats within each
        // group.
        return getGroupDao().queryBuilder()
                .whereOr(GroupDao.Properties.Hidden.isNull(), GroupDao.Properties.Hidden.eq(false))
                .orderDesc(GroupDao.Properties.TopFlag, GroupDao.Properties.UpdateTime).build().list();
    }

    /** The list of hidden (temporary) chats, the newest first. */
    public List<ChatConversation2> getVisibleGroups() {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation2>();
        }
        return getGroupDao().queryBuilder().where(GroupDao.Properties.Hidden.eq(true))
                .orderDesc(GroupDao.Properties.UpdateTime).build().list();
    }

    private void saveGroup(ChatConversation2 group) {
        // Writes an already loaded chat back by its id. A null chat, or a database that is not
        // ready, does nothing.
        if (group == null || !checkReady(true)) {
            return;
        }
        try {
            // greenDAO's update needs the chat's id, so this works only for chats that were loaded
            // or inserted.
            getGroupDao().update(group);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public ChatConversation2 updateGroupState(String uin, int state) {
        ChatConversation2 group = findGroupByUin(uin);
        if (group != null) {
            group.setState(state);
            // A state change also moves the update time to now, which reorders the lists sorted by
            // UpdateTime.
            group.setUpdateTime(System.currentTimeMillis());
            saveGroup(group);
        }
        return group;
    }

    /** The server refused a message of a temporary chat: its allowance is used up. */
    public ChatConversation2 updateGroupRetry(String uin) {
        ChatConversation2 group = findGroupByUin(uin);
        if (group != null) {
            // Sets the sent count straight to TEMP_CHAT_LIMIT, 5, whatever it was before.
            group.setSentCount(TEMP_CHAT_LIMIT);
            saveGroup(group);
        }
        return group;
    }

    /** Closes the chat once the user's messages reach the temporary chat limit. */
    public void notifyBeyondTimes(ChatConversation2 group, String uin) {
        // At a getCount(1) of 5 or more the chat is closed and saved; below that nothing is
        // written.
        if (group != null && group.getCount(1) >= TEMP_CHAT_LIMIT) {
            group.setOpened(false);
            saveGroup(group);
        }
    }

    public void setGroupState(ChatConversation2 group, int state) {
        if (group != null) {
            group.setState(state);
            saveGroup(group);
        }
    }

    public void setGroupName(ChatConversation2 group, String name) {
        if (group != null) {
            group.setName(name);
            saveGroup(group);
        }
    }

    public void clearGroupUnread(ChatConversation2 group) {
        if (group != null) {
            group.setUnreadCount(0);
            saveGroup(group);
            // refreshUnread comes after the save, so the notification count is recomputed once the
            // chat is cleared.
            refreshUnread();
        }
    }

    /** Relation codes 10 (matched) and 32 (none) become the chat's state. */
    public void updateChatState(String uin, int relation) {
        // A missing chat is ignored, because setGroupState does nothing with null.
        setGroupState(findGroupByUin(uin), relation);
    }

    public void refreshUnread() {
        NotifyCountManager.getInstance().refreshCount(3);
    }

    /** Deletes the chat and its messages. */
    public void deleteGroupByUin(String uin) {
        if (!checkReady(true) || uin == null) {
            return;
        }
        try {
            // Messages are deleted first, in one transaction; if that throws, the chat row is
            // kept.
            getConversationDao().deleteInTx(getAllMessages(uin));
            // The chat is looked up again rather than passed in, so a chat that is already gone is
            // skipped.
            ChatConversation2 group = findGroupByUin(uin);
            if (group != null) {
                getGroupDao().delete(group);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public void deleteGroup(String uin) {
        deleteGroupByUin(uin);
    }

    /** Makes an open, matched chat for every matched user (relation 10) of the friend list. */
    public void saveSyncGroups(List<ListItem> items) {
        if (!checkReady(true) || items == null) {
            return;
        }
        for (ListItem item : items) {
            // Only relation 10 makes or updates a chat; other entries are skipped and their
            // existing chats are left as they are.
            if (item.getRelation() == 10) {
                // The item time is taken as seconds and multiplied by 1000 to match the
                // millisecond times used here. For an existing chat, createGroup only sets state
                // 10 and opens it.
                createGroup(item.getToken().getUin(), item.getUpdateTime() * 1000L, 10, true);
            }
        }
    }

    /** Unread messages of the hidden (temporary) chats. */
    public int getUnreadCount() {
        int count = 0;
        for (ChatConversation2 group : getVisibleGroups()) {
            // A null unread count adds 0.
            count += group.getUnreadCount() == null ? 0 : group.getUnreadCount().intValue();
        }
        return count;
    }

    /** Unread messages of all chats. */
    public int getGroupUnreadTotal() {
        if (!checkReady(false)) {
            return 0;
        }
        int count = 0;
        // Loads every chat, hidden or not, including the entry row of the temporary chats.
        for (ChatConversation2 group : getGroupDao().loadAll()) {
            count += group.getUnreadCount() == null ? 0 : group.getUnreadCount().intValue();
        }
        return count;
    }

    // ---- messages ----

    /**
     * Stores a new message of the user in the chat, state 0, and makes it the chat's last
     * message. The payload is stored encoded.
     */
    private ChatConversation createMessage(ChatConversation2 group, int flag, byte[] payload) {
        if (group == null || !checkReady(true)) {
            return null;
        }
        // One time value serves as the timestamp, the session id and the chat's update time.
        // findConversationByMessageId later uses the timestamp as the message id.
        long now = System.currentTimeMillis();
        ChatConversation message = new ChatConversation();
        message.setName(myUin());
        message.setAlias(group.getUin());
        message.setExtra("");
        // encryptPayload is applied to the payload after it has been serialized, and before the
        // row is stored.
        message.encryptPayload(payload);
        message.setFlag(flag);
        message.setKind(1);
        message.setStatus(0);
        // Status and content type both start at 0, and updateSendState always changes them
        // together.
        message.setContentType(0);
        message.setTimestamp(now);
        message.setSessionId(now);
        try {
            getConversationDao().insert(message);
            // The chat is updated only after the message insert succeeds, and its sent count rises
            // by one for each message the user creates.
            group.setLastMessage(message.getDisplayTitle(false));
            group.setUpdateTime(now);
            group.setSentCount(group.getCount(1) + 1);
            getGroupDao().update(group);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
        return message;
    }

    public ChatConversation createConversationForUin(ChatConversation2 group, String text, int flag) {
        return createMessage(group, flag, DataCodec.serialize(text));
    }

    /** An image message: the file path, with width and height. */
    public ChatConversation createTextConversation(ChatConversation2 group, String path, int width, int height) {
        // This message is stored with flag 2, and its width and height go into the messageType and
        // priority fields.
        ChatConversation message = createMessage(group, 2, DataCodec.serialize(path));
        if (message != null) {
            message.setMessageType(width);
            message.setPriority(height);
            // State 0 with time 0 leaves the session id as set and writes the width and height to
            // the row.
            updateSendState(message, 0, 0L);
        }
        return message;
    }

    public ChatConversation createConversationFromPacket(ChatConversation2 group, EncryptedPacket packet) {
        // The packet is stored in its serialized protocol form under flag 6, the flag that
        // getConversationStats counts.
        return createMessage(group, 6, packet.toByteArray());
    }

    /**
     * Stores the synced messages in one transaction, each under the chat of its peer, which is
     * created when missing. Incoming messages are unread (state 0) and count in their chat's unread
     * number.
     */
    public boolean saveSyncMessages(List<ChannelMessage> messages) {
        if (!checkReady(true) || messages == null) {
            return false;
        }
        // The user's uin decides direction: a message the user sent belongs to the receiver's
        // chat, and any other message to the sender's chat.
        String me = myUin();
        List<ChatConversation> rows = new ArrayList<ChatConversation>();
        try {
            for (ChannelMessage msg : messages) {
                MsgHeader head = msg.getHeader();
                String sender = String.valueOf(head.getSenderId());
                boolean mine = me.equals(sender);
                String peer = mine ? String.valueOf(head.getReceiverId()) : sender;
                ChatConversation row = new ChatConversation();
                row.setName(sender);
                row.setAlias(peer);
                byte[] body = msg.getContent().getBody().getBytes();
                if (head.getFlag() == 1) {
                    // A text travels as an ImageMsg url (PacketBuilder.buildMsgBody); rows keep it serialized.
                    body = DataCodec.serialize(ImageMsg.parseFrom(body).getUrl().asString());
                }
                row.encryptPayload(body);
                row.setFlag(head.getFlag());
                // The user's own messages arrive as already sent (state 1), and received ones are
                // stored unread (state 0).
                row.setKind(mine ? 1 : 0);
                row.setStatus(mine ? 1 : 0);
                row.setContentType(mine ? 1 : 0);
                // The header timestamp becomes the id that findConversationByMessageId looks up,
                // as in createMessage.
                row.setTimestamp(head.getTimestamp());
                row.setSessionId(head.getSessionId());
                row.setExtra(head.getExtra());
                rows.add(row);

                // Chats are looked up per message, so a chat created for an earlier message in the
                // same list is found and reused.
                ChatConversation2 group = findGroupByUin(peer);
                if (group == null) {
                    // A new chat takes state 1. A peer id that does not fit an int throws here and
                    // ends the loop, so none of the list's messages are inserted, while chats
                    // already written stay written.
                    group = createGroup(Integer.parseInt(peer), head.getTime() * 1000L, 1, true);
                    // A chat with someone not matched is temporary: hidden from the main list and
                    // reached through the entry of the temporary chats.
                    Contact contact = ContactTable.getInstance().findById(peer);
                    // Without a stored contact at relation 10, the chat is hidden. The entry chat
                    // with uin Integer.MAX_VALUE is created once, as type 6, the first time one is
                    // needed.
                    if (contact == null || contact.getRelation() == null || contact.getRelation().intValue() != 10) {
                        group.setHidden(true);
                        if (findGroupByUin(String.valueOf(TEMP_ENTRY_UIN)) == null) {
                            createGroup(TEMP_ENTRY_UIN, head.getTime() * 1000L, 6, true);
                        }
                    }
                }
                // Each chat's preview follows the list order, so the last message for a peer in
                // the list sets that chat's last message and time.
                group.setLastMessage(row.getDisplayTitle(false));
                group.setUpdateTime(head.getTime() * 1000L);
                if (!mine) {
                    // Only received messages raise the unread count. The chat is written at once,
                    // so the next lookup of the same peer sees the new count.
                    group.setUnreadCount((group.getUnreadCount() == null ? 0 : group.getUnreadCount()) + 1);
                }
                getGroupDao().update(group);
            }
            // All message rows go in one transaction at the end; the chat rows were written one by
            // one above, outside it.
            getConversationDao().insertInTx(rows);
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
        // refreshUnread runs only when the whole list was stored.
        refreshUnread();
        return true;
    }

    /** The message whose client timestamp, sent as its id, is messageId. */
    public ChatConversation findConversationByMessageId(long messageId) {
        if (!checkReady(true)) {
            return null;
        }
        List<ChatConversation> list = getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Timestamp.eq(messageId)).limit(1).build().list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Sets the message's state (status and content type) and, unless time is 0, its time (session
     * id). Returns false for a null message or a failed update.
     */
    public boolean updateSendState(ChatConversation message, int state, long time) {
        if (message == null || !checkReady(true)) {
            return false;
        }
        message.setStatus(state);
        message.setContentType(state);
        // Callers pass 0 to change only the state and keep the current session id.
        if (time != 0) {
            message.setSessionId(time);
        }
        try {
            // The in-memory message is changed before the write, so it keeps the new state even if
            // the update throws.
            getConversationDao().update(message);
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
        return true;
    }

    /** Moves the user's messages in state from to state to, e.g. pending ones to failed on start. */
    public void updateStateByKind(int from, int to) {
        if (!checkReady(true)) {
            return;
        }
        List<ChatConversation> list = getConversationDao().queryBuilder()
                .where(ConversationDao.Properties.Kind.eq(1), ConversationDao.Properties.Status.eq(from)).build().list();
        for (ChatConversation message : list) {
            message.setStatus(to);
            message.setContentType(to);
        }
        try {
            // All matched rows are written in one transaction, and an empty match writes nothing.
            getConversationDao().updateInTx(list);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Deletes the message the user removed (second; first and third are the rows around it, which
     * stay), and the chat shows its newest remaining message.
     */
    public void updateGroupForConversation(ChatConversation2 group, ChatConversation first, ChatConversation second, ChatConversation third) {
        if (group == null || second == null || !checkReady(true)) {
            return;
        }
        try {
            // A failed delete is logged, and the chat's last message is still recomputed.
            getConversationDao().delete(second);
        } catch (Exception e) {
            Logger2.error(e);
        }
        // The message with the highest ConversationId becomes the preview, and an emptied chat
        // shows an empty string.
        ChatConversation latest = getLatestConversation(group.getUin());
        group.setLastMessage(latest == null ? "" : latest.getDisplayTitle(false));
        saveGroup(group);
    }

    public ChatConversation getLatestConversation(String uin) {
        List<ChatConversation> list = getLatestMessages(uin, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ChatConversation> getAllMessages(String uin) {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation>();
        }
        // Order is ascending ConversationId, not the message timestamp.
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.Alias.eq(uin))
                .orderAsc(ConversationDao.Properties.ConversationId).build().list();
    }

    /** The newest count messages of the chat, the newest first. */
    public List<ChatConversation> getLatestMessages(String uin, int count) {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation>();
        }
        // The newest message is taken as the one with the highest ConversationId, and limit(count)
        // bounds the result.
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.Alias.eq(uin))
                .orderDesc(ConversationDao.Properties.ConversationId).limit(count).build().list();
    }

    /** The messages from the one with this id on, the oldest first. */
    public List<ChatConversation> getMessagesSince(String uin, long id) {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation>();
        }
        // ge includes the message with this id itself.
        return getConversationDao().queryBuilder().where(ConversationDao.Properties.Alias.eq(uin),
                ConversationDao.Properties.ConversationId.ge(id))
                .orderAsc(ConversationDao.Properties.ConversationId).build().list();
    }

    /** Up to count messages older than the one with this id, the oldest first. */
    public List<ChatConversation> getMessagesBefore(String uin, long id, int count) {
        if (!checkReady(true)) {
            return new ArrayList<ChatConversation>();
        }
        List<ChatConversation> list = getConversationDao().queryBuilder().where(ConversationDao.Properties.Alias.eq(uin),
                ConversationDao.Properties.ConversationId.lt(id))
                .orderDesc(ConversationDao.Properties.ConversationId).limit(count).build().list();
        // The query returns the count rows just below id, newest first, and reversing puts them
        // oldest first. For example, ids 1 to 10 with id 8 and count 3 give 7, 6, 5, which become
        // 5, 6, 7.
        Collections.reverse(list);
        return list;
    }

    /**
     * The unread gifts (flag 6) received in the chat with this id, among its newest count
     * messages: count is their number of items, maxValue the largest single gift.
     */
    public ConversationStats getConversationStats(Long groupId, int count) {
        if (groupId == null || !checkReady(true)) {
            return null;
        }
        // groupId is the chat's row id, not its uin; the uin is then read from the loaded chat.
        ChatConversation2 group = getGroupDao().load(groupId);
        if (group == null) {
            return null;
        }
        ConversationStats stats = new ConversationStats();
        for (ChatConversation message : getLatestMessages(group.getUin(), count)) {
            // A message counts only with flag 6, isGroup false and status 0; a null flag or status
            // excludes it.
            if (message.getFlag() != null && message.getFlag().intValue() == 6 && !message.isGroup()
                    && message.getStatus() != null && message.getStatus().intValue() == 0) {
                TextMsg gift = message.parseMember();
                // An unparsable gift adds nothing. For stats starting at 0, gifts of 2, 5 and 1
                // items give count 8 and maxValue 5.
                int items = gift == null ? 0 : gift.getCount();
                stats.count += items;
                if (items > stats.maxValue) {
                    stats.maxValue = items;
                }
            }
        }
        return stats;
    }
}
