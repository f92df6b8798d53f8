/* Stand-in for the app's backend (not part of the app): all of its state, in memory. */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** Users by uid. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone, until used. */
    public final Map<String, String> codes = new HashMap<>();
    /** sCode handed out after a checked code (forgot password) → phone. */
    public final Map<String, String> resets = new HashMap<>();
    /** Uploaded files by their path under imgUrl. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Ad pictures of the start screen, {id, pic, link} each. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** The current app release: ver, link (download address), size (bytes), text. */
    public final Map<String, Object> version = Json.obj("ver", "1.0", "link", "", "size", "0", "text", "");

    /** Every move of coins or change, oldest first: uid, kind ("coins"/"change"), amount, title, time. */
    public final List<Map<String, Object>> moves = new ArrayList<>();
    /** Chat messages the server sends, by receiver uid, until the chat stand-in fetches them (Rong/pull). */
    public final Map<String, List<Map<String, Object>>> outbox = new HashMap<>();

    private final Random mRandom = new Random();
    private int mNextUid = 10001;
    private int mNextFile = 1;

    public User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    /** The user whose uid and mcode the request carries, null when the session is over (406). */
    public User session(Req r) {
        User u = users.get(r.p("uid"));
        return u != null && u.mcode != null && u.mcode.equals(r.p("mcode")) ? u : null;
    }

    public User newUser() {
        User u = new User();
        u.uid = String.valueOf(mNextUid++);
        u.regtime = String.valueOf(System.currentTimeMillis() / 1000);
        // The chat stand-in takes the part before ":" as the chat user id.
        u.token = u.uid + ":" + random(32);
        users.put(u.uid, u);
        return u;
    }

    /** Adds amount (negative to take) to the user's coins or change; false, and nothing moves, when the balance would go below zero. */
    public boolean move(User u, String kind, BigDecimal amount, String title) {
        BigDecimal now = ("coins".equals(kind) ? u.coins : u.change).add(amount);
        if (now.signum() < 0) return false;
        if ("coins".equals(kind)) u.coins = now; else u.change = now;
        moves.add(Json.obj("uid", u.uid, "kind", kind, "amount", amount.toPlainString(), "title", title,
                "time", String.valueOf(System.currentTimeMillis() / 1000)));
        return true;
    }

    /** Sends user to a chat message in from's name (the real server does it through the chat service): a
     * custom message of type objectName whose JSON body is {content, extra}. */
    public void sendChat(User from, User to, String objectName, String content, String extra) {
        outbox.computeIfAbsent(to.uid, k -> new ArrayList<>()).add(Json.obj("sender", from.uid,
                "objectName", objectName, "content", Json.write(Json.obj("content", content, "extra", extra))));
    }

    /** Starts a new session: the old mcode stops working. */
    public void login(User u) {
        u.mcode = random(32);
    }

    /** Keeps an upload under dir and returns its path under imgUrl. */
    public String keep(String dir, Req.Part part) {
        int dot = part.filename.lastIndexOf('.');
        String path = dir + (mNextFile++) + (dot < 0 ? ".jpg" : part.filename.substring(dot));
        uploads.put(path, part.data);
        return path;
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(mRandom.nextInt(10));
        return sb.toString();
    }

    public String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Character.forDigit(mRandom.nextInt(16), 16));
        return sb.toString();
    }
}
