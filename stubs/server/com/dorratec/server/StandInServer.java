// Stands in for the app's backend server, which can't be had. It listens on 127.0.0.1, speaks the
// app's framing (8-byte header, little-endian body length), the Message2/ResponseInfo envelope and
// the transType encryption of com.lorlerex.network.PacketUtil (0 and 4 plain; 1 RSA blocks with
// the public key shipped in src/main/assets/engine.properties, answered with AES under the
// request's one-time key; 2 AES under the account's session key), and answers each command from
// the request and the accounts it keeps in memory.
// Each area's file adds its commands to the table (commands.put(cmd, ...)) in the same way.
// Start, from the project root (it reads the private key from stubs/server/server-key.properties,
// or the file the system property standin.server.key names), after mvn test-compile:
//   java -cp target/test-classes:<protobuf-javalite jar> com.dorratec.server.StandInServer [port [reportPort]]
// 0 (the default) takes a free port; the addresses are printed. 20150 and 20151 are the ones the
// engine's settings (src/main/assets/engine.properties) name.
package com.dorratec.server;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

    /** One friend action (cmd 21): the account acts on the peer, the TokenRequest{1 token, 2 type, 3 flag} as sent. */
    public interface FriendAction {
        void act(Call call, Account peer, Fields request) throws Refused;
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
        /** Pushes (cmds) to the call's account after the reply: the server tells what waits for it. */
        public final List<Integer> pushes = new ArrayList<>();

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
        /** The profile (SessionRecord) the account was created with, or the one it last submitted (cmd 22). */
        public byte[] profile;
        /** Version of each sync key the client holds (CmdItem key → value). */
        public final Map<Integer, Integer> syncKeys = new HashMap<>();
        /** Push messages (PushMessage2) for the pull (cmd 46), in order; the seq is the count. */
        public final List<Fields> pushes = new ArrayList<>();
        /** The cells of the account's me page (Block), as cmd 95 answers them. */
        public final List<Fields> meCells = new ArrayList<>();
        /** Friends (ListItem), in the order they were made; the friend sync (cmd 21) answers from them. */
        public final List<Fields> friends = new ArrayList<>();
        /** Chat messages (ChannelMessage) sent to the account, in order; cmd 26 answers from them. */
        public final List<Fields> inbox = new ArrayList<>();
        /** Reports and blocks (cmd 41 Item{1 category, 2 report type, 4 = block, 3 target id, ...}) the account sent, in order. */
        public final List<Fields> reported = new ArrayList<>();
        /** The connection the account last sent a request on; its pushes go there. */
        volatile Socket socket;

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
    /** The lists of cmd 64, by RecordInfo kind (field 1): each area adds the kinds its pages ask for. */
    public final Map<Integer, Command> pages = new HashMap<>();
    /** The friend actions of cmd 21 (TokenRequest type, FriendActionNames), each on the account and the peer. */
    public final Map<Integer, FriendAction> friendActions = new HashMap<>();
    /** Accounts by name (email). */
    public final Map<String, Account> accounts = new HashMap<>();
    final Map<Integer, Account> byUin = new HashMap<>();
    /** The team's account, uin 100000, the one the app opens for feedback; each account starts as its friend. */
    public final Account team = new Account(100000, "team", EMAIL_ACCOUNT, null);
    /** Reports received (ReportRequest, cmd 8 and 57), in order. */
    public final List<Fields> reports = new ArrayList<>();
    /** The newest build of the app, and the notice the update check (cmd 39) shows older builds. */
    public int latestBuild;
    public String updateTitle = "";
    public String updateText = "";
    /** The store page's URL the notice's update button opens. */
    public String storeUrl = "";
    private int nextUin = 100001;
    private final RSAPrivateKey rsaKey;
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket server;
    private final ServerSocket reportServer;
    /** Serves the uploaded files (cmd 23) over HTTP, by the path of the URL the upload answered. */
    private final HttpServer files;
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Moments (MomentDetail) the accounts posted, oldest first; the moment lists (cmd 58) answer from them. */
    public final List<Fields> moments = new ArrayList<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** Connections accepted so far on the main port. */
    public volatile int connections;
    /** The play area's state: likes, passes, cards dealt, profile views (PlayCommands). */
    public PlayCommands play;

    public StandInServer(int port, int reportPort) throws IOException, GeneralSecurityException {
        rsaKey = loadKey(System.getProperty("standin.server.key", "stubs/server/server-key.properties"));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(port, 50, loopback);
        reportServer = new ServerSocket(reportPort, 50, loopback);
        team.profile = new Fields().set(1, "Team").toByteArray();
        byUin.put(team.uin, team);
        commands.put(1, call -> null);
        commands.put(2, call -> new Fields().add(1, address()).toByteArray());
        commands.put(8, this::report);
        commands.put(10, this::login);
        commands.put(29, this::logout);
        commands.put(46, this::pull);
        commands.put(57, this::report);
        commands.put(71, this::checkAccount);
        commands.put(79, this::forgotPassword);
        commands.put(39, this::checkUpdate);
        commands.put(95, this::meCells);
        for (int cmd : new int[] {12, 19, 20, 21, 22, 26, 59, 60}) {
            commands.put(cmd, this::sync);
        }
        commands.put(22, this::profile);
        commands.put(11, this::sendMessage);
        commands.put(21, this::friendSync);
        commands.put(26, this::messageSync);
        commands.put(40, this::profileOf);
        commands.put(23, this::upload);
        commands.put(19, this::postMoments);
        commands.put(58, this::momentList);
        commands.put(35, this::likeMoment);
        commands.put(36, this::commentMoment);
        commands.put(45, this::deleteAccount);
        commands.put(41, this::reportUser);
        commands.put(64, call -> {
            Command list = pages.get(call.body.int32(1));
            if (list == null) {
                throw new Refused(UNKNOWN_COMMAND, "no list of kind " + call.body.int32(1));
            }
            return list.run(call);
        });
        files = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        files.createContext("/upload/", this::download);
        MomentCommands.install(this);
        ChatCommands.install(this);
        TopicCommands.install(this);
        SystemCommands.install(this);
        PlayCommands.install(this);
        ProfileCommands.install(this);
        GiftCommands.install(this);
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
        files.start();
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
        files.stop(0);
        dropConnections();
    }

    private void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8 | (header[2] & 0xFF) << 16 | (header[3] & 0xFF) << 24;
                if (length <= 0 || length > MAX_BODY) {
                    return;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                answer(body, s);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent what is no frame
        } finally {
            clients.remove(socket);
        }
    }

    /** Writes one frame; a push may be written from another thread, so frames are written whole. */
    static void send(Socket socket, byte[] body) throws IOException {
        byte[] frame = Arrays.copyOf(new byte[] {(byte) body.length, (byte) (body.length >>> 8),
                (byte) (body.length >>> 16), (byte) (body.length >>> 24)}, 8 + body.length);
        System.arraycopy(body, 0, frame, 8, body.length);
        OutputStream out = socket.getOutputStream();
        synchronized (socket) {
            out.write(frame);
            out.flush();
        }
    }

    /**
     * Sends the reply Message2 to one request Message2: the request's cmd, packet id and transType,
     * then the call's pushes. The connection it came on becomes the one of the request's account.
     */
    synchronized void answer(byte[] request, Socket from) throws IOException {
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
            if (call.account != null) {
                call.account.socket = from;
            }
        } catch (Refused refused) {
            replyHead.set(3, refused.code);
        }
        if (call.replyToken != null) {
            replyHead.set(4, call.replyToken);
        }
        Fields reply = new Fields();
        if (plain != null) {
            // A transType 1 request without a one-time key (a friend action) is answered under the session key.
            if (call.transType == 1 && call.replyKey == null) {
                replyHead.set(6, 2);
            }
            replyHead.set(7, plain.length);
            reply.set(2, encrypt(call, plain));
        }
        send(from, reply.set(1, replyHead).toByteArray());
        for (int cmd : call.pushes) {
            push(call.account, cmd);
        }
    }

    private byte[] decrypt(Call call, byte[] content, int length) throws Refused {
        if (call.transType == 2) {
            call.account = call.token == null ? null : byUin.get(call.token.int32(3));
            if (call.account == null || call.account.sessionKey == null) {
                throw new Refused(SESSION_EXPIRED, "no session");
            }
        }
        if (call.transType == 1 && call.token != null) {
            // RSA requests of a signed-in account (friend actions) name it by their token.
            Account account = byUin.get(call.token.int32(3));
            call.account = account != null && account.sessionKey != null ? account : null;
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
        byte[] key = call.transType == 1 && call.replyKey != null ? call.replyKey : call.account.sessionKey;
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
        // The friends and messages that came while the account was away are synced on these.
        call.pushes.add(17);
        call.pushes.add(27);
        // FetchResult: 1 session key, 2 new-user flag, 3 the account's profile, 7 UserInfo{1 name,
        // 4 invite URL}.
        Fields reply = new Fields().set(1, account.sessionKey).set(2, created ? 1 : 0)
                .set(7, new Fields().set(1, name).set(4, "http://" + address() + "/invite/" + account.uin));
        if (account.profile != null) {
            reply.set(3, completed(account.profile));
        }
        return reply.toByteArray();
    }

    /** Creates an account with its profile, as a sign-up (or a first Facebook login) does. */
    public synchronized Account addAccount(String name, int version, String password, byte[] profile) {
        Account account = new Account(nextUin++, name, version, password);
        account.profile = profile;
        accounts.put(name, account);
        byUin.put(account.uin, account);
        ChatCommands.of(this).relate(account, team, 10);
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
     * areas' sync commands fill the body and raise the versions.
     */
    byte[] sync(Call call) {
        Fields reply = new Fields().set(1, new byte[0]).set(3, 0).set(4, 0);
        List<Object> items = call.body.all(2);
        if (!items.isEmpty()) {
            int key = Fields.parse((byte[]) items.get(0)).int32(1);
            int version = call.account.syncKeys.getOrDefault(key, 0);
            reply.set(2, new Fields().set(1, key).set(2, String.valueOf(version)));
        }
        return reply.toByteArray();
    }

    /**
     * cmd 39, MeFeature{1 build, 2 version name, 3 platform, 4 system version}: NoticeInfo{1 type
     * 1 = update, 2 flag 1 = show it (the request's build is older than latestBuild), 3 title,
     * 4 text, 6 the store page's URL}; the settings page reads it as SettingReply, the same fields.
     */
    private byte[] checkUpdate(Call call) {
        boolean older = call.body.int32(1) < latestBuild;
        return new Fields().set(1, 1).set(2, older ? 1 : 0).set(3, updateTitle).set(4, updateText)
                .set(6, storeUrl).toByteArray();
    }

    /**
     * cmd 95, EmptyMessage: BlockList{1 the account's me-page cells, each Block{1 type, 2 title,
     * 3 icon URL, 4 version, 5 action PushMessage{1 type, 2 url}, 6 order, 7 key}}.
     */
    private byte[] meCells(Call call) {
        Fields reply = new Fields();
        for (Fields cell : call.account.meCells) {
            reply.add(1, cell);
        }
        return reply.toByteArray();
    }

    /**
     * cmd 22, SyncDataReq{1 opcode, 2 sync keys, 3 body}: opcode 1 submits PayloadHolder{1 Payload{
     * 2 SessionRecord}}, the profile the account keeps from then on. Answered as sync, with the body
     * ProfileResponse{1 Payload{1 uin, 2 the kept profile}}.
     */
    private byte[] profile(Call call) {
        Fields submitted = call.body.msg(3).msg(1);
        if (call.body.int32(1) == 1 && submitted.has(2)) {
            call.account.profile = submitted.bytes(2);
        }
        Fields payload = new Fields().set(1, call.account.uin);
        if (call.account.profile != null) {
            payload.set(2, completed(call.account.profile));
        }
        return Fields.parse(sync(call)).set(1, new Fields().set(1, payload)).toByteArray();
    }

    /** The profile items the register and edit pages fill: photo, gender, birthday, the texts and the tag lists. */
    private static final List<Integer> PROFILE_ITEMS = Arrays.asList(33, 6, 10, 32, 59, 14, 15, 19, 17, 18, 30, 31);

    /**
     * The kept profile, SessionRecord{1 name, 3 FieldInfo{1 id, 2 value}}, with its completion as
     * item 1044: the share of the name and PROFILE_ITEMS it fills, such as "46%".
     */
    static byte[] completed(byte[] profile) {
        Fields record = Fields.parse(profile);
        record.all(3).removeIf(item -> Fields.parse((byte[]) item).int32(1) == 1044);
        long filled = PROFILE_ITEMS.stream().filter(id -> record.all(3).stream()
                .anyMatch(item -> Fields.parse((byte[]) item).int32(1) == id)).count();
        filled += record.str(1) == null || record.str(1).isEmpty() ? 0 : 1;
        String share = Math.round(100.0 * filled / (PROFILE_ITEMS.size() + 1)) + "%";
        return record.add(3, new Fields().set(1, 1044).set(2, share)).toByteArray();
    }

    /** Keeps the file among those served over HTTP, under the path; the answer is its URL. */
    String serve(String path, byte[] data) {
        uploads.put(path, data);
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }

    /**
     * cmd 23, DeviceConfig{1 offset, 2 chunks, 4 length, 5 data, 7 file name, 9 type}: the file,
     * kept under a new URL; AccountInfo{3 the URL, 5 ItemInfo{1 the URL, 2 width, 3 height} (a
     * picture's size; none for other files)}.
     */
    private byte[] upload(Call call) throws Refused {
        byte[] data = call.body.bytes(5);
        if (data == null || data.length != call.body.int32(4) || call.body.int32(2) != 1) {
            throw new Refused(UNKNOWN_COMMAND, "only whole files are kept");
        }
        String path = "/upload/" + call.account.uin + "/" + uploads.size() + "-" + call.body.str(7);
        String url = serve(path, data);
        Fields detail = new Fields().set(1, url);
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(data));
            if (picture != null) {
                detail.set(2, picture.getWidth()).set(3, picture.getHeight());
            }
        } catch (IOException e) {
            // not a picture
        }
        return new Fields().set(3, url).set(5, detail).toByteArray();
    }

    /** HTTP GET of an uploaded file. */
    private void download(HttpExchange exchange) throws IOException {
        byte[] data = uploads.get(exchange.getRequestURI().getPath());
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null) {
            exchange.getResponseBody().write(data);
        }
        exchange.close();
    }

    /**
     * Makes two accounts friends, as a match does: each gets the other in its friend list as
     * ListItem{2 status 1 = new, 3 token, 4 profile, 5 update time, 7 relation 10 = matched}, and
     * push 17 (RECV_FRILIST_UPDATE) for its friend sync.
     */
    public synchronized void match(Account a, Account b) {
        int now = (int) (System.currentTimeMillis() / 1000);
        for (Account[] pair : new Account[][] {{a, b}, {b, a}}) {
            Fields friend = new Fields().set(2, 1).set(3, pair[1].token()).set(5, now).set(7, 10);
            if (pair[1].profile != null) {
                friend.set(4, pair[1].profile);
            }
            pair[0].friends.add(friend);
            push(pair[0], 17);
        }
    }

    /**
     * Sends a text from one account to another as the app's send (cmd 11) does: a ChannelMessage
     * with flag 1 and the text as the body's ImageMsg{1 url}.
     */
    public synchronized void sendText(Account from, Account to, String text) {
        long now = System.currentTimeMillis();
        Fields header = new Fields().set(1, from.uin).set(2, to.uin).set(3, now).set(4, (int) (now / 1000))
                .set(5, now).set(7, 1).set(8, 1).set(9, 1);
        deliver(to, new Fields().set(1, header).set(2, new Fields().set(1, new Fields().set(1, text))));
    }

    /** Keeps the message for its receiver's message sync, and tells the receiver with push 27; during a boost it counts. */
    private void deliver(Account to, Fields message) {
        to.inbox.add(message);
        push(to, 27);
        GiftCommands.of(this).countBoost(to, 1006);
    }

    /**
     * A push: a head with the cmd, a packet id no request has and the account's token, no content,
     * sent on the account's connection; nothing when it has none.
     */
    void push(Account account, int cmd) {
        Socket socket = account.socket;
        if (socket == null) {
            return;
        }
        try {
            send(socket, new Fields().set(1, new Fields().set(1, cmd).set(2, Integer.MAX_VALUE)
                    .set(4, account.token())).toByteArray());
        } catch (IOException e) {
            // the client went away; it syncs at its next push
        }
    }

    /**
     * cmd 11, ItemListResponse{1 ChannelMessage{1 MsgHeader{1 sender, 2 receiver, 4 time, 5 the
     * client's timestamp, the message id}, 2 MsgContent}}: each message goes to its receiver with
     * the server's time (4 in seconds, 3 in milliseconds). ItemRequest{1 ItemInfo2{1 message id,
     * 2 send time in milliseconds, as the rows keep it}}.
     */
    private byte[] sendMessage(Call call) throws Refused {
        long now = System.currentTimeMillis();
        Fields reply = new Fields();
        for (Object bytes : call.body.all(1)) {
            Fields message = Fields.parse((byte[]) bytes);
            Fields header = message.msg(1).set(3, now).set(4, (int) (now / 1000));
            Account to = byUin.get(header.int32(2));
            if (to == null) {
                throw new Refused(UNKNOWN_COMMAND, "no account " + header.int32(2));
            }
            deliver(to, message.set(1, header));
            reply.set(1, new Fields().set(1, header.all(5).get(0)).set(2, now));
        }
        return reply.toByteArray();
    }

    /**
     * cmd 21, SyncDataReq{2 CmdItem{1 key 4, 2 value = the number of friends the client has}}:
     * answered as sync, with the body ListItemBatch{1 the friends after those}.
     */
    private byte[] friendSync(Call call) throws Refused {
        Fields request = call.body.msg(3).msg(1);
        if (call.body.has(3) && request.has(1)) {
            FriendAction action = friendActions.get(request.int32(2));
            Account peer = byUin.get(request.msg(1).int32(3));
            if (action == null || peer == null) {
                throw new Refused(UNKNOWN_COMMAND, "no friend action " + request.int32(2) + " on " + request.msg(1).int32(3));
            }
            action.act(call, peer, request);
        }
        return syncList(call, call.account.friends);
    }

    /**
     * cmd 26, SyncDataReq{2 CmdItem{1 key 6, 2 value = the number of messages the client has}}:
     * answered as sync, with the body MsgSyncRsp{1 the ChannelMessages after those}.
     */
    private byte[] messageSync(Call call) {
        return syncList(call, call.account.inbox);
    }

    /** A sync answer with the list's items after the count the request's key holds; the key gets the size. */
    byte[] syncList(Call call, List<Fields> list) {
        List<Object> items = call.body.all(2);
        Fields key = items.isEmpty() ? new Fields() : Fields.parse((byte[]) items.get(0));
        String held = key.str(2);
        int from = held == null || held.isEmpty() ? 0 : Math.min(Integer.parseInt(held), list.size());
        Fields body = new Fields();
        for (Fields item : list.subList(from, list.size())) {
            body.add(1, item);
        }
        call.account.syncKeys.put(key.int32(1), list.size());
        return Fields.parse(sync(call)).set(1, body).toByteArray();
    }

    /** cmd 40, ValueHolder{1 uin}: PayloadHolder{1 Payload{1 uin, 2 the profile of that uin's account, if any}}. */
    private byte[] profileOf(Call call) {
        Account account = byUin.get(call.body.int32(1));
        Fields payload = new Fields().set(1, call.body.int32(1));
        if (account != null && account.profile != null) {
            payload.set(2, account.profile);
        }
        return new Fields().set(1, payload).toByteArray();
    }

    /**
     * Keeps a moment as a post (sync 19) leaves it, MomentDetail{1 TokenInfo{1 version, 3 owner uin},
     * 3 id, 4 text, 12 pictures, 16 owner UserProfile2{1 uin, 11 id, 14 meta}, 18 time, 30 times
     * (the time first)}: the owner
     * is the posting account (profile), the version starts at 0, and a moment with a kept id
     * replaces it. A moment without an id or time gets a new id and the server's time.
     */
    public synchronized Fields postMoment(Account owner, Fields detail) {
        String id = detail.has(3) ? detail.str(3) : owner.uin + "." + moments.size();
        moments.removeIf(moment -> id.equals(moment.str(3)));
        detail.set(1, new Fields().set(1, 0).set(3, owner.uin)).set(3, id).set(16, profile(owner, detail.msg(16)));
        if (!detail.has(18)) {
            detail.set(18, System.currentTimeMillis());
        }
        if (!detail.has(30)) {
            detail.add(30, detail.all(18).get(0));
        }
        moments.add(detail);
        return detail;
    }

    /** The UserProfile2 as sent, as the account's: 1 uin, 2 name (the profile's), 11 id, 14 meta (the profile's, unless sent). */
    static Fields profile(Account account, Fields sent) {
        Fields kept = Fields.parse(account.profile);
        sent.set(1, account.uin).set(11, account.uin);
        if (kept.has(1)) {
            sent.set(2, kept.str(1));
        }
        return sent.has(14) ? sent : sent.set(14, kept.msg(5));
    }

    /** The kept moment of the id; an unknown one is refused. */
    Fields moment(String id) throws Refused {
        for (Fields moment : moments) {
            if (moment.str(3).equals(id)) {
                return moment;
            }
        }
        throw new Refused(UNKNOWN_COMMAND, "no moment " + id);
    }

    /**
     * cmd 19, SyncDataReq{1 opcode, 2 CmdItem{1 key 5}, 3 MomentDetailResponse{1 MomentDetail}}: each
     * moment is kept as posted by the account (postMoment), or dropped when it comes with 28 status
     * 3 (a delete). Answered as sync, with the body MomentDetailResponse{1 the kept moments}.
     */
    private byte[] postMoments(Call call) {
        Fields kept = new Fields();
        for (Object bytes : call.body.msg(3).all(1)) {
            Fields detail = Fields.parse((byte[]) bytes);
            if (detail.int32(28) == 3) {
                moments.removeIf(moment -> moment.str(3).equals(detail.str(3)));
            } else {
                kept.add(1, postMoment(call.account, detail));
            }
        }
        return Fields.parse(sync(call)).set(1, kept).toByteArray();
    }

    /**
     * cmd 58, RoomInfo{1 list type, 2 position, 5 cursor}: BatchRequest{1 the list's moments, each
     * with 8 count = its place, from 1 (0 is the app's mark of a moment it has just posted)}. Type 1 (nearby) lists all moments, newest first; 2 (hot) the liked
     * ones, most likes first; 3 (liked) those the account likes, newest first. The stand-in tops no
     * moment, so each page is the whole list.
     */
    private byte[] momentList(Call call) {
        int type = call.body.int32(1);
        List<Fields> list = new ArrayList<>(moments);
        Collections.reverse(list);
        if (type == 2) {
            list.removeIf(moment -> moment.int32(17) == 0);
            list.sort(Comparator.comparingInt(moment -> -moment.int32(17)));
        } else if (type == 3) {
            list.removeIf(moment -> moment.all(14).stream().map(like -> Fields.parse((byte[]) like))
                    .noneMatch(like -> like.int32(3) == call.account.uin && like.int32(5) == 1));
        }
        Fields reply = new Fields();
        for (int i = 0; i < list.size(); i++) {
            reply.add(1, Fields.parse(list.get(i).toByteArray()).set(8, i + 1));
        }
        return reply.toByteArray();
    }

    /**
     * cmd 35, RequestInfo{1 MomentLiker{1 id, 3 uin, 4 profile, 5 type 1 = like, 3 = take back,
     * 6 time}, 2 moment id}: the like replaces the account's earlier one on the moment, kept as the
     * account's (profile); 17 likes counts those of type 1, and the moment's version goes up; push 15
     * tells another owner (MomentCommands.told). MessageBatch{1 the like's id, 2 likes, 3 the likes}.
     */
    private byte[] likeMoment(Call call) throws Refused {
        Fields moment = moment(call.body.str(2));
        Fields like = call.body.msg(1).set(3, call.account.uin);
        like.set(4, profile(call.account, like.msg(4)));
        List<Object> likes = new ArrayList<>(moment.all(14));
        likes.removeIf(other -> Fields.parse((byte[]) other).int32(3) == call.account.uin);
        likes.add(like.toByteArray());
        moment.clear(14);
        Fields reply = new Fields().set(1, like.str(1) == null ? "" : like.str(1));
        for (Object other : likes) {
            moment.add(14, other);
            reply.add(3, other);
        }
        int count = (int) likes.stream().filter(other -> Fields.parse((byte[]) other).int32(5) == 1).count();
        moment.set(17, count).set(1, moment.msg(1).set(1, moment.msg(1).int32(1) + 1));
        MomentCommands.told(this, moment, call.account);
        return reply.set(2, count).toByteArray();
    }

    /**
     * cmd 36, TimedHeader{1 MomentComment{1 id, 3 uin, 4 profile, 5 text, 7 time}, 2 moment id}: the
     * comment is kept on the moment as the account's (profile; a resent one replaces itself), 21 replies
     * counts them, and the moment's version goes up; push 15 tells another owner. ItemBatch2{1 the comment's id, 2 replies,
     * 3 the comments}.
     */
    private byte[] commentMoment(Call call) throws Refused {
        Fields moment = moment(call.body.str(2));
        Fields comment = call.body.msg(1).set(3, call.account.uin);
        comment.set(4, profile(call.account, comment.msg(4)));
        String id = comment.str(1) == null ? "" : comment.str(1);
        List<Object> comments = new ArrayList<>(moment.all(11));
        comments.removeIf(other -> id.equals(Fields.parse((byte[]) other).str(1)));
        comments.add(comment.toByteArray());
        moment.clear(11);
        Fields reply = new Fields().set(1, id);
        for (Object other : comments) {
            moment.add(11, other);
            reply.add(3, other);
        }
        moment.set(21, comments.size()).set(1, moment.msg(1).set(1, moment.msg(1).int32(1) + 1));
        MomentCommands.told(this, moment, call.account);
        return reply.set(2, comments.size()).toByteArray();
    }

    /** cmd 41, ItemList3{1 Item}: each report or block is kept as the account's. */
    private byte[] reportUser(Call call) {
        for (Object item : call.body.all(1)) {
            call.account.reported.add(Fields.parse((byte[]) item));
        }
        return null;
    }

    /**
     * cmd 45, EventRecord2{1 token, 2 session key, 3 time, 4 reasons, 5 main key}: the account of
     * the session goes, with its name free for a new sign-up; a key that is not the session's is
     * refused.
     */
    private byte[] deleteAccount(Call call) throws Refused {
        if (!Arrays.equals(call.body.bytes(2), call.account.sessionKey)) {
            throw new Refused(SESSION_EXPIRED, "not the session's key");
        }
        accounts.remove(call.account.name);
        byUin.remove(call.account.uin);
        call.account.sessionKey = null;
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int reportPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = new StandInServer(port, reportPort).start();
        System.out.println("stand-in server on " + server.address() + ", reports on " + server.reportAddress());
        Thread.currentThread().join();
    }
}
