/* Stand-in for the app's backend (not part of the app): the endpoints of feedback (意见反馈), sent from the feedback
 * screen and from the wallet's recharge problem screen, and the user's feedback history; kept per user. */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FeedbackApi {

    /** Rows of a history page (WDYJFragment). */
    private static final int PAGE = 10;

    private final Store mStore;
    /** Feedback, oldest first: uid, content, phone, indeximg (the photo's path under imgUrl, "" none), time (s). */
    private final List<Map<String, Object>> mFeedback = new ArrayList<>();

    FeedbackApi(Store store, Map<String, Handler> m) {
        mStore = store;
        m.put("Info/feedback", this::feedback);
        m.put("Info/feedlist", this::history);
    }

    /** Keeps content, phone and the photo img0; 204 no content. */
    private Map<String, Object> feedback(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", Json.obj());
        if (r.p("content").isEmpty()) return Json.reply("204", Json.obj());
        Req.Part img = r.files.get("img0");
        mFeedback.add(Json.obj("uid", u.uid, "content", r.p("content"), "phone", r.p("phone"),
                "indeximg", img == null ? "" : mStore.keep("Uploads/feedback/", img),
                "time", String.valueOf(System.currentTimeMillis() / 1000)));
        return Json.reply("200", Json.obj());
    }

    /** The user's feedback, newest first, page p; sid "0" is the user's own word (drawn on the right, with
     * their head). 203 past the end. */
    private Map<String, Object> history(Req r) {
        User u = mStore.session(r);
        if (u == null) return Json.reply("406", new ArrayList<>());
        int p = r.p("p").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.p("p"))) : 1;
        List<Object> rows = new ArrayList<>();
        for (int i = mFeedback.size() - 1; i >= 0; i--) {
            Map<String, Object> f = mFeedback.get(i);
            if (u.uid.equals(f.get("uid"))) {
                rows.add(Json.obj("sid", "0", "headpic", u.headpic == null ? "" : u.headpic, "content", f.get("content"),
                        "indeximg", f.get("indeximg"), "time", f.get("time")));
            }
        }
        int from = (p - 1) * PAGE;
        if (from >= rows.size()) return Json.reply("203", new ArrayList<>());
        return Json.reply("200", rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }
}
