/* Stand-in for the app's backend (not part of the app): the endpoints of mall: goods, buying and goods
 * orders (Portal/Mall/*). Goods are listed by a business (sortid "2"); no screen of the app lists them,
 * so none is listed here. A goods' price follows its units sold (group buying,
 * 入伙): more than 100 fprice, 200 sprice, 300 tprice, else oprice. An order's status: "0" created
 * (确认订单, not submitted), "1" 待付款, "3" 待发货 (paid), "4" 待收货 (shipped), "5" 已完成, which
 * moves its amount into the seller's change. Only a payment notification makes an order paid, and the
 * Ping++ stand-in answers unpaid: nothing here does it. The charge itself is WalletApi's
 * (Portal/Mypay/setMyassets, lx 4). */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MallApi {

    /** The instance of the running server. */
    static MallApi current;

    private static final int PAGE = 10;
    private static final String[] ADDR = {"recipient", "telephone", "province", "city", "area", "address"};

    static class Order {
        String orderid, buid, suid, gid, colors, sizes, status = "0", time, stime = "", t_no = "", expressid = "";
        int buyamount, reminders;
        BigDecimal sinprice;
        String[] addr;
    }

    private final Store mStore;
    /** Goods by id, oldest first: id, uid (the business), title, content, unit, province, city, colors and
     * sizes ("/"-separated), indeximg, oprice, fprice, sprice, tprice, freight, stocks, sales (units sold),
     * hot, etime (end of sale, seconds), imgs and pics (lists of paths). */
    final Map<String, Map<String, Object>> mGoods = new LinkedHashMap<>();
    /** Orders by orderid, oldest first. */
    final Map<String, Order> mOrders = new LinkedHashMap<>();
    /** Each user's delivery address, in ADDR order. */
    private final Map<String, String[]> mAddrs = new HashMap<>();
    private int mNextId = 1;

    MallApi(Store store, Map<String, Handler> m) {
        mStore = store;
        current = this;
        m.put("Portal/Mall/proList", this::goodsList);
        m.put("Portal/Mall/viewDetail", this::detail);
        m.put("Portal/Mall/buydatas", this::buys);
        m.put("Portal/Mall/createOrders", this::create);
        m.put("Portal/Mall/createAddress", this::address);
        m.put("Portal/Mall/saveOrders", this::save);
        m.put("Portal/Mall/myOrdersList", r -> orders(r, false));
        m.put("Portal/Mall/salesOrdersList", r -> orders(r, true));
        m.put("Portal/Mall/cancelOrder", this::cancel);
        m.put("Portal/Mall/gSend", this::remind);
        m.put("Portal/Mall/transmitGoods", this::ship);
        m.put("Portal/Mall/confirmReceipt", this::receive);
        m.put("Portal/Mall/payOrder", r -> order(r, false, "1"));
        m.put("Portal/Mall/pSuccess", r -> order(r, false, "345"));
        m.put("Portal/Mall/viewOrders", r -> order(r, false, "1345"));
        m.put("Portal/Mall/salesViewOrders", r -> order(r, true, "345"));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int num(Map<String, Object> g, String k) {
        return Integer.parseInt(g.get(k).toString());
    }

    private static String head(User u) {
        return u.headpic == null ? "" : u.headpic;
    }

    private static Map<String, Object> reply(String code) {
        return Json.reply(code, Json.obj());
    }

    /** The price of the goods now, by the units sold. */
    private static String nprice(Map<String, Object> g) {
        int sales = num(g, "sales");
        return (String) g.get(sales > 300 ? "tprice" : sales > 200 ? "sprice" : sales > 100 ? "fprice" : "oprice");
    }

    /** Goods still on sale, newest first. */
    private List<Map<String, Object>> onSale() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : mGoods.values()) {
            if (Long.parseLong((String) g.get("etime")) > now()) list.add(0, g);
        }
        return list;
    }

    /** A goods' row in lists: the fields the lists read, with the price now and the server time (stime). */
    private static Map<String, Object> goodsRow(Map<String, Object> g) {
        return Json.obj("id", g.get("id"), "uid", g.get("uid"), "title", g.get("title"),
                "indeximg", g.get("indeximg"), "unit", g.get("unit"), "oprice", g.get("oprice"), "nprice", nprice(g),
                "fprice", g.get("fprice"), "sprice", g.get("sprice"), "tprice", g.get("tprice"), "sales", g.get("sales"),
                "hot", g.get("hot"), "stime", String.valueOf(now()), "etime", g.get("etime"));
    }

    private static List<Object> paths(Object list) {
        List<Object> out = new ArrayList<>();
        for (Object p : (List<?>) list) out.add(Json.obj("limg", p));
        return out;
    }

    /** Page p of the goods on sale; 203 past the end. */
    private Map<String, Object> goodsList(Req r) {
        if (mStore.session(r) == null) return reply("406");
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        List<Object> page = new ArrayList<>();
        List<Map<String, Object>> all = onSale();
        for (int i = (p - 1) * PAGE; i < Math.min(all.size(), p * PAGE); i++) page.add(goodsRow(all.get(i)));
        return Json.reply(page.isEmpty() ? "203" : "200", page);
    }

    /** The goods id with its seller's head, pictures and other goods on sale (list); 204 none on sale. */
    private Map<String, Object> detail(Req r) {
        if (mStore.session(r) == null) return reply("406");
        Map<String, Object> g = mGoods.get(r.p("id"));
        if (g == null || !onSale().contains(g)) return reply("204");
        Map<String, Object> data = goodsRow(g);
        for (String k : new String[]{"content", "province", "city", "stocks", "colors", "sizes"}) data.put(k, g.get(k));
        data.put("headpic", head(mStore.users.get(g.get("uid"))));
        data.put("imgs", paths(g.get("imgs")));
        data.put("pics", paths(g.get("pics")));
        List<Object> others = new ArrayList<>();
        for (Map<String, Object> o : onSale()) {
            if (o != g && others.size() < 6) {
                Map<String, Object> row = goodsRow(o);
                row.put("snumbers", String.valueOf(buyers(o)));
                others.add(row);
            }
        }
        data.put("list", others);
        return Json.reply("200", data);
    }

    /** How many paid orders the goods has. */
    private int buyers(Map<String, Object> g) {
        int n = 0;
        for (Order o : mOrders.values()) {
            if (o.gid.equals(g.get("id")) && !o.stime.isEmpty()) n++;
        }
        return n;
    }

    /** The ten newest purchases (paid orders) in the mall: the buyer's head and who bought what. */
    private Map<String, Object> buys(Req r) {
        if (mStore.session(r) == null) return reply("406");
        List<Order> paid = new ArrayList<>();
        for (Order o : mOrders.values()) {
            if (!o.stime.isEmpty()) paid.add(o);
        }
        paid.sort((a, b) -> b.stime.compareTo(a.stime));
        List<Object> list = new ArrayList<>();
        for (Order o : paid.subList(0, Math.min(10, paid.size()))) {
            User b = mStore.users.get(o.buid);
            list.add(Json.obj("headpic", head(b), "title", b.name + " 购买了 " + mGoods.get(o.gid).get("title")));
        }
        return Json.reply("200", list);
    }

    /** An order of the goods tid in colour colors, size sizes, buyamount units at the price now, with the
     * buyer's saved address (status "0" until saved); 204 not on sale, no such colour or size, no units. */
    private Map<String, Object> create(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Map<String, Object> g = mGoods.get(r.p("tid"));
        if (g == null || !onSale().contains(g) || !r.p("buyamount").matches("0*[1-9]\\d{0,5}")
                || !Arrays.asList(((String) g.get("colors")).split("/")).contains(r.p("colors"))
                || !Arrays.asList(((String) g.get("sizes")).split("/")).contains(r.p("sizes"))) {
            return reply("204");
        }
        Order o = new Order();
        o.time = String.valueOf(now());
        o.orderid = o.time + (mNextId++);
        o.buid = u.uid;
        o.suid = (String) g.get("uid");
        o.gid = (String) g.get("id");
        o.colors = r.p("colors");
        o.sizes = r.p("sizes");
        o.buyamount = Integer.parseInt(r.p("buyamount"));
        o.sinprice = new BigDecimal(nprice(g));
        o.addr = mAddrs.get(u.uid);
        mOrders.put(o.orderid, o);
        return Json.reply("200", row(o, false));
    }

    /** The address of the request (ADDR keys), null when a part is blank. */
    private static String[] addr(Req r) {
        String[] a = new String[ADDR.length];
        for (int i = 0; i < a.length; i++) {
            a[i] = r.p(ADDR[i]).trim();
            if (a[i].isEmpty()) return null;
        }
        return a;
    }

    /** Saves the user's delivery address; 204 a part blank. */
    private Map<String, Object> address(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        String[] a = addr(r);
        if (a == null) return reply("204");
        mAddrs.put(u.uid, a);
        return reply("200");
    }

    /** Submits the buyer's unpaid order with buyamount and the address: 待付款. 204 not theirs or paid,
     * no units, more than the stock, or an address part blank. */
    private Map<String, Object> save(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mOrders.get(r.p("orderid"));
        String[] a = addr(r);
        if (o == null || !o.buid.equals(u.uid) || !"01".contains(o.status) || a == null
                || !r.p("buyamount").matches("0*[1-9]\\d{0,5}")
                || Integer.parseInt(r.p("buyamount")) > num(mGoods.get(o.gid), "stocks")) {
            return reply("204");
        }
        o.buyamount = Integer.parseInt(r.p("buyamount"));
        o.addr = a;
        o.status = "1";
        return Json.reply("200", Json.obj("orderid", o.orderid));
    }

    /** An order as every mall screen reads it; name, headpic, uphone and suid are of the other side
     * (the shop for the buyer, the buyer for the seller). */
    private Map<String, Object> row(Order o, boolean seller) {
        Map<String, Object> g = mGoods.get(o.gid);
        User other = mStore.users.get(seller ? o.buid : o.suid);
        Map<String, Object> row = Json.obj("orderid", o.orderid, "status", o.status, "title", g.get("title"),
                "indeximg", g.get("indeximg"), "unit", g.get("unit"), "colors", o.colors, "sizes", o.sizes,
                "oprice", g.get("oprice"), "sinprice", money(o.sinprice), "buyamount", String.valueOf(o.buyamount),
                "freight", g.get("freight"), "nestmoney", "0.00", "allprice", money(allprice(o)),
                "name", other.name, "headpic", head(other), "uphone", other.phone == null ? "" : other.phone,
                "suid", other.uid, "t_no", o.t_no, "time", o.time, "stime", o.stime);
        for (int i = 0; i < ADDR.length; i++) row.put(ADDR[i], o.addr == null ? "" : o.addr[i]);
        return row;
    }

    /** Unit price × units + freight. */
    private BigDecimal allprice(Order o) {
        return o.sinprice.multiply(new BigDecimal(o.buyamount)).add(new BigDecimal((String) mGoods.get(o.gid).get("freight")));
    }

    /** The user's order of status in statuses, as buyer or seller; 404 (payOrder: 204) otherwise. */
    private Order mine(Req r, User u, boolean seller, String statuses) {
        Order o = mOrders.get(r.p("orderid"));
        boolean ok = o != null && (seller ? o.suid : o.buid).equals(u.uid) && statuses.contains(o.status);
        return ok ? o : null;
    }

    private Map<String, Object> order(Req r, boolean seller, String statuses) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mine(r, u, seller, statuses);
        if (o == null) return reply(statuses.equals("1") ? "204" : "404");
        return Json.reply("200", row(o, seller));
    }

    /** Page p of the user's orders (the buyer's, or the seller's from paid on), newest first; st 0 all,
     * 1 unpaid, 3/4/5 that status. 203 none: for a buyer with data the goods on sale to suggest. */
    private Map<String, Object> orders(Req r, boolean seller) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        String st = r.p("st");
        List<Object> rows = new ArrayList<>();
        for (Order o : mOrders.values()) {
            if (!(seller ? o.suid : o.buid).equals(u.uid) || o.status.equals("0") || seller && o.status.equals("1")) continue;
            if (st.equals("0") || st.equals(o.status) || st.equals("1") && o.status.equals("2")) rows.add(0, row(o, seller));
        }
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        if ((p - 1) * PAGE < rows.size()) return Json.reply("200", rows.subList((p - 1) * PAGE, Math.min(rows.size(), p * PAGE)));
        List<Object> suggest = new ArrayList<>();
        for (Map<String, Object> g : seller ? new ArrayList<Map<String, Object>>() : onSale()) {
            if (suggest.size() < 6) suggest.add(goodsRow(g));
        }
        return Json.reply("203", suggest);
    }

    /** The buyer drops an unpaid order; 204 not theirs or not unpaid. */
    private Map<String, Object> cancel(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mine(r, u, false, "1");
        if (o == null) return reply("204");
        mOrders.remove(o.orderid);
        return reply("200");
    }

    /** The buyer reminds the seller to ship a paid order; 204 otherwise. */
    private Map<String, Object> remind(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mine(r, u, false, "3");
        if (o == null) return reply("204");
        o.reminders++;
        return reply("200");
    }

    /** The seller ships a paid order: fh "0" delivers it himself, "1" by courier with number expressid.
     * 204 not theirs, not paid, or a courier without number. */
    private Map<String, Object> ship(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mine(r, u, true, "3");
        String express = r.p("expressid").trim();
        if (o == null || !(r.p("fh").equals("0") || r.p("fh").equals("1") && !express.isEmpty())) return reply("204");
        o.expressid = express;
        o.status = "4";
        return reply("200");
    }

    /** The buyer confirms receipt of a shipped order: done, and its amount goes to the seller's change.
     * 204 not theirs or not shipped. */
    private Map<String, Object> receive(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        Order o = mine(r, u, false, "4");
        if (o == null) return reply("204");
        o.status = "5";
        mStore.move(mStore.users.get(o.suid), "change", allprice(o), "商品订单");
        return reply("200");
    }
}
