/* Stand-in for the app's backend (not part of the app): the endpoints of questions and answers
 * (Portal/Qa/*). A question's reward in coins is taken from the asker when it is posted and paid
 * to the author of the answer the asker sets as best. Home pages, tasks, company pages and the
 * promoted business activities (the ads between the questions) are PublishApi's. */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class QaApi {

    private static final int PAGE = 10;

    private static class Question {
        String id, uid, title, content, date;
        int golds, vnum;
        /** Image paths under imgUrl. */
        final List<String> imgs = new ArrayList<>();
        /** The best answer, null while the question is open. */
        Answer best;
        final List<Answer> answers = new ArrayList<>();
    }

    private static class Answer {
        String id, uid, content, date, img;
        /** Name of the author of the answer this one replies to, "" for a plain answer. */
        String reply = "";
        int rnum;
        final Set<String> likes = new HashSet<>();
    }

    private final Store mStore;
    /** Questions by id, oldest first. */
    private final Map<String, Question> mQuestions = new LinkedHashMap<>();
    private final Map<String, Answer> mAnswers = new LinkedHashMap<>();
    private int mNextId = 1;

    QaApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Portal/Qa/QaList", this::list);
        m.put("Portal/Qa/checkSetQa", this::check);
        m.put("Portal/Qa/CreateQa", this::create);
        m.put("Portal/Qa/viewQa", this::view);
        m.put("Portal/Qa/addAns", this::answer);
        m.put("Portal/Qa/setLike", this::like);
        m.put("Portal/Qa/setOptimal", this::best);
        m.put("Portal/Qa/myGolds", this::golds);
    }

    private static Map<String, Object> expired() {
        return Json.reply("406", Json.obj());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.p("p")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> page(List<T> all, int p) {
        return all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE));
    }

    /**
     * px 0 hot (most answers, then most views), 1 newest, 2 my questions, 3 questions I answered,
     * 4 suid's questions (with his info), 5 questions suid answered. An empty page is "203", except
     * for 4 and 5 whose page always carries the info and an "arr" that is "" when empty. A caller
     * with no account yet (a visitor's first start asks before its device account comes) gets the
     * hot and new lists.
     */
    private Map<String, Object> list(Req r) {
        String px = r.p("px");
        User me = r.p("uid").isEmpty() && ("0".equals(px) || "1".equals(px)) ? new User() : mStore.session(r);
        if (me == null) return expired();
        User who = "4".equals(px) || "5".equals(px) ? mStore.users.get(r.p("suid")) : me;
        if (who == null) return Json.reply("404", Json.obj());
        List<Question> all = new ArrayList<>(mQuestions.values());
        Collections.reverse(all);
        if ("0".equals(px)) {
            all.sort(Comparator.comparingInt((Question q) -> -q.answers.size()).thenComparingInt(q -> -q.vnum));
        } else if ("2".equals(px) || "4".equals(px)) {
            all.removeIf(q -> !q.uid.equals(who.uid));
        } else if ("3".equals(px) || "5".equals(px)) {
            all.removeIf(q -> q.answers.stream().noneMatch(a -> a.uid.equals(who.uid)));
        }
        List<Object> rows = new ArrayList<>();
        for (Question q : page(all, page(r))) {
            rows.add(row(q, who));
        }
        if ("4".equals(px) || "5".equals(px)) {
            Map<String, Object> info = Json.obj("headpic", str(who.headpic), "bimg", str(who.headpic),
                    "name", who.name, "city", "");
            return Json.reply("200", Json.obj("info", info, "arr", rows.isEmpty() ? "" : rows));
        }
        if (rows.isEmpty()) return Json.reply("203", "");
        return Json.reply("200", "2".equals(px) || "3".equals(px) ? rows : Json.obj("list", rows, "ad", ads()));
    }

    /** The promoted business activities: date is the start day in seconds, logo and name the company's (else the user's). */
    private List<Object> ads() {
        List<Object> ads = new ArrayList<>();
        for (PublishApi.Post p : PublishApi.current.posts.values()) {
            if (!"ad".equals(p.kind) || !"4".equals(p.status)) continue;
            User u = mStore.users.get(p.uid);
            PublishApi.Post c = PublishApi.current.companies.get(p.uid);
            String date;
            try {
                date = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(p.f.get("stime")).getTime() / 1000);
            } catch (Exception e) {
                date = "";
            }
            // The app splits the joined fields at "," and needs each non-empty: a logo falls back
            // to the head picture, then to the activity's picture.
            String img = p.imgs.isEmpty() ? "" : String.valueOf(p.imgs.get(0).get("limg"));
            String logo = c == null ? str(u.headpic) : str(c.f.get("logo"));
            ads.add(Json.obj("id", p.id, "uid", p.uid, "title", str(p.f.get("title")), "indeximg", img,
                    "logo", logo.isEmpty() ? img : logo,
                    "companyname", c == null ? u.name : str(c.f.get("companyname")), "date", date));
        }
        return ads;
    }

    /**
     * The page of u the app opens from a question (tz) and its id (tid): a designer's or team's home
     * page, an owner's task, a business's company page; "9" (his questions and answers) without one.
     */
    private static String[] page(User u) {
        PublishApi pub = PublishApi.current;
        Map<String, String> home = "0".equals(u.sortid) ? pub.homes.get(u.uid) : "4".equals(u.sortid) ? pub.sgdHomes.get(u.uid) : null;
        String tid = home == null ? null : home.get("id");
        if ("1".equals(u.sortid)) {
            for (PublishApi.Post p : pub.posts.values()) {
                if ("task".equals(p.kind) && p.uid.equals(u.uid)) tid = p.id;
            }
        }
        if ("2".equals(u.sortid) && pub.companies.containsKey(u.uid)) tid = "";
        return tid == null ? new String[]{"9", ""} : new String[]{u.sortid, tid};
    }

    /** A question of a list; acontent is who's (last) answer to it. */
    private Map<String, Object> row(Question q, User who) {
        User u = mStore.users.get(q.uid);
        List<Object> answers = new ArrayList<>();
        String acontent = "";
        for (Answer a : q.answers) {
            User au = mStore.users.get(a.uid);
            answers.add(Json.obj("headpic", str(au.headpic), "idcard", MeApi.idcard(au.uid)));
            if (a.uid.equals(who.uid)) acontent = a.content;
        }
        return Json.obj("id", q.id, "uid", q.uid, "title", q.title, "name", u.name, "sortid", u.sortid,
                "idcard", MeApi.idcard(u.uid), "date", q.date, "mnum", String.valueOf(q.answers.size()),
                "vnum", String.valueOf(q.vnum), "simg", q.imgs.isEmpty() ? "" : q.imgs.get(0),
                "golds", String.valueOf(q.golds), "headpic", str(u.headpic), "content", q.content,
                "anscontent", q.best == null ? "" : q.best.content, "acontent", acontent, "answers", answers);
    }

    /** Whether the user may ask or answer: "1" once he has his page (see page), else "0". */
    private Map<String, Object> check(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        return Json.reply("200", Json.obj("qa", "9".equals(page(u)[0]) ? "0" : "1"));
    }

    /** title, content, golds (reward, taken from the asker now), tp images img0... */
    private Map<String, Object> create(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        int golds;
        try {
            golds = r.p("golds").isEmpty() ? 0 : Integer.parseInt(r.p("golds"));
        } catch (NumberFormatException e) {
            golds = -1;
        }
        if (r.p("title").trim().isEmpty() || r.p("content").trim().isEmpty() || golds < 0) {
            return Json.reply("205", Json.obj());
        }
        if (golds > 0 && !mStore.move(u, "coins", BigDecimal.valueOf(-golds), "问答悬赏")) {
            return Json.reply("204", Json.obj());
        }
        Question q = new Question();
        q.id = String.valueOf(mNextId++);
        q.uid = u.uid;
        q.title = r.p("title");
        q.content = r.p("content");
        q.golds = golds;
        q.date = now();
        for (Map.Entry<String, Req.Part> f : r.files.entrySet()) {
            if (f.getKey().startsWith("img")) q.imgs.add(mStore.keep("Uploads/qa/", f.getValue()));
        }
        mQuestions.put(q.id, q);
        return Json.reply("200", Json.obj("id", q.id));
    }

    /** The question (a view is counted on its first page) and a page of its answers, "" when none. */
    private Map<String, Object> view(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        Question q = mQuestions.get(r.p("id"));
        if (q == null) return Json.reply("404", Json.obj());
        int p = page(r);
        if (p == 1) q.vnum++;
        User u = mStore.users.get(q.uid);
        List<Object> imgs = new ArrayList<>();
        for (String i : q.imgs) {
            imgs.add(Json.obj("simg", i, "limg", i));
        }
        String[] page = page(u);
        Map<String, Object> question = Json.obj("id", q.id, "uid", q.uid, "tid", page[1], "tz", page[0],
                "title", q.title, "content", q.content, "name", u.name, "sortid", u.sortid, "idcard", MeApi.idcard(u.uid),
                "headpic", str(u.headpic), "date", q.date, "vnum", String.valueOf(q.vnum),
                "mnum", String.valueOf(q.answers.size()), "slock", q.best == null ? "0" : "1",
                "golds", String.valueOf(q.golds), "imgs", imgs.isEmpty() ? "" : imgs);
        List<Object> answers = new ArrayList<>();
        for (Answer a : page(q.answers, p)) {
            User au = mStore.users.get(a.uid);
            String[] at = page(au);
            answers.add(Json.obj("id", a.id, "uid", a.uid, "tid", at[1], "tz", Integer.parseInt(at[0]), "name", au.name,
                    "headpic", str(au.headpic), "sortid", au.sortid, "idcard", MeApi.idcard(au.uid), "content", a.content,
                    "date", a.date, "indeximg", str(a.img), "limg", str(a.img), "reply", a.reply,
                    "rnum", String.valueOf(a.rnum), "lnum", String.valueOf(a.likes.size()),
                    "like", a.likes.contains(me.uid) ? 1 : 0, "optimal", a == q.best ? "1" : "0"));
        }
        return Json.reply("200", Json.obj("queastion", question, "answer", answers.isEmpty() ? "" : answers));
    }

    /** qid, content, img0 (optional); aid when replying to that answer. */
    private Map<String, Object> answer(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Question q = mQuestions.get(r.p("qid"));
        Answer to = r.p("aid").isEmpty() ? null : mAnswers.get(r.p("aid"));
        if (q == null || (!r.p("aid").isEmpty() && (to == null || !q.answers.contains(to)))) {
            return Json.reply("404", Json.obj());
        }
        if (r.p("content").trim().isEmpty()) return Json.reply("205", Json.obj());
        Answer a = new Answer();
        a.id = String.valueOf(mNextId++);
        a.uid = u.uid;
        a.content = r.p("content");
        a.date = now();
        if (r.files.containsKey("img0")) a.img = mStore.keep("Uploads/qa/", r.files.get("img0"));
        if (to != null) {
            a.reply = mStore.users.get(to.uid).name;
            to.rnum++;
        }
        q.answers.add(a);
        mAnswers.put(a.id, a);
        return Json.reply("200", Json.obj("id", a.id));
    }

    /** Likes answer id once per user: "205" when already liked. */
    private Map<String, Object> like(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Answer a = mAnswers.get(r.p("id"));
        if (a == null) return Json.reply("404", Json.obj());
        return Json.reply(a.likes.add(u.uid) ? "200" : "205", Json.obj());
    }

    /**
     * The asker sets answer aid (by suid) of his open question qid as best; its reward goes to
     * the answer's author. "204" when not allowed.
     */
    private Map<String, Object> best(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Question q = mQuestions.get(r.p("qid"));
        Answer a = mAnswers.get(r.p("aid"));
        if (q == null || a == null || !q.answers.contains(a) || !q.uid.equals(u.uid) || q.best != null
                || a.uid.equals(u.uid) || !a.uid.equals(r.p("suid"))) {
            return Json.reply("204", Json.obj());
        }
        if (q.golds > 0) mStore.move(mStore.users.get(a.uid), "coins", BigDecimal.valueOf(q.golds), "问答最佳答案");
        q.best = a;
        return Json.reply("200", Json.obj());
    }

    private Map<String, Object> golds(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        return Json.reply("200", Json.obj("golds", u.coins.toPlainString()));
    }
}
