// Stands in for the app's backend server, which can't be had (part of StandInServer): the chat
// area's friend actions (cmd 21 unmatch and block) and the upload of the local relations (cmd 67,
// asked for with push 68; or of the app's profile, after push 69), answered from the accounts'
// friend lists and the relations kept here; and the news channel (uin 1), whose items a test sends.
package com.dorratec.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatCommands {
    private static final Map<StandInServer, ChatCommands> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    /** The relations (ListItem) each account (uin) uploaded last with cmd 67, as sent. */
    public final Map<Integer, List<Fields>> relations = new ConcurrentHashMap<>();

    private ChatCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        ChatCommands chat = new ChatCommands(server);
        INSTALLED.put(server, chat);
        // FRI_UNMATCH: both lose the match; FRI_BLACK: the account blocks the peer.
        server.friendActions.put(11, (call, peer, request) -> {
            chat.relate(call.account, peer, 11);
            chat.relate(peer, call.account, 11);
        });
        server.friendActions.put(20, (call, peer, request) -> chat.relate(call.account, peer, 20));
        server.commands.put(67, chat::uploadRelations);
    }

    /** The chat commands of the server. */
    public static ChatCommands of(StandInServer server) {
        return INSTALLED.get(server);
    }

    /**
     * The account's friend list gets the peer's new relation, ListItem{2 status 0, 3 token, 4 profile,
     * 5 update time, 7 relation}, after what the account has synced, and push 17 tells it.
     */
    void relate(StandInServer.Account account, StandInServer.Account peer, int relation) {
        Fields friend = new Fields().set(2, 0).set(3, peer.token())
                .set(5, (int) (System.currentTimeMillis() / 1000)).set(7, relation);
        if (peer.profile != null) {
            friend.set(4, peer.profile);
        }
        account.friends.add(friend);
        server.push(account, 17);
    }

    /**
     * cmd 67, CounterUpdate{1 value, 2 ListItemBatch{1 ListItem{3 token, 5 update time, 6 flag,
     * 7 relation}}}: the relations are kept as the account's; CounterUpdate{1 the number kept}.
     * Value 2 (after push 69) sends the app's own state instead, Payload{1 uin, 2 SessionRecord}:
     * the server keeps its own copy of the profile, so CounterUpdate{1 the number received}.
     */
    private byte[] uploadRelations(StandInServer.Call call) {
        if (call.body.int32(1) == 2) {
            return new Fields().set(1, call.body.msg(2).has(2) ? 1 : 0).toByteArray();
        }
        List<Fields> items = new ArrayList<>();
        for (Object item : call.body.msg(2).all(1)) {
            items.add(Fields.parse((byte[]) item));
        }
        relations.put(call.account.uin, items);
        return new Fields().set(1, items.size()).toByteArray();
    }

    /** Asks the account's app for its local relations (push 68), as the server does when it lost them. */
    public void askRelations(StandInServer.Account account) {
        server.push(account, 68);
    }

    /**
     * Sends the account a news item from the news channel (uin 1), as a ChannelMessage with flag 7
     * and the body ImageMsg{2 title, 4 content}; kept for its message sync and told with push 27.
     */
    public void sendNews(StandInServer.Account to, String title, String content) {
        long now = System.currentTimeMillis();
        Fields header = new Fields().set(1, 1).set(2, to.uin).set(3, now).set(4, (int) (now / 1000))
                .set(5, now).set(7, 1).set(8, 7).set(9, 1);
        Fields news = new Fields().set(2, title).set(4, content);
        synchronized (server) {
            to.inbox.add(new Fields().set(1, header).set(2, new Fields().set(1, news)));
        }
        server.push(to, 27);
    }
}
