/* Stand-in for the app's backend (not part of the app): the endpoints of cases, tasks, activities, projects and home pages.
 * What a user publishes is kept here and is what the lists show. Other areas read it through
 * PublishApi.current (the instance of the running server, under the Store lock):
 *   posts      id → Post (kind "case" designer case, "task" owner task, "ad" business activity,
 *              "project" construction-team project); Post.f holds the fields as the app sent them.
 *   homes      uid → designer home page (jobtype, price, exper, style, advantage, province, city, area, id)
 *   sgdHomes   uid → construction-team home page (ctypes, pattern, period, lprice, rprice, features, province, city, area, id)
 *   works/edus uid → work / education entry of a designer home page
 *   companies  uid → company home page (Post of kind "company": companyname, content, jyfw, addr, myurl, logo, video, pic)
 *   videos     uid → the user's videos, newest first ({id, indeximg, videourl, time})
 * A Post's status: "1" published, "4" promoted (activities), "0" taken offline. */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublishApi {

    /** The instance of the running server (a new start makes a new one). */
    public static PublishApi current;

    /** A published item with its pictures ({id, limg, simg, content}). */
    public static class Post {
        public String id, uid, kind, status = "1";
        public final Map<String, String> f = new LinkedHashMap<>();
        public final List<Map<String, Object>> imgs = new ArrayList<>();
        public int vnum, fnum, snum;
    }

    /** 推广扣除500金币 */
    static final BigDecimal PROMOTE = new BigDecimal(500);
    private static final int PAGE = 10;

    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> homes = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> sgdHomes = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> works = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> edus = new LinkedHashMap<>();
    public final Map<String, Post> companies = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> videos = new LinkedHashMap<>();

    private final Store mStore;
    private int mNextId = 1;

    PublishApi(Store store, Map<String, Handler> m) {
        mStore = store;
        current = this;
        m.put("Portal/Case/myCaseList", r -> list(r, "case"));
        m.put("Portal/Case/viewCase", r -> view(r, "case"));
        m.put("Portal/Case/delCase", r -> delete(r, "case"));
        m.put("Portal/Case/CreateCase", r -> save(r, "case", true, "title", "money", "mianji", "huxing", "style"));
        m.put("Portal/Task/myTaskList", r -> list(r, "task"));
        m.put("Portal/Task/viewTask", r -> view(r, "task"));
        m.put("Portal/Task/delTask", r -> delete(r, "task"));
        // Tasks also show in DiscoverApi's feed (feed()).
        m.put("Portal/Task/CreateTask", r -> save(r, "task", false, "tasktype"));
        m.put("Portal/Bues/myAdList", r -> list(r, "ad"));
        m.put("Portal/Bues/viewMyAd", r -> view(r, "ad"));
        m.put("Portal/Bues/delAdForever", r -> delete(r, "ad"));
        m.put("Portal/Bues/CreateAd", r -> save(r, "ad", true, "title", "content", "stime", "etime"));
        m.put("Portal/Bues/setadOffline", this::offline);
        m.put("Portal/Bues/setadOnline", this::promote);
        m.put("Portal/Active/vbues", this::viewAny);
        m.put("Portal/Cons/projectList", r -> list(r, "project"));
        m.put("Portal/Cons/viewProject", r -> view(r, "project"));
        m.put("Portal/Cons/delProject", r -> delete(r, "project"));
        m.put("Portal/Cons/CreateProject", r -> save(r, "project", true, "pattern", "mianji", "money", "city", "stime", "etime"));
        m.put("Portal/Home/myHome", this::myHome);
        m.put("Portal/Home/CreateHome", r -> saveHome(r, homes, "jobtype", "price", "exper", "style", "advantage", "province", "city", "area"));
        m.put("Portal/Cons/myHome", this::sgdHome);
        m.put("Portal/Cons/CreateHome", r -> saveHome(r, sgdHomes, "ctypes", "pattern", "period", "lprice", "rprice", "features", "province", "city", "area"));
        m.put("Portal/Home/vWexp", r -> entry(r, works));
        m.put("Portal/Home/CreateWexp", r -> saveHome(r, works, "companyname", "officename", "period"));
        m.put("Portal/Home/vUexp", r -> entry(r, edus));
        m.put("Portal/Home/CreateUexp", r -> saveHome(r, edus, "schoolname", "profession", "education", "period"));
        m.put("Portal/Bues/viewCom", this::company);
        m.put("Portal/Bues/Logoupload", this::logo);
        m.put("Portal/Bues/CreateComp", this::saveCompany);
        m.put("Portal/Video/myVideoList", this::videoList);
        m.put("Portal/Video/createVideo", this::saveVideo);
        m.put("Portal/Video/delVideo", this::deleteVideo);
        m.put("Portal/Share/myshare", this::share);
        m.put("Portal/Find/recommendUsers", this::recommend);
    }

    private static Map<String, Object> expired() {
        return Json.reply("406", Json.obj());
    }

    private String nextId() {
        return String.valueOf(mNextId++);
    }

    /** The user's posts of a kind, newest first; param "status" keeps only that status. */
    private Map<String, Object> list(Req r, String kind) {
        User u = mStore.session(r);
        if (u == null) return expired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.kind.equals(kind) && p.uid.equals(u.uid) && (r.p("status").isEmpty() || r.p("status").equals(p.status))) {
                all.add(0, row(p));
            }
        }
        int page = r.p("p").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        int from = (page - 1) * PAGE;
        if (from >= all.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** A post as its fields plus id, status, counts, pictures and the first picture as indeximg. */
    private static Map<String, Object> row(Post p) {
        Map<String, Object> m = Json.obj("id", p.id, "uid", p.uid, "status", p.status, "vnum", String.valueOf(p.vnum),
                "fnum", String.valueOf(p.fnum), "snum", String.valueOf(p.snum),
                "indeximg", p.imgs.isEmpty() ? "" : p.imgs.get(0).get("limg"), "imgs", p.imgs);
        m.putAll(p.f);
        return m;
    }

    /** The user's own post tid, null when there is none. */
    private Post own(User u, String kind, String tid) {
        Post p = posts.get(tid);
        return p != null && p.kind.equals(kind) && p.uid.equals(u.uid) ? p : null;
    }

    private Map<String, Object> view(Req r, String kind) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post p = own(u, kind, r.p("tid"));
        return p == null ? Json.reply("404", Json.obj()) : Json.reply("200", row(p));
    }

    /** An activity of any business (its detail for visitors), counted as a view. */
    private Map<String, Object> viewAny(Req r) {
        Post p = posts.get(r.p("id").isEmpty() ? r.p("tid") : r.p("id"));
        if (p == null || !p.kind.equals("ad")) return Json.reply("404", Json.obj());
        if (!p.uid.equals(r.p("uid"))) p.vnum++;
        return Json.reply("200", row(p));
    }

    /** 200 deleted, 404 no such post, 405 someone else's. */
    private Map<String, Object> delete(Req r, String kind) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post p = posts.get(r.p("tid"));
        if (p == null || !p.kind.equals(kind)) return Json.reply("404", Json.obj());
        if (!p.uid.equals(u.uid)) return Json.reply("405", Json.obj());
        posts.remove(p.id);
        feed(p);
        return Json.reply("200", Json.obj());
    }

    /** Publishes (no id) or edits (id of an own post) a post; the fields named are required (404),
     * and a picture when pictures are. An unknown id is 402 (信息保存失败). */
    private Map<String, Object> save(Req r, String kind, boolean needImg, String... required) {
        User u = mStore.session(r);
        if (u == null) return expired();
        for (String k : required) {
            if (r.p(k).trim().isEmpty()) return Json.reply("404", Json.obj());
        }
        // 只有业主发布任务
        if (kind.equals("task") && !"1".equals(u.sortid)) return Json.reply("402", Json.obj());
        Post p;
        if (r.p("id").isEmpty()) {
            p = new Post();
            p.kind = kind;
            p.uid = u.uid;
        } else if ((p = own(u, kind, r.p("id"))) == null) {
            return Json.reply("402", Json.obj());
        }
        List<Map<String, Object>> imgs = pictures(r, p.imgs);
        if (needImg && imgs.isEmpty()) return Json.reply("404", Json.obj());
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().matches("uid|mcode|id|arr|drr|text\\d+")) p.f.put(e.getKey(), e.getValue().trim());
        }
        p.imgs.clear();
        p.imgs.addAll(imgs);
        if (p.id == null) {
            p.id = nextId();
            posts.put(p.id, p);
        }
        feed(p);
        return Json.reply("200", Json.obj("id", p.id));
    }

    /** Keeps a task in DiscoverApi.tasks (what the discover feed lists) under "t" + id, or drops it once deleted. */
    private void feed(Post p) {
        DiscoverApi d = DiscoverApi.current();
        if (d == null || !p.kind.equals("task")) return;
        Map<String, Object> old = d.tasks.remove("t" + p.id);
        if (!posts.containsKey(p.id)) return;
        Map<String, Object> t = Json.obj("id", "t" + p.id, "uid", p.uid, "title", p.f.get("tasktype"), "tasktype", "",
                "mianji", "", "style", "", "city", "", "money", "", "sjyq", "",
                "time", old == null ? String.valueOf(System.currentTimeMillis() / 1000) : old.get("time"));
        t.putAll(p.f);
        List<Object> imgs = new ArrayList<>();
        for (Map<String, Object> img : p.imgs) imgs.add(img.get("limg"));
        t.put("imgs", imgs);
        d.tasks.put("t" + p.id, t);
    }

    /**
     * The pictures after a save: position i holds the upload "img"+i, or the kept picture whose id
     * is the i-th of "arr" (new pictures are "0" there); ids in "drr" are dropped. "text"+i is the
     * caption of position i.
     */
    private List<Map<String, Object>> pictures(Req r, List<Map<String, Object>> old) {
        List<String> arr = new ArrayList<>();
        for (String s : r.p("arr").split(",")) arr.add(s.trim());
        List<String> drr = Arrays.asList(r.p("drr").replace(" ", "").split(","));
        int n = arr.size();
        for (String k : r.files.keySet()) {
            if (k.matches("img\\d+")) n = Math.max(n, Integer.parseInt(k.substring(3)) + 1);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Map<String, Object> img = null;
            for (Map<String, Object> o : old) {
                if (i < arr.size() && o.get("id").equals(arr.get(i)) && !drr.contains(arr.get(i)) && !out.contains(o)) img = o;
            }
            if (img != null) out.add(img);
            Req.Part part = r.files.get("img" + i);
            if (part != null) {
                String path = mStore.keep("Uploads/publish/", part);
                out.add(img = Json.obj("id", nextId(), "limg", path, "simg", path, "content", ""));
            }
            if (img != null && r.params.containsKey("text" + i)) img.put("content", r.p("text" + i));
        }
        return out;
    }

    /** 下线: a promoted activity goes offline; 205 when it is not promoted. */
    private Map<String, Object> offline(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post p = own(u, "ad", r.p("tid"));
        if (p == null || !"4".equals(p.status)) return Json.reply("205", Json.obj());
        p.status = "0";
        return Json.reply("200", Json.obj());
    }

    /** 推广 for 500 coins: 206 when the activity has ended, 204 when the coins are short, 205 otherwise failed. */
    private Map<String, Object> promote(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post p = own(u, "ad", r.p("tid"));
        if (p == null || "4".equals(p.status)) return Json.reply("205", Json.obj());
        if (p.f.getOrDefault("etime", "").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            return Json.reply("206", Json.obj());
        }
        if (!mStore.move(u, "coins", PROMOTE.negate(), "活动推广")) return Json.reply("204", Json.obj());
        p.status = "4";
        return Json.reply("200", Json.obj());
    }

    /** Creates or replaces the user's entry in map; the fields named are required (404). */
    private Map<String, Object> saveHome(Req r, Map<String, Map<String, String>> map, String... keys) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Map<String, String> h = new LinkedHashMap<>();
        for (String k : keys) {
            if (r.p(k).trim().isEmpty() && !k.equals("area")) return Json.reply("404", Json.obj());
            h.put(k, r.p(k).trim());
        }
        Map<String, String> old = map.get(u.uid);
        h.put("id", old == null ? nextId() : old.get("id"));
        map.put(u.uid, h);
        return Json.reply("200", Json.obj("id", h.get("id")));
    }

    private Map<String, Object> entry(Req r, Map<String, Map<String, String>> map) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Map<String, String> e = map.get(u.uid);
        return e == null ? Json.reply("203", Json.obj()) : Json.reply("200", e);
    }

    /** "N年" since the year work began (or the text itself when it is not a year). */
    private static String years(String start) {
        if (!start.matches("\\d{4}")) return start;
        return (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(start)) + "年";
    }

    /** The designer's home page with its work and education entries and counts; 203 none yet. */
    private Map<String, Object> myHome(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Map<String, Object> h = home(u.uid);
        return h == null ? Json.reply("203", Json.obj()) : Json.reply("200", h);
    }

    /** The designer home page of uid as the app shows it, null when there is none. */
    public Map<String, Object> home(String uid) {
        Map<String, String> h = homes.get(uid);
        if (h == null) return null;
        Map<String, Object> m = new LinkedHashMap<>(h);
        m.put("jy", years(h.get("exper")));
        int[] n = counts(uid);
        m.put("vnum", String.valueOf(n[0]));
        m.put("fnum", String.valueOf(n[1]));
        m.put("snum", String.valueOf(n[2]));
        m.put("work", works.get(uid));
        m.put("edu", edus.get(uid));
        return m;
    }

    /** The views, favourites and shares of uid's home page, kept on a "home" Post. */
    private int[] counts(String uid) {
        Post p = homePost(uid);
        return new int[]{p.vnum, p.fnum, p.snum};
    }

    /** The counter of uid's home page (views/favourites/shares), made on first use. */
    public Post homePost(String uid) {
        for (Post p : posts.values()) {
            if (p.kind.equals("home") && p.uid.equals(uid)) return p;
        }
        Post p = new Post();
        p.kind = "home";
        p.uid = uid;
        p.id = nextId();
        posts.put(p.id, p);
        return p;
    }

    private Map<String, Object> sgdHome(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Map<String, String> h = sgdHomes.get(u.uid);
        if (h == null) return Json.reply("203", Json.obj());
        Map<String, Object> m = new LinkedHashMap<>(h);
        m.put("jy", years(h.get("period")));
        return Json.reply("200", m);
    }

    private Map<String, Object> company(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post c = companies.get(u.uid);
        return c == null ? Json.reply("203", Json.obj()) : Json.reply("200", row(c));
    }

    /** The company logo (file img0); CreateComp then names it in "logo". */
    private Map<String, Object> logo(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Req.Part img = r.files.get("img0");
        if (img == null) return Json.reply("404", Json.obj());
        return Json.reply("200", Json.obj("logo", mStore.keep("Uploads/logo/", img)));
    }

    /** Creates or edits the company page: logo, name, introduction, scope, address and a picture are
     * required (404); files video/pic replace the video, delvideo "1" removes it. */
    private Map<String, Object> saveCompany(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        for (String k : new String[]{"logo", "companyname", "content", "jyfw", "addr"}) {
            if (r.p(k).trim().isEmpty()) return Json.reply("404", Json.obj());
        }
        Post c = companies.get(u.uid);
        if (c == null) {
            c = new Post();
            c.kind = "company";
            c.uid = u.uid;
            c.id = nextId();
            c.f.put("video", "");
            c.f.put("pic", "");
        } else if (!r.p("id").isEmpty() && !r.p("id").equals(c.id)) {
            return Json.reply("402", Json.obj());
        }
        List<Map<String, Object>> imgs = pictures(r, c.imgs);
        if (imgs.isEmpty()) return Json.reply("404", Json.obj());
        for (String k : new String[]{"companyname", "content", "jyfw", "addr", "myurl"}) c.f.put(k, r.p(k).trim());
        c.f.put("logo", r.p("logo").trim());
        if ("1".equals(r.p("delvideo"))) {
            c.f.put("video", "");
            c.f.put("pic", "");
        }
        if (r.files.get("video") != null) {
            c.f.put("video", mStore.keep("Uploads/video/", r.files.get("video")));
            c.f.put("pic", r.files.get("pic") == null ? "" : mStore.keep("Uploads/video/", r.files.get("pic")));
        }
        c.imgs.clear();
        c.imgs.addAll(imgs);
        companies.put(u.uid, c);
        return Json.reply("200", Json.obj("id", c.id));
    }

    /** The user's videos (or those of suid), newest first, 10 a page; 203 when the page is empty. */
    private Map<String, Object> videoList(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        List<Map<String, Object>> all = videos.getOrDefault(r.p("suid").isEmpty() ? u.uid : r.p("suid"), new ArrayList<>());
        int page = r.p("p").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        int from = (page - 1) * PAGE;
        if (from >= all.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    /** A new video (file "video") with its cover (file "img"); 500 when the video is missing. */
    private Map<String, Object> saveVideo(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Req.Part video = r.files.get("video");
        if (video == null) return Json.reply("500", Json.obj());
        Req.Part img = r.files.get("img");
        videos.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, Json.obj("id", nextId(),
                "indeximg", img == null ? "" : mStore.keep("Uploads/video/", img),
                "videourl", mStore.keep("Uploads/video/", video),
                "time", String.valueOf(System.currentTimeMillis() / 1000)));
        return Json.reply("200", Json.obj());
    }

    private Map<String, Object> deleteVideo(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        List<Map<String, Object>> mine = videos.getOrDefault(u.uid, new ArrayList<>());
        for (Map<String, Object> v : mine) {
            if (v.get("id").equals(r.p("id"))) {
                mine.remove(v);
                return Json.reply("200", Json.obj());
            }
        }
        return Json.reply("404", Json.obj());
    }

    /**
     * The text of a share (str title, des, pic, link) of what page names: "0"/"2" suid's designer
     * home, "7" suid's team home, "1"/"3" task tid (or the feed's "t" + tid), "5"/"6" activity tid,
     * "4" the app. Counts the share.
     */
    private Map<String, Object> share(Req r) {
        String page = r.p("page");
        User owner = mStore.users.get(r.p("suid"));
        String base = System.getProperty("jiafaner.imgUrl", "");
        String name = owner == null ? "" : owner.name;
        String pic = owner == null || owner.headpic == null ? "" : base + owner.headpic;
        Post p;
        String str, des;
        if (page.matches("[027]")) {
            Map<String, String> h = ("7".equals(page) ? sgdHomes : homes).get(r.p("suid"));
            if (owner == null || h == null) return Json.reply("404", Json.obj());
            p = homePost(owner.uid);
            str = name + "的主页";
            des = "7".equals(page) ? h.get("ctypes") : h.get("jobtype");
        } else if (page.matches("[1356]")) {
            p = posts.get(r.p("tid").replaceFirst("^t", ""));
            if (p == null || !p.kind.equals(page.matches("[13]") ? "task" : "ad")) return Json.reply("404", Json.obj());
            str = p.kind.equals("task") ? p.f.get("tasktype") + "任务" : p.f.get("title");
            des = p.f.getOrDefault(p.kind.equals("task") ? "detail" : "content", "");
            if (!p.imgs.isEmpty()) pic = base + p.imgs.get(0).get("limg");
        } else {
            return Json.reply("200", Json.obj("str", "家范儿", "des", "家范儿", "pic", "", "link", base));
        }
        p.snum++;
        return Json.reply("200", Json.obj("str", str, "des", des, "pic", pic,
                "link", base + "Share/" + page + "/" + (p.kind.equals("home") ? p.uid : p.id)));
    }

    /** Up to 9 (the matching screen's places) providers other than the user who have a home page
     * (designer "0", team "4") or a company page ("2"): {id of the page, uid, sid, name, sex, headpic,
     * title}. For a user with a task, those that fit more of the latest task's type, city and style
     * come first and those that fit none are left out; newest first among equals. */
    private Map<String, Object> recommend(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Post task = null;
        for (Post p : posts.values()) {
            if (p.kind.equals("task") && p.uid.equals(u.uid)) task = p;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        List<Integer> fits = new ArrayList<>();
        for (User o : mStore.users.values()) {
            if (o.uid.equals(u.uid)) continue;
            Map<String, String> h = "0".equals(o.sortid) ? homes.get(o.uid) : "4".equals(o.sortid) ? sgdHomes.get(o.uid) : null;
            Post c = "2".equals(o.sortid) ? companies.get(o.uid) : null;
            if (h == null && c == null) continue;
            // A company page holds its trades and city in its scope (jyfw) and address.
            int fit = h != null ? fit(task, h.getOrDefault("jobtype", h.get("ctypes")), h.get("city"), h.get("style"))
                    : fit(task, c.f.get("jyfw"), c.f.get("addr"), null);
            if (task != null && fit == 0) continue;
            int at = 0;
            while (at < fits.size() && fits.get(at) > fit) at++;
            fits.add(at, fit);
            out.add(at, Json.obj("id", h != null ? h.get("id") : c.id, "uid", o.uid, "sid", o.sortid, "name", o.name,
                    "sex", o.sex, "headpic", o.headpic == null ? "" : o.headpic,
                    "title", h != null ? h.getOrDefault("jobtype", h.get("ctypes")) : c.f.get("companyname")));
        }
        return out.isEmpty() ? Json.reply("203", out) : Json.reply("200", new ArrayList<>(out.subList(0, Math.min(9, out.size()))));
    }

    /** How many of the task's type, city and style the provider's types, city and styles hold (names,
     * comma-joined on home pages); 0 without a task. */
    private static int fit(Post task, String types, String city, String styles) {
        if (task == null) return 0;
        String[][] pairs = {{task.f.get("tasktype"), types}, {task.f.get("city"), city}, {task.f.get("style"), styles}};
        int n = 0;
        for (String[] p : pairs) {
            if (p[0] != null && !p[0].isEmpty() && p[1] != null && p[1].contains(p[0])) n++;
        }
        return n;
    }
}
