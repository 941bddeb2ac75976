// Stands in for the app's backend server, which can't be had (part of StandInServer): the play
// area's commands. The recommend cards (sync 20) are the other accounts on the server that the
// account has not liked, passed or matched; its likes and passes (cmd 21 friend actions 1 and 2)
// are kept per account, and a like that meets the peer's like makes the two friends (a match);
// a one-sided like puts the peer in the account's friend list as liked.
// The card square (cmd 107) lists the other accounts by each sort; the boost viewers (cmd 2039)
// are the accounts that opened the account's profile (cmd 40), kept per account.
package com.dorratec.server;

import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.StandInServer.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayCommands {
    /** Cards of a square page. */
    static final int PAGE = 10;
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
    /** Who opened each account's (uin) profile, and how often, in the order of the first view. */
    public final Map<Integer, Map<Integer, Integer>> viewers = new HashMap<>();

    private PlayCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        PlayCommands play = new PlayCommands(server);
        server.play = play;
        server.commands.put(20, play::recommend);
        server.friendActions.put(LIKE, play::like);
        server.commands.put(107, play::square);
        server.commands.put(2039, play::boostViewers);
        StandInServer.Command profile = server.commands.get(40);
        server.commands.put(40, call -> {
            play.view(call.account, call.body.int32(1));
            return profile.run(call);
        });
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

    /**
     * Friend action 1: the like is kept; when the peer liked the account before, the two match.
     * Otherwise the account's friend list gets the peer with the like's relation, ListItem{2 status
     * 0, 3 token, 4 profile, 5 update time, 7 relation 1 = liked}, which the answer lists.
     */
    private void like(Call call, Account peer, Fields request) {
        likes.computeIfAbsent(call.account.uin, k -> new LinkedHashSet<>()).add(peer.uin);
        boolean friends = call.account.friends.stream().anyMatch(friend -> friend.msg(3).int32(3) == peer.uin);
        if (!friends && likes.getOrDefault(peer.uin, Set.of()).contains(call.account.uin)) {
            server.match(call.account, peer);
        } else if (!friends) {
            Fields liked = new Fields().set(2, 0).set(3, peer.token()).set(5, (int) (System.currentTimeMillis() / 1000)).set(7, LIKE);
            call.account.friends.add(peer.profile == null ? liked : liked.set(4, peer.profile));
        }
    }

    /** The account opened the profile of the uin: a view of that account, unless it is its own; during a boost it counts. */
    public void view(Account viewer, int uin) {
        if (viewer.uin != uin && server.byUin.containsKey(uin)) {
            viewers.computeIfAbsent(uin, k -> new LinkedHashMap<>()).merge(viewer.uin, 1, Integer::sum);
            GiftCommands.of(server).countBoost(server.byUin.get(uin), 1007);
        }
    }

    /** The card of an account, RecommendCard{1 token, 2 profile, 16 seq}. */
    private static Fields card(Account account, int seq) {
        return new Fields().set(1, account.token()).set(2, account.profile).set(16, seq);
    }

    /**
     * cmd 107, PairInt{1 sort filter, 2 the largest seq the client has (0 = from the start)}:
     * SquareCardList{1 the next PAGE cards, each with 16 seq = its place from 1}. The cards are the
     * other accounts with a profile: 10 hot, most liked first; 4 newest, the last made first;
     * 6 online, those signed in; 5 nearby and 7 verified (the stand-in keeps neither places nor
     * verifications), in the order they were made; those the account's filter (cmd 28) shows.
     */
    private byte[] square(Call call) {
        int filter = call.body.int32(1);
        List<Account> list = new ArrayList<>(server.byUin.values());
        list.removeIf(other -> other == call.account || other == server.team || other.profile == null
                || filter == 6 && other.sessionKey == null || !ProfileCommands.of(server).shows(call.account, other));
        list.sort((a, b) -> Integer.compare(a.uin, b.uin));
        if (filter == 4) {
            Collections.reverse(list);
        } else if (filter == 10) {
            list.sort(Comparator.comparingLong(other -> -likes.values().stream().filter(liked -> liked.contains(other.uin)).count()));
        }
        Fields reply = new Fields();
        int from = Math.max(0, call.body.int32(2));
        for (int i = from; i < Math.min(list.size(), from + PAGE); i++) {
            reply.add(1, card(list.get(i), i + 1));
        }
        return reply.toByteArray();
    }

    /**
     * cmd 2039, PairInt{1 offset}: TargetUserList{1 RecommendCard{1 token, 2 profile, 18 views}}
     * of the accounts that opened the account's profile, from the offset on.
     */
    private byte[] boostViewers(Call call) {
        Fields reply = new Fields();
        List<Map.Entry<Integer, Integer>> views = new ArrayList<>(viewers.getOrDefault(call.account.uin, Map.of()).entrySet());
        for (Map.Entry<Integer, Integer> view : views.subList(Math.min(call.body.int32(1), views.size()), views.size())) {
            Account viewer = server.byUin.get(view.getKey());
            if (viewer != null) {
                reply.add(1, card(viewer, 0).clear(16).set(18, view.getValue()));
            }
        }
        return reply.toByteArray();
    }
}
