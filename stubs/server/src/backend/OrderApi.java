/* Stand-in for the app's backend (not part of the app): the endpoints of bookings and service orders
 * (Portal/Orders/*). A booking is an order of a buyer with a provider (designer "0" or construction
 * team "4") that starts with one payment, the 200 yuan deposit (预约金); the provider may then ask for
 * more payments (款项). A payment's status: "0" unpaid, "1" paid (等待确认), "2" confirmed by the buyer,
 * which moves its amount into the provider's change (等待评价), "3" reviewed. Only a payment
 * notification makes a payment paid, and the Ping++ stand-in answers unpaid: nothing here does it.
 * The charge itself is WalletApi's (Portal/Mypay/setMyassets, lx 2). */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    /** The instance of the running server. */
    static OrderApi current;

    private static final BigDecimal DEPOSIT = new BigDecimal("200.00");
    private static final int PAGE = 10;

    static class Order {
        String id, orderid, buid, suid, title, tasktype, mianji, style, time;
        /** Payments, oldest first: transid, title, amount ("0.00"), comment, status, time. */
        final List<Map<String, Object>> trans = new ArrayList<>();
    }

    private final Store mStore;
    /** Orders by id, oldest first. */
    final Map<String, Order> mOrders = new LinkedHashMap<>();
    /** Complaints ({uid, orderid, transid, content, time}) and reviews ({transid, content, td, zy, xg, imgs, time}). */
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> reviews = new ArrayList<>();
    private int mNextId = 1;

    OrderApi(Store store, Map<String, Handler> m) {
        mStore = store;
        current = this;
        m.put("Portal/Orders/makeMyOrders", this::appointDetail);
        m.put("Portal/Orders/saveOrders", this::commit);
        m.put("Portal/Orders/checkTrans", this::unpaidBooking);
        m.put("Portal/Orders/myOrdersList", this::list);
        m.put("Portal/Orders/salerViewOrder", r -> view(r, false));
        m.put("Portal/Orders/buyerViewOrder", r -> view(r, true));
        m.put("Portal/Orders/createTrans", this::launch);
        m.put("Portal/Orders/cancelOrder", this::cancel);
        m.put("Portal/Orders/confirmTrans", this::confirm);
        m.put("Portal/Orders/cSuccess", this::success);
        m.put("Portal/Orders/setEvaluation", this::review);
        m.put("Portal/Orders/cPlaints", this::complain);
    }

    private static Map<String, Object> reply(String code) {
        return Json.reply(code, Json.obj());
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static boolean provider(User u) {
        return u != null && ("0".equals(u.sortid) || "4".equals(u.sortid));
    }

    private static Map<String, Object> person(User u) {
        return Json.obj("headpic", u.headpic, "name", u.name, "sex", u.sex);
    }

    private static Map<String, Object> trans(Order o, String transid) {
        for (Map<String, Object> t : o.trans) {
            if (t.get("transid").equals(transid)) return t;
        }
        return null;
    }

    private Order byOrderid(String orderid) {
        for (Order o : mOrders.values()) {
            if (o.orderid.equals(orderid)) return o;
        }
        return null;
    }

    private Map<String, Object> addTrans(Order o, String title, BigDecimal amount, String comment) {
        Map<String, Object> t = Json.obj("transid", o.orderid + (o.trans.size() + 1) + mStore.digits(2), "title", title,
                "amount", amount.setScale(2).toPlainString(), "comment", comment, "status", "0", "time", now());
        o.trans.add(t);
        return t;
    }

    /** The provider suid (sales: head, name, sex, sortid, jobtype of the home page) and the buyer's
     * newest task as the project to prefill (buys), "" when the buyer has none. 404 not a provider. */
    private Map<String, Object> appointDetail(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        User s = mStore.users.get(r.p("suid"));
        if (!provider(s) || s == u) return reply("404");
        Map<String, String> home = ("4".equals(s.sortid) ? PublishApi.current.sgdHomes : PublishApi.current.homes).get(s.uid);
        String jobtype = home == null ? null : home.get("4".equals(s.sortid) ? "ctypes" : "jobtype");
        Map<String, Object> sales = person(s);
        sales.put("sortid", s.sortid);
        sales.put("jobtype", jobtype == null ? "" : jobtype);
        Object buys = "";
        for (PublishApi.Post p : PublishApi.current.posts.values()) {
            if (p.kind.equals("task") && p.uid.equals(u.uid)) {
                buys = Json.obj("title", p.f.get("title"), "tasktype", p.f.get("tasktype"), "mianji", p.f.get("mianji"), "style", p.f.get("style"));
            }
        }
        return Json.reply("200", Json.obj("sales", sales, "buys", buys));
    }

    /** A booking of provider suid with its unpaid deposit, whose transid is answered. */
    private Map<String, Object> commit(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        User s = mStore.users.get(r.p("suid"));
        if (!provider(s) || s == u) return reply("404");
        for (String k : new String[]{"title", "tasktype", "mianji", "style", "comment"}) {
            if (r.p(k).trim().isEmpty()) return reply("404");
        }
        Order o = new Order();
        o.id = String.valueOf(mNextId++);
        o.time = now();
        o.orderid = o.time + o.id;
        o.buid = u.uid;
        o.suid = s.uid;
        o.title = r.p("title").trim();
        o.tasktype = r.p("tasktype");
        o.mianji = r.p("mianji");
        o.style = r.p("style");
        mOrders.put(o.id, o);
        return Json.reply("200", Json.obj("transid", addTrans(o, "预约金", DEPOSIT, r.p("comment").trim()).get("transid")));
    }

    /** 判断是否是第一次预约: 200 with the transid of an unpaid deposit of the user's booking of suid and
     * that booking's id, 203 none. */
    private Map<String, Object> unpaidBooking(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        for (Order o : mOrders.values()) {
            if (o.buid.equals(u.uid) && o.suid.equals(r.p("suid")) && "0".equals(o.trans.get(0).get("status"))) {
                return Json.reply("200", Json.obj("transid", o.trans.get(0).get("transid"), "id", o.id));
            }
        }
        return reply("203");
    }

    /** Sum of the paid payments. */
    private static String paidSum(Order o) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> t : o.trans) {
            if (!"0".equals(t.get("status"))) sum = sum.add(new BigDecimal((String) t.get("amount")));
        }
        return sum.toPlainString();
    }

    /** lx 0 the orders the user received (as provider), lx 1 those placed; newest first, with the
     * other party; 203 none (past the end). */
    private Map<String, Object> list(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        boolean placed = "1".equals(r.p("lx"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : mOrders.values()) {
            if (!u.uid.equals(placed ? o.buid : o.suid)) continue;
            Map<String, Object> row = person(mStore.users.get(placed ? o.suid : o.buid));
            row.putAll(Json.obj("id", o.id, "orderid", o.orderid, "suid", o.suid, "title", o.title, "tasktype", o.tasktype,
                    "allmount", paidSum(o), "time", o.time));
            rows.add(0, row);
        }
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        int from = (p - 1) * PAGE;
        if (from >= rows.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    /** One order (id) of the buyer or of the provider, with the other party and its payments. The
     * provider's view tells whether he may ask for a payment (initiate 1: none unpaid); the buyer's
     * gives the provider's phone. 404 not the user's. */
    private Map<String, Object> view(Req r, boolean buyer) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mOrders.get(r.p("id"));
        if (o == null || !u.uid.equals(buyer ? o.buid : o.suid)) return reply("404");
        User other = mStore.users.get(buyer ? o.suid : o.buid);
        Map<String, Object> info = person(other);
        info.putAll(Json.obj("sid", mStore.users.get(o.suid).sortid, "title", o.title, "tasktype", o.tasktype,
                "mianji", o.mianji, "style", o.style, "orderid", o.orderid));
        if (buyer) {
            info.put("uphone", other.phone);
        } else {
            info.put("uid", other.uid);
            info.put("initiate", unpaid(o) == null ? 1 : 0);
        }
        return Json.reply("200", Json.obj("info", info, "list", o.trans));
    }

    private static Map<String, Object> unpaid(Order o) {
        for (Map<String, Object> t : o.trans) {
            if ("0".equals(t.get("status"))) return t;
        }
        return null;
    }

    /** The provider asks for a payment (amount yuan, at most 2 decimals; title; optional comment). 204
     * not his order, a payment still unpaid, or a bad amount or title. */
    private Map<String, Object> launch(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        if (o == null || !o.suid.equals(u.uid) || unpaid(o) != null || r.p("title").trim().isEmpty()
                || !r.p("amount").matches("\\d{1,7}(\\.\\d{1,2})?") || new BigDecimal(r.p("amount")).signum() <= 0) {
            return reply("204");
        }
        addTrans(o, r.p("title").trim(), new BigDecimal(r.p("amount")), r.p("comment"));
        return reply("200");
    }

    /** Cancels an unpaid payment, by the provider (lx 0) or the buyer (lx 1): 200, or 203 when it was
     * the order's last payment and the order goes with it; 204 not theirs or not unpaid. */
    private Map<String, Object> cancel(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        Map<String, Object> t = o == null ? null : trans(o, r.p("transid"));
        if (t == null || !"0".equals(t.get("status")) || !u.uid.equals("1".equals(r.p("lx")) ? o.buid : o.suid)) {
            return reply("204");
        }
        o.trans.remove(t);
        if (!o.trans.isEmpty()) return reply("200");
        mOrders.remove(o.id);
        return reply("203");
    }

    /** The buyer confirms a paid payment done: its amount goes to the provider's change. */
    private Map<String, Object> confirm(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        Map<String, Object> t = o == null || !o.buid.equals(u.uid) ? null : trans(o, r.p("transid"));
        if (t == null || !"1".equals(t.get("status"))) return reply("204");
        t.put("status", "2");
        t.put("ctime", now());
        mStore.move(mStore.users.get(o.suid), "change", new BigDecimal((String) t.get("amount")), "订单收入");
        return reply("200");
    }

    /** A confirmed payment: both parties, the project and the time it was confirmed. */
    private Map<String, Object> success(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        Map<String, Object> t = o == null || !u.uid.equals(o.buid) && !u.uid.equals(o.suid) ? null : trans(o, r.p("transid"));
        if (t == null || t.get("ctime") == null) return reply("204");
        return Json.reply("200", Json.obj("buys", person(mStore.users.get(o.buid)), "sales", person(mStore.users.get(o.suid)),
                "info", Json.obj("title", o.title, "tasktype", o.tasktype, "mianji", o.mianji, "style", o.style, "time", t.get("ctime"))));
    }

    /** The buyer's review of a confirmed payment: content, scores td/zy/xg 1-5, photos img0... 404
     * missing content or score, 204 not awaiting a review. */
    private Map<String, Object> review(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        Map<String, Object> t = o == null || !o.buid.equals(u.uid) ? null : trans(o, r.p("transid"));
        if (t == null || !"2".equals(t.get("status"))) return reply("204");
        if (r.p("content").trim().isEmpty() || !(r.p("td") + r.p("zy") + r.p("xg")).matches("[1-5]{3}")) return reply("404");
        List<String> imgs = new ArrayList<>();
        for (Req.Part part : r.files.values()) imgs.add(mStore.keep("Uploads/evaluation/", part));
        t.put("status", "3");
        reviews.add(Json.obj("uid", u.uid, "suid", o.suid, "transid", t.get("transid"), "content", r.p("content").trim(),
                "td", r.p("td"), "zy", r.p("zy"), "xg", r.p("xg"), "imgs", imgs, "time", now()));
        return reply("200");
    }

    /** The buyer's complaint about a payment of his order. 404 no text, 204 not his. */
    private Map<String, Object> complain(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = byOrderid(r.p("orderid"));
        if (o == null || !o.buid.equals(u.uid) || trans(o, r.p("transid")) == null) return reply("204");
        if (r.p("content").trim().isEmpty()) return reply("404");
        complaints.add(Json.obj("uid", u.uid, "orderid", o.orderid, "transid", r.p("transid"), "content", r.p("content").trim(), "time", now()));
        return reply("200");
    }
}
