// Stand-in for the backend's profile commands, part of the stand-in server (StandInServer): a
// user's moments (cmd 34), the discovery filter (cmd 28), the settings switches (cmd 42, both sent
// back with the profile, cmd 22), the place search (cmd 55) and the profile visitors (cmd 98, 101,
// push 97; a visit is a profile fetch, cmd 40, by another account). Everything is answered from
// the state kept here and in the server's accounts, reports and moments.
package com.dorratec.server;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ProfileCommands {
    private static final Map<StandInServer, ProfileCommands> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    /** Each account's switches (cmd 42), PageQuery{1 key, 2 value} by key, by uin. */
    private final Map<Integer, Map<Integer, Fields>> settings = new LinkedHashMap<>();
    /** Each account's discovery filter (cmd 28, ItemList{1 PageQuery, 2 FieldInfo}) as last sent, by uin. */
    private final Map<Integer, byte[]> filters = new LinkedHashMap<>();
    /** Each account's visitors, EventRecord{1 uin, 3 visits, 5 last visit (ms)} by visitor uin, by uin. */
    private final Map<Integer, Map<Integer, Fields>> visitors = new LinkedHashMap<>();

    private ProfileCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        ProfileCommands profiles = new ProfileCommands(server);
        INSTALLED.put(server, profiles);
        server.commands.put(34, profiles::moments);
        server.commands.put(28, profiles::filter);
        server.commands.put(42, profiles::setting);
        server.commands.put(55, profiles::places);
        server.commands.put(98, profiles::visitorList);
        server.commands.put(101, profiles::visitorCount);
        StandInServer.Command profile = server.commands.get(22);
        server.commands.put(22, call -> {
            return profiles.withSettings(call, profile.run(call));
        });
        StandInServer.Command profileOf = server.commands.get(40);
        server.commands.put(40, call -> {
            StandInServer.Account host = server.byUin.get(call.body.int32(1));
            if (host != null && host != call.account) {
                profiles.visit(call.account, host);
            }
            return profileOf.run(call);
        });
    }

    /** The profile commands of the server. */
    public static ProfileCommands of(StandInServer server) {
        return INSTALLED.get(server);
    }

    /** The account's switches as the server keeps them: key to value. */
    public synchronized Map<Integer, Integer> settingsOf(StandInServer.Account account) {
        Map<Integer, Integer> values = new LinkedHashMap<>();
        settings.getOrDefault(account.uin, Collections.emptyMap()).forEach((key, item) -> values.put(key, item.int32(2)));
        return values;
    }

    /** The account's filter as last sent (ItemList), or null. */
    public synchronized Fields filterOf(StandInServer.Account account) {
        byte[] filter = filters.get(account.uin);
        return filter == null ? null : Fields.parse(filter);
    }

    /**
     * Whether the account's filter shows the other account: a man (profile FieldInfo 6 "M") only
     * with show-me men (PageQuery 103) on, a woman ("F") only with women (104) on; no filter shows all.
     */
    public synchronized boolean shows(StandInServer.Account account, StandInServer.Account other) {
        Fields filter = filterOf(account);
        if (filter == null || other.profile == null) {
            return true;
        }
        Map<Integer, Integer> switches = new LinkedHashMap<>();
        for (Object item : filter.all(2)) {
            Fields query = Fields.parse((byte[]) item);
            switches.put(query.int32(1), query.int32(2));
        }
        for (Object item : Fields.parse(other.profile).all(3)) {
            Fields field = Fields.parse((byte[]) item);
            String gender = field.int32(1) == 6 ? field.str(2) : null;
            if ("M".equals(gender) || "F".equals(gender)) {
                return switches.getOrDefault("M".equals(gender) ? 103 : 104, 1) == 1;
            }
        }
        return true;
    }

    /**
     * One account sees another's profile: the host's record of that visitor counts one more visit,
     * now; the host is told with push 97, PushNotify{1 type 15 = the visitors changed}.
     */
    public synchronized void visit(StandInServer.Account visitor, StandInServer.Account host) {
        Fields record = visitors.computeIfAbsent(host.uin, uin -> new LinkedHashMap<>())
                .computeIfAbsent(visitor.uin, uin -> new Fields().set(1, visitor.uin));
        record.set(3, record.int32(3) + 1).set(5, System.currentTimeMillis());
        push(host, 97, new Fields().set(1, 15));
    }

    /** A push with content (plain, transType 0) on the account's connection; nothing when it has none. */
    public static void push(StandInServer.Account account, int cmd, Fields content) {
        Socket socket = account.socket;
        if (socket == null) {
            return;
        }
        byte[] body = content.toByteArray();
        Fields head = new Fields().set(1, cmd).set(2, Integer.MAX_VALUE).set(4, account.token()).set(6, 0).set(7, body.length);
        try {
            StandInServer.send(socket, new Fields().set(1, head).set(2, body).toByteArray());
        } catch (IOException e) {
            // the client went away
        }
    }

    /** cmd 34, IntValue{1 uin}: CodeList{1 the uin, 2 the moments (MomentDetail) that uin's account posted, newest first}. */
    private byte[] moments(StandInServer.Call call) {
        int uin = call.body.int32(1);
        List<Fields> list = new ArrayList<>();
        for (Fields moment : server.moments) {
            if (moment.msg(1).int32(3) == uin) {
                list.add(moment);
            }
        }
        Collections.reverse(list);
        Fields reply = new Fields().set(1, uin);
        for (Fields moment : list) {
            reply.add(2, moment);
        }
        return reply.toByteArray();
    }

    /** cmd 28, ReportFilterRequest{1 PageQuery, 2 FieldInfo}: kept as the account's filter, ItemList{1 FieldInfo, 2 PageQuery}. */
    private synchronized byte[] filter(StandInServer.Call call) {
        Fields filter = new Fields();
        call.body.all(2).forEach(item -> filter.add(1, item));
        call.body.all(1).forEach(item -> filter.add(2, item));
        filters.put(call.account.uin, filter.toByteArray());
        return null;
    }

    /** cmd 42, SettingInfoRequest{1 SettingInfo{1 PageQuery{1 key, 2 value}}}: each switch sent replaces the kept one. */
    private synchronized byte[] setting(StandInServer.Call call) {
        Map<Integer, Fields> kept = settings.computeIfAbsent(call.account.uin, uin -> new LinkedHashMap<>());
        for (Object item : call.body.msg(1).all(1)) {
            Fields query = Fields.parse((byte[]) item);
            kept.put(query.int32(1), query);
        }
        return null;
    }

    /**
     * The profile's answer (cmd 22) with the kept profile (Payload 2, with its completeness after a
     * submit), the account's switches (Payload 3, SettingInfo) and filter (Payload 4).
     */
    private synchronized byte[] withSettings(StandInServer.Call call, byte[] reply) {
        Fields response = Fields.parse(reply);
        Fields payload = response.msg(1).msg(1);
        Map<Integer, Fields> kept = settings.get(call.account.uin);
        if (kept != null) {
            Fields setting = new Fields();
            kept.values().forEach(query -> setting.add(1, query));
            payload.set(3, setting);
        }
        if (filters.containsKey(call.account.uin)) {
            payload.set(4, filters.get(call.account.uin));
        }
        return response.set(1, new Fields().set(1, payload)).toByteArray();
    }

    /**
     * cmd 55, TypeHolder{1 text}: ItemList2{1 the places (UserProfile{1 name, 4 country,
     * 5 locality, ...}) the server knows, those of its accounts' profiles (SessionRecord 5) and of
     * the clients' reports (cmd 8, ReportRequest 8), whose name, country or locality holds the
     * text (case aside), each name once}.
     */
    private byte[] places(StandInServer.Call call) {
        String text = call.body.str(1) == null ? "" : call.body.str(1).toLowerCase();
        List<Fields> known = new ArrayList<>();
        for (StandInServer.Account account : server.accounts.values()) {
            if (account.profile != null) {
                known.add(Fields.parse(account.profile).msg(5));
            }
        }
        server.reports.forEach(report -> known.add(report.msg(8)));
        Map<String, Fields> found = new LinkedHashMap<>();
        for (Fields place : known) {
            for (int field : new int[] {1, 4, 5}) {
                String name = place.str(field);
                if (name != null && name.toLowerCase().contains(text) && place.str(1) != null) {
                    found.putIfAbsent(place.str(1), place);
                }
            }
        }
        Fields reply = new Fields();
        found.values().forEach(place -> reply.add(1, place));
        return reply.toByteArray();
    }

    /**
     * cmd 98, VisitorListRequest{1 count (0 = all), 2 last refresh}: VisitorListResponse{1 the
     * account's visitors, last visit first, each EventRecord{1 uin, 2 the visitor's profile,
     * 3 visits, 5 last visit}, at most count of them; 2 the refresh time (s), now}.
     */
    private synchronized byte[] visitorList(StandInServer.Call call) {
        List<Fields> list = new ArrayList<>(visitors.getOrDefault(call.account.uin, Collections.emptyMap()).values());
        list.sort((a, b) -> Long.compare((Long) b.all(5).get(0), (Long) a.all(5).get(0)));
        int count = call.body.int32(1);
        Fields reply = new Fields();
        for (Fields record : list.subList(0, count > 0 ? Math.min(count, list.size()) : list.size())) {
            Fields item = Fields.parse(record.toByteArray());
            StandInServer.Account visitor = server.byUin.get(record.int32(1));
            if (visitor != null && visitor.profile != null) {
                item.set(2, visitor.profile);
            }
            reply.add(1, item);
        }
        return reply.set(2, (int) (System.currentTimeMillis() / 1000)).toByteArray();
    }

    /** cmd 101, VisitorUpdateNumRequest{1 last refresh (s)}: StatusResponse{1 status 0, 2 the visitors who came since}. */
    private synchronized byte[] visitorCount(StandInServer.Call call) {
        long since = call.body.int32(1) * 1000L;
        long count = visitors.getOrDefault(call.account.uin, Collections.emptyMap()).values().stream()
                .filter(record -> (Long) record.all(5).get(0) >= since).count();
        return new Fields().set(1, 0).set(2, (int) count).toByteArray();
    }
}
