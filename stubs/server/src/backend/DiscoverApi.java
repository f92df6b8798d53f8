/* Stand-in for the app's backend (not part of the app): the endpoints of discover feed, detail pages, favourites, contact, search and notices. */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoverApi {

    private static final int PAGE = 10;
    /** The feed's page: the visitors' lists hold a recommendation row and 15 rows a page. */
    private static final int FEED_PAGE = 15;
    /** Coins a business pays for its first chat with a user (第一次沟通需消费298金币). */
    private static final BigDecimal TALK_PRICE = new BigDecimal(298);
    private static DiscoverApi sCurrent;

    private final Store mStore;
    /** Home-page fields of designers and construction teams by uid (jobtype, city, exper, price,
     * style, advantage / features, ctypes, period, lprice, rprice), over those published through
     * PublishApi (its homes, sgdHomes, and cases / projects as the pages' cases). */
    public final Map<String, Map<String, Object>> homes = new LinkedHashMap<>();
    /** Owners' tasks by id (PublishApi mirrors the published ones here): uid, title, tasktype,
     * mianji, style, city, money, sjyq, imgs (paths), time. */
    public final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    /** Quotes by id: id, tid (task), uid (designer), myprice, priceone..three, bj, date. */
    private final Map<String, Map<String, Object>> mQuotes = new LinkedHashMap<>();
    /** "uid>tid" favourites, "uid>suid" paid chats, "uid>tid" ads pushed. */
    private final Set<String> mFavs = new HashSet<>();
    private final Set<String> mPaid = new HashSet<>();
    private final Set<String> mPushed = new HashSet<>();
    /** Reports: uid, suid, tid, content. */
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** What others did to a user's page, by that user's uid: uid (who), typeid (1 收藏, 2 查看), time, v. */
    private final Map<String, List<Map<String, Object>>> mEvents = new HashMap<>();
    /** Views of each page (task id or home uid). */
    private final Map<String, Integer> mViews = new HashMap<>();
    /** How many of a user's wallet moves the user has read (零钱小秘书). */
    private final Map<String, Integer> mMovesSeen = new HashMap<>();
    private int mNextId = 1;

    DiscoverApi(Store store, Map<String, Handler> m) {
        mStore = store;
        sCurrent = this;
        m.put("Portal/Find/home", this::feed);
        m.put("Portal/Find/vHome", this::detail);
        m.put("Portal/Find/sCollect", this::favourite);
        m.put("Portal/Find/sReports", this::report);
        m.put("Portal/Speak/payToSpeak", this::payToTalk);
        m.put("Portal/Find/sendPrice", this::quote);
        m.put("Portal/Find/sendAd", this::push);
        m.put("Portal/Notice/viewQuoted", this::viewQuote);
        m.put("Portal/Notice/setQuoted", this::editQuote);
        m.put("Portal/Search/search", this::search);
        m.put("Portal/Notice/NoticeList", this::notices);
        m.put("Portal/Notice/lqCharge", this::wallet);
        m.put("Portal/Notice/myQuoted", this::myQuotes);
        m.put("Portal/Notice/propsEffect", this::props);
        m.put("Portal/Notice/taskExp", this::taskNotes);
        m.put("Portal/Message/info", this::events);
    }

    /** The discover state of the running server. */
    public static DiscoverApi current() {
        return sCurrent;
    }

    private static Map<String, Object> expired() {
        return Json.reply("406", Json.obj());
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String date(Object seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(String.valueOf(seconds)) * 1000));
    }

    private static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static boolean tourist(User u) {
        return "8".equals(u.sortid) || "9".equals(u.sortid);
    }

    /** The home-page fields of uid, empty when uid has no home page. */
    private Map<String, Object> home(String uid) {
        Map<String, Object> h = new HashMap<>();
        PublishApi p = PublishApi.current;
        if (p != null && p.homes.containsKey(uid)) h.putAll(p.homes.get(uid));
        if (p != null && p.sgdHomes.containsKey(uid)) h.putAll(p.sgdHomes.get(uid));
        if (homes.containsKey(uid)) h.putAll(homes.get(uid));
        return h;
    }

    /** uid's published cases (designer) or projects (construction team), as the pages show them. */
    private List<Map<String, Object>> cases(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        PublishApi p = PublishApi.current;
        String kind = "0".equals(u.sortid) ? "case" : "project";
        for (PublishApi.Post c : p == null ? new ArrayList<PublishApi.Post>() : p.posts.values()) {
            if (!kind.equals(c.kind) || !u.uid.equals(c.uid) || "0".equals(c.status)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : Arrays.asList("title", "style", "huxing", "pattern", "city", "mianji", "money")) row.put(k, c.f.getOrDefault(k, ""));
            row.put("ad", c.f.getOrDefault("city", ""));
            List<Object> limg = new ArrayList<>();
            for (Map<String, Object> img : c.imgs) limg.add(img.get("limg"));
            row.put("limg", limg);
            out.add(0, row);
        }
        return out;
    }

    /** The reviews of uid's orders (OrderApi), newest first, as comments. */
    private List<Map<String, Object>> comments(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        OrderApi o = OrderApi.current;
        for (Map<String, Object> r : o == null ? new ArrayList<Map<String, Object>>() : o.reviews) {
            User who = mStore.users.get(s(r, "uid"));
            if (!uid.equals(r.get("suid")) || who == null) continue;
            Map<String, Object> task = new HashMap<>();
            for (Map<String, Object> t : tasks.values()) if (who.uid.equals(t.get("uid"))) task = t;
            out.add(0, Json.obj("headpic", head(who), "name", who.name, "style", s(task, "city"), "tasktype", s(task, "tasktype"),
                    "mianji", s(task, "mianji"), "time", r.get("time"), "content", r.get("content"), "limg", r.get("imgs"),
                    "td", r.get("td"), "zy", r.get("zy"), "xg", r.get("xg")));
        }
        return out;
    }

    private String head(User u) {
        return u.headpic == null ? "" : u.headpic;
    }

    private List<Map<String, Object>> images(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object img : (List<?>) t.get("imgs")) out.add(Json.obj("simg", img, "limg", img));
        return out;
    }

    private int favCount(String tid) {
        int n = 0;
        for (String f : mFavs) if (f.endsWith(">" + tid)) n++;
        return n;
    }

    // ---- the feed ----

    /** A feed row of a designer (sortid 0) or a construction team (4); its id is the user's uid. */
    private Map<String, Object> userRow(User u) {
        Map<String, Object> h = home(u.uid);
        Map<String, Object> row = Json.obj("id", u.uid, "uid", u.uid, "name", u.name, "sex", u.sex, "headpic", head(u),
                "idcard", MeApi.idcard(u.uid), "city", s(h, "city"), "simg", new ArrayList<>());
        if ("0".equals(u.sortid)) {
            for (String k : Arrays.asList("exper", "price", "jobtype", "advantage", "style")) row.put(k, s(h, k));
        } else {
            for (String k : Arrays.asList("features", "ctypes", "period", "lprice", "rprice")) row.put(k, s(h, k));
        }
        return row;
    }

    private Map<String, Object> taskRow(Map<String, Object> t) {
        User o = mStore.users.get(s(t, "uid"));
        Map<String, Object> row = new LinkedHashMap<>(t);
        row.put("name", o == null ? "" : o.name);
        row.put("sex", o == null ? "" : o.sex);
        row.put("headpic", o == null ? "" : head(o));
        row.put("simg", images(t));
        return row;
    }

    /** Whether value lies within the bounds of a filter label: "100以内", "3K-5K", "10年以上"... */
    private static boolean inRange(String label, String value) {
        Matcher v = Pattern.compile("\\d+(\\.\\d+)?").matcher(value);
        if (!v.find()) return false;
        double x = Double.parseDouble(v.group());
        double k = label.contains("K") ? 1000 : 1;
        Matcher n = Pattern.compile("\\d+").matcher(label);
        List<Double> b = new ArrayList<>();
        while (n.find()) b.add(Double.parseDouble(n.group()) * k);
        if (b.size() == 2) return x >= b.get(0) && x <= b.get(1);
        if (b.size() == 1 && label.contains("以上")) return x >= b.get(0);
        return b.size() == 1 && x < b.get(0);
    }

    /** fx 0: designers, fx 1: construction teams with a home page (visitors and businesses); else by
     * the viewer: tasks for designers and construction teams, designers for owners. px 1 推荐 (most
     * favourites), 2 最新, 3 最热 (most viewed). A caller with no account yet (a visitor's first
     * start asks before its device account comes) gets the visitors' feed. */
    private Map<String, Object> feed(Req r) {
        User me = r.p("uid").isEmpty() ? new User() : mStore.session(r);
        if (me == null) return expired();
        String fx = r.p("fx");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (fx.isEmpty() && ("0".equals(me.sortid) || "4".equals(me.sortid))) {
            for (Map<String, Object> t : tasks.values()) {
                if (!r.p("t_lx").isEmpty() && !r.p("t_lx").equals(t.get("tasktype"))) continue;
                if (!r.p("t_mj").isEmpty() && !inRange(r.p("t_mj"), s(t, "mianji"))) continue;
                if (!r.p("t_fy").isEmpty() && !inRange(r.p("t_fy"), s(t, "money"))) continue;
                rows.add(taskRow(t));
            }
        } else {
            String sortid = "1".equals(fx) ? "4" : "0";
            for (User u : mStore.users.values()) {
                Map<String, Object> h = home(u.uid);
                if (!sortid.equals(u.sortid) || h.isEmpty()) continue;
                if (!r.p("h_fg").isEmpty() && !s(h, "style").contains(r.p("h_fg"))) continue;
                if (!r.p("h_jy").isEmpty() && !inRange(r.p("h_jy"), s(h, "exper"))) continue;
                if (!r.p("h_dj").isEmpty() && !inRange(r.p("h_dj"), s(h, "price"))) continue;
                rows.add(userRow(u));
            }
        }
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        java.util.Collections.reverse(sorted);
        if ("1".equals(r.p("px"))) {
            sorted.sort(Comparator.comparingInt(row -> -favCount(s(row, "id"))));
        } else if ("3".equals(r.p("px"))) {
            sorted.sort(Comparator.comparingInt(row -> -mViews.getOrDefault(s(row, "id"), 0)));
        }
        int p = r.p("p").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        List<Map<String, Object>> page = sorted.subList(Math.min(sorted.size(), (p - 1) * FEED_PAGE), Math.min(sorted.size(), p * FEED_PAGE));
        // Businesses to recommend: the visitors' lists show them as one row after the 8th row of a
        // page, so only a page that has that row gets them.
        List<Map<String, Object>> bues = new ArrayList<>();
        if (page.size() >= 8) {
            for (User u : mStore.users.values()) {
                if ("2".equals(u.sortid)) bues.add(Json.obj("uid", u.uid, "companyname", u.name, "headpic", head(u), "idcard", MeApi.idcard(u.uid)));
            }
        }
        List<Map<String, Object>> cp = new ArrayList<>();
        for (Map<String, Object> ad : mStore.ads) cp.add(Json.obj("img", ad.get("pic")));
        Map<String, Object> data = Json.obj("list", new ArrayList<>(page), "bues", bues,
                "cp", Json.obj("open", cp.isEmpty() ? "false" : "true", "list", cp), "points", me.uid == null ? "0" : String.valueOf(points(me)));
        return Json.reply(page.isEmpty() ? "203" : "200", data);
    }

    // ---- detail pages ----

    /** talk: 0 publish first, 1 quote, 2 continue chat, 3 quoted, 5 push an ad, 6 pushed, 7 chat,
     * 8 no right, 9 log in first. fav: 0 not favourite, 1 favourite, 2 log in first. */
    private String talk(User me, User target, Map<String, Object> task) {
        if (tourist(me)) return "9";
        if (me.uid.equals(target.uid)) return "8";
        if (task != null) {
            if ("2".equals(me.sortid)) return mPushed.contains(me.uid + ">" + task.get("id")) ? "6" : "5";
            if (!"0".equals(me.sortid) && !"4".equals(me.sortid)) return "8";
            for (Map<String, Object> q : mQuotes.values()) {
                if (me.uid.equals(q.get("uid")) && task.get("id").equals(q.get("tid"))) return "3";
            }
            return home(me.uid).isEmpty() ? "0" : "1";
        }
        if (mPaid.contains(me.uid + ">" + target.uid)) return "2";
        if ("2".equals(me.sortid)) return "7";
        if (!"1".equals(me.sortid)) return "8";
        for (Map<String, Object> t : tasks.values()) if (me.uid.equals(t.get("uid"))) return "7";
        return "0";
    }

    private void event(String owner, User who, String typeid) {
        if (owner.equals(who.uid) || tourist(who)) return;
        mEvents.computeIfAbsent(owner, k -> new ArrayList<>()).add(Json.obj("uid", who.uid, "typeid", typeid, "time", now(), "v", "1"));
    }

    /** tid: a task id (owner's task page) or the uid of a designer / construction team (home page). */
    private Map<String, Object> detail(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        User target = mStore.users.get(r.p("suid"));
        if (target == null) return Json.reply("204", Json.obj());
        Map<String, Object> task = tasks.get(r.p("tid"));
        if (task != null && !target.uid.equals(task.get("uid"))) task = null;
        Map<String, Object> h = home(target.uid);
        if (task == null && h.isEmpty()) return Json.reply("204", Json.obj());
        String tid = task == null ? target.uid : s(task, "id");
        if (!me.uid.equals(target.uid)) mViews.merge(tid, 1, Integer::sum);
        event(target.uid, me, "2");
        Map<String, Object> data = Json.obj("uid", target.uid, "name", target.name, "sex", target.sex, "headpic", head(target),
                "idcard", MeApi.idcard(target.uid), "talk", talk(me, target, task),
                "fav", tourist(me) ? "2" : mFavs.contains(me.uid + ">" + tid) ? "1" : "0");
        if (task != null) {
            for (String k : Arrays.asList("tasktype", "city", "mianji", "style", "sjyq", "money", "title")) data.put(k, s(task, k));
            data.put("imgs", images(task));
            return Json.reply("200", data);
        }
        for (Map.Entry<String, Object> e : h.entrySet()) data.putIfAbsent(e.getKey(), e.getValue());
        List<Map<String, Object>> cases = cases(target);
        data.put("case", cases.isEmpty() ? "" : cases);
        List<Map<String, Object>> evalu = comments(target.uid);
        Map<String, Object> score = Json.obj("td", "null", "zy", "null", "xg", "null");
        for (String k : Arrays.asList("td", "zy", "xg")) {
            double sum = 0;
            for (Map<String, Object> e : evalu) sum += Double.parseDouble(s(e, k).isEmpty() ? "0" : s(e, k));
            if (!evalu.isEmpty()) score.put(k, String.valueOf(Math.round(sum / evalu.size())));
        }
        data.put("score", score);
        data.put("evalu", evalu);
        return Json.reply("200", data);
    }

    /** typeid 1: toggles the favourite of page tid of user suid (no tid: suid's own page). */
    private Map<String, Object> favourite(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        User target = mStore.users.get(r.p("suid"));
        if (target == null || tourist(me)) return Json.reply("404", Json.obj());
        String key = me.uid + ">" + (r.p("tid").isEmpty() ? target.uid : r.p("tid"));
        if (!mFavs.remove(key)) {
            mFavs.add(key);
            event(target.uid, me, "1");
        }
        return Json.reply("200", Json.obj());
    }

    private Map<String, Object> report(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        if (mStore.users.get(r.p("suid")) == null || r.p("content").trim().isEmpty()) return Json.reply("203", Json.obj());
        reports.add(Json.obj("uid", me.uid, "suid", r.p("suid"), "tid", r.p("tid"), "content", r.p("content")));
        return Json.reply("200", Json.obj());
    }

    // ---- contact ----

    /** The first chat with suid costs 298 coins; 204 when the coins are short. */
    private Map<String, Object> payToTalk(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        User target = mStore.users.get(r.p("suid"));
        if (target == null || target == me) return Json.reply("404", Json.obj());
        String key = me.uid + ">" + target.uid;
        if (mPaid.contains(key)) return Json.reply("200", Json.obj());
        if (!mStore.move(me, "coins", TALK_PRICE.negate(), "沟通" + target.name)) return Json.reply("204", Json.obj());
        mPaid.add(key);
        return Json.reply("200", Json.obj());
    }

    /** The task of a request: its id comes as tid, or as suid (GouTong sends them swapped). */
    private Map<String, Object> taskOf(Req r) {
        Map<String, Object> t = tasks.get(r.p("tid"));
        return t != null ? t : tasks.get(r.p("suid"));
    }

    /** A designer or construction team with a home page quotes myprice for a task, once. */
    private Map<String, Object> quote(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        Map<String, Object> t = taskOf(r);
        if (t == null || !r.p("myprice").matches("0*[1-9]\\d*")) return Json.reply("204", Json.obj());
        if (!"1".equals(talk(me, mStore.users.get(s(t, "uid")), t))) return Json.reply("204", Json.obj());
        String id = String.valueOf(mNextId++);
        mQuotes.put(id, Json.obj("id", id, "tid", t.get("id"), "uid", me.uid, "myprice", r.p("myprice"),
                "priceone", "", "pricetwo", "", "pricethree", "", "bj", "0", "time", now()));
        // The owner gets the quote card in his chat with the designer ("title!…", extra
        // "price_<designer>_<quote>"); tapping it opens the quote.
        mStore.sendChat(me, mStore.users.get(s(t, "uid")), "JFE:RefuseDHRequest",
                "报价" + r.p("myprice") + "元!" + t.get("title"), "price_" + me.uid + "_" + id);
        return Json.reply("200", Json.obj("id", id));
    }

    /** A business pushes its ad to a task's owner, once a task. */
    private Map<String, Object> push(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        Map<String, Object> t = taskOf(r);
        if (t == null || !"5".equals(talk(me, mStore.users.get(s(t, "uid")), t))) return Json.reply("204", Json.obj());
        mPushed.add(me.uid + ">" + t.get("id"));
        return Json.reply("200", Json.obj());
    }

    /** A quote, for its designer or the task's owner: the task's city, area, style and the prices. */
    private Map<String, Object> viewQuote(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        Map<String, Object> q = mQuotes.get(r.p("id"));
        Map<String, Object> t = q == null ? null : tasks.get(s(q, "tid"));
        if (t == null || !me.uid.equals(q.get("uid")) && !me.uid.equals(t.get("uid"))) return Json.reply("404", Json.obj());
        return Json.reply("200", Json.obj("city", t.get("city"), "mianji", t.get("mianji"), "style", t.get("style"),
                "priceone", q.get("priceone"), "pricetwo", q.get("pricetwo"), "pricethree", q.get("pricethree"),
                "myprice", q.get("myprice"), "bj", q.get("bj")));
    }

    /** The designer sends the breakdown of a quote, once ("元" after each amount is allowed). */
    private Map<String, Object> editQuote(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        Map<String, Object> q = mQuotes.get(r.p("id"));
        if (q == null || !me.uid.equals(q.get("uid")) || !"0".equals(q.get("bj"))) return Json.reply("204", Json.obj());
        Map<String, String> v = new HashMap<>();
        for (String k : Arrays.asList("priceone", "pricetwo", "pricethree", "myprice")) {
            String amount = r.p(k).replace("元", "").trim();
            if (!amount.matches("\\d+(\\.\\d+)?")) return Json.reply("404", Json.obj());
            v.put(k, amount);
        }
        q.putAll(v);
        q.put("bj", "1");
        return Json.reply("200", Json.obj());
    }

    // ---- search ----

    /** k in a task's title, type, style or requirements (for designers and teams) or in a
     * designer's name, job type, style or strengths (for the others); city when given. */
    private Map<String, Object> search(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        String k = r.p("k").trim();
        String city = r.p("city").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!k.isEmpty()) {
            if ("0".equals(me.sortid) || "4".equals(me.sortid)) {
                for (Map<String, Object> t : tasks.values()) {
                    String text = s(t, "title") + s(t, "tasktype") + s(t, "style") + s(t, "sjyq");
                    if (text.contains(k) && (city.isEmpty() || city.equals(t.get("city")))) out.add(taskRow(t));
                }
            } else {
                for (User u : mStore.users.values()) {
                    Map<String, Object> h = home(u.uid);
                    if (!"0".equals(u.sortid) || h.isEmpty()) continue;
                    String text = u.name + s(h, "jobtype") + s(h, "style") + s(h, "advantage");
                    if (text.contains(k) && (city.isEmpty() || city.equals(h.get("city")))) out.add(userRow(u));
                }
            }
        }
        return Json.reply(out.isEmpty() ? "203" : "200", out);
    }

    // ---- notices ----

    private List<Map<String, Object>> moves(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mv : mStore.moves) if (u.uid.equals(mv.get("uid"))) out.add(mv);
        return out;
    }

    private List<Map<String, Object>> myQuoteList(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : mQuotes.values()) if (u.uid.equals(q.get("uid"))) out.add(0, q);
        return out;
    }

    private int pending(User u) {
        int n = 0;
        for (Map<String, Object> q : myQuoteList(u)) if ("0".equals(q.get("bj"))) n++;
        return n;
    }

    /** Unread wallet moves and quotes still to complete: the feed's badge. */
    private int points(User u) {
        return moves(u).size() - mMovesSeen.getOrDefault(u.uid, 0) + pending(u);
    }

    private Map<String, Object> notices(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> mv = moves(me);
        List<Map<String, Object>> q = myQuoteList(me);
        return Json.reply("200", Json.obj("lq_num", String.valueOf(mv.size() - mMovesSeen.getOrDefault(me.uid, 0)),
                "lq_con", mv.isEmpty() ? "暂无消息" : s(mv.get(mv.size() - 1), "title"),
                "quoted_num", String.valueOf(pending(me)),
                "quoted_con", q.isEmpty() ? "暂无报价" : "您对「" + s(tasks.get(s(q.get(0), "tid")), "title") + "」的报价"));
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int p = r.p("p").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        return new ArrayList<>(all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE)));
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        return Json.reply(rows.isEmpty() ? "203" : "200", rows);
    }

    /** 零钱小秘书: the user's coin and change moves, newest first; reading them clears the badge. */
    private Map<String, Object> wallet(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> mv = moves(me);
        for (int i = mv.size() - 1; i >= 0; i--) {
            Map<String, Object> m = mv.get(i);
            boolean coins = "coins".equals(m.get("kind"));
            all.add(Json.obj("order_no", me.uid + String.format("%06d", i + 1), "name", me.name.isEmpty() ? me.uid : me.name,
                    "amount", s(m, "amount").replace("-", ""), "channel", coins ? "jb" : "lq",
                    "fs", s(m, "amount").startsWith("-") ? "1" : "0", "lx", coins ? "1" : "0", "pay_time", m.get("time")));
        }
        mMovesSeen.put(me.uid, mv.size());
        return list(page(all, r));
    }

    /** 我的报价: the tasks the user quoted for; bj 0 while the price breakdown is not sent. */
    private Map<String, Object> myQuotes(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> q : myQuoteList(me)) {
            Map<String, Object> t = tasks.get(s(q, "tid"));
            User o = mStore.users.get(s(t, "uid"));
            all.add(Json.obj("id", q.get("id"), "name", s(t, "title"), "headpic", o == null ? "" : head(o), "city", s(t, "city"),
                    "style", s(t, "style"), "mianji", s(t, "mianji"), "date", date(q.get("time")), "bj", q.get("bj")));
        }
        return list(page(all, r));
    }

    /** 道具: what the user's coins were spent on. */
    private Map<String, Object> props(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : moves(me)) {
            if ("coins".equals(m.get("kind")) && s(m, "amount").startsWith("-")) {
                all.add(0, Json.obj("title", s(m, "title") + "，消耗" + s(m, "amount").substring(1) + "金币", "date", date(m.get("time"))));
            }
        }
        return list(page(all, r));
    }

    /** 任务提醒: quotes received for the user's tasks. */
    private Map<String, Object> taskNotes(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> q : mQuotes.values()) {
            Map<String, Object> t = tasks.get(s(q, "tid"));
            if (!me.uid.equals(t.get("uid"))) continue;
            User d = mStore.users.get(s(q, "uid"));
            all.add(0, Json.obj("title", "您的任务「" + t.get("title") + "」收到报价",
                    "content", (d == null ? "" : d.name) + "报价" + q.get("myprice") + "元", "date", date(q.get("time"))));
        }
        return list(page(all, r));
    }

    /** 全部通知: who favourited or viewed the user's pages, newest first, with what that user
     * published (id "0" when nothing: home, task or company page); v "1" until read. */
    private Map<String, Object> events(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> e : mEvents.getOrDefault(me.uid, new ArrayList<>())) {
            User who = mStore.users.get(s(e, "uid"));
            Map<String, Object> h = home(who.uid);
            if ("1".equals(who.sortid)) {
                for (Map<String, Object> t : tasks.values()) if (who.uid.equals(t.get("uid"))) h = t;
            }
            PublishApi p = PublishApi.current;
            if ("2".equals(who.sortid) && p != null && p.companies.containsKey(who.uid)) h = new HashMap<>(p.companies.get(who.uid).f);
            String id = "1".equals(who.sortid) ? (h.isEmpty() ? "0" : s(h, "id")) : h.isEmpty() ? "0" : who.uid;
            Map<String, Object> row = Json.obj("id", id, "uid", who.uid, "sid", who.sortid, "typeid", e.get("typeid"),
                    "v", e.get("v"), "name", who.name, "headpic", head(who), "idcard", MeApi.idcard(who.uid), "date", date(e.get("time")),
                    "companyname", h.containsKey("companyname") ? h.get("companyname") : who.name);
            for (String k : Arrays.asList("city", "exper", "price", "tasktype", "mianji", "jyfw", "period", "lprice", "rprice")) {
                row.put(k, s(h, k));
            }
            all.add(0, row);
            e.put("v", "0");
        }
        return list(all);
    }
}
