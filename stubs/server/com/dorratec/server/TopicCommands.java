// Stands in for the app's backend server, which can't be had (part of StandInServer): the topics,
// their votes and replies. Topics (SyncSummary) and their replies (ItemEntry) are kept as the
// accounts post them; each list and count is answered from them.
package com.dorratec.server;

import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.StandInServer.Call;
import com.dorratec.server.StandInServer.Refused;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TopicCommands {
    /** Topics and replies a list page holds at most. */
    public static final int PAGE = 20;
    /** ServerNotifyRsp type of a reply to one's topic (push 72). */
    static final int REPLY_NOTICE = 10;

    private final StandInServer server;
    /** The topics, oldest first: SyncSummary{1 key, 2 type 1 = discussion, 2 = vote, 3 owner uin, 4 and 18 replies or votes, 10 time, 11 options ReplyStatus{1 id, 3 text, 4 votes}, 12 title, 13 text, 14 author, 16 last reply time, 21 seq}. */
    public final List<Fields> topics = new ArrayList<>();
    /** The seq the last kept topic got; each topic gets the next, the app's id for it. */
    private int lastSeq;
    /** The replies of each topic key, oldest first: ItemEntry{1 type 1 = text, 2 = vote, 2 text, 3 nonce, 4 profile, 5 floor, 6 time, 7 ReplyStatus voted, 8 uin, 10 state, 11 option id, 12 type}. */
    public final Map<String, List<Fields>> replies = new HashMap<>();

    private static final Map<StandInServer, TopicCommands> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    /** The topics of the server. */
    public static TopicCommands of(StandInServer server) {
        return INSTALLED.get(server);
    }

    private TopicCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        TopicCommands topics = new TopicCommands(server);
        INSTALLED.put(server, topics);
        server.commands.put(63, topics::setPages);
        server.commands.put(65, topics::list);
        server.pages.put(2, topics::replies);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Keeps a topic the account posts, as cmd 63 leaves it: the owner is the account, with no
     * replies yet, its options numbered from 1, and its own seq; one without a time gets the
     * server's. An empty title, or a key the server keeps, is refused. The kept topic is returned.
     */
    public synchronized Fields post(Account owner, Fields topic) throws Refused {
        String title = topic.str(12);
        if (title == null || title.trim().isEmpty() || find(topic.str(1)) != null) {
            throw new Refused(StandInServer.UNKNOWN_COMMAND, "an empty or known topic");
        }
        if (!topic.has(10)) {
            topic.set(10, now());
        }
        topic.set(3, owner.uin).set(4, 0).set(18, 0).set(16, topic.int32(10)).set(21, ++lastSeq).clear(6).clear(8);
        List<Object> options = new ArrayList<>(topic.all(11));
        topic.clear(11);
        for (int i = 0; i < options.size(); i++) {
            topic.add(11, Fields.parse((byte[]) options.get(i)).set(1, i + 1).set(4, 0));
        }
        topics.add(topic);
        replies.put(topic.str(1), new ArrayList<>());
        return topic;
    }

    private Fields find(String key) {
        for (Fields topic : topics) {
            if (topic.str(1).equals(key)) {
                return topic;
            }
        }
        return null;
    }

    private Fields topic(String key) throws Refused {
        Fields topic = find(key);
        if (topic == null) {
            throw new Refused(StandInServer.UNKNOWN_COMMAND, "no topic " + key);
        }
        return topic;
    }

    /** The vote of the account in the topic, or null. */
    private Fields voteOf(Account account, String key) {
        for (Fields reply : replies.getOrDefault(key, new ArrayList<>())) {
            if (reply.int32(1) == 2 && reply.int32(8) == account.uin) {
                return reply;
            }
        }
        return null;
    }

    /** The topic as the account sees it: 6 state 1 once it voted in it, 17 its place in the list. */
    private Fields seenBy(Account account, Fields topic, int place) {
        Fields seen = Fields.parse(topic.toByteArray()).set(17, place);
        return voteOf(account, topic.str(1)) == null ? seen : seen.set(6, 1);
    }

    /**
     * cmd 65, PullRequest{1 cursor, 2 list type}: BinaryPayload{1 type, 2 RecordList{1 topics}}.
     * Type 1 lists the account's own topics, newest first, whole; 2 (new) all topics and 3 (vote)
     * the vote topics, latest reply first, a page of those whose last reply is before the cursor
     * (0: from the start).
     */
    private synchronized byte[] list(Call call) {
        int cursor = call.body.int32(1);
        int type = call.body.int32(2);
        List<Fields> list = new ArrayList<>(topics);
        list.sort(Comparator.comparingInt((Fields topic) -> -topic.int32(type == 1 ? 10 : 16)));
        list.removeIf(topic -> type == 1 ? topic.int32(3) != call.account.uin
                : type == 3 && topic.int32(2) != 2 || cursor > 0 && topic.int32(16) >= cursor);
        Fields page = new Fields();
        for (int i = 0; i < list.size() && (type == 1 || i < PAGE); i++) {
            page.add(1, seenBy(call.account, list.get(i), i));
        }
        return new Fields().set(1, type).set(2, page).toByteArray();
    }

    /**
     * cmd 63, SetPagesRequest{1 kind, 2 name, 3 data}. Kind 1: a topic, SyncSummary with 8
     * operation 1 = post (TopicPostResponse{1 read status 1, 2 the kept topic}) or 3 = delete of the
     * account's own topic (DeleteTopicRsp, empty). Kind 2: a reply (ItemEntry) to the topic the
     * name keys (reply).
     */
    private byte[] setPages(Call call) throws Refused {
        Fields data = Fields.parse(call.body.bytes(3));
        if (call.body.int32(1) == 2) {
            return new Fields().set(1, reply(call.account, call.body.str(2), data)).toByteArray();
        }
        if (data.int32(8) == 3) {
            synchronized (this) {
                Fields topic = find(data.str(1));
                if (topic != null && topic.int32(3) != call.account.uin) {
                    throw new Refused(StandInServer.UNKNOWN_COMMAND, "not the account's topic");
                }
                topics.remove(topic);
                replies.remove(data.str(1));
            }
            return new byte[0];
        }
        return new Fields().set(1, 1).set(2, post(call.account, data)).toByteArray();
    }

    /**
     * A reply of the account to the topic: a text (type 1; an empty one is refused) or a vote
     * (type 2, 7 ReplyStatus{1 option id}), one per account and topic, that adds to the option's
     * and the topic's count. A resent reply (same nonce) is the one kept. Kept with the server's
     * floor, time and state, as the account's (profile), and answered with it; the topic's owner gets push 72 when another
     * account replies.
     */
    public synchronized Fields reply(Account account, String key, Fields reply) throws Refused {
        Fields topic = topic(key);
        List<Fields> list = replies.get(key);
        for (Fields kept : list) {
            if (kept.int32(8) == account.uin && kept.str(3) != null && kept.str(3).equals(reply.str(3))) {
                return kept;
            }
        }
        int type = reply.int32(1);
        String text = reply.str(2);
        if (type == 1 && (text == null || text.trim().isEmpty())) {
            throw new Refused(StandInServer.UNKNOWN_COMMAND, "an empty reply");
        }
        if (type == 2) {
            int id = reply.msg(7).int32(1);
            List<Object> options = new ArrayList<>(topic.all(11));
            if (voteOf(account, key) != null || options.stream().noneMatch(o -> Fields.parse((byte[]) o).int32(1) == id)) {
                throw new Refused(StandInServer.UNKNOWN_COMMAND, "a second vote or no option " + id);
            }
            topic.clear(11);
            for (Object bytes : options) {
                Fields option = Fields.parse((byte[]) bytes);
                topic.add(11, option.int32(1) == id ? option.set(4, option.int32(4) + 1) : option);
            }
            reply.set(11, String.valueOf(id));
        } else if (type != 1) {
            throw new Refused(StandInServer.UNKNOWN_COMMAND, "no reply type " + type);
        }
        int now = now();
        reply.set(4, StandInServer.profile(account, reply.msg(4))).set(5, list.size() + 1).set(6, now).set(8, account.uin).set(9, key + "." + (list.size() + 1))
                .set(10, new Fields().set(1, type)).set(12, type);
        list.add(reply);
        topic.set(4, topic.int32(4) + 1).set(18, topic.int32(4)).set(16, now);
        Account owner = server.byUin.get(topic.int32(3));
        if (owner != null && owner != account) {
            push(owner, 72, new Fields().set(1, REPLY_NOTICE));
        }
        return reply;
    }

    /**
     * cmd 64 kind 2, RecordInfo{2 topic key, 3 floor}: DetailedRecord{1 kind, 2 key, 3 SyncRequest{1
     * the topic's replies, newest first, a page of those below the floor (0: from the newest),
     * 2 the topic as the account sees it}}.
     */
    private synchronized byte[] replies(Call call) throws Refused {
        String key = call.body.str(2);
        int floor = call.body.int32(3);
        Fields topic = topic(key);
        List<Fields> list = replies.get(key);
        Fields page = new Fields();
        for (int i = list.size() - 1, n = 0; i >= 0 && n < PAGE; i--) {
            if (floor <= 0 || list.get(i).int32(5) < floor) {
                page.add(1, list.get(i));
                n++;
            }
        }
        page.set(2, seenBy(call.account, topic, 0));
        return new Fields().set(1, 2).set(2, key).set(3, page).toByteArray();
    }

    /** A push with content (plain, transType 0) on the account's connection; nothing when it has none. */
    private static void push(Account account, int cmd, Fields content) {
        Socket socket = account.socket;
        if (socket == null) {
            return;
        }
        Fields head = new Fields().set(1, cmd).set(2, Integer.MAX_VALUE).set(4, account.token());
        try {
            StandInServer.send(socket, new Fields().set(1, head).set(2, content).toByteArray());
        } catch (IOException e) {
            // the client went away
        }
    }
}
