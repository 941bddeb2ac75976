// Stands in for the app's backend server, which can't be had (part of StandInServer): the goods,
// coins and gifts commands. The server keeps a goods catalogue, each account's coins (shown to the
// app as its profile's tag 93), the gifts each account received and its rose counts (profile tags
// 1001 weekly and 69 total), and answers each command from them:
//   cmd 43 goods by sales type, 91 promotions, 82 buy goods with coins (a gift to a peer or a boost),
//   60 the free rose (sync), 59 received gifts and their counts (sync, after push 61), 64 kind 9 a
//   user's received gifts and their counts, and the rank lists (the kinds addRank names),
//   92 a VIP purchase given up; and the settings of these pages with each profile sync (cmd 22).
// During a boost it counts the views, texts and gifts the account gets (profile tags 1007, 1006, 1008).
package com.dorratec.server;

import com.dorratec.server.StandInServer.Account;
import com.dorratec.server.StandInServer.Call;
import com.dorratec.server.StandInServer.Refused;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class GiftCommands {
    /** Sales types (GoodsItem tag 1) of the gifts and of the boosts. */
    public static final int GIFT = 2020;
    public static final int BOOST = 2030;
    /** BuyGoodsResponse codes, as BuyGoodsRequest reads them. */
    static final int DONE = 0;
    static final int NOT_ENOUGH_COINS = 1;
    static final int REPEATED = 2;
    static final int NO_GOODS = 3;

    private static final Map<StandInServer, GiftCommands> INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    /** The catalogue: GoodsItem{5 tags FieldInfo{1 id, 2 value} (GoodsFieldNames), 9 rank}, in order. */
    public final List<Fields> goods = new ArrayList<>();
    /** The promotions cmd 91 answers: Graph{1 PriceInfo, 2 DeviceInfo}. */
    public final Fields promotions = new Fields();
    /** Coins of each account, by uin. */
    public final Map<Integer, Integer> coins = new HashMap<>();
    /** Gifts each account received (GiftMsg), by uin, in order. */
    public final Map<Integer, List<Fields>> received = new HashMap<>();
    /** Orders (uin:order id) already taken; a repeat is refused. */
    private final Set<String> orders = new HashSet<>();
    /**
     * The server's settings for the coins and gift pages, FieldInfo{1 id, 2 value} (327 the coins
     * page's warning, 328-343 the rank tabs, 344 earning coins on, 345-356 the ways to earn them),
     * sent with each profile sync (cmd 22) as the Payload's current profile (5 RecordList2{1 items}).
     */
    public final List<Fields> settings = new ArrayList<>();
    /** Accounts (uin) that gave up a VIP purchase (cmd 92), in order. */
    public final List<Integer> vipCancels = new ArrayList<>();

    private GiftCommands(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        GiftCommands gifts = new GiftCommands(server);
        INSTALLED.put(server, gifts);
        server.commands.put(43, gifts::goodsList);
        server.commands.put(91, call -> gifts.promotions.toByteArray());
        server.commands.put(82, gifts::buy);
        server.commands.put(60, gifts::sendRose);
        server.commands.put(59, gifts::receivedSync);
        server.pages.put(9, gifts::receivedPage);
        StandInServer.Command profile = server.commands.get(22);
        server.commands.put(22, call -> gifts.withSettings(profile.run(call)));
        server.commands.put(92, call -> {
            gifts.vipCancels.add(call.account.uin);
            return null;
        });
    }

    /**
     * Adds a rank list (cmd 64 of that kind): the accounts by the gifts they received in the last
     * days given (0: ever), most first. The rank page shows it once a setting (328, 364, 330...)
     * names the kind as a tab.
     */
    public void addRank(int kind, int days) {
        server.pages.put(kind, call -> rank(kind, days));
    }

    /**
     * DetailedRecord{1 kind, 3 GiftRecordPage{1 GiftRankInfo{1 uin, 2 rank from 1, 3 gifts
     * received, 4 ImageInfo, 5 UserProfile2{1 uin, 2 name, 11 id, 14 meta}}}, 4 size 0 = the last page}.
     */
    private synchronized byte[] rank(int kind, int days) {
        long since = days == 0 ? 0 : System.currentTimeMillis() / 1000 - days * 86400L;
        Map<Integer, Integer> counts = new HashMap<>();
        received.forEach((uin, gifts) -> counts.put(uin,
                (int) gifts.stream().filter(gift -> gift.int32(5) >= since).count()));
        List<Integer> order = new ArrayList<>(counts.keySet());
        order.removeIf(uin -> counts.get(uin) == 0 || !server.byUin.containsKey(uin));
        order.sort((a, b) -> counts.get(a).equals(counts.get(b)) ? a - b : counts.get(b) - counts.get(a));
        Fields page = new Fields();
        for (int i = 0; i < order.size(); i++) {
            Account account = server.byUin.get(order.get(i));
            page.add(1, new Fields().set(1, account.uin).set(2, i + 1).set(3, counts.get(account.uin))
                    .set(4, new Fields().set(2, "")).set(5, StandInServer.profile(account,
                    new Fields().set(2, Fields.parse(account.profile).str(1)))));
        }
        return new Fields().set(1, kind).set(3, page).set(4, 0).toByteArray();
    }

    /**
     * Adds a promotion, as the server's operators would, that cmd 91 lists until its end (seconds):
     * PriceInfo{1 product id, 3 image, 5 cover, 7 end} with DeviceInfo{1 GoodsItem{5 FieldInfo{1
     * 15, 2 the words of the title to highlight}}, 4 title = the product id}. Its picture is kept
     * among the server's files; the answer is its URL.
     */
    public synchronized String addPromotion(String title, String highlight, byte[] picture, long end) {
        String url = server.serve("/upload/promotion/" + promotions.all(1).size() + ".png", picture);
        promotions.add(1, new Fields().set(1, title).set(3, url).set(5, url).set(7, end));
        promotions.add(2, new Fields().set(1, new Fields().add(5, new Fields().set(1, 15).set(2, highlight)))
                .set(4, title));
        return url;
    }

    /** Adds a setting, as the server's operators would. */
    public synchronized void setting(int id, String value) {
        settings.add(new Fields().set(1, id).set(2, value));
    }

    /** The profile sync's answer, ResponseMessage{1 ProfileResponse{1 Payload}}, with the settings added to the Payload. */
    private synchronized byte[] withSettings(byte[] answer) {
        Fields reply = Fields.parse(answer);
        Fields response = reply.msg(1);
        if (settings.isEmpty() || !response.has(1)) {
            return answer;
        }
        Fields payload = response.msg(1);
        Fields current = payload.msg(5);
        settings.forEach(setting -> current.add(1, setting));
        return reply.set(1, response.set(1, payload.set(5, current))).toByteArray();
    }

    public static GiftCommands of(StandInServer server) {
        return INSTALLED.get(server);
    }

    /** Adds goods to the catalogue: sales type, id, name (also its feature text), price in coins and count (a boost's). */
    public synchronized Fields addGoods(int type, String id, String name, int price, int count) {
        Fields item = new Fields().set(9, goods.size());
        String[] tags = {String.valueOf(type), id, "http://127.0.0.1/goods/" + id + ".png", name,
                String.valueOf(count), String.valueOf(price)};
        for (int i = 0; i < tags.length; i++) {
            item.add(5, new Fields().set(1, i + 1).set(2, tags[i]));
        }
        item.add(5, new Fields().set(1, 10).set(2, name));
        goods.add(item);
        return item;
    }

    private static String tag(Fields item, int id) {
        for (Object tag : item.all(5)) {
            Fields field = Fields.parse((byte[]) tag);
            if (field.int32(1) == id) {
                return field.str(2);
            }
        }
        return null;
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Sets a tag (FieldInfo{1 id, 2 value}, SessionRecord field 3) of the account's profile. */
    static void setTag(Account account, int id, int value) {
        Fields profile = Fields.parse(account.profile);
        List<Object> tags = new ArrayList<>(profile.all(3));
        tags.removeIf(tag -> Fields.parse((byte[]) tag).int32(1) == id);
        tags.add(new Fields().set(1, id).set(2, String.valueOf(value)).toByteArray());
        profile.clear(3);
        tags.forEach(tag -> profile.add(3, tag));
        account.profile = profile.toByteArray();
    }

    private static int getTag(Account account, int id) {
        for (Object tag : Fields.parse(account.profile).all(3)) {
            Fields field = Fields.parse((byte[]) tag);
            if (field.int32(1) == id) {
                return number(field.str(2));
            }
        }
        return 0;
    }

    /**
     * During the account's boost (profile tag 99 above 0) one more of the tag counts: 1006 messages,
     * 1007 profile views, 1008 roses received; push 18 tells it.
     */
    synchronized void countBoost(Account account, int tag) {
        if (getTag(account, 99) > 0) {
            setTag(account, tag, getTag(account, tag) + 1);
            server.push(account, 18);
        }
    }

    /** Sets the account's coins; its profile shows them from its next profile sync. */
    public synchronized void setCoins(Account account, int amount) {
        coins.put(account.uin, amount);
        setTag(account, 93, amount);
    }

    public List<Fields> receivedBy(int uin) {
        return received.computeIfAbsent(uin, k -> new ArrayList<>());
    }

    /** cmd 43, GoodsIdList{1 sales types}: GoodsListResponse{4 the catalogue's goods of those types}. */
    private byte[] goodsList(Call call) {
        List<Object> types = call.body.all(1);
        Fields reply = new Fields();
        for (Fields item : goods) {
            if (types.contains((long) number(tag(item, 1)))) {
                reply.add(4, item);
            }
        }
        return reply.toByteArray();
    }

    /**
     * cmd 82, GiftGoods{1 goods id, 2 order id, 3 the peer's uin for a gift, 0 for oneself}: the
     * goods' price is taken from the account's coins. A gift goes to the peer (push 61), whose rose
     * counts go up; a boost adds its count to the account's boost (profile tags 99 now, 1000 in
     * all). The account syncs its profile on push 18. BuyGoodsResponse{1 code, 2 error text}.
     */
    private byte[] buy(Call call) {
        Account account = call.account;
        String id = call.body.str(1);
        Fields item = goods.stream().filter(g -> id != null && id.equals(tag(g, 2))).findFirst().orElse(null);
        int peerUin = call.body.int32(3);
        Account peer = server.byUin.get(peerUin);
        if (item == null || peerUin != 0 && peer == null) {
            return answer(NO_GOODS, "These goods cannot be bought now.");
        }
        if (!orders.add(account.uin + ":" + call.body.str(2))) {
            return answer(REPEATED, "This order was already taken.");
        }
        int price = number(tag(item, 6));
        int balance = coins.getOrDefault(account.uin, 0);
        if (balance < price) {
            return answer(NOT_ENOUGH_COINS, "Not enough coins.");
        }
        setCoins(account, balance - price);
        if (number(tag(item, 1)) == BOOST) {
            int count = number(tag(item, 5));
            setTag(account, 99, getTag(account, 99) + count);
            setTag(account, 1000, getTag(account, 1000) + count);
        }
        if (peer != null) {
            give(account, peer, item);
        }
        call.pushes.add(18);
        return answer(DONE, "");
    }

    private static byte[] answer(int code, String text) {
        return new Fields().set(1, code).set(2, text).toByteArray();
    }

    /**
     * Keeps a gift for the peer, GiftMsg{1 from, 2 to, 3 category 1, 4 state 1, 5 time, 6 GiftItem{1
     * key, 3 VoiceMsg{2 the goods' count}, 4 and 5 ImageInfo{2 the goods' picture}}, 7 the sender's
     * UserProfile2{1 uin, 2 name, 11 id, 14 meta}}; the peer's
     * profile gets its gifts of the last 7 days (tag 1001) and ever (69), and during a boost its
     * roses (1008); push 61 and 18 tell it.
     */
    public synchronized void give(Account from, Account to, Fields item) {
        List<Fields> list = receivedBy(to.uin);
        Fields gift = new Fields().set(1, to.uin + "." + list.size()).set(3, new Fields().set(2, number(tag(item, 5))))
                .set(4, new Fields().set(2, tag(item, 3))).set(5, new Fields().set(2, tag(item, 3)));
        list.add(new Fields().set(1, from.uin).set(2, to.uin).set(3, 1).set(4, 1)
                .set(5, (int) (System.currentTimeMillis() / 1000)).set(6, gift)
                .set(7, StandInServer.profile(from, new Fields().set(2, Fields.parse(from.profile).str(1)))));
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 86400L;
        setTag(to, 1001, (int) list.stream().filter(kept -> kept.int32(5) >= weekAgo).count());
        setTag(to, 69, list.size());
        countBoost(to, 1008);
        server.push(to, 61);
        server.push(to, 18);
    }

    /**
     * cmd 60, sync SyncDataReq{3 GiftWrapper{1 SendGiftRequest{1 sender, 2 receiver}}}: the free
     * rose, the catalogue's gift of price 0, goes to the receiver. Answered as sync.
     */
    private byte[] sendRose(Call call) throws Refused {
        Fields request = call.body.msg(3).msg(1);
        Account to = server.byUin.get(request.int32(2));
        Fields rose = goods.stream().filter(g -> number(tag(g, 1)) == GIFT && number(tag(g, 6)) == 0)
                .findFirst().orElse(null);
        if (request.int32(1) != call.account.uin || to == null || rose == null) {
            throw new Refused(StandInServer.UNKNOWN_COMMAND, "no rose from " + request.int32(1) + " to " + request.int32(2));
        }
        give(call.account, to, rose);
        return server.sync(call);
    }

    /**
     * The statistics of the gifts: ProductDetail{1 sales type, 5 count, 7 PriceInfo{1 goods id, 3
     * image, 5 cover}, 10 name} of each goods among them (by its picture), in catalogue order.
     */
    private List<Fields> statistics(List<Fields> gifts) {
        List<Fields> details = new ArrayList<>();
        for (Fields item : goods) {
            String id = tag(item, 2);
            long count = gifts.stream().filter(gift -> tag(item, 3).equals(gift.msg(6).msg(4).str(2))).count();
            if (count > 0) {
                details.add(new Fields().set(1, number(tag(item, 1))).set(5, (int) count).set(7, new Fields()
                        .set(1, id).set(3, tag(item, 3)).set(5, tag(item, 3))).set(10, tag(item, 4)));
            }
        }
        return details;
    }

    /**
     * cmd 59, answered as sync with GiftSyncResponse{1 the gifts received after the count the
     * request's key holds, 2 the statistics of all the account's gifts}.
     */
    private synchronized byte[] receivedSync(Call call) {
        List<Fields> list = receivedBy(call.account.uin);
        Fields reply = Fields.parse(server.syncList(call, list));
        Fields body = reply.msg(1);
        statistics(list).forEach(detail -> body.add(2, detail));
        return reply.set(1, body).toByteArray();
    }

    /**
     * cmd 64 kind 9, RecordInfo{2 uin}: DetailedRecord{1 kind, 2 uin, 3 FeedPage{1 the gifts that
     * account received, 2 and 5 their total, 4 their statistics}, 4 size 0 = the last page}.
     */
    private synchronized byte[] receivedPage(Call call) {
        String uin = call.body.str(2);
        List<Fields> list = uin == null ? List.of() : receivedBy(number(uin));
        Fields page = new Fields().set(2, list.size()).set(5, list.size());
        list.forEach(gift -> page.add(1, gift));
        statistics(list).forEach(detail -> page.add(4, detail));
        return new Fields().set(1, 9).set(2, uin == null ? "" : uin).set(3, page).set(4, 0).toByteArray();
    }
}
