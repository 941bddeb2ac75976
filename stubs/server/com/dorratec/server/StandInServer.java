// Stands in for the app's backend server, which can't be had. It listens on 127.0.0.1, speaks the
// app's framing (8-byte header, little-endian body length), the Message2/ResponseInfo envelope and
// the transType encryption of com.lorlerex.network.PacketUtil (0 and 4 plain; 1 RSA blocks with
// the public key shipped in src/main/assets/engine.properties, answered with AES under the
// request's one-time key; 2 AES under the account's session key), and answers each command from
// the request and the accounts it keeps in memory.
// Later issues add their commands to the table (commands.put(cmd, ...)) in the same way.
// Start, from the project root (it reads the private key from stubs/server/server-key.properties,
// or the file the system property standin.server.key names), after mvn test-compile:
//   java -cp target/test-classes:<protobuf-javalite jar> com.dorratec.server.StandInServer [port [reportPort]]
// 0 (the default) takes a free port; the addresses are printed. 20150 and 20151 are the ones the
// engine's settings (src/main/assets/engine.properties) name.
package com.dorratec.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer implements Closeable {
    /** Head error codes, as NetworkManager.mapErrorCode reads them. */
    public static final int EMAIL_REGISTERED = -1102;
    public static final int NO_ACCOUNT = -1055;
    public static final int WRONG_PASSWORD = -1064;
    public static final int SESSION_EXPIRED = -994;
    public static final int UNKNOWN_COMMAND = -1;
    /** TokenInfo version of an email account; others (Facebook) are created at their first login. */
    static final int EMAIL_ACCOUNT = 4;
    static final int MAX_BODY = 10 * 1024 * 1024;

    /** One command: the plain reply content (null for a head-only reply) from the call and the state. */
    public interface Command {
        byte[] run(Call call) throws Refused;
    }

    /** Refuses a request with a head error code. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String why) {
            super(why);
            this.code = code;
        }
    }

    /** One request: its head, its token, its decrypted body, and what the reply needs. */
    public static class Call {
        public final int cmd;
        public final int transType;
        public final Fields token;
        public Fields body = new Fields();
        /** The account of the token's uin (transType 2), or the one a login selected. */
        public Account account;
        /** The key the reply of a transType 1 request is encrypted with. */
        public byte[] replyKey;
        /** The token the reply's head carries; the request's by default. */
        public Fields replyToken;

        Call(Fields head) {
            cmd = head.int32(1);
            transType = head.int32(6);
            token = head.has(4) ? head.msg(4) : null;
            replyToken = token;
        }
    }

    public static class Account {
        public final int uin;
        public final String name;
        public final int version;
        final String password;
        byte[] sessionKey;
        /** The profile (SessionRecord) the account was created with. */
        byte[] profile;
        /** Version of each sync key the client holds (CmdItem key → value). */
        public final Map<Integer, Integer> syncKeys = new HashMap<>();
        /** Push messages (PushMessage2) for the pull (cmd 46), in order; the seq is the count. */
        public final List<Fields> pushes = new ArrayList<>();

        Account(int uin, String name, int version, String password) {
            this.uin = uin;
            this.name = name;
            this.version = version;
            this.password = password;
        }

        Fields token() {
            return new Fields().set(1, version).set(2, name).set(3, uin);
        }
    }

    public final Map<Integer, Command> commands = new HashMap<>();
    /** Accounts by name (email). */
    public final Map<String, Account> accounts = new HashMap<>();
    final Map<Integer, Account> byUin = new HashMap<>();
    /** Reports received (ReportRequest, cmd 8 and 57), in order. */
    public final List<Fields> reports = new ArrayList<>();
    private int nextUin = 100001;
    private final RSAPrivateKey rsaKey;
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket server;
    private final ServerSocket reportServer;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** Connections accepted so far on the main port. */
    public volatile int connections;

    public StandInServer(int port, int reportPort) throws IOException, GeneralSecurityException {
        rsaKey = loadKey(System.getProperty("standin.server.key", "stubs/server/server-key.properties"));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(port, 50, loopback);
        reportServer = new ServerSocket(reportPort, 50, loopback);
        commands.put(1, call -> null);
        commands.put(2, call -> new Fields().add(1, address()).toByteArray());
        commands.put(8, this::report);
        commands.put(10, this::login);
        commands.put(29, this::logout);
        commands.put(46, this::pull);
        commands.put(57, this::report);
        commands.put(71, this::checkAccount);
        commands.put(79, this::forgotPassword);
        for (int cmd : new int[] {12, 19, 20, 21, 22, 26, 59, 60}) {
            commands.put(cmd, this::sync);
        }
    }

    private static RSAPrivateKey loadKey(String path) throws IOException, GeneralSecurityException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
        byte[] der = Base64.getDecoder().decode(properties.getProperty("rsa.private.key"));
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public String reportAddress() {
        return "127.0.0.1:" + reportServer.getLocalPort();
    }

    /** Points the engine's settings (PublicSettings.getEngineSetting) of this JVM at this server. */
    public void useForEngine() {
        System.setProperty("lorlerex.server.address", address());
        System.setProperty("lorlerex.report.address", reportAddress());
    }

    public StandInServer start() {
        accept(server, true);
        accept(reportServer, false);
        return this;
    }

    private void accept(ServerSocket listener, boolean main) {
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    if (main) {
                        connections++;
                    }
                    clients.add(socket);
                    Thread client = new Thread(() -> serve(socket), "stand-in client " + socket.getPort());
                    client.setDaemon(true);
                    client.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "stand-in server " + listener.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes every client connection, as a server restart or a network drop would. */
    public void dropConnections() throws IOException {
        for (Socket socket : clients) {
            socket.close();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        reportServer.close();
        dropConnections();
    }

    private void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
            OutputStream out = s.getOutputStream();
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24;
                if (length <= 0 || length > MAX_BODY) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                byte[] reply = answer(body);
                byte[] frame = Arrays.copyOf(new byte[] {(byte) reply.length, (byte) (reply.length >>> 8),
                        (byte) (reply.length >>> 16), (byte) (reply.length >>> 24)}, 8 + reply.length);
                System.arraycopy(reply, 0, frame, 8, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent what is no frame
        } finally {
            clients.remove(socket);
        }
    }

    /** The reply Message2 to one request Message2: the request's cmd, packet id and transType. */
    synchronized byte[] answer(byte[] request) {
        Fields message = Fields.parse(request);
        Fields head = message.msg(1);
        Call call = new Call(head);
        Fields replyHead = new Fields().set(1, call.cmd).set(2, head.int32(2)).set(6, call.transType);
        byte[] plain = null;
        try {
            Command command = commands.get(call.cmd);
            if (command == null) {
                throw new Refused(UNKNOWN_COMMAND, "no command " + call.cmd);
            }
            call.body = Fields.parse(decrypt(call, message.bytes(2), head.int32(7)));
            plain = command.run(call);
        } catch (Refused refused) {
            replyHead.set(3, refused.code);
        }
        if (call.replyToken != null) {
            replyHead.set(4, call.replyToken);
        }
        Fields reply = new Fields();
        if (plain != null) {
            replyHead.set(7, plain.length);
            reply.set(2, encrypt(call, plain));
        }
        return reply.set(1, replyHead).toByteArray();
    }

    private byte[] decrypt(Call call, byte[] content, int length) throws Refused {
        if (call.transType == 2) {
            call.account = call.token == null ? null : byUin.get(call.token.int32(3));
            if (call.account == null || call.account.sessionKey == null) {
                throw new Refused(SESSION_EXPIRED, "no session");
            }
        }
        if (content == null || content.length == 0 || call.transType == 0 || call.transType == 4) {
            return content;
        }
        try {
            if (call.transType == 1) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, rsaKey);
                int block = (rsaKey.getModulus().bitLength() + 7) / 8;
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                for (int i = 0; i < content.length; i += block) {
                    plain.writeBytes(rsa.doFinal(content, i, Math.min(block, content.length - i)));
                }
                return plain.toByteArray();
            }
            return Arrays.copyOf(aes(Cipher.DECRYPT_MODE, call.account.sessionKey, content), length);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt cmd " + call.cmd, e);
        }
    }

    private byte[] encrypt(Call call, byte[] plain) {
        if (plain.length == 0 || call.transType == 0 || call.transType == 4) {
            return plain;
        }
        byte[] key = call.transType == 1 ? call.replyKey : call.account.sessionKey;
        try {
            return aes(Cipher.ENCRYPT_MODE, key, Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot encrypt cmd " + call.cmd, e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(mode, new SecretKeySpec(key, "AES"));
        return aes.doFinal(data);
    }

    /** cmd 10, LoginReq: 2 name, 3 profile, 5 sign-up (forceLogin), 6 one-time key, 7 password. */
    private byte[] login(Call call) throws Refused {
        Fields request = call.body;
        call.replyKey = request.bytes(6);
        String name = request.str(2);
        int version = call.token == null ? EMAIL_ACCOUNT : call.token.int32(1);
        String password = request.str(7);
        boolean signUp = request.int32(5) == 1;
        Account account = accounts.get(name);
        boolean created = false;
        if (account != null && signUp) {
            throw new Refused(EMAIL_REGISTERED, name + " is registered");
        }
        if (account == null && !signUp && version == EMAIL_ACCOUNT) {
            throw new Refused(NO_ACCOUNT, "no account " + name);
        }
        if (account == null) {
            account = addAccount(name, version, password, request.bytes(3));
            created = true;
        } else if (!Objects.equals(account.password, password)) {
            throw new Refused(WRONG_PASSWORD, "wrong password for " + name);
        }
        account.sessionKey = new byte[16];
        random.nextBytes(account.sessionKey);
        call.account = account;
        call.replyToken = account.token();
        // FetchResult: 1 session key, 2 new-user flag, 3 the account's profile, 7 UserInfo{1 name,
        // 4 invite URL}.
        Fields reply = new Fields().set(1, account.sessionKey).set(2, created ? 1 : 0)
                .set(7, new Fields().set(1, name).set(4, "http://" + address() + "/invite/" + account.uin));
        if (account.profile != null) {
            reply.set(3, account.profile);
        }
        return reply.toByteArray();
    }

    /** Creates an account with its profile, as a sign-up (or a first Facebook login) does. */
    public synchronized Account addAccount(String name, int version, String password, byte[] profile) {
        Account account = new Account(nextUin++, name, version, password);
        account.profile = profile;
        accounts.put(name, account);
        byUin.put(account.uin, account);
        return account;
    }

    /** cmd 29, LogoutReq: the session ends; later requests under it are refused. */
    private byte[] logout(Call call) {
        call.account.sessionKey = null;
        return null;
    }

    /** cmd 71, MomentList{1 one-time key}, token name = email: SignUpReply{1 0 = free, 1 = registered}. */
    private byte[] checkAccount(Call call) {
        call.replyKey = call.body.bytes(1);
        String name = call.token == null ? null : call.token.str(2);
        return new Fields().set(1, accounts.containsKey(name) ? 1 : 0).toByteArray();
    }

    /** cmd 79, EnumPair{1 email, 2 one-time key}: TypedValue{1 0 = done, 2 text}. */
    private byte[] forgotPassword(Call call) {
        call.replyKey = call.body.bytes(2);
        String name = call.body.str(1);
        Account account = accounts.get(name);
        if (account == null) {
            return new Fields().set(1, 1).set(2, "No account uses " + name + ".").toByteArray();
        }
        return new Fields().set(1, 0).set(2, "A password reset for " + name + " was requested.").toByteArray();
    }

    /** cmd 8 (transType 2) and 57 (report port, plain): ReportRequest, kept. */
    private byte[] report(Call call) {
        reports.add(call.body);
        return null;
    }

    /**
     * cmd 46, PairInt{1 last notify time, 2 last seq}: ItemBatch{1 the pushes after that seq,
     * 2 notify time, 3 seq}.
     */
    private byte[] pull(Call call) {
        List<Fields> pushes = call.account.pushes;
        int seq = Math.max(0, Math.min(call.body.int32(2), pushes.size()));
        Fields reply = new Fields();
        for (Fields push : pushes.subList(seq, pushes.size())) {
            reply.add(1, push);
        }
        int time = seq < pushes.size() ? (int) (System.currentTimeMillis() / 1000) : call.body.int32(1);
        return reply.set(2, time).set(3, pushes.size()).toByteArray();
    }

    /**
     * The sync commands, SyncDataReq{1 opcode, 2 CmdItem{1 key, 2 value} sync keys, 3 body}:
     * ResponseMessage{1 body, 2 the first key at the account's version, 3 no more, 4 ok}. The
     * commands of the later jobs fill the body and raise the versions.
     */
    private byte[] sync(Call call) {
        Fields reply = new Fields().set(1, new byte[0]).set(3, 0).set(4, 0);
        List<Object> items = call.body.all(2);
        if (!items.isEmpty()) {
            int key = Fields.parse((byte[]) items.get(0)).int32(1);
            int version = call.account.syncKeys.getOrDefault(key, 0);
            reply.set(2, new Fields().set(1, key).set(2, String.valueOf(version)));
        }
        return reply.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int reportPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = new StandInServer(port, reportPort).start();
        System.out.println("stand-in server on " + server.address() + ", reports on " + server.reportAddress());
        Thread.currentThread().join();
    }
}
