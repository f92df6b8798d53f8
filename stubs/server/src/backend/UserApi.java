/* Stand-in for the app's backend (not part of the app): the start, account and basic-info
 * endpoints (Portal/User/*, Portal/Basic/*, Portal/Ad/picSwitch). */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

class UserApi {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** 只能输入字母和数字,而且大于6小于25 */
    private static final Pattern PWD = Pattern.compile("[A-Za-z0-9]{6,25}");
    /** The salt of the login hash Md5(Md5(pwd) + SALT) the app sends. */
    private static final String SALT = "49eed2bee0";

    private final Store mStore;
    /** Followed users (onboarding's recommended users), "suid-id" each, by the follower's uid. */
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    /** The identities (sortids) an owner asked for budgets, by the owner's uid. */
    private final Map<String, Set<String>> mBudgetAsks = new HashMap<>();

    UserApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Portal/User/getOnlyCode", this::onlyCode);
        m.put("Portal/User/getPortal", this::portal);
        m.put("Portal/User/setRegid", this::setRegid);
        m.put("Portal/Ad/picSwitch", r -> Json.reply(mStore.ads.isEmpty() ? "203" : "200", mStore.ads));
        m.put("Portal/Basic/getVersion", r -> Json.reply("200", mStore.version));
        m.put("Portal/User/cPhoneExist", this::phoneExist);
        m.put("Portal/User/getCode", this::getCode);
        m.put("Portal/User/reg", this::register);
        m.put("Portal/User/login", this::login);
        m.put("Portal/User/getPawd", this::checkCode);
        m.put("Portal/User/setPawd", this::resetPwd);
        m.put("Portal/User/loginOut", this::logout);
        m.put("Portal/User/setSortid", this::setSortid);
        m.put("Portal/Basic/Faceupload", this::faceUpload);
        m.put("Portal/Basic/UpdateBinfo", this::updateInfo);
        m.put("Portal/Basic/getBasicInfo", this::basicInfo);
        m.put("Portal/Find/setCollects", this::follow);
        m.put("Portal/Find/getPrice", this::askBudget);
    }

    private static Map<String, Object> session(User u) {
        return Json.obj("uid", u.uid, "mcode", u.mcode, "sortid", u.sortid, "token", u.token);
    }

    private static Map<String, Object> expired() {
        return Json.reply("406", Json.obj());
    }

    /** 平台唯一码: the tourist (device) account of onlycode, made on first use; a new session. */
    private Map<String, Object> onlyCode(Req r) {
        String code = r.p("onlycode").isEmpty() ? mStore.random(16) : r.p("onlycode");
        User u = null;
        for (User t : mStore.users.values()) {
            if (t.phone == null && code.equals(t.onlycode)) u = t;
        }
        if (u == null) {
            u = mStore.newUser();
            u.onlycode = code;
        }
        mStore.login(u);
        Map<String, Object> data = session(u);
        data.put("onlycode", code);
        return Json.reply("200", data);
    }

    /** Whether uid + mcode is still a live session. */
    private Map<String, Object> portal(Req r) {
        User u = mStore.session(r);
        return u == null ? expired() : Json.reply("200", Json.obj("uid", u.uid, "sortid", u.sortid));
    }

    private Map<String, Object> setRegid(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        if (r.p("regid").isEmpty()) return Json.reply("404", Json.obj());
        u.regid = r.p("regid");
        return Json.reply("200", Json.obj());
    }

    /** 200 new phone, 203 registered (with its head), 404 not a phone number. */
    private Map<String, Object> phoneExist(Req r) {
        if (!PHONE.matcher(r.p("uphone")).matches()) return Json.reply("404", Json.obj());
        User u = mStore.byPhone(r.p("uphone"));
        return u == null ? Json.reply("200", Json.obj()) : Json.reply("203", Json.obj("headpic", u.headpic));
    }

    /** Sends a 6-digit code to the phone (kept in Store.codes); uid + mcode are optional. */
    private Map<String, Object> getCode(Req r) {
        if (!r.p("uid").isEmpty() && mStore.session(r) == null) return expired();
        if (!PHONE.matcher(r.p("phone")).matches()) return Json.reply("204", Json.obj());
        // No leading 0: the app sends the code back as an int.
        mStore.codes.put(r.p("phone"), (1 + Integer.parseInt(mStore.digits(1)) % 9) + mStore.digits(5));
        return Json.reply("200", Json.obj());
    }

    /** null when the code sent to phone matches vcode (and uses it up), else the error code. */
    private String useCode(String phone, String vcode) {
        String sent = mStore.codes.get(phone);
        if (sent == null) return "205";
        if (!sent.equals(vcode)) return "206";
        mStore.codes.remove(phone);
        return null;
    }

    private Map<String, Object> register(Req r) {
        String phone = r.p("uphone");
        if (!PHONE.matcher(phone).matches() || !PWD.matcher(r.p("uspawd")).matches()) {
            return Json.reply("404", Json.obj());
        }
        if (mStore.byPhone(phone) != null) return Json.reply("403", Json.obj());
        String err = useCode(phone, r.p("vcode"));
        if (err != null) return Json.reply(err, Json.obj());
        User u = mStore.newUser();
        u.phone = phone;
        u.pwd = r.p("uspawd");
        u.onlycode = r.p("onlycode");
        mStore.login(u);
        return Json.reply("200", session(u));
    }

    /** uspawd is the app's hash Md5(Md5(pwd)+SALT) (either hex case) or, after a register, the plain pwd. */
    private Map<String, Object> login(Req r) {
        String pw = r.p("uspawd");
        if (!pw.matches("[A-Za-z0-9]+")) return Json.reply("404", Json.obj());
        User u = mStore.byPhone(r.p("uphone"));
        if (u == null) return Json.reply("405", Json.obj());
        if (!Arrays.asList(u.pwd, md5(md5(u.pwd) + SALT), md5(md5(u.pwd).toUpperCase() + SALT)).stream()
                .anyMatch(pw::equalsIgnoreCase)) {
            return Json.reply("402", Json.obj());
        }
        mStore.login(u);
        return Json.reply("200", session(u));
    }

    /** Forgot password, step 1: checks the code; the sCode it answers allows one reset. The app
     * reads data.sCode before the code, so data is always there. */
    private Map<String, Object> checkCode(Req r) {
        Map<String, Object> data = Json.obj("sCode", "");
        String phone = r.p("uphone");
        if (mStore.byPhone(phone) == null) return Json.reply("204", data);
        String err = useCode(phone, r.p("vcode"));
        if (err != null) return Json.reply(err, data);
        String sCode = mStore.random(32);
        mStore.resets.put(sCode, phone);
        data.put("sCode", sCode);
        return Json.reply("200", data);
    }

    private Map<String, Object> resetPwd(Req r) {
        if (!PWD.matcher(r.p("uspawd")).matches()) return Json.reply("404", Json.obj());
        String phone = mStore.resets.remove(r.p("sCode"));
        if (phone == null) return Json.reply("405", Json.obj());
        User u = mStore.byPhone(phone);
        if (u == null) return Json.reply("204", Json.obj());
        u.pwd = r.p("uspawd");
        return Json.reply("200", Json.obj());
    }

    private Map<String, Object> logout(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        u.mcode = null;
        return Json.reply("200", Json.obj());
    }

    /** Identity choice, once: sortid 0, 1, 2 or 4; a business may give an agent's invite code
     * (the agent's phone). */
    private Map<String, Object> setSortid(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        String sortid = r.p("sortid");
        if (!Arrays.asList("0", "1", "2", "4").contains(sortid) || !Arrays.asList("8", "9").contains(u.sortid)) {
            return Json.reply("404", Json.obj());
        }
        if (!r.p("incode").isEmpty()) {
            User agent = mStore.byPhone(r.p("incode"));
            if (agent == null || !"3".equals(agent.sortid)) return Json.reply("205", Json.obj());
            u.agent = agent.uid;
        }
        u.sortid = sortid;
        return Json.reply("200", Json.obj("sortid", sortid));
    }

    /** The head image: an uploaded file "img", or default head mr (1-8). */
    private Map<String, Object> faceUpload(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        Req.Part img = r.files.get("img");
        if (img != null) {
            u.headpic = mStore.keep("Uploads/head/", img);
        } else if (r.p("mr").matches("[1-8]")) {
            u.headpic = "Public/head/tx" + r.p("mr") + ".png";
        } else {
            return Json.reply("404", Json.obj());
        }
        return Json.reply("200", Json.obj("headpic", u.headpic));
    }

    /** Name (required) and sex (kept once set: 性别设定后无法更改); getoken=1 answers the chat token.
     * Basic info done: sortid 8 becomes 9. */
    private Map<String, Object> updateInfo(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        if (r.p("name").trim().isEmpty()) return Json.reply("404", Json.obj());
        u.name = r.p("name").trim();
        if (u.sex.isEmpty()) u.sex = r.p("sex");
        if (!r.p("birth").isEmpty()) u.birth = r.p("birth");
        if ("8".equals(u.sortid)) u.sortid = "9";
        return Json.reply("200", "1".equals(r.p("getoken")) ? Json.obj("token", u.token) : Json.obj());
    }

    private Map<String, Object> basicInfo(Req r) {
        User u = mStore.session(r);
        if (u == null) return expired();
        return Json.reply("200", Json.obj("uid", u.uid, "uphone", u.phone, "name", u.name, "headpic", u.headpic,
                "sex", u.sex, "birth", u.birth, "sortid", u.sortid));
    }

    /** Follows the users chosen among the recommended ones (PublishApi's recommendUsers): data is
     * "uid-id" of each, joined by "+" (empty parts skipped); 404 for an unknown user or no id. */
    private Map<String, Object> follow(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<String> chosen = new ArrayList<>();
        for (String pair : r.p("data").split("\\+")) {
            if (pair.isEmpty()) continue;
            String[] p = pair.split("-");
            User u = mStore.users.get(p[0]);
            if (u == null || u == me || p.length != 2) return Json.reply("404", Json.obj());
            chosen.add(pair);
        }
        mFollows.computeIfAbsent(me.uid, k -> new LinkedHashSet<String>()).addAll(chosen);
        return Json.reply("200", Json.obj("count", String.valueOf(mFollows.get(me.uid).size())));
    }

    /** An owner asks designers ("0"), construction teams ("4") and/or businesses ("2") for budgets. */
    private Map<String, Object> askBudget(Req r) {
        User me = mStore.session(r);
        if (me == null) return expired();
        List<String> sortids = Arrays.asList(r.p("sortid").split(","));
        if (!"1".equals(me.sortid) || !Arrays.asList("0", "2", "4").containsAll(sortids)) {
            return Json.reply("404", Json.obj());
        }
        mBudgetAsks.computeIfAbsent(me.uid, k -> new LinkedHashSet<String>()).addAll(sortids);
        return Json.reply("200", Json.obj("sortid", String.join(",", mBudgetAsks.get(me.uid))));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
