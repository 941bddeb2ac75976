// Part of the stand-in backend server (see StandInServer), not of the product: the system commands.
// The heartbeat (cmd 1) is counted for the account of its token, whose pushes then go
// to that connection; the server's own push messages wait for the account's pull (cmd 46,
// StandInServer.pull) and are told with a push on its connection.
package com.dorratec.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SystemCommands {
    /** Heartbeats (cmd 1) each account sent. */
    public static final Map<StandInServer.Account, Integer> heartbeats = new ConcurrentHashMap<>();

    private SystemCommands() {
    }

    static void install(StandInServer server) {
        server.commands.put(1, call -> {
            StandInServer.Account account = call.token == null ? null : server.byUin.get(call.token.int32(3));
            if (account != null) {
                heartbeats.merge(account, 1, Integer::sum);
                call.account = account;
            }
            return null;
        });
    }

    /**
     * A push message for the account, PushMessage2{1 cmd, 2 num 1, 3 text}: kept for its pull
     * (cmd 46), and told with a push of the cmd on the account's connection.
     */
    public static void push(StandInServer server, StandInServer.Account to, int cmd, String text) {
        synchronized (server) {
            to.pushes.add(new Fields().set(1, cmd).set(2, 1).set(3, text));
            server.push(to, cmd);
        }
    }
}
