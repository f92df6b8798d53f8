/* Stand-in for the app's backend (not part of the app): the endpoints of the me tab, settings and the account.
 * Favourites and chat contacts are made by the discover and chat areas (Portal/Find/sCollect,
 * Portal/Find/sComment); this area wraps those two handlers to keep its own record of them for
 * the counts and the favourites list. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class MeApi {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final int PAGE = 10;
    /** The fields a favourites row may show (ShouCangEntity). */
    private static final String[] FAV_KEYS = {"city", "exper", "price", "jobtype", "tasktype", "mianji", "money", "sjyq",
            "companyname", "addr", "jyfw", "ctypes", "period", "lprice", "rprice"};

    /** The instance of the running server. */
    static MeApi current;

    /** Experience points by uid (none: 0). */
    final Map<String, Integer> points = new HashMap<>();
    /** Identity check by uid: idcard ("0" none, "3" under review, "1" passed, "2" refused), cardphoto, truename. */
    final Map<String, Map<String, Object>> ids = new HashMap<>();
    /** Guide pictures (paths under imgUrl) by typeid 1..5. */
    final Map<String, List<String>> guides = new HashMap<>();
    /** Reminder settings by uid: lnum, vnum, snum (1 即时, 2 每日, 3 每周). */
    private final Map<String, Map<String, Object>> mNotices = new HashMap<>();
    /** uid → favourites, latest last: tid → {suid, time}. */
    private final Map<String, LinkedHashMap<String, String[]>> mFavs = new HashMap<>();
    /** uid → the users a chat was opened with (either side). */
    private final Map<String, Set<String>> mTalked = new HashMap<>();

    private final Store mStore;

    MeApi(Store store, Map<String, Handler> m) {
        mStore = store;
        current = this;
        m.put("Portal/Me/ushome", this::home);
        m.put("Portal/Bues/cHome", this::home);
        m.put("Portal/Cons/cHome", this::home);
        m.put("Portal/User/gPhone", this::phone);
        m.put("Portal/User/cPhone", this::alterPhone);
        m.put("Portal/User/cPawd", this::alterPwd);
        m.put("Portal/Setting/gNotice", this::notice);
        m.put("Portal/Setting/sNotice", this::setNotice);
        m.put("Portal/Me/getIdcard", r -> {
            User u = mStore.session(r);
            return u == null ? expired() : Json.reply("200", id(u.uid));
        });
        m.put("Portal/Me/cardUpload", this::cardUpload);
        m.put("Portal/Daily/dailyTask", this::dailyTasks);
        m.put("Portal/Setting/getRaiders", this::guides);
        m.put("Portal/Collect/aCollect", this::favourites);
        Handler collect = m.get("Portal/Find/sCollect");
        if (collect != null) {
            m.put("Portal/Find/sCollect", r -> {
                Map<String, Object> a = collect.handle(r);
                if ("200".equals(a.get("code"))) {
                    LinkedHashMap<String, String[]> f = mFavs.computeIfAbsent(r.p("uid"), k -> new LinkedHashMap<>());
                    if (f.remove(r.p("tid")) == null) f.put(r.p("tid"), new String[]{r.p("suid"), now()});
                }
                return a;
            });
        }
        Handler comment = m.get("Portal/Find/sComment");
        if (comment != null) {
            m.put("Portal/Find/sComment", r -> {
                Map<String, Object> a = comment.handle(r);
                if ("200".equals(a.get("code"))) {
                    talked(r.p("uid")).add(r.p("suid"));
                    talked(r.p("suid")).add(r.p("uid"));
                }
                return a;
            });
        }
    }

    private static Map<String, Object> expired() {
        return Json.reply("406", Json.obj());
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String s(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private Set<String> talked(String uid) {
        return mTalked.computeIfAbsent(uid, k -> new HashSet<>());
    }

    /** The identity check state of uid, as every answer that shows a user gives it. */
    static String idcard(String uid) {
        Map<String, Object> id = current == null ? null : current.ids.get(uid);
        return id == null ? "0" : (String) id.get("idcard");
    }

    private Map<String, Object> id(String uid) {
        return ids.computeIfAbsent(uid, k -> Json.obj("idcard", "0", "cardphoto", "", "truename", ""));
    }

    /** How many posts of a kind the user has, and the id of the latest ("0" when none). */
    private static String[] posts(String uid, String kind) {
        int n = 0;
        String last = "0";
        if (PublishApi.current != null) {
            for (PublishApi.Post p : PublishApi.current.posts.values()) {
                if (p.kind.equals(kind) && p.uid.equals(uid)) {
                    n++;
                    last = p.id;
                }
            }
        }
        return new String[]{String.valueOf(n), last};
    }

    /** The dashboard (ushome, Bues/cHome, Cons/cHome): profile, coins, points, counts and whether a home page exists. */
    private Map<String, Object> home(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        String kind = "0".equals(u.sortid) ? "case" : "1".equals(u.sortid) ? "task" : "2".equals(u.sortid) ? "ad" : "project";
        String[] mine = posts(u.uid, kind);
        String[] tasks = posts(u.uid, "task");
        PublishApi p = PublishApi.current;
        boolean home = p != null && ("4".equals(u.sortid) ? p.sgdHomes : p.homes).containsKey(u.uid);
        boolean company = p != null && p.companies.containsKey(u.uid);
        String talked = String.valueOf(talked(u.uid).size());
        String favs = String.valueOf(mFavs.getOrDefault(u.uid, new LinkedHashMap<>()).size());
        return Json.reply("200", Json.obj("name", u.name, "sex", u.sex, "headpic", s(u.headpic), "bimg", "",
                "idcard", id(u.uid).get("idcard"), "golds", u.coins.toPlainString(),
                "points", String.valueOf(points.getOrDefault(u.uid, 0)),
                "lnum", mine[0], "mnum", talked, "rnum", favs, "case", mine[0], "talked", talked, "fav", favs,
                "homeid", home ? "1" : "0", "myhome", company ? "1" : "0", "taskid", tasks[1],
                "bj", "0".equals(tasks[1]) ? "0" : "1"));
    }

    private Map<String, Object> phone(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        return Json.reply("200", Json.obj("phone", s(u.phone)));
    }

    /** New phone uphone, checked with the code sent (GetCode) to the current phone: 203 taken, 204 wrong code, 205 the same number. */
    private Map<String, Object> alterPhone(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        String phone = r.p("uphone").trim();
        if (phone.equals(u.phone)) return Json.reply("205", Json.obj());
        if (!PHONE.matcher(phone).matches() || u.phone == null || !r.p("vcode").equals(mStore.codes.get(u.phone))) {
            return Json.reply("204", Json.obj());
        }
        if (mStore.byPhone(phone) != null) return Json.reply("203", Json.obj());
        mStore.codes.remove(u.phone);
        u.phone = phone;
        return Json.reply("200", Json.obj());
    }

    /** 402 wrong old password, 404 a password empty. */
    private Map<String, Object> alterPwd(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        if (r.p("old").isEmpty() || r.p("new").isEmpty()) return Json.reply("404", Json.obj());
        if (!r.p("old").equals(u.pwd)) return Json.reply("402", Json.obj());
        u.pwd = r.p("new");
        return Json.reply("200", Json.obj());
    }

    private Map<String, Object> notices(String uid) {
        return mNotices.computeIfAbsent(uid, k -> Json.obj("lnum", "1", "vnum", "1", "snum", "1"));
    }

    private Map<String, Object> notice(Req r) {
        User u = mStore.session(r);
        return u == null ? expired() : Json.reply("200", notices(u.uid));
    }

    /** Sets each of lnum, vnum, snum sent (1..3); 204 when none or one out of range. */
    private Map<String, Object> setNotice(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Map<String, Object> set = new HashMap<>();
        for (String k : new String[]{"lnum", "vnum", "snum"}) {
            if (r.params.containsKey(k)) {
                if (!r.p(k).matches("[123]")) return Json.reply("204", Json.obj());
                set.put(k, r.p(k));
            }
        }
        if (set.isEmpty()) return Json.reply("204", Json.obj());
        notices(u.uid).putAll(set);
        return Json.reply("200", Json.obj());
    }

    /** The identity card / business licence photo img0 (with truename): under review until checked. */
    private Map<String, Object> cardUpload(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Req.Part img = r.files.get("img0");
        if (img == null || "1".equals(id(u.uid).get("idcard"))) return Json.reply("500", Json.obj());
        Map<String, Object> id = id(u.uid);
        id.put("idcard", "3");
        id.put("cardphoto", mStore.keep("Uploads/card/", img));
        if (!r.p("truename").trim().isEmpty()) id.put("truename", r.p("truename").trim());
        return Json.reply("200", Json.obj());
    }

    /** 每日任务: the owners' tasks published today, newest first, with how many users talked with each owner. */
    private Map<String, Object> dailyTasks(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        List<Map<String, Object>> list = new ArrayList<>();
        DiscoverApi d = DiscoverApi.current();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        for (Map<String, Object> t : d == null ? new ArrayList<Map<String, Object>>() : d.tasks.values()) {
            User o = mStore.users.get(s(t.get("uid")));
            if (o == null || o == u || !today.equals(day.format(new Date(Long.parseLong(s(t.get("time"))) * 1000)))) continue;
            list.add(0, Json.obj("id", t.get("id"), "uid", o.uid, "name", o.name, "headpic", s(o.headpic),
                    "tasktype", s(t.get("tasktype")), "style", s(t.get("style")), "mianji", s(t.get("mianji")),
                    "city", s(t.get("city")), "num", String.valueOf(talked(o.uid).size())));
        }
        return Json.reply(list.isEmpty() ? "203" : "200", list);
    }

    private Map<String, Object> guides(Req r) {
        if (mStore.session(r) == null) return expired();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String img : guides.getOrDefault(r.p("typeid"), new ArrayList<>())) list.add(Json.obj("simg", img));
        return Json.reply(list.isEmpty() ? "203" : "200", list);
    }

    /** 收藏过的: the user's favourites, latest first, by page p, with what each page shows of its owner. */
    private Map<String, Object> favourites(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, String[]> e : mFavs.getOrDefault(u.uid, new LinkedHashMap<>()).entrySet()) {
            User o = mStore.users.get(e.getValue()[0]);
            if (o == null) continue;
            Map<String, Object> f = fields(o.uid, e.getKey());
            Map<String, Object> row = Json.obj("id", e.getKey(), "uid", o.uid, "sid", o.sortid, "name", o.name,
                    "headpic", s(o.headpic), "idcard", id(o.uid).get("idcard"),
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(e.getValue()[1]))));
            for (String k : FAV_KEYS) row.put(k, s(f.get(k)));
            all.add(0, row);
        }
        int page = r.p("p").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        int from = (page - 1) * PAGE;
        if (from >= all.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** What the discover and publish areas keep of suid's home page, company or task tid. */
    private static Map<String, Object> fields(String suid, String tid) {
        Map<String, Object> f = new HashMap<>();
        DiscoverApi d = DiscoverApi.current();
        if (d != null) {
            if (d.homes.containsKey(suid)) f.putAll(d.homes.get(suid));
            if (d.tasks.containsKey(tid)) f.putAll(d.tasks.get(tid));
        }
        PublishApi p = PublishApi.current;
        if (p != null) {
            for (Map<String, Map<String, String>> homes : Arrays.asList(p.homes, p.sgdHomes)) {
                if (homes.containsKey(suid)) f.putAll(homes.get(suid));
            }
            if (p.companies.containsKey(suid)) f.putAll(p.companies.get(suid).f);
        }
        return f;
    }
}
