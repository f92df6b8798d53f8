/* Stand-in for the app's backend (not part of the app): the endpoints of messages and chat
 * contacts (Portal/Speak/*, Portal/Find/sComment, Portal/Collect/aComment, Portal/Message/index),
 * and Rong/pull, through which the chat stand-in fetches the chat messages the server sends (the
 * real server sends them through the chat service). */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ChatApi {

    private final Store mStore;
    /** uid → the users a chat was opened with (by either side) → time of the last opening, latest last. */
    private final Map<String, LinkedHashMap<String, Long>> mContacts = new HashMap<>();
    /** "uid suid lx" of each exchange uid agreed to and the numbers are not sent yet. */
    private final Set<String> mAgreed = new HashSet<>();
    /** The notices (all-notices entries as written, less their "v" read mark) each user has opened. */
    private final Map<String, Set<String>> mSeen = new HashMap<>();
    /** The all-notices endpoint (Portal/Message/info) of the notices area, null when there is none. */
    private final Handler mNotices;

    ChatApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Portal/Speak/getName", this::name);
        m.put("Portal/Find/sComment", this::contact);
        m.put("Portal/Collect/aComment", this::contacts);
        m.put("Portal/Speak/setChange", this::agree);
        m.put("Portal/Speak/sendPhone", this::exchange);
        m.put("Rong/pull", this::pull);
        m.put("Portal/Message/index", this::newNotices);
        mNotices = m.get("Portal/Message/info");
        if (mNotices != null) {
            // Opening all notices marks those it lists as seen.
            m.put("Portal/Message/info", r -> {
                Map<String, Object> a = mNotices.handle(r);
                User u = mStore.session(r);
                if (u != null && "200".equals(a.get("code"))) {
                    for (Object o : (List<?>) a.get("data")) seen(u.uid).add(key(o));
                }
                return a;
            });
        }
    }

    private static Map<String, Object> reply(String code) {
        return Json.reply(code, Json.obj());
    }

    /** A notice as written, without "v", which listing the notices changes. */
    private static String key(Object notice) {
        Map<Object, Object> m = new LinkedHashMap<>((Map<?, ?>) notice);
        m.remove("v");
        return Json.write(m);
    }

    private Set<String> seen(String uid) {
        return mSeen.computeIfAbsent(uid, k -> new HashSet<>());
    }

    /** The other user's name and head image. */
    private Map<String, Object> name(Req r) {
        if (mStore.session(r) == null) return reply("406");
        User s = mStore.users.get(r.p("suid"));
        if (s == null) return reply("404");
        return Json.reply("200", Json.obj("name", s.name, "headpic", s.headpic == null ? "" : s.headpic));
    }

    /** 首次沟通: the chat with suid was opened; both become each other's contacts. */
    private Map<String, Object> contact(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        User s = mStore.users.get(r.p("suid"));
        if (s == null || s == u) return reply("404");
        long now = System.currentTimeMillis();
        for (String[] pair : new String[][]{{u.uid, s.uid}, {s.uid, u.uid}}) {
            LinkedHashMap<String, Long> c = mContacts.computeIfAbsent(pair[0], k -> new LinkedHashMap<>());
            c.remove(pair[1]);
            c.put(pair[1], now);
        }
        return reply("200");
    }

    /** 沟通过的: the user's contacts, latest first; 203 when none. */
    private Map<String, Object> contacts(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Long> c = mContacts.getOrDefault(u.uid, new LinkedHashMap<>());
        for (Map.Entry<String, Long> e : c.entrySet()) {
            User s = mStore.users.get(e.getKey());
            list.add(0, Json.obj("id", "", "uid", s.uid, "sid", s.sortid, "name", s.name,
                    "headpic", s.headpic == null ? "" : s.headpic, "idcard", MeApi.idcard(s.uid),
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.getValue())), "jobtype", "", "ctypes", ""));
        }
        return Json.reply(list.isEmpty() ? "203" : "200", list);
    }

    /** uid agrees to exchange phones (lx 0) or WeChat ids (lx 1) with suid. */
    private Map<String, Object> agree(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        if (!mStore.users.containsKey(r.p("suid")) || !r.p("lx").matches("[01]")) return reply("404");
        mAgreed.add(u.uid + " " + r.p("suid") + " " + r.p("lx"));
        return reply("200");
    }

    /**
     * After uid agreed: each side gets the other's phone as a chat message from the other
     * (GetFuWuQiMsg, extra "phoneExtra"). 203 without the agreement; 204 when a phone is missing
     * or for WeChat, since no WeChat id is kept (nothing in the app sends one).
     */
    private Map<String, Object> exchange(Req r) {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        User s = mStore.users.get(r.p("suid"));
        if (s == null) return reply("404");
        if (!mAgreed.remove(u.uid + " " + s.uid + " " + r.p("lx"))) return reply("203");
        if (!"0".equals(r.p("lx")) || u.phone == null || s.phone == null) return reply("204");
        mStore.sendChat(s, u, "JFE:GetFuWuQiMsg", s.phone, "phoneExtra");
        mStore.sendChat(u, s, "JFE:GetFuWuQiMsg", u.phone, "phoneExtra");
        return reply("200");
    }

    /** The chat messages waiting for the user whose chat token this is; each is handed over once. */
    private Map<String, Object> pull(Req r) {
        for (User u : mStore.users.values()) {
            if (r.p("token").equals(u.token)) {
                List<Map<String, Object>> list = mStore.outbox.remove(u.uid);
                return Json.reply("200", list == null ? new ArrayList<>() : list);
            }
        }
        return reply("406");
    }

    /**
     * 收消息: the head images of the notices the user has not opened yet; 203 when none. It reads
     * them through the all-notices endpoint, which marks the listed ones read ("v" 0).
     */
    private Map<String, Object> newNotices(Req r) throws Exception {
        User u = mStore.session(r);
        if (u == null) return reply("406");
        List<Map<String, Object>> fresh = new ArrayList<>();
        Map<String, Object> a = mNotices == null ? reply("203") : mNotices.handle(r);
        if ("200".equals(a.get("code"))) {
            for (Object o : (List<?>) a.get("data")) {
                if (!seen(u.uid).contains(key(o))) fresh.add(Json.obj("headpic", ((Map<?, ?>) o).get("headpic")));
            }
        }
        return Json.reply(fresh.isEmpty() ? "203" : "200", fresh);
    }
}
