/* Stand-in for the app's backend (not part of the app): the endpoints of wallet: coins, pocket change, top-up, exchange, withdrawal, ledger. */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WalletApi {

    /** Rows of a ledger page (MX). */
    private static final int PAGE = 10;

    private final Store mStore;
    /** Withdrawals, oldest first: id, uid, amount (yuan), status ("0" 提现中, "1" 成功, "2" 失败), time, w_no. */
    private final List<Map<String, Object>> mDraws = new ArrayList<>();

    WalletApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Portal/Assets/mysets", this::balances);
        m.put("Portal/Mypay/setMyassets", this::charge);
        m.put("Portal/Me/cMoneyToGolds", this::exchange);
        m.put("Portal/Assets/withDraw", this::withdraw);
        m.put("Portal/Assets/drawList", this::draws);
        m.put("Portal/Assets/viewDraw", this::draw);
        m.put("Portal/Assets/getList", this::ledger);
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    /** 零钱 costs, 金币 golds; fgolds (a business's gift coins) are granted by nothing here. */
    private Map<String, Object> balances(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        return Json.reply("200", Json.obj("golds", plain(u.coins), "fgolds", "0", "costs", plain(u.change)));
    }

    /** A Ping++ charge (unpaid) for amount fen; lx 0 top-up of change, 1 coins, 4 an order. Nothing is
     * credited here: the payment notification would do that. wx.timeStamp is a Unix time in seconds. */
    private Map<String, Object> charge(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        BigDecimal fen;
        try {
            fen = new BigDecimal(r.p("amount"));
        } catch (NumberFormatException e) {
            return Json.reply("404", Json.obj());
        }
        if (fen.signum() <= 0 || r.p("channel").isEmpty()) return Json.reply("404", Json.obj());
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        return Json.obj("id", "ch_" + mStore.random(24), "object", "charge", "paid", false,
                "channel", r.p("channel"), "amount", fen.longValue(), "order_no", r.p("transid"),
                "credential", Json.obj("object", "credential", r.p("channel"), Json.obj("timeStamp", now)),
                "metadata", Json.obj("name", u.name, "lx", r.p("lx")));
    }

    /** 零钱 money (whole yuan) to ten coins a yuan: 204 bad amount, 205 not enough change. */
    private Map<String, Object> exchange(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        if (!r.p("money").matches("0*[1-9]\\d{0,8}")) return Json.reply("204", Json.obj());
        BigDecimal money = new BigDecimal(r.p("money"));
        if (!mStore.move(u, "change", money.negate(), "兑换")) return Json.reply("205", Json.obj());
        mStore.move(u, "coins", money.multiply(BigDecimal.TEN), "兑换");
        return Json.reply("200", Json.obj());
    }

    /** amount whole yuan, 100 or more: from change, or for a business (sortid 2) from coins at ten a
     * yuan. 204 bad amount, 205 not enough. */
    private Map<String, Object> withdraw(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        if (!r.p("amount").matches("[1-9]\\d{2,8}")) return Json.reply("204", Json.obj());
        BigDecimal amount = new BigDecimal(r.p("amount"));
        boolean coins = "2".equals(u.sortid);
        if (!mStore.move(u, coins ? "coins" : "change", coins ? amount.multiply(BigDecimal.TEN).negate() : amount.negate(), "提现")) {
            return Json.reply("205", Json.obj());
        }
        String id = String.valueOf(mDraws.size() + 1);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        mDraws.add(Json.obj("id", id, "uid", u.uid, "amount", amount.toPlainString(), "status", "0", "time", time,
                "w_no", "TX" + time + id));
        return Json.reply("200", Json.obj("tid", id));
    }

    /** The user's withdrawals, newest first; 203 none. */
    private Map<String, Object> draws(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        List<Object> list = new ArrayList<>();
        for (int i = mDraws.size() - 1; i >= 0; i--) {
            Map<String, Object> d = mDraws.get(i);
            if (u.uid.equals(d.get("uid"))) {
                list.add(Json.obj("id", d.get("id"), "amount", d.get("amount"), "status", d.get("status"), "time", d.get("time")));
            }
        }
        return Json.reply(list.isEmpty() ? "203" : "200", list);
    }

    /** One withdrawal of the user (data is a list of one, as the app reads it); 204 not theirs. */
    private Map<String, Object> draw(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", new ArrayList<>());
        for (Map<String, Object> d : mDraws) {
            if (d.get("id").equals(r.p("tid")) && u.uid.equals(d.get("uid"))) {
                List<Object> one = new ArrayList<>();
                one.add(Json.obj("w_no", d.get("w_no"), "name", u.name, "amount", d.get("amount"),
                        "status", d.get("status"), "time", d.get("time")));
                return Json.reply("200", one);
            }
        }
        return Json.reply("204", new ArrayList<>());
    }

    /** The ledger of lx 0 (零钱) or 1 (金币), newest first, page p. fs: change 0 in, 1 withdrawn, 2
     * other out; coins 0 in (bought), 1 out, 2 exchanged from change. 203 past the end. */
    private Map<String, Object> ledger(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        String kind = "1".equals(r.p("lx")) ? "coins" : "change";
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        List<Object> rows = new ArrayList<>();
        for (int i = mStore.moves.size() - 1; i >= 0; i--) {
            Map<String, Object> m = mStore.moves.get(i);
            if (!u.uid.equals(m.get("uid")) || !kind.equals(m.get("kind"))) continue;
            BigDecimal amount = new BigDecimal((String) m.get("amount"));
            String fs;
            if (kind.equals("change")) fs = amount.signum() > 0 ? "0" : "提现".equals(m.get("title")) ? "1" : "2";
            else fs = amount.signum() < 0 ? "1" : "兑换".equals(m.get("title")) ? "2" : "0";
            rows.add(Json.obj("amount", plain(amount.abs()), "fs", fs, "pay_time", m.get("time")));
        }
        int from = (p - 1) * PAGE;
        if (from >= rows.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }
}
