/*
 * Robolectric tests that drive the messages tab, the chat screen, the designer detail page and the
 * login and logout screens against the test server from TestSession, with a fresh user for each
 * role made through phone(). Activities are built by hand from the intents other screens started,
 * taken with shadowOf(...).getNextStartedActivity(). Each of those calls consumes one intent, so
 * intents must be taken in the order the screens started them. Screens are checked through
 * texts(), which flattens the visible text in view-tree order, and some checks call the server
 * directly through post(). Every write to the server's store, its home pages or its posts is made
 * while holding the store's monitor.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.GouTongActivity;
import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo5;
import com.example.administrator.jiafaner.ownerAndDesigner.AllXiaoXi;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import backend.DiscoverApi;
import backend.Json;
import backend.PublishApi;
import backend.TestBackend;
import backend.User;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

/** Messages and chat: the messages tab, a private chat, the phone exchange and quote cards, the push badge, 沟通过的. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Seeded from the clock modulo 100000000, so each run starts from a different eight-digit
     * counter. It is static, so every phone() call in the class advances the same value.
     */
    private static long sPhone = System.currentTimeMillis() % 100000000L;

    /**
     * Runs before each test, so every test starts with the server from TestSession.server() and no
     * receive listener set.
     */
    @Before
    public void freshProcess() {
        TestSession.server();
        // A new process has no messages tab yet: nothing listens for incoming messages.
        RongIMClient.setOnReceiveMessageListener(null);
    }

    @Test
    public void messagesTabShowsConversationsByMonthWithUnreadCount() {
        User a = TestSession.login("1", "业主甲", phone());
        User b = TestSession.register("0", "设计师乙", phone());
        // Two messages from b make the unread mark checked below read 2, and the conversation's
        // preview shows the later one, 在吗.
        TestSession.sendAs(b, a.uid, "你好");
        TestSession.sendAs(b, a.uid, "在吗");
        // B also looks at A's home page: a notice for A.
        synchronized (TestSession.server().store) {
            TestSession.server().store.login(b);
            DiscoverApi.current().homes.put(a.uid, Json.obj("city", "上海"));
        }
        post("Portal/Find/vHome", "uid", b.uid, "mcode", b.mcode, "suid", a.uid, "tid", a.uid);
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.openTab(major, 2);
        TestSession.await(() -> texts(major).contains("设计师乙") && texts(major).contains("你有新通知"));
        List<String> t = texts(major);
        assertTrue(t.toString(), t.contains("在吗"));
        assertEquals("2", ((TextView) major.findViewById(R.id.redMarkInXiaoxi)).getText().toString());
        // Calendar.MONTH counts from 0, so in March (value 2) this gives "3月".
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        // texts() keeps view-tree order, so the month label has to come after the conversation's
        // name.
        assertTrue(t.toString(), t.indexOf(month) > t.indexOf("设计师乙"));
        assertEquals(View.VISIBLE, major.findViewById(R.id.img1InXiaoXi).getVisibility());
        assertEquals(View.GONE, major.findViewById(R.id.img2InXiaoXi).getVisibility());

        // Opening all notices reads them: the summary has nothing new after.
        TestSession.tap(major.findViewById(R.id.xiaoxi_all));
        // The tap only records the intent; the activity is built from it by hand, because
        // Robolectric starts no activity on its own.
        AllXiaoXi all = Robolectric.buildActivity(AllXiaoXi.class, shadowOf(major).getNextStartedActivity()).setup().get();
        TestSession.await(() -> texts(all).contains("设计师乙"));
        assertEquals("203", post("Portal/Message/index", "uid", a.uid, "mcode", a.mcode).optString("code"));
    }

    @Test
    public void privateChatSendsAndReceivesText() {
        User a = TestSession.login("1", "业主丙", phone());
        User b = TestSession.register("0", "设计师丁", phone());
        TestSession.sendAs(b, a.uid, "在吗");
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.openTab(major, 2);
        TestSession.await(() -> texts(major).contains("设计师丁"));
        // Tapping the conversation row records the chat intent that openChat takes next.
        TestSession.tap(major.findViewById(R.id.content_layout));
        Activity chat = openChat(major).get();
        // mTargetId is read through the class, so it holds the target of the most recently created
        // chat.
        assertEquals(b.uid, ConversationActivity.mTargetId);
        assertTrue(texts(chat).contains("在吗"));

        EditText edit = find(chat.getWindow().getDecorView(), EditText.class);
        edit.setText("在的");
        click(chat, "发送");
        assertTrue(texts(chat).contains("在的"));

        // B's phone gets it.
        TestSession.connect(b);
        List<Message> history = RongIM.getInstance().getHistoryMessages(a.uid);
        Message last = history.get(history.size() - 1);
        assertEquals("在的", ((TextMessage) last.getContent()).getContent());
        assertEquals(Message.MessageDirection.RECEIVE, last.getMessageDirection());
    }

    @Test
    public void phoneExchangeAskedAndAccepted() {
        User a = TestSession.login("1", "业主戊", phone());
        User b = TestSession.register("0", "设计师己", phone());
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(major, b.uid, b.name);
        Activity chat = openChat(major).get();
        click(chat, "交换手机");
        assertTrue(texts(chat).contains("您 已 发 出 交 换 手 机 请 求"));

        // use(b) switches the logged-in user without going through the login screens, so the next
        // MajorActivity and its chat run as b.
        use(b);
        MajorActivity majorB = Robolectric.buildActivity(MajorActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(majorB, a.uid, a.name);
        ActivityController<ConversationActivity> chatB = openChat(majorB);
        assertTrue(texts(chatB.get()).contains("我 想 和 你 交 换 手 机 号 是 否 同 意"));
        // Tapping checkForRes on the request card agrees to it. The chat is paused and resumed on
        // every poll of the await, so it is redrawn until the line with a's phone appears.
        TestSession.tap(chatB.get().findViewById(R.id.checkForRes));
        TestSession.await(() -> texts(chatB.pause().resume().get()).contains("对方的手机号是：" + a.phone));

        // Back as A, a new chat must show b's number.
        use(a);
        MajorActivity major2 = Robolectric.buildActivity(MajorActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(major2, b.uid, b.name);
        Activity chat2 = openChat(major2).get();
        List<String> t = texts(chat2);
        assertTrue(t.toString(), t.contains("对方的手机号是：" + b.phone));

        // A later request is a new one: its card can be agreed to again.
        click(chat2, "交换手机");
        use(b);
        MajorActivity majorB2 = Robolectric.buildActivity(MajorActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(majorB2, a.uid, a.name);
        // The newest card is the list's last child. Its checkForRes must be enabled even though an
        // earlier card was already agreed to.
        ListView rows = find(openChat(majorB2).get().getWindow().getDecorView(), ListView.class);
        assertTrue(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.checkForRes).isEnabled());
    }

    @Test
    public void everyOpeningListsEveryConversation() {
        User a = TestSession.login("1", "业主寅", phone());
        User b = TestSession.register("0", "设计师卯", phone());
        User c = TestSession.register("4", "施工队辰", phone());
        TestSession.sendAs(b, a.uid, "报个价");
        TestSession.sendAs(c, a.uid, "看看案例");
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        // The names are looked up in parallel: each opening lists both, latest first, then the month.
        for (int i = 0; i < 3; i++) {
            MajorActivity major = main().get();
            TestSession.openTab(major, 2);
            TestSession.await(() -> texts(major).contains("设计师卯") && texts(major).contains("施工队辰"));
            List<String> t = texts(major);
            assertTrue(t.toString(), t.indexOf("施工队辰") < t.indexOf("设计师卯") && t.indexOf("设计师卯") < t.indexOf(month));
        }
    }

    @Test
    public void backTwiceBeforeTheNamesComeListsTheConversationOnce() throws Exception {
        User a = TestSession.login("1", "业主未", phone());
        User b = TestSession.register("0", "设计师申", phone());
        TestSession.sendAs(b, a.uid, "你好");
        ActivityController<MajorActivity> main = main();
        TestSession.openTab(main.get(), 2);
        TestSession.await(() -> texts(main.get()).contains("设计师申"));
        // The user leaves and comes back twice before the first return's name lookups answer.
        main.pause().resume().pause().resume();
        // Idles the main looper 30 times with 50 ms sleeps, about 1.5 s in all. This lets work
        // finished on other threads post its results before the count.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Collections.frequency counts exact matches, so a row added once for each return would
        // give 2 and fail.
        assertEquals(1, Collections.frequency(texts(main.get()), "设计师申"));
    }

    @Test
    public void firstMessageFromADetailPageIsListed() {
        User a = TestSession.login("1", "业主巳", phone());
        User d = designerFor(a, "设计师午");
        ActivityController<MajorActivity> major = main();
        TestSession.openTab(major.get(), 2);
        // With no conversation yet, the tab shows empty_layout. The main screen is then paused, so
        // the later resume is what must bring in the new conversation.
        TestSession.await(() -> major.get().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        major.pause();

        Activity chat = chatFromDesignerPage(d).get();
        find(chat.getWindow().getDecorView(), EditText.class).setText("你好");
        TestSession.tap(find(chat.getWindow().getDecorView(), View.class, "发送"));
        // After sending from the detail page's chat, the main screen is resumed. The conversation
        // must then be listed and empty_layout hidden.
        major.resume();
        TestSession.await(() -> texts(major.get()).contains("设计师午"));
        assertEquals(View.GONE, major.get().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void chatFromADetailPageIsHeadedWithTheOtherPartysName() {
        User a = TestSession.login("1", "业主酉", phone());
        User d = designerFor(a, "设计师戌");
        main();
        Activity chat = chatFromDesignerPage(d).get();
        // GouTong hands the chat the task's id as its title; the head shows the designer.
        TestSession.await(() -> texts(chat).contains("设计师戌"));
        find(chat.getWindow().getDecorView(), EditText.class).setText("你好");
        TestSession.tap(find(chat.getWindow().getDecorView(), View.class, "发送"));
        // Each message is named with its sender.
        TestSession.await(() -> texts(chat).contains("业主酉"));
        // The owner's uid must appear nowhere on screen; the sender is shown by name only.
        assertTrue(texts(chat).toString(), texts(chat).contains("你好") && !texts(chat).contains(a.uid));
    }

    @Test
    public void quoteArrivesAsACardThatOpensIt() {
        User a = TestSession.login("1", "业主亥", phone());
        User d = TestSession.register("0", "设计师甲", phone());
        String tid;
        synchronized (TestSession.server().store) {
            TestSession.server().store.login(d);
            DiscoverApi.current().homes.put(d.uid, Json.obj("city", "杭州"));
            // The task with mianji 90 is stored under the lock, and addTask returns the id the
            // quote refers to.
            tid = TestBackend.addTask(a.uid, Json.obj("title", "两居室", "city", "杭州", "mianji", "90", "style", "北欧"));
        }
        // d quotes 8000 on that task directly through the server. "200" is checked here, so a
        // failed quote fails at this line rather than at the card.
        assertEquals("200", post("Portal/Find/sendPrice", "uid", d.uid, "mcode", d.mcode, "tid", tid, "myprice", "8000").optString("code"));
        MajorActivity major = main().get();
        TestSession.openTab(major, 2);
        TestSession.await(() -> texts(major).contains("设计师甲"));
        TestSession.tap(major.findViewById(R.id.content_layout));
        Activity chat = openChat(major).get();
        // The card text comes from the quoted price: myprice 8000 shows as 报价8000元.
        assertTrue(texts(chat).contains("报价8000元"));
        // Tapping the card's title opens DesignerNo5. Its total must read "8000 元", and its area
        // "90 M²" from the task's mianji "90".
        TestSession.tap(chat.findViewById(R.id.titleInCommunication));
        DesignerNo5 quote = Robolectric.buildActivity(DesignerNo5.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TestSession.await(() -> "8000 元".equals(((TextView) quote.findViewById(R.id.zj_tv)).getText().toString()));
        assertEquals("90 M²", ((TextView) quote.findViewById(R.id.area)).getText().toString());
    }

    @Test
    public void pushWhileAwayRaisesTheBadgeAndOpeningItClearsIt() {
        User a = TestSession.login("1", "业主庚", phone());
        User b = TestSession.register("0", "设计师辛", phone());
        TestSession.sendAs(b, a.uid, "有空吗");
        TestSession.sendAs(b, a.uid, "回个话");
        // The check is made relative to the value read here, so it holds whatever the count
        // started at. The two pushed messages must raise it by exactly 2.
        int before = PreferenceHelper.readInt("counts", "count");
        Robolectric.buildActivity(MajorActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 2, PreferenceHelper.readInt("counts", "count"));

        MyApplication app = MyApplication.getApplication();
        // setPackage limits the click broadcast to this app's own receivers; after it the count
        // must be 0.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(0, PreferenceHelper.readInt("counts", "count"));
    }

    @Test
    public void peopleTalkedWithOpenTheChat() throws Exception {
        User a = TestSession.login("1", "业主壬", phone());
        User b = TestSession.register("0", "设计师癸", phone());
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        RongIM.getInstance().startPrivateChat(major, b.uid, b.name);
        openChat(major);
        // Polls the server until aComment answers "200" for a, after the chat with b has been
        // opened.
        TestSession.await(() -> "200".equals(post("Portal/Collect/aComment", "uid", a.uid, "mcode", a.mcode).optString("code")));

        // The grid's 沟通过 opens the list once the owner has posted a task.
        synchronized (TestSession.server().store) {
            PublishApi.Post task = new PublishApi.Post();
            // The post's id is built from the owner's uid, so uid 42 gives "chat42".
            task.id = "chat" + a.uid;
            task.uid = a.uid;
            task.kind = "task";
            PublishApi.current.posts.put(task.id, task);
        }
        TestSession.openTab(major, 3);
        RecyclerView grid = (RecyclerView) major.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda keep the row it finds, because a local captured by a
        // lambda must be effectively final. Every child is scanned, so the last matching row wins.
        View[] talked = new View[1];
        TestSession.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i).findViewById(R.id.item_grida_tv)).getText().toString().startsWith("沟通过")) talked[0] = grid.getChildAt(i);
            }
            return talked[0] != null;
        });
        TestSession.tap(talked[0].findViewById(R.id.rl));
        Intent list = shadowOf(major).getNextStartedActivity();
        GouTongActivity gouTong = Robolectric.buildActivity(GouTongActivity.class, list).setup().get();
        TestSession.await(() -> texts(gouTong).contains("设计师癸"));
        // click_rl on the listed person starts the chat, and openChat checks that its intent
        // reaches ConversationActivity.
        TestSession.tap(gouTong.findViewById(R.id.click_rl));
        openChat(gouTong);
        assertEquals(b.uid, ConversationActivity.mTargetId);
    }

    /** Two users log in by turns on one phone (退出登录 in between) and chat on. */
    @Test
    public void usersTakeTurnsOnOnePhoneAndChatOn() {
        User a = TestSession.register("1", "业主子丑", phone());
        User b = designerFor(a, "设计师寅卯");
        // A message waits for A: the tourist's messages page (made beside 互动) hears it at A's login.
        TestSession.sendAs(b, a.uid, "在吗");
        ActivityController<MajorActivity> tourist = main();
        TestSession.openTab(tourist.get(), 1);
        // getQuestionInHudong on tab 1 starts the login screen that logIn takes as its intent.
        TestSession.tap(tourist.get().findViewById(R.id.getQuestionInHudong));
        ActivityController<MajorActivity> main = logIn(tourist, shadowOf(tourist.get()).getNextStartedActivity(), a);
        TestSession.openTab(main.get(), 3);
        TestSession.openTab(main.get(), 2);
        ActivityController<ConversationActivity> chat = chatFromDesignerPage(b);
        say(chat.get(), "第一句");
        say(chat.get(), "第二句");
        chat.pause().stop().destroy();

        main = logOutThenIn(main, b);
        TestSession.openTab(main.get(), 2);
        MajorActivity majorB = main.get();
        TestSession.await(() -> texts(majorB).contains("业主子丑"));
        // b has two unread messages, 第一句 and 第二句.
        assertEquals("2", ((TextView) majorB.findViewById(R.id.redMarkInXiaoxi)).getText().toString());
        TestSession.tap(majorB.findViewById(R.id.content_layout));
        chat = openChat(majorB);
        assertTrue(texts(chat.get()).contains("第二句"));
        say(chat.get(), "收到");
        chat.pause().stop().destroy();

        main = logOutThenIn(main, a);
        TestSession.openTab(main.get(), 2);
        MajorActivity majorA = main.get();
        // Back as a, the preview of the conversation must show b's reply, 收到.
        TestSession.await(() -> texts(majorA).contains("收到"));
    }

    private static String phone() {
        // The increment comes before the modulo. From 12345678 the next call gives "13912345679";
        // from 99999999 it gives 100000000 % 100000000 = 0, so "13900000000". %08d pads to eight
        // digits, so the result always has 11 characters.
        return "139" + String.format("%08d", ++sPhone % 100000000L);
    }

    /** Logs an already registered user in on the app, as a login would store it. */
    private static void use(User u) {
        // Logs u in on the store, then writes u's sortid, uid, mcode and token into
        // ContactInjfoDao and the first three into MyApplication, so the screens built next run as
        // u.
        synchronized (TestSession.server().store) {
            TestSession.server().store.login(u);
        }
        ContactInjfoDao dao = new ContactInjfoDao(MyApplication.getApplication());
        dao.upsfData("true", u.sortid);
        dao.upuidData("true", u.uid);
        dao.upmcodeData("true", u.mcode);
        dao.uptokenData("true", u.token);
        MyApplication.getApplication().setSf(u.sortid);
        MyApplication.getApplication().setUid(u.uid);
        MyApplication.getApplication().setMcode(u.mcode);
    }

    /** Types a text in the chat and taps 发送. */
    private static void say(Activity chat, String text) {
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        TestSession.tap(find(chat.getWindow().getDecorView(), View.class, "发送"));
    }

    /** 我的 → 设置 → 退出登录: the finished screens end; the tourist's main screen opens with NewLogin on it, where u logs in. */
    private static ActivityController<MajorActivity> logOutThenIn(ActivityController<MajorActivity> main, User u) {
        // Tab 3 holds set_me, which starts SettingActivity. Tapping setting_exit must finish main
        // before both screens are destroyed.
        TestSession.openTab(main.get(), 3);
        TestSession.tap(main.get().findViewById(R.id.set_me));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        TestSession.tap(settings.get().findViewById(R.id.setting_exit));
        TestSession.await(() -> main.get().isFinishing());
        settings.pause().stop().destroy();
        main.pause().stop().destroy();
        // SettingActivity started two screens. The first getNextStartedActivity call gives the
        // tourist MajorActivity and the second the NewLogin intent, so swapping these calls would
        // build each screen from the wrong intent.
        ActivityController<MajorActivity> tourist = Robolectric.buildActivity(MajorActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        return logIn(tourist, shadowOf(settings.get()).getNextStartedActivity(), u);
    }

    /** On NewLogin u logs in with phone and password; the tourist's main screen ends and the user's opens. */
    private static ActivityController<MajorActivity> logIn(ActivityController<MajorActivity> tourist, Intent intent, User u) {
        NewLogin login = Robolectric.buildActivity(NewLogin.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(u.phone);
        // Login takes two steps: next_btn with the phone reveals pwd_rl, and the same button then
        // submits the password. The screen finishes once login succeeds.
        TestSession.tap(login.findViewById(R.id.next_btn));
        TestSession.await(() -> login.findViewById(R.id.pwd_rl).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(u.pwd);
        TestSession.tap(login.findViewById(R.id.next_btn));
        TestSession.await(login::isFinishing);
        // The tourist screen is destroyed only after login finishes. The user's MajorActivity is
        // then built from the intent that login started.
        tourist.pause().stop().destroy();
        return Robolectric.buildActivity(MajorActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** The main screen, for a user who has seen its guide before. */
    private static ActivityController<MajorActivity> main() {
        // The flag is written before the activity is built, so its setup already finds the guide
        // marked as seen.
        PreferenceHelper.writeBoolean("first_shadow", "sz", true);
        return Robolectric.buildActivity(MajorActivity.class).setup();
    }

    /** A designer with a home page, to whom the owner, who has a task, may talk. */
    private static User designerFor(User owner, String name) {
        User d = TestSession.register("0", name, phone());
        synchronized (TestSession.server().store) {
            DiscoverApi.current().homes.put(d.uid, Json.obj("jobtype", "室内设计", "price", "500", "exper", "3", "style", "北欧",
                    "advantage", "细致", "city", "杭州"));
            TestBackend.addTask(owner.uid, Json.obj("title", "厨房改造"));
        }
        return d;
    }

    /** The logged-in owner opens the designer's page, whose guide he has seen before, and taps 立即沟通. */
    private static ActivityController<ConversationActivity> chatFromDesignerPage(User d) {
        PreferenceHelper.writeBoolean("first_shadow", "gt_sjs", true);
        // Both extras carry d's uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerDetails.class).putExtra("id", d.uid).putExtra("uid", d.uid);
        DesignerDetails page = Robolectric.buildActivity(DesignerDetails.class, intent).setup().get();
        // Waits until the button reads 立即沟通, the state in which tapping it starts the chat.
        TestSession.await(() -> "立即沟通".equals(((TextView) page.findViewById(R.id.gt_tv)).getText().toString()));
        TestSession.tap(page.findViewById(R.id.gt_tv));
        return openChat(page);
    }

    /** Opens the chat the activity asked for; the rong:// intent must reach ConversationActivity. */
    private static ActivityController<ConversationActivity> openChat(Activity from) {
        // Consumes the next started intent, so call it once for each chat the activity started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        // Idling the main looper runs the work the chat posted during setup, so its messages are
        // on screen when the caller reads them.
        ShadowLooper.idleMainLooper();
        return c;
    }

    /**
     * Taps the first view, in depth-first order, whose text equals the given text exactly.
     */
    private static void click(Activity activity, String text) {
        TestSession.tap(find(activity.getWindow().getDecorView(), View.class, text));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A view matches when it has the type and, if text is given, is a TextView whose whole
        // text equals it. contentEquals compares the CharSequence directly.
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        // Search is depth-first, with children in index order; the first match wins, and null
        // means there is none.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // rows and hidden empty-state layouts add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so indexOf positions count only text that is shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static JSONObject post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            // kv holds name and value pairs: ("uid","7","mcode","a b") becomes uid=7&mcode=a+b.
            // Only the values are URL-encoded. An odd count fails on kv[i + 1] and is rethrown
            // below.
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // The base URL comes from the jiafaner.url system property and is joined to path with
            // nothing in between.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("jiafaner.url") + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole response as one token, which is
                // then parsed as a JSON object.
                return new JSONObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Any failure, whether I/O, encoding or JSON, is rethrown unchecked, so the tests need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
