package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.administrator.jiafaner.TestSession;

/**
 * What tests do to the backend stand-in's state that the app cannot: the payment notifications (the
 * Ping++ stand-in answers unpaid), the SMS, and the staff's work (goods, releases, checks, points,
 * guides). Each call holds the store's lock; the lists and maps returned are read under it.
 */
public final class TestBackend {

    private TestBackend() {
    }

    private static Store store() {
        return TestSession.server().store;
    }

    /** The payment notification of a paid charge for booking payment transid: unpaid becomes paid. */
    public static boolean paidPayment(String transid) {
        synchronized (store()) {
            for (OrderApi.Order o : OrderApi.current.mOrders.values()) {
                for (Map<String, Object> t : o.trans) {
                    if (t.get("transid").equals(transid) && "0".equals(t.get("status"))) {
                        t.put("status", "1");
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** The payment notification of a paid charge for a mall order: 待付款 becomes 待发货 and the units
     * leave the stock and count as sold. */
    public static boolean paidOrder(String orderid) {
        synchronized (store()) {
            MallApi.Order o = MallApi.current.mOrders.get(orderid);
            if (o == null || !"1".equals(o.status)) return false;
            Map<String, Object> g = MallApi.current.mGoods.get(o.gid);
            g.put("stocks", String.valueOf(Integer.parseInt((String) g.get("stocks")) - o.buyamount));
            g.put("sales", String.valueOf(Integer.parseInt((String) g.get("sales")) + o.buyamount));
            o.status = "3";
            o.stime = String.valueOf(System.currentTimeMillis() / 1000);
            o.t_no = "42" + o.stime + store().digits(6);
            return true;
        }
    }

    /** A task of owner uid in the discover feed, with the given fields; its id. */
    public static String addTask(String uid, Map<String, Object> fields) {
        synchronized (store()) {
            Map<String, Map<String, Object>> tasks = DiscoverApi.current().tasks;
            String id = "k" + (tasks.size() + 1);
            Map<String, Object> t = Json.obj("id", id, "uid", uid, "title", "", "tasktype", "", "mianji", "", "style", "",
                    "city", "", "money", "", "sjyq", "", "imgs", new ArrayList<>(), "time", String.valueOf(System.currentTimeMillis() / 1000));
            t.putAll(fields);
            tasks.put(id, t);
            return id;
        }
    }

    /** Goods of business suid on sale for 30 days, with the given fields (prices in yuan); its id. */
    public static String addGoods(String suid, Map<String, Object> fields) {
        synchronized (store()) {
            Map<String, Map<String, Object>> goods = MallApi.current.mGoods;
            String id = String.valueOf(goods.size() + 1);
            Map<String, Object> g = Json.obj("id", id, "uid", suid, "indeximg", "", "hot", "0", "sales", "0",
                    "imgs", new ArrayList<>(), "etime", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400));
            g.putAll(fields);
            for (String k : new String[]{"oprice", "fprice", "sprice", "tprice", "freight"}) {
                g.put(k, new BigDecimal(g.get(k).toString()).setScale(2).toPlainString());
            }
            goods.put(id, g);
            return id;
        }
    }

    /** How often the buyer reminded the seller to ship the mall order. */
    public static int reminders(String orderid) {
        synchronized (store()) {
            return MallApi.current.mOrders.get(orderid).reminders;
        }
    }

    /** The code last sent (GetCode) to the phone and not used yet, or null: what the SMS would say. */
    public static String lastCode(String phone) {
        synchronized (store()) {
            return store().codes.get(phone);
        }
    }

    /** Publishes a new release whose package is served under imgUrl. */
    public static void release(String ver, String text, byte[] apk) {
        synchronized (store()) {
            String path = store().keep("Uploads/apk/", new Req.Part("jiafaner.apk", apk));
            store().version.put("ver", ver);
            store().version.put("text", text);
            store().version.put("link", System.getProperty("jiafaner.imgUrl") + path);
            store().version.put("size", String.valueOf(apk.length));
        }
    }

    public static void points(String uid, int points) {
        synchronized (store()) {
            MeApi.current.points.put(uid, points);
        }
    }

    /** The identity check of uid (idcard, cardphoto, truename), null before any. */
    public static Map<String, Object> identity(String uid) {
        return MeApi.current.ids.get(uid);
    }

    public static void guides(String typeid, List<String> pictures) {
        synchronized (store()) {
            MeApi.current.guides.put(typeid, pictures);
        }
    }

    /** Reviews of booking payments ({uid, suid, transid, content, td, zy, xg, imgs, time}), oldest first. */
    public static List<Map<String, Object>> reviews() {
        return OrderApi.current.reviews;
    }

    /** Complaints about booking payments ({uid, orderid, transid, content, time}), oldest first. */
    public static List<Map<String, Object>> complaints() {
        return OrderApi.current.complaints;
    }

    /** Reports of users' pages ({uid, suid, tid, content}), oldest first. */
    public static List<Map<String, Object>> reports() {
        return DiscoverApi.current().reports;
    }
}
