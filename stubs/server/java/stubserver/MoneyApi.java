// Part of the stand-in server (stubs/server): money. Coins (balance), gifts received (wsb_balance)
// and cash (cny_balance); the daily earnings rank; gift exchanges; bank cards and withdrawals
// (at least 300 yuan, at most the cash balance); charges, which stay unpaid until a test marks
// them paid (StubServer.markChargePaid).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Refusal;
import stubserver.StubServer.Req;
import stubserver.Store.Record;
import stubserver.Store.User;

import static stubserver.AccountApi.page;
import static stubserver.Store.map;

final class MoneyApi {

    static final int WITHDRAW_MIN = 300;
    private final StubServer server;
    private final Store store;

    MoneyApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "user/balance", r -> map("balance", r.me().balance, "wsb_balance", r.me().wsb));
        server.on("GET", "balance", this::earningsRank);
        server.on("GET", "balance/cny", r -> map("user", me(r), "bank_card", r.me().bankCard));
        server.on("POST", "balance/cny", this::cash);
        server.on("POST", "balance/wsb", r -> exchange(r, Store.GIFT_TO_WSB, "gift_to_wsb"));
        server.on("GET", "balance/gift", r -> map("user", me(r), "gift_to_wsb", options(Store.GIFT_TO_WSB, "wsb_count"),
                "gift_to_cny", options(Store.GIFT_TO_CNY, "cny_count")));
        server.on("GET", "balance/gift/list", this::giftsByDay);
        server.on("GET", "balance/gift/exchange/list", r -> records(r, "gift_"));
        server.on("GET", "balance/cny/exchange/list", r -> records(r, ""));
        server.on("GET", "bankcard/new", r -> map("bank_list", Store.BANKS));
        server.on("POST", "bankcard/new", this::addBankCard);
        server.on("GET", "charge/category", r -> {
            List<Object> list = new ArrayList<>();
            for (int[] c : Store.CHARGE_CATEGORIES) {
                list.add(map("id", c[0], "cost", c[1] * 100, "count", c[2])); // cost in fen, as the app reads it
            }
            return map("categorys", list);
        });
        server.on("POST", "charge", this::charge);
        server.on("GET", "charge/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Charge c : store.charges.values()) {
                if (c.uid.equals(r.me().uid) && c.paid) {
                    list.add(0, map("count", c.count, "cost", c.cost * 100, "date_create", Store.date(c.time)));
                }
            }
            return page(r, "charges", list);
        });
        server.on("GET", "charge/*", r -> {
            Store.Charge c = store.charges.get(r.arg(0));
            if (c == null || !c.uid.equals(r.me().uid)) {
                throw new Refusal("订单不存在");
            }
            return chargeJson(c);
        });
    }

    private Map<String, Object> me(Req r) {
        return store.userJson(r.me(), r.me());
    }

    /** Pays a charge: its coins go to the user. */
    static boolean pay(Store store, String chargeId) {
        Store.Charge c = store.charges.get(chargeId);
        if (c == null || c.paid) {
            return false;
        }
        c.paid = true;
        store.users.get(c.uid).balance += c.count;
        StubServer.log("charge " + c.id + " paid: " + c.count + " coins to " + c.uid);
        return true;
    }

    /** "balance": anchors by gifts received on rank_date (default today), the caller's place and the last 7 days. */
    private Object earningsRank(Req r) {
        User me = r.me();
        long now = System.currentTimeMillis();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(Store.day(now - i * Store.DAY));
        }
        String day = days.contains(r.param("rank_date")) ? r.param("rank_date") : days.get(0);
        final Map<String, Long> sums = new LinkedHashMap<>();
        for (Store.Gift g : store.gifts) {
            if (Store.day(g.time).equals(day)) {
                sums.merge(g.to, g.value, Long::sum);
            }
        }
        List<String> uids = new ArrayList<>(sums.keySet());
        uids.sort(Comparator.comparing((String uid) -> -sums.get(uid)));
        List<Object> users = new ArrayList<>();
        for (String uid : uids) {
            Map<String, Object> m = store.userJson(store.users.get(uid), me);
            m.put("reward_count", sums.get(uid));
            m.put("rank_value", sums.get(uid));
            users.add(m);
        }
        Map<String, Object> data = page(r, "users", users);
        data.put("user", me(r));
        data.put("rank_number", uids.indexOf(me.uid) + 1);
        data.put("days_list", days);
        return data;
    }

    private static List<Object> options(int[][] table, String valueKey) {
        List<Object> list = new ArrayList<>();
        for (int[] o : table) {
            list.add(map("id", o[0], "gift_count", o[1], valueKey, o[2]));
        }
        return list;
    }

    /**
     * POST balance/cny with "count": a withdrawal of that many yuan. A count naming a gifts-to-cash
     * option (their ids are below the withdrawal minimum) exchanges gifts for cash instead.
     */
    private Object cash(Req r) {
        int count = r.intParam("count", 0);
        for (int[] o : Store.GIFT_TO_CNY) {
            if (o[0] == count) {
                return exchange(r, Store.GIFT_TO_CNY, "gift_to_cny");
            }
        }
        User me = r.me();
        Map<String, String> card = me.bankCard;
        if (card == null) {
            throw new Refusal("请先绑定银行卡");
        }
        if (!"normal".equals(card.get("status"))) {
            throw new Refusal("银行卡审核未通过: " + card.get("message"));
        }
        if (me.cny < WITHDRAW_MIN) {
            throw new Refusal("余额满" + WITHDRAW_MIN + "元才能提现");
        }
        if (count < WITHDRAW_MIN) {
            throw new Refusal("每次最少提现" + WITHDRAW_MIN + "元");
        }
        if (count > me.cny) {
            throw new Refusal("提现金额不能超过余额");
        }
        me.cny -= count;
        Record rec = record(me, "tixian");
        rec.count = count;
        rec.status = "pending";
        return me(r);
    }

    private Record record(User me, String type) {
        Record rec = new Record();
        rec.uid = me.uid;
        rec.type = type;
        store.records.add(rec);
        return rec;
    }

    /** Gifts received to cash (gift_to_cny) or to coins (gift_to_wsb), by option id in "count". */
    private Object exchange(Req r, int[][] table, String type) {
        User me = r.me();
        int[] option = null;
        for (int[] o : table) {
            if (o[0] == r.intParam("count", 0)) {
                option = o;
            }
        }
        if (option == null) {
            throw new Refusal("兑换选项不存在");
        }
        if (me.wsb < option[1]) {
            throw new Refusal("礼物数量不足");
        }
        me.wsb -= option[1];
        Record rec = record(me, type);
        rec.gifts = option[1];
        if (type.equals("gift_to_cny")) {
            me.cny += option[2];
            rec.cny = option[2];
            record(me, "duihuan").count = option[2];
        } else {
            me.balance += option[2];
            rec.wsb = option[2];
        }
        return me(r);
    }

    /** Cash records (withdrawals and exchanges to cash) or, with prefix "gift_", gift exchanges. */
    private Object records(Req r, String prefix) {
        List<Object> list = new ArrayList<>();
        for (Record rec : store.records) {
            if (!rec.uid.equals(r.me().uid) || rec.type.startsWith("gift_") != prefix.equals("gift_")) {
                continue;
            }
            list.add(0, prefix.isEmpty()
                    ? map("count", rec.count, "date", Store.date(rec.time), "type", rec.type, "status", rec.status)
                    : map("type", rec.type, "gift_count", rec.gifts, "cny_count", rec.cny, "wsb_count", rec.wsb,
                    "date_create", Store.date(rec.time)));
        }
        return page(r, "list", list);
    }

    private Object giftsByDay(Req r) {
        Map<String, Long> days = new LinkedHashMap<>();
        for (int i = store.gifts.size() - 1; i >= 0; i--) {
            Store.Gift g = store.gifts.get(i);
            if (g.to.equals(r.me().uid)) {
                days.merge(Store.day(g.time), g.value, Long::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : days.entrySet()) {
            list.add(map("date", e.getKey(), "gift_count", e.getValue()));
        }
        return page(r, "list", list);
    }

    private Object addBankCard(Req r) {
        String[] keys = {"bank", "bank_user_name", "bank_card_number", "bank_card_front", "bank_card_back"};
        Map<String, String> card = new LinkedHashMap<>();
        for (String k : keys) {
            if (r.param(k).isEmpty()) {
                throw new Refusal("请填写完整的银行卡信息");
            }
            card.put(k, k.startsWith("bank_card_f") || k.startsWith("bank_card_b") ? MediaApi.fileUrl(r, r.param(k)) : r.param(k));
        }
        if (!java.util.Arrays.asList(Store.BANKS).contains(card.get("bank"))) {
            throw new Refusal("不支持该银行");
        }
        if (!card.get("bank_card_number").matches("\\d{12,19}")) {
            throw new Refusal("银行卡号格式不正确");
        }
        card.put("status", "normal");
        card.put("message", "");
        r.me().bankCard = card;
        return map();
    }

    private static Map<String, Object> chargeJson(Store.Charge c) {
        return map("id", c.id, "object", "charge", "paid", c.paid, "channel", c.channel, "amount", c.cost * 100,
                "currency", "cny", "subject", c.count + "金币", "category_id", c.categoryId, "count", c.count,
                "date_create", Store.date(c.time));
    }

    /**
     * POST charge (channel, category_id): makes an unpaid charge. The answer is the charge object
     * itself (the app reads its "id" at the top), with code/err_message/data added.
     */
    private Object charge(Req r) {
        User me = r.me();
        int[] category = null;
        for (int[] c : Store.CHARGE_CATEGORIES) {
            if (c[0] == r.intParam("category_id", 0)) {
                category = c;
            }
        }
        if (category == null) {
            throw new Refusal("充值套餐不存在");
        }
        if (r.param("channel").isEmpty()) {
            throw new Refusal("请选择支付方式");
        }
        Store.Charge c = new Store.Charge();
        c.id = "ch_" + StubServer.randomToken().substring(0, 16);
        c.uid = me.uid;
        c.channel = r.param("channel");
        c.categoryId = category[0];
        c.cost = category[1];
        c.count = category[2];
        store.charges.put(c.id, c);
        StubServer.log("charge " + c.id + " for " + me.uid + ": " + c.count + " coins, " + c.cost + " yuan, unpaid");
        Map<String, Object> body = chargeJson(c);
        body.put("code", 0);
        body.put("err_message", "");
        body.put("data", chargeJson(c));
        return StubServer.rawJson(200, body);
    }
}
