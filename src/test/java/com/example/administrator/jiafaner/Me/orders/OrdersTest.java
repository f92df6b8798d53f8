/*
 * Drives bookings and service orders through the app's screens with Robolectric, against a backend
 * the tests reach through the app and through direct HTTP calls. Users come from register and get
 * a backend session. as() then writes that session into ContactInjfoDao and MyApplication, so the
 * app acts for the user without its login screen. Tests usually prepare an order by calling
 * Portal/Orders paths directly and pull transids and orderids out of the JSON with regular
 * expressions. They then open MajorActivity, tap 我的订单 in the me tab, and follow each started
 * intent screen by screen. A successful payment is produced by marking the transid paid in
 * TestBackend and feeding a Ping++ result to the activity.
 */
package com.example.administrator.jiafaner.Me.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.orders.fragment.PaidFrg;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.ConversationActivity;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.pingplusplus.android.Pingpp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.TestBackend;
import backend.Store;
import backend.User;

/** Bookings and service orders from the "me" tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Counter shared by every user made in this class: each use takes the current value and then
     * increments it. The value 14700, for example, gives the name 订单14700 and the phone
     * 114700000000. Being static, it keeps counting across the tests of one run.
     */
    private static int sPhone = 14700;

    @BeforeClass
    public static void startBackend() {
        TestSession.server();
    }

    private static Store store() {
        return TestSession.server().store;
    }

    /** A user with a session and a head picture, not logged in on the app. */
    private static User user(String sortid) {
        // register alone leaves the user without a session. store().login, done under the Store's
        // lock, gives it one on the backend side only.
        User u = TestSession.register(sortid, "订单" + sPhone, "1" + (sPhone++) + "000000");
        synchronized (store()) {
            store().login(u);
            u.headpic = "Public/head/tx1.png";
        }
        return u;
    }

    /** The app's session becomes u's, as a login stores it. */
    private static void as(User u) {
        // The session goes both into the local database through ContactInjfoDao and into
        // MyApplication's fields, so screens reading either source find u.
        MyApplication app = MyApplication.getApplication();
        ContactInjfoDao dao = new ContactInjfoDao(app);
        dao.upphonedateData(dao.alterPhoneDate("true"), u.phone);
        dao.upsfData("true", u.sortid);
        dao.upuidData("true", u.uid);
        dao.upmcodeData("true", u.mcode);
        dao.uptokenData("true", u.token);
        app.setSf(u.sortid);
        app.setUid(u.uid);
        app.setMcode(u.mcode);
    }

    /**
     * Builds a GET query from alternating key and value arguments, URL-encoding only the values as
     * UTF-8. For example, call("p", "a", "x y", "b", "1") requests p?a=x+y&b=1. Arguments must
     * come in pairs, or kv[i + 1] goes out of range.
     */
    private static String call(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(System.getProperty("jiafaner.url") + path + q).openStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // makes it throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String transid(String json) {
        // Takes the first transid made of word characters. The assertion message is the whole
        // body, so a failed call shows what the server answered.
        Matcher m = Pattern.compile("\"transid\":\"(\\w+)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** b books p (the request MyOrderDetail sends); the deposit's transid. */
    private static String book(User b, User p) throws Exception {
        // The deposit's transid is returned so a test can hand it to TestBackend.paidPayment and
        // start from a paid booking.
        return transid(call("Portal/Orders/saveOrders", "uid", b.uid, "mcode", b.mcode, "suid", p.uid, "title", "旧房翻新",
                "tasktype", "家装", "mianji", "90", "style", "现代", "comment", "周末量房"));
    }

    /**
     * Waits until a start has been recorded, because several screens here start the next one only
     * after a server answer. peek leaves the intent in place for getNextStartedActivity to take.
     * The controller is returned so that tests can pause, resume or destroy the screen later.
     */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        TestSession.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        TestSession.tap(v);
    }

    /**
     * The looper is not idled here. Callers that expect the popup to come late wait for it with
     * TestSession.await.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * With no toast yet, equals against null is simply false, so the wait goes on without
     * throwing.
     */
    private static void awaitToast(String text) {
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Row i of a list (a header counts as a row), once it is there, scrolled to. */
    private static View row(RecyclerView list, int i) {
        // Waits until the adapter holds more than i items. It then scrolls to i and waits for
        // layout, because findViewByPosition returns null for positions not laid out. Positions
        // are adapter positions, so a header at 0 makes the first data row position 1.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        TestSession.await(() -> list.getLayoutManager().findViewByPosition(i) != null);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** What Ping++ answers (here only a test can make it answer success). */
    private static void payResult(Activity a, String result) throws Exception {
        // onActivityResult is protected, so it is called by reflection. Looking it up on
        // Activity.class still dispatches to the screen's own override.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
        // Runs what the screen posts to the main thread in response to the result.
        ShadowLooper.idleMainLooper();
    }

    /** The "me" tab of a construction team's main screen, 我的订单. */
    private static MyOrder openMyOrder() {
        // Uses whatever session as() set last. next asserts that the grid started MyOrder and not
        // another orders screen.
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        tapMyOrders(major);
        return next(major, MyOrder.class);
    }

    /** Taps 我的订单 in the grid of the "me" tab. */
    private static void tapMyOrders(MajorActivity main) {
        TestSession.openTab(main, 3);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The loop has no bound of its own. It ends on the first cell whose label is exactly 我的订单,
        // and row scrolls each position into view before it is read.
        for (int i = 0; ; i++) {
            View cell = row(grid, i);
            if (text(cell, R.id.item_grida_tv).equals("我的订单")) {
                click(cell.findViewById(R.id.rl));
                return;
            }
        }
    }

    /** The view under v that shows text. */
    private static View withText(View v, String text) {
        // A depth-first search that checks a view before its children, in child order.
        // contentEquals compares the characters of the CharSequence, so styling spans on the text
        // do not matter.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** p writes to b from his phone, and b opens the chat from the messages tab of his main screen. */
    private static ConversationActivity chat(User p, User b) {
        // p's message has to reach the backend before b's main screen loads, so that the messages
        // tab lists the conversation.
        TestSession.sendAs(p, b.uid, "在吗");
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // Tab 2 is the messages tab, and the wait holds until some view shows p's name.
        TestSession.openTab(major, 2);
        TestSession.await(() -> withText(major.getWindow().getDecorView(), p.name) != null);
        // findViewById returns the first content_layout in the tree, so this tap relies on p's
        // conversation being that one.
        TestSession.tap(major.findViewById(R.id.content_layout));
        Intent intent = shadowOf(major).getNextStartedActivity();
        // The intent is resolved through the package manager instead of being read from its
        // component, so an intent without an explicit class is accepted too. Only the activity it
        // resolves to is checked.
        assertEquals(ConversationActivity.class.getName(), major.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void anOwnerBooksTheDesignerHeChatsWithAndIsLedBackToTheUnpaidBooking() throws Exception {
        User p = user("0");
        // The buyer takes the next counter value inline, just as user() would.
        User b = TestSession.login("1", "业主" + sPhone, "1" + (sPhone++) + "000000");
        ConversationActivity chat = chat(p, b);
        // The booking button is found by the text it shows in the chat window.
        TestSession.tap(withText(chat.getWindow().getDecorView(), "预约"));
        MyOrderDetail form = next(chat, MyOrderDetail.class);
        TestSession.await(() -> text(form.getWindow().getDecorView(), R.id.nameInOrderDetail).equals(p.name));
        assertEquals("项目风格", text(form.getWindow().getDecorView(), R.id.projectStyle));
        click(form.findViewById(R.id.btn_to_appoint));
        // An empty form fails on the project name first, without any request.
        assertEquals("请填写项目名", ShadowToast.getTextOfLatestToast());

        // markLayout6 and markLayout8 open text dialogs. "新家" goes into the first and "120" into
        // the second, and each is confirmed with dialog_bt.
        for (int id : new int[]{R.id.markLayout6, R.id.markLayout8}) {
            click(form.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) d.findViewById(R.id.dialog_et)).setText(id == R.id.markLayout6 ? "新家" : "120");
            click(d.findViewById(R.id.dialog_bt));
        }
        // markLayout7 and markLayout9 open option popups, and each is answered with popu_dui0.
        for (int id : new int[]{R.id.markLayout7, R.id.markLayout9}) {
            click(form.findViewById(id));
            click(popup(R.id.popu_dui0));
        }
        ((TextView) form.findViewById(R.id.descriptionInMyOrder)).setText("周末量房");
        click(form.findViewById(R.id.btn_to_appoint));
        // The payment popup shows only after the booking request answers. Tapping ljzf without a
        // success result from Ping++ ends in 支付失败.
        TestSession.await(() -> popup(R.id.ljzf) != null);
        click(popup(R.id.ljzf));
        awaitToast("支付失败");

        // 预约 again: the unpaid booking is asked about instead of a second one, and 确定 opens it.
        TestSession.tap(withText(chat.getWindow().getDecorView(), "预约"));
        TestSession.await(() -> popup(R.id.fb_tv1) != null);
        assertEquals("你有一笔未支付的订单，是否前去支付", ((TextView) popup(R.id.fb_tv1)).getText().toString());
        TestSession.tap(popup(R.id.fb_ok));
        WatchMyOrderY order = next(chat, WatchMyOrderY.class);
        // Row 1 is the deposit of the unpaid booking.
        View deposit = row(list(order), 1);
        assertEquals("未支付", text(deposit, R.id.status));
        assertEquals("立即支付", text(deposit, R.id.paid));

        // Test only: the payment notification makes the deposit paid.
        String transid = transid(call("Portal/Orders/checkTrans", "uid", b.uid, "mcode", b.mcode, "suid", p.uid));
        assertTrue(TestBackend.paidPayment(transid));
        // The result goes to form, the screen that started the payment, not to the order page
        // opened since.
        payResult(form, "success");
        TradeSuccessFirst done = next(form, TradeSuccessFirst.class);
        assertEquals("预约金", text(done.getWindow().getDecorView(), R.id.title));
        assertEquals("200.00", text(done.getWindow().getDecorView(), R.id.money));
        assertEquals("新家", text(done.getWindow().getDecorView(), R.id.projecNametInMyOrder));
        // Success closes the form and opens TradeSuccessFirst with the 200.00 deposit and the
        // project name typed earlier.
        assertTrue(form.isFinishing());
    }

    /** Accepts the ShowDialogs question a tap on v asks. */
    private static void confirm(View v) {
        // There is no wait between the two taps, so the question must be shown synchronously by
        // the first tap.
        click(v);
        click(popup(R.id.fb_ok));
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.mLRecyclerView);
    }

    @Test
    public void theProviderAsksForAPaymentAndCancelsIt() throws Exception {
        User p = user("4");
        User b = user("1");
        // The booking's deposit is paid before p opens the list.
        TestBackend.paidPayment(book(b, p));
        as(p);
        MyOrder orders = openMyOrder();
        // MyOrder's first fragment holds the received orders; its first row is b's booking with
        // the 200.00 deposit.
        RecyclerView received = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lRecyclerViewInMyOrder);
        View order = row(received, 0);
        assertEquals(b.name, text(order, R.id.name));
        assertEquals("¥ 200.00", text(order, R.id.money));
        click(order);
        // The controller is kept so the detail can later be paused and resumed to reload its rows.
        ActivityController<WatchMyOrderS> detailC = start(orders, WatchMyOrderS.class);
        WatchMyOrderS detail = detailC.get();
        assertEquals("等待确认", text(row(list(detail), 1), R.id.status));
        View getPaid = row(list(detail), 0).findViewById(R.id.getPaid);
        assertTrue(getPaid.isEnabled());

        click(getPaid);
        LaunchPaidActivity launch = next(detail, LaunchPaidActivity.class);
        click(launch.findViewById(R.id.launchMoney));
        // An empty amount is refused locally.
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) launch.findViewById(R.id.moneyNumber)).setText("1500");
        ((TextView) launch.findViewById(R.id.explain)).setText("设计费");
        click(launch.findViewById(R.id.launchMoney));
        awaitToast("发起收款成功");
        assertTrue(launch.isFinishing());

        // Back on the detail: the request is unpaid, and no other may be asked for meanwhile.
        detailC.pause().resume();
        View request = row(list(detail), 2);
        assertEquals("设计费", text(request, R.id.moneyEx));
        assertEquals("未支付", text(request, R.id.status));
        assertFalse(row(list(detail), 0).findViewById(R.id.getPaid).isEnabled());

        // Cancelling the request removes its row. The wait then expects two items and getPaid
        // enabled again.
        confirm(row(list(detail), 2).findViewById(R.id.cancel));
        TestSession.await(() -> list(detail).getAdapter().getItemCount() == 2
                && row(list(detail), 0).findViewById(R.id.getPaid).isEnabled());
    }

    /** An owner's 我的订单 (the grid of the "me" tab starts MyOrderY for sf "1") and its first order. */
    private static WatchMyOrderY openOrderAsBuyer(User b) {
        // Sets b's session first, so the grid's 我的订单 opens MyOrderY, and then opens the first
        // order listed.
        as(b);
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        tapMyOrders(major);
        MyOrderY orders = next(major, MyOrderY.class);
        RecyclerView placed = (RecyclerView) orders.findViewById(R.id.lRecyclerViewInMyOrder);
        click(row(placed, 0));
        return next(orders, WatchMyOrderY.class);
    }

    @Test
    public void aBuyerCancelsOneOfTwoBookingsAndTheOtherIsListedOnce() throws Exception {
        User b = user("1");
        // b books two different providers, so the list starts with two orders.
        book(b, user("0"));
        book(b, user("4"));
        as(b);
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        tapMyOrders(major);
        // The list's controller is kept so the list can be stopped while the detail is open and
        // restarted afterwards, as navigating back would.
        ActivityController<MyOrderY> ordersC = start(major, MyOrderY.class);
        RecyclerView placed = (RecyclerView) ordersC.get().findViewById(R.id.lRecyclerViewInMyOrder);
        click(row(placed, 1));
        WatchMyOrderY detail = next(ordersC.get(), WatchMyOrderY.class);
        ordersC.pause().stop();
        confirm(row(list(detail), 1).findViewById(R.id.cancelPaid));
        TestSession.await(detail::isFinishing);
        ordersC.restart().resume(); // back on the list, which the cancel's broadcast reloads too
        TestSession.await(() -> placed.getAdapter().getItemCount() > 0);
        Thread.sleep(500); // both reloads answer
        ShadowLooper.idleMainLooper();
        // After both reloads the remaining booking must be listed once; a duplicate from the two
        // reloads would give 2.
        assertEquals(1, placed.getAdapter().getItemCount());
    }

    @Test
    public void anOrderClosedBeforeItsReplyTakesNoReply() throws Exception {
        User b = user("1");
        book(b, user("0"));
        as(b);
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        tapMyOrders(major);
        MyOrderY orders = next(major, MyOrderY.class);
        click(row((RecyclerView) orders.findViewById(R.id.lRecyclerViewInMyOrder), 0));
        synchronized (store()) { // the order's reply waits until its page is gone
            // The detail page is created and destroyed while the Store is locked, so its request
            // can only be answered after the page is gone.
            start(orders, WatchMyOrderY.class).pause().stop().destroy();
        }
        // Once the lock is released the reply arrives. The sleep and the idle let its handling run
        // against the destroyed page, and the test passes if nothing throws.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBuyerPaysConfirmsAndReviews() throws Exception {
        User p = user("0");
        User b = user("1");
        TestBackend.paidPayment(book(b, p));
        // p asks b for 1500 titled 设计费 on the booked order; the answer must carry "200".
        String fee = call("Portal/Orders/createTrans", "uid", p.uid, "mcode", p.mcode, "orderid", orderid(b),
                "amount", "1500", "title", "设计费");
        assertTrue(fee, fee.contains("\"200\""));
        WatchMyOrderY detail = openOrderAsBuyer(b);
        View request = row(list(detail), 2);
        assertEquals("未支付", text(request, R.id.status));
        confirm(request.findViewById(R.id.paid));
        assertEquals("立即支付1500.00元", ((TextView) popup(R.id.ljzf)).getText().toString());
        click(popup(R.id.ljzf));
        awaitToast("支付失败");

        // After the request, the deposit row offers 确认完成 on its paid button.
        View deposit = row(list(detail), 1);
        assertEquals("确认完成", text(deposit, R.id.paid));
        confirm(deposit.findViewById(R.id.paid));
        TradeSuccessActivity done = next(detail, TradeSuccessActivity.class);
        TestSession.await(() -> text(done.getWindow().getDecorView(), R.id.name2).equals(p.name));
        assertEquals(b.name, text(done.getWindow().getDecorView(), R.id.name1));
        // BigDecimal.equals also compares scale, so change must be exactly 200.00 with two decimal
        // places, not 200.
        assertEquals(new BigDecimal("200.00"), p.change);
        TestSession.await(() -> "等待评价".equals(text(row(list(detail), 1), R.id.status)));
        // The 1500 request stays unpaid after the deposit is confirmed.
        assertEquals("未支付", text(row(list(detail), 2), R.id.status));

        click(done.findViewById(R.id.ok));
        ActivityController<TradeAssessActivity> reviewC = start(done, TradeAssessActivity.class);
        TradeAssessActivity review = reviewC.get();
        ((TextView) review.findViewById(R.id.content)).setText("很专业");
        click(review.findViewById(R.id.commit));
        // The photo is checked before the scores.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Bimp.drr is a static list, so the path added here stays there until the review screen is
        // destroyed.
        Bimp.drr.add(photo.getPath()); // as the picker (TestPicActivity) leaves it
        click(review.findViewById(R.id.commit));
        assertEquals("请给服务态度打分", ShadowToast.getTextOfLatestToast());
        // All three score views are tapped; with them set, the commit is accepted.
        for (int id : new int[]{R.id.srv, R.id.srv1, R.id.srv2}) {
            TestSession.tap(review.findViewById(id));
        }
        click(review.findViewById(R.id.commit));
        awaitToast("评价成功");
        // The newest review stored carries exactly the one photo added.
        assertEquals(1, ((java.util.List<?>) TestBackend.reviews().get(TestBackend.reviews().size() - 1).get("imgs")).size());
        TestSession.await(() -> "已评价".equals(text(row(list(detail), 1), R.id.status)));
        reviewC.destroy(); // the screen clears the picked photos
    }

    /** The orderid of b's newest order, as the buyer's detail gives it. */
    private static String orderid(User b) throws Exception {
        // Takes the first orderid in the lx "1", page 1 answer. This is the order wanted only
        // while b has one order or the newest is listed first.
        String list = call("Portal/Orders/myOrdersList", "uid", b.uid, "mcode", b.mcode, "lx", "1", "p", "1");
        Matcher m = Pattern.compile("\"orderid\":\"(\\w+)\"").matcher(list);
        assertTrue(list, m.find());
        return m.group(1);
    }

    @Test
    public void aComplaintNeedsItsReason() throws Exception {
        User b = user("1");
        // The deposit's transid is kept, because the complaint must be recorded against it.
        String deposit = book(b, user("4"));
        WatchMyOrderY detail = openOrderAsBuyer(b);
        click(row(list(detail), 1).findViewById(R.id.complain));
        ComplainActivity complain = next(detail, ComplainActivity.class);
        click(complain.findViewById(R.id.commit));
        assertEquals("请填写投诉原因", ShadowToast.getTextOfLatestToast());
        ((TextView) complain.findViewById(R.id.reason)).setText("一直联系不上");
        click(complain.findViewById(R.id.commit));
        awaitToast("投诉成功");
        assertTrue(complain.isFinishing());
        assertEquals(deposit, TestBackend.complaints().get(TestBackend.complaints().size() - 1).get("transid"));
    }

    @Test
    public void aTeamCancelsTheUnpaidDepositOfItsBookingAndItLeavesItsOrders() throws Exception {
        // A "4" account as buyer, so the grid opens MyOrder, whose second tab lists the orders
        // this user placed.
        User b = user("4");
        book(b, user("0"));
        as(b);
        MyOrder orders = openMyOrder();
        // Tapping the second child of the indicator switches tabs. That tab's fragment is then
        // found by its type, PaidFrg, among those the manager holds.
        click(((ViewGroup) orders.findViewById(R.id.indicatorInMyOrder)).getChildAt(1));
        View placedTab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaidFrg) placedTab = f.getView();
        }
        // Copied into an effectively final local, so the lambdas below can use it.
        View tab = placedTab;
        click(row((RecyclerView) tab.findViewById(R.id.lRecyclerViewInMyOrder), 0));
        WatchMyOrderY detail = next(orders, WatchMyOrderY.class);
        confirm(row(list(detail), 1).findViewById(R.id.cancelPaid));
        TestSession.await(detail::isFinishing);
        // The empty_retry_view appearing in the tab shows that the cancelled booking has left its
        // list.
        TestSession.await(() -> tab.findViewById(R.id.empty_retry_view) != null);
    }
}
