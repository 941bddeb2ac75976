// Stands in for the app's backend server, which can't be had (part of StandInServer): the moment
// commands beyond the lists. One moment's newest state (cmd 37); the comments and likes others
// left on an account's moments (cmd 64 kind 3), which push 15 tells the account of;
// and, for the tests, a banner as the operator puts one.
package com.dorratec.server;

import java.util.List;

public final class MomentCommands {
    private MomentCommands() {
    }

    static void install(StandInServer server) {
        server.commands.put(37, call -> newest(server, call));
        server.pages.put(3, call -> sync(server, call));
    }

    /** cmd 37, UserInfo{1 moment id, 2 version, 3 owner uin}: DataWrapper{1 the kept MomentDetail}; an unknown one is refused. */
    private static byte[] newest(StandInServer server, StandInServer.Call call) throws StandInServer.Refused {
        return new Fields().set(1, server.moment(call.body.str(1))).toByteArray();
    }

    /**
     * cmd 64 kind 3, RecordInfo{3 index = the newest time (s) of the others' comments and likes the
     * client has}: DetailedRecord{1 kind, 3 MomentSyncResponse{1 the account's moments with a comment
     * (11, time 7) or like (14, time 6) of another account from that second on, 2 their count},
     * 4 size 0 = no more}.
     */
    private static byte[] sync(StandInServer server, StandInServer.Call call) {
        long from = call.body.int32(3) * 1000L;
        Fields batch = new Fields();
        int count = 0;
        for (Fields moment : server.moments) {
            if (moment.msg(1).int32(3) == call.account.uin
                    && (newer(moment.all(11), 7, from, call.account) || newer(moment.all(14), 6, from, call.account))) {
                batch.add(1, moment);
                count++;
            }
        }
        return new Fields().set(1, 3).set(3, batch.set(2, count)).set(4, 0).toByteArray();
    }

    private static boolean newer(List<Object> items, int time, long from, StandInServer.Account account) {
        return items.stream().map(item -> Fields.parse((byte[]) item))
                .anyMatch(item -> item.int32(3) != account.uin && !item.all(time).isEmpty()
                        && (Long) item.all(time).get(item.all(time).size() - 1) >= from);
    }

    /** A comment or like on the moment by another account than its owner's: push 15 tells the owner. */
    static void told(StandInServer server, Fields moment, StandInServer.Account by) {
        StandInServer.Account owner = server.byUin.get(moment.msg(1).int32(3));
        if (owner != null && owner != by) {
            server.push(owner, 15);
        }
    }

    /**
     * A banner on the moments lists, as the operator puts one: the picture kept as an upload
     * (cmd 23) leaves it, in a moment of kind 2 (5) whose notice (22 PushMessage) names what a tap opens.
     */
    public static Fields banner(StandInServer server, StandInServer.Account by, byte[] picture, Fields notice) throws StandInServer.Refused {
        StandInServer.Call call = new StandInServer.Call(new Fields().set(1, 23));
        call.account = by;
        call.body = new Fields().set(2, 1).set(4, picture.length).set(5, picture).set(7, "banner.png");
        String url = Fields.parse(server.commands.get(23).run(call)).str(3);
        return server.postMoment(by, new Fields().set(5, 2).set(12, new Fields().set(1, url)).set(22, notice));
    }

    /** The account comments on the moment as the app's cmd 36 does (type 1, time now), for the tests. */
    public static void comment(StandInServer server, StandInServer.Account from, String momentId, String text) throws StandInServer.Refused {
        StandInServer.Call call = new StandInServer.Call(new Fields().set(1, 36));
        call.account = from;
        long now = System.currentTimeMillis();
        call.body = new Fields().set(1, new Fields().set(1, from.uin + "." + now).set(2, momentId).set(5, text).set(6, 1).set(7, now))
                .set(2, momentId);
        synchronized (server) {
            server.commands.get(36).run(call);
        }
    }
}
