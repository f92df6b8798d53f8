/*
 * Robolectric tests for the 互动 tab: the hot and newest question lists, asking, a question's page
 * with answers, likes, replies and the best answer, and the Q&A pages of the user and of others.
 * Data other users would have made is written straight to the test server, as multipart HTTP posts
 * made by call() or changes made under the store's lock. Only then does use() switch the app's
 * session to the viewing user and the tab or page open. next() takes each activity the app starts
 * and builds it from that intent, which chains pages as the app would. The shared static counter
 * keeps each made user's phone number apart.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.MyQuestionActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.adapter.AdapterInWT;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.User;

/** The 互动 tab: question lists, asking, a question's page, my and another user's Q&A. */
@RunWith(RobolectricTestRunner.class)
public class HuDongTest {

    /**
     * Never reset; each user() call adds one to it, so two users made in the same microsecond
     * still get different numbers.
     */
    private static int sPhone;

    /** A user with a live session on the server, not logged in on the app. */
    private static User user(String sortid, String name) {
        // The phone is "137" plus eight digits: microseconds plus the counter, modulo 10^8,
        // zero-padded. For example, 1234567890123 plus 5 gives 1234567890128, whose last eight
        // digits give "13767890128".
        User u = TestSession.register(sortid, name, "137" + String.format("%08d", (System.nanoTime() / 1000 + sPhone++) % 100000000));
        BackendServer s = TestSession.server();
        // Logging in on the server side gives the user a session that direct posts can use with
        // his uid and mcode, while the app stays on whoever use() set.
        synchronized (s.store) {
            s.store.login(u);
        }
        return u;
    }

    /** Makes u the app's session. */
    private static void use(User u) {
        // All three values are replaced together, so pages opened afterwards act as u; pages
        // already open keep what they read.
        MyApplication.getApplication().setSf(u.sortid);
        MyApplication.getApplication().setUid(u.uid);
        MyApplication.getApplication().setMcode(u.mcode);
    }

    private static void credit(User u, int coins) {
        BackendServer s = TestSession.server();
        synchronized (s.store) {
            // Coins are moved in under the store's lock, as the server itself would change them.
            s.store.move(u, "coins", BigDecimal.valueOf(coins), "充值");
        }
    }

    /** Posts as u straight to the server (what another device did) and returns the reply's data.id. */
    private static String post(String path, User u, String... kv) throws Exception {
        JSONObject o = call(path, u, kv);
        // The whole reply is the failure message, so a refused post shows the server's reason.
        assertEquals(o.toString(), "200", o.getString("code"));
        return o.getJSONObject("data").optString("id");
    }

    /** Sent as multipart/form-data; a value of a key "img0", "img1"... is sent as a picture file. */
    private static JSONObject call(String path, User u, String... kv) throws Exception {
        // uid and mcode go first, followed by the caller's pairs; kv must hold key-value pairs,
        // since an odd count makes the loop read past the end.
        String[] all = new String[kv.length + 4];
        System.arraycopy(new String[]{"uid", u.uid, "mcode", u.mcode}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < all.length; i += 2) {
            // Keys such as img0 or img12 get a filename, so the server takes the value as an
            // uploaded file's content.
            body.append("--B\r\nContent-Disposition: form-data; name=\"").append(all[i]).append('"')
                    .append(all[i].matches("img\\d+") ? "; filename=\"p.jpg\"" : "").append("\r\n\r\n").append(all[i + 1]).append("\r\n");
        }
        // The closing boundary ends the body; the server would not know where the form stops
        // without it.
        body.append("--B--\r\n");
        HttpURLConnection c = (HttpURLConnection) new URL(Contants.Url + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        // Closing the stream completes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // HttpURLConnection throws here on an error status, so a server failure fails the test
        // rather than returning JSON.
        try (InputStream in = c.getInputStream()) {
            // The bytes are collected first and decoded once, so multi-byte UTF-8 characters are
            // never split.
            for (int n; (n = in.read()) >= 0; ) b.write(n);
        }
        return new JSONObject(b.toString("UTF-8"));
    }

    /** A designer with his home page, who may ask and answer. */
    private static User designer(String name) throws Exception {
        User u = user("0", name);
        // The home page is made as the designer, because asking is gated on it for designers, as
        // the gating test shows.
        post("Portal/Home/CreateHome", u, "jobtype", "室内设计", "price", "100", "exper", "2015", "style", "现代",
                "advantage", "细心", "province", "江苏", "city", "南京", "area", "鼓楼");
        return u;
    }

    /** An owner with a task, who may ask and answer. */
    private static User owner(String name) throws Exception {
        User u = user("1", name);
        // Posting a task makes this user an owner who may ask and answer.
        post("Portal/Task/CreateTask", u, "tasktype", "全包");
        return u;
    }

    /** Whether a view on screen under v (lists as laid out) shows this text. */
    private static boolean shows(View v, String text) {
        // && binds before ||: either v itself is a shown TextView with exactly this text, or v is
        // a group with such a view somewhere below it. Unlike texts(), list rows count only as
        // laid out.
        return v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || v instanceof ViewGroup && find((ViewGroup) v, text);
    }

    private static boolean find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The content is the title followed by a full-width question mark; golds is the reward, "0"
     * for none. The question's id is returned.
     */
    private static String ask(User u, String title, String golds) throws Exception {
        return post("Portal/Qa/CreateQa", u, "title", title, "content", title + "？", "golds", golds);
    }

    /** The texts on screen under v, lists drawn row by row from their adapters. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only the view's own visibility is checked, so a visible text inside a hidden parent is
        // still collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        // Adapter views are read from their adapters instead of their children, so rows off screen
        // are included and laid-out rows are not counted twice.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            ListAdapter a = (ListAdapter) ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) collect(a.getView(i, null, (ViewGroup) v), out);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The first shown view with this id under v. */
    private static View find(View v, int id) {
        // Depth first in child order; isShown also requires every ancestor to be visible, so
        // hidden copies of an id are passed over.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // The most recently shown popup anywhere in the app, which is the one the last tap opened.
        return shadowOf(MyApplication.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The balance is read under the store's lock so it is not seen in the middle of a server-side
     * change.
     */
    private static BigDecimal coins(User u) {
        synchronized (TestSession.server().store) {
            return u.coins;
        }
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, so successive calls walk
     * through the activities started in order. The one-element array lets the lambda hand the
     * intent out.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] i = new Intent[1];
        TestSession.await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, i[0]).setup().get();
    }

    private static MajorActivity huDongTab() {
        MajorActivity a = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // Tab index 1 is the 互动 tab these tests use.
        TestSession.openTab(a, 1);
        TestSession.await(() -> true);
        return a;
    }

    /** A question's page as the lists open it. */
    private static HuatiDetail detail(String id) {
        // The extras match what the lists send, with uid and mcode taken from the app's session,
        // so use() must come first.
        Intent i = new Intent(MyApplication.getApplication(), HuatiDetail.class);
        Bundle b = new Bundle();
        b.putString("uid", MyApplication.getApplication().getUid());
        b.putString("mcode", MyApplication.getApplication().getMcode());
        b.putString("id", id);
        i.putExtras(b);
        HuatiDetail d = Robolectric.buildActivity(HuatiDetail.class, i).setup().get();
        // The title is filled only after the server answers, so a non-empty title means the page
        // has loaded.
        TestSession.await(() -> ((TextView) d.findViewById(R.id.titleInWT)).getText().length() > 0);
        return d;
    }

    @Test
    public void hotAndNewQuestionsWithTheirAdRow() throws Exception {
        User asker = user("1", "业主甲");
        // The uid makes both titles unique to this run, so index checks are not confused by
        // questions left by other tests.
        String quiet = "没人回答的问题" + asker.uid;
        String busy = "有人回答的问题" + asker.uid;
        // The answered question is asked first and so is older: it comes first in 最热 but second in
        // 最新.
        String busyId = ask(asker, busy, "0");
        ask(asker, quiet, "0");
        post("Portal/Qa/addAns", user("0", "设计师乙"), "qid", busyId, "content", "用乳胶漆");
        // A business promotes an activity: it is the ad between the questions.
        User shop = user("2", "建材店");
        // The shop is given coins before it creates the ad and puts it online.
        credit(shop, 500);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String ad = "地板促销" + shop.uid;
        // The ad's id from CreateAd is the tid put online. It starts and ends today, so it is live
        // while the list loads.
        post("Portal/Bues/setadOnline", shop, "tid", post("Portal/Bues/CreateAd", shop, "title", ad, "content", "八折",
                "stime", today, "etime", today, "img0", "jpg"));
        use(user("0", "设计师丁"));
        MajorActivity a = huDongTab();

        // 最热: answered questions first; every page ends with its ad row.
        View hot = a.findViewById(R.id.listViewFirst);
        TestSession.await(() -> texts(hot).contains(quiet));
        List<String> rows = texts(hot);
        assertTrue(rows.toString(), rows.indexOf(busy) < rows.indexOf(quiet));
        ListAdapter adapter = (ListAdapter) ((AdapterView<?>) hot).getAdapter();
        // View type 1 marks the ad row, which the last position of the list must hold.
        assertEquals(1, adapter.getItemViewType(adapter.getCount() - 1));
        TestSession.await(() -> shows(hot, ad));

        // A row opens its question's page.
        int row = 0;
        while (!texts(((ViewGroup) hot).getChildAt(row)).contains(busy)) row++;
        TestSession.tap(((ViewGroup) hot).getChildAt(row));
        // A list row's click comes once its pressed state has shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        HuatiDetail d = next(a, HuatiDetail.class);
        TestSession.await(() -> text(d, R.id.titleInWT).equals(busy));

        // 最新: newest first.
        TestSession.tap(a.findViewById(R.id.bujuer));
        TestSession.await(() -> a.findViewById(R.id.listViewSecond) != null && texts(a.findViewById(R.id.listViewSecond)).contains(busy));
        rows = texts(a.findViewById(R.id.listViewSecond));
        assertTrue(rows.toString(), rows.indexOf(quiet) < rows.indexOf(busy));

        // Tapped again and again, each tab keeps one list.
        TestSession.tap(a.findViewById(R.id.bujuyi));
        TestSession.tap(a.findViewById(R.id.bujuer));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.frameLayoutInHuDongFrg)).getChildCount());
        // Turned sideways, too.
        ActivityController<MajorActivity> turned = Robolectric.buildActivity(MajorActivity.class).setup();
        TestSession.openTab(turned.get(), 1);
        turned.recreate();
        TestSession.tap(turned.get().findViewById(R.id.bujuer));
        assertEquals(2, ((ViewGroup) turned.get().findViewById(R.id.frameLayoutInHuDongFrg)).getChildCount());
    }

    @Test
    public void askAQuestionAndTheNewListReloads() throws Exception {
        User asker = designer("设计师戊");
        credit(asker, 50);
        use(asker);
        MajorActivity a = huDongTab();
        TestSession.tap(a.findViewById(R.id.bujuer));
        TestSession.tap(a.findViewById(R.id.getQuestionInHudong));
        GetQuestion q = next(a, GetQuestion.class);
        EditText title = (EditText) q.findViewById(R.id.titleEtInWrite);
        EditText content = (EditText) q.findViewById(R.id.contentEtInWrite);
        EditText golds = (EditText) q.findViewById(R.id.goldsEtInWrite);
        // The reward field's hint shows the current balance, 50 here, once it has been fetched.
        TestSession.await(() -> golds.getHint().toString().contains("当前50金币"));

        // An empty question is refused before anything is sent.
        title.setText("卫生间漏水怎么办" + asker.uid);
        TestSession.tap(q.findViewById(R.id.sendInWrite));
        // Checked with no wait because the empty content is caught on the page before any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // A reward beyond the coins is refused by the server; nothing is taken.
        content.setText("楼下天花板有水印");
        // 80 is more than the 50 held; the balance must still be 50 after the refusal.
        golds.setText("80");
        TestSession.tap(q.findViewById(R.id.sendInWrite));
        TestSession.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, coins(asker).compareTo(BigDecimal.valueOf(50)));

        golds.setText("30");
        TestSession.tap(q.findViewById(R.id.sendInWrite));
        TestSession.await(q::isFinishing);
        // A reward of 30 taken from 50 leaves 20.
        assertEquals(0, coins(asker).compareTo(BigDecimal.valueOf(20)));
        TestSession.await(() -> texts(a.findViewById(R.id.listViewSecond)).contains("卫生间漏水怎么办" + asker.uid));

        // A question without reward, now the newest, shows no amount in the row that showed 30.
        TestSession.tap(a.findViewById(R.id.getQuestionInHudong));
        GetQuestion free = next(a, GetQuestion.class);
        ((EditText) free.findViewById(R.id.titleEtInWrite)).setText("墙面返潮" + asker.uid);
        ((EditText) free.findViewById(R.id.contentEtInWrite)).setText("一楼");
        TestSession.tap(free.findViewById(R.id.sendInWrite));
        ViewGroup list = (ViewGroup) a.findViewById(R.id.listViewSecond);
        TestSession.await(() -> texts(list.getChildAt(0)).contains("墙面返潮" + asker.uid));
        // The new question's row is expected to be drawn where the rewarded one was, so a leftover
        // "30" would show up there.
        assertFalse(shows(list.getChildAt(0), "30"));
    }

    @Test
    public void askingAndMyQuestionsAreGated() {
        // A designer without his home page is asked to make it first.
        use(user("0", "设计师己"));
        MajorActivity a = huDongTab();
        TestSession.tap(a.findViewById(R.id.getQuestionInHudong));
        TestSession.await(() -> popup() != null);
        PopupWindow p = popup();
        assertEquals("您还没有创建个人主页", ((TextView) p.getContentView().findViewById(R.id.fb_tv1)).getText().toString());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        // A tourist is sent to log in, for asking and for "my questions".
        MyApplication.getApplication().setSf("8");
        TestSession.tap(a.findViewById(R.id.getQuestionInHudong));
        assertEquals(NewLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSession.tap(a.findViewById(R.id.bujusan));
        assertEquals(NewLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answerLikeAndSetTheBestWhichPaysTheReward() throws Exception {
        User asker = owner("业主己");
        // The asker gets exactly the coins the 40 reward needs.
        credit(asker, 40);
        String qid = ask(asker, "地板选实木还是复合" + asker.uid, "40");
        User b = designer("设计师庚");
        use(b);
        HuatiDetail d = detail(qid);
        // The page shows the question's reward.
        assertEquals("40", text(d, R.id.goldsNumbeInWT));

        // Answer it: an empty answer is refused, a written one is posted and the page opens again.
        TestSession.tap(d.findViewById(R.id.writeWT));
        HuidaWTActivity h = next(d, HuidaWTActivity.class);
        TestSession.tap(h.findViewById(R.id.sendInWrite));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) h.findViewById(R.id.contentEtInWrite)).setText("家里有地暖选复合");
        TestSession.tap(h.findViewById(R.id.sendInWrite));
        // Sending an answer starts a new question page rather than updating the old one.
        HuatiDetail d2 = next(h, HuatiDetail.class);
        TestSession.await(() -> texts(d2.getWindow().getDecorView()).contains("家里有地暖选复合"));

        // Like it, once.
        TestSession.await(() -> find(d2.getWindow().getDecorView(), R.id.dianzanLayout) != null);
        // Guides are closed first so the tap reaches the like control beneath them.
        TestSession.closeGuides(d2);
        TestSession.tap(find(d2.getWindow().getDecorView(), R.id.dianzanLayout));
        TestSession.await(() -> "1".equals(((TextView) find(d2.getWindow().getDecorView(), R.id.likeInItemWT)).getText().toString()));
        // A second like is refused on the page with a toast, and the count stays at 1.
        TestSession.tap(find(d2.getWindow().getDecorView(), R.id.dianzanLayout));
        assertEquals("你已点赞", ShadowToast.getTextOfLatestToast());

        // The asker replies to it, then sets it as the best answer: the 40 coins go to its author.
        use(asker);
        HuatiDetail d3 = detail(qid);
        TestSession.await(() -> find(d3.getWindow().getDecorView(), R.id.talkIcon) != null);
        TestSession.tap(find(d3.getWindow().getDecorView(), R.id.talkIcon));
        ReplyOtherActivity r = next(d3, ReplyOtherActivity.class);
        ((EditText) r.findViewById(R.id.contentEtInWrite)).setText("谢谢");
        TestSession.tap(r.findViewById(R.id.sendInWrite));
        HuatiDetail d4 = next(r, HuatiDetail.class);
        View page = d4.getWindow().getDecorView();
        // A reply is shown as "回复 @" followed by the answerer's name, " : " and the text.
        TestSession.await(() -> texts(page).contains("回复 @设计师庚 : 谢谢"));
        TestSession.await(() -> find(page, R.id.toBest) != null);
        TestSession.tap(find(page, R.id.toBest));
        PopupWindow p = popup();
        // Setting the best answer takes a confirmation in a popup.
        TestSession.tap(p.getContentView().findViewById(R.id.fb_ok));
        TestSession.await(() -> find(page, R.id.bestAnswer) != null);
        // The answerer started with no coins, so 40 is the whole reward, and the button is gone
        // once a best answer is set.
        assertEquals(0, coins(b).compareTo(BigDecimal.valueOf(40)));
        assertEquals(null, find(page, R.id.toBest));

        // Share.
        TestSession.tap(d4.findViewById(R.id.share));
        // Sharing opens a popup of its own, not the confirmation left from before.
        assertTrue(popup() != p);
    }

    @Test
    public void myQuestionsAndMyAnswers() throws Exception {
        User me = user("1", "业主辛");
        ask(me, "我的问题" + me.uid, "0");
        String other = ask(user("0", "设计师癸"), "别人的问题" + me.uid, "0");
        post("Portal/Qa/addAns", me, "qid", other, "content", "我的回答" + me.uid);
        use(me);
        MajorActivity a = huDongTab();
        // bujusan opens the user's own Q&A page.
        TestSession.tap(a.findViewById(R.id.bujusan));
        MyQuestionActivity m = next(a, MyQuestionActivity.class);
        TestSession.await(() -> texts(m.getWindow().getDecorView()).contains("我的问题" + me.uid));
        assertFalse(texts(m.getWindow().getDecorView()).contains("别人的问题" + me.uid));
        // The indicator's second child switches to the answers list.
        TestSession.tap(((ViewGroup) m.findViewById(R.id.indicatorInMyQuestionFrg)).getChildAt(1));
        TestSession.await(() -> texts(m.getWindow().getDecorView()).contains("我的回答" + me.uid));
    }

    @Test
    public void anotherUsersQuestionsAndAnswers() throws Exception {
        // The counter keeps his name apart from designers made in other runs.
        User him = user("0", "设计师子" + sPhone);
        // His head picture, one of the default heads picked at registration.
        synchronized (TestSession.server().store) {
            // Changed under the store's lock, so the server's copy of him now has this head
            // picture.
            him.headpic = "Public/head/tx2.png";
        }
        // Ten older questions and answers of his: each list has a second page (ten to a page).
        User other = user("1", "业主丑");
        // Ten questions and ten answers fill the first page of each list, so the ones added below
        // push these onto a second page.
        for (int n = 0; n < 10; n++) {
            ask(him, "他的旧问题" + n + him.uid, "0");
            post("Portal/Qa/addAns", him, "qid", ask(other, "别人的旧问题" + n + him.uid, "0"), "content", "旧回答");
        }
        // He asked this one and another owner answered it, so its row shows an answerer's head.
        post("Portal/Qa/addAns", user("1", "业主卯"), "qid", ask(him, "他先问的" + him.uid, "0"), "content", "刷防水");
        // Asked last and never answered, it is his newest question and heads his list.
        String qid = ask(him, "他的问题" + him.uid, "0");
        // His answer there is the best one.
        String asked = ask(other, "别人问的" + him.uid, "0");
        // The best answer is set with the id of his answer, taken from the addAns reply.
        post("Portal/Qa/setOptimal", other, "qid", asked, "suid", him.uid,
                "aid", post("Portal/Qa/addAns", him, "qid", asked, "content", "他的回答" + him.uid));
        use(user("1", "业主寅"));
        HuatiDetail d = detail(qid);
        // The head picture is tapped only after it is laid out with a width.
        TestSession.await(() -> d.findViewById(R.id.authorHeadPic).getWidth() > 0);
        TestSession.tap(d.findViewById(R.id.authorHeadPic));
        IdentityOne i = next(d, IdentityOne.class);
        TestSession.await(() -> text(i, R.id.nameInIdentity).equals(him.name));
        TestSession.await(() -> texts(i.getWindow().getDecorView()).contains("他的问题" + him.uid));
        // The row of his newest question, which nobody answered, shows no answerer's head, though
        // the list drew it in a row that had shown his answered question.
        ViewGroup list = (ViewGroup) i.findViewById(R.id.listViewInHisInfo);
        // Waits for at least two laid-out rows, his newest question at the top.
        TestSession.await(() -> list.getChildCount() >= 2);
        assertFalse(list.getChildAt(0).findViewById(R.id.answer1).isShown());
        TestSession.tap(i.findViewById(R.id.text2InIdentityOne));
        TestSession.await(() -> texts(i.getWindow().getDecorView()).contains("他的回答" + him.uid));

        // Pulled up at their end, the lists add their next page.
        pullUp(i);
        TestSession.await(() -> texts(i.getWindow().getDecorView()).contains("别人的旧问题0" + him.uid));
        TestSession.tap(i.findViewById(R.id.text1InIdentityOne));
        pullUp(i);
        TestSession.await(() -> texts(i.getWindow().getDecorView()).contains("他的旧问题0" + him.uid));

        // Closing the page lets go of its receiver.
        Intent finish = new Intent(AdapterInWT.FINISHIDENTITY);
        // Receivers for this action registered before the second page is opened, the first page's
        // included.
        int open = shadowOf(MyApplication.getApplication()).getReceiversForIntent(finish).size();
        ActivityController<IdentityOne> again = Robolectric.buildActivity(IdentityOne.class, i.getIntent()).setup();
        TestSession.await(() -> text(again.get(), R.id.nameInIdentity).equals(him.name));
        // With both lists open, turned sideways, the page shows his questions again.
        TestSession.tap(again.get().findViewById(R.id.text2InIdentityOne));
        // Recreated while the answers tab is selected, the page must come back showing his
        // questions.
        again.recreate();
        TestSession.await(() -> texts(again.get().getWindow().getDecorView()).contains("他的问题" + him.uid));
        again.pause().stop().destroy();
        // After destroy, the count must be back where it was, so the second page unregistered its
        // receiver.
        assertEquals(open, shadowOf(MyApplication.getApplication()).getReceiversForIntent(finish).size());
    }

    /** His page's list scrolled to its end, a finger drags it on up. */
    private static void pullUp(IdentityOne i) {
        PullToRefreshScrollView p = (PullToRefreshScrollView) i.findViewById(R.id.scrollViewInIdentity);
        ScrollView v = p.getRefreshableView();
        // Scrolls so the bottom of the content meets the bottom of the view: the child's height
        // minus the view's height.
        v.scrollTo(0, v.getChildAt(0).getHeight() - v.getHeight());
        // Drags from 90% of the view's height to the top, which is the pull-up at the end that
        // asks for the next page.
        TestSession.drag(p, p.getHeight() * 0.9f, 0);
    }
}
