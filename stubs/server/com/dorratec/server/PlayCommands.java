// Stands in for the app's backend server, which can't be had (part of StandInServer): the play
// area's commands. The recommend cards (sync 20) are the other accounts on the server that the
// account has not liked, passed or matched; its likes and passes (cmd 21 friend actions 1 and 2)
// are kept per account, and a like that meets the peer's like makes the two friends (a match).
package com.dorratec.server;

import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.StandInServer.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayCommands {
    /** FriendActionNames: FRI_LIKE, FRI_NOTLIKE. */
    static final int LIKE = 1;
    static final int PASS = 2;

    private final StandInServer server;
    /** Whom each account (uin) liked, in order. */
    public final Map<Integer, Set<Integer>> likes = new HashMap<>();
    /** Whom each account (uin) passed, in order. */
    public final Map<Integer, Set<Integer>> passes = new HashMap<>();
    /** The cards dealt to each account (uin), in order; the sync key counts them. */
    final Map<Integer, List<Integer>> cards = new HashMap<>();

    private PlayCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        PlayCommands play = new PlayCommands(server);
        server.play = play;
        server.commands.put(20, play::recommend);
        server.friendActions.put(LIKE, play::like);
        server.friendActions.put(PASS, (call, peer, request) -> play.passes
                .computeIfAbsent(call.account.uin, k -> new LinkedHashSet<>()).add(peer.uin));
    }

    /**
     * sync 20, SyncDataReq{2 CmdItem{1 key 3, 2 value = the number of cards the client has}}:
     * answered as sync, with the body RecommendList{1 RecommendCard{1 token, 2 profile, 4 sort
     * index, the highest shows first}} of the cards after those. The account's cards are the other accounts with a profile,
     * in the order they were made, each once; liked, passed and matched ones are not added.
     */
    private byte[] recommend(Call call) {
        List<Integer> dealt = cards.computeIfAbsent(call.account.uin, k -> new ArrayList<>());
        Set<Integer> seen = new LinkedHashSet<>(likes.getOrDefault(call.account.uin, Set.of()));
        seen.addAll(passes.getOrDefault(call.account.uin, Set.of()));
        for (Fields friend : call.account.friends) {
            seen.add(friend.msg(3).int32(3));
        }
        List<Account> others = new ArrayList<>(server.byUin.values());
        others.sort((a, b) -> Integer.compare(a.uin, b.uin));
        for (Account other : others) {
            if (other != call.account && other.profile != null && !seen.contains(other.uin) && !dealt.contains(other.uin)) {
                dealt.add(other.uin);
            }
        }
        Fields key = Fields.parse((byte[]) call.body.all(2).get(0));
        String held = key.str(2);
        int from = held == null || held.isEmpty() ? 0 : Math.min(Integer.parseInt(held), dealt.size());
        Fields body = new Fields();
        for (int i = from; i < dealt.size(); i++) {
            Account other = server.byUin.get(dealt.get(i));
            body.add(1, new Fields().set(1, other.token()).set(2, other.profile).set(4, -i));
        }
        call.account.syncKeys.put(3, dealt.size());
        return Fields.parse(server.sync(call)).set(1, body).toByteArray();
    }

    /** Friend action 1: the like is kept; when the peer liked the account before, the two match. */
    private void like(Call call, Account peer, Fields request) {
        likes.computeIfAbsent(call.account.uin, k -> new LinkedHashSet<>()).add(peer.uin);
        boolean friends = call.account.friends.stream().anyMatch(friend -> friend.msg(3).int32(3) == peer.uin);
        if (!friends && likes.getOrDefault(peer.uin, Set.of()).contains(call.account.uin)) {
            server.match(call.account, peer);
        }
    }
}
