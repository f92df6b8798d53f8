/*
 * Drives the mall's screens under Robolectric against one shared test backend. Helpers seed users,
 * goods and orders through TestBackend and through HTTP calls to the Portal/Mall endpoints. Each
 * test then opens activities, taps views and waits with TestSession.await until the screen or the
 * server shows the expected state. Screens are chained with next(), which builds each activity
 * from the intent the previous one started, so a test follows the path a user takes. Rows are read
 * by collecting every non-empty text under a view, and fresh phone() suffixes on names and titles
 * let tests that share the backend tell their own data apart.
 */
package com.example.administrator.jiafaner.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.sales.model.OnNetDataListener;
import com.example.administrator.jiafaner.sales.presenter.SalesListPresent;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PurchaseDetails;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.SalesPayOk;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;
import com.example.administrator.jiafaner.sales.view.AllOrderFrg;
import com.example.administrator.jiafaner.sales.view.MainTradeOrder;
import com.example.administrator.jiafaner.sales.view.PayMoneyActivity;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
import com.example.administrator.jiafaner.utils.RequestNetDataWrapper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import backend.Json;
import backend.TestBackend;
import backend.User;

/** The mall: goods, buying, the order lists of buyer and seller, paying and the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Counter added to the clock in phone(), so two calls within the same microsecond still give
     * different numbers. Being static, it keeps counting across tests.
     */
    private static int sPhone;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test. Every helper below reaches the same server, either through
        // TestSession.server() or through the jiafaner.url system property.
        TestSession.server();
    }

    private static String phone() {
        // Microseconds plus the counter, kept to the last eight digits and zero-padded. For
        // example, a value of 1234 gives "13700001234".
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + sPhone++) % 100000000);
    }

    /** A business listing goods in 红/蓝 and S/M, stock 50, price 100 (101+ sold 90, 201+ 80, 301+ 70), freight 10. */
    private static String goods(User seller, String title, int stocks) {
        // Returns the id TestBackend gives the new goods, which tests pass on as tid or id in mall
        // calls. The goods page lists fprice, sprice and tprice as 90.00, 80.00 and 70.00.
        return TestBackend.addGoods(seller.uid, Json.obj("title", title, "content", title + "，实木", "unit", "件",
                "province", "江苏", "city", "苏州", "colors", "红/蓝", "sizes", "S/M", "oprice", "100", "fprice", "90",
                "sprice", "80", "tprice", "70", "freight", "10", "stocks", String.valueOf(stocks),
                "pics", Arrays.asList("Uploads/mall/1.jpg")));
    }

    /** A request to the mall as the app sends it: "code" and "data" of the answer. */
    private static JSONObject call(User u, String path, String... kv) throws Exception {
        // Every request carries uid and mcode first, so the server answers as that user.
        StringBuilder q = new StringBuilder("uid=" + u.uid + "&mcode=" + u.mcode);
        // kv holds name, value pairs, and only the values are URL-encoded. An odd count throws
        // ArrayIndexOutOfBoundsException. For example, call(u, "viewDetail", "id", "42") appends
        // "&id=42".
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (InputStream in = new URL(System.getProperty("jiafaner.url") + "Portal/Mall/" + path + "?" + q).openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token. An empty body
            // throws NoSuchElementException instead of being parsed.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * Alternating names and values. order() sends them as request parameters, and the purchase
     * test types the values at odd indexes 1, 3 … 11 into the address dialog's six fields in this
     * order.
     */
    private static final String[] ADDR = {"recipient", "王五", "telephone", "13800000000", "province", "江苏",
            "city", "苏州", "area", "姑苏区", "address", "人民路1号"};

    /** An unpaid order of buyer (logged in on the server) for n units of red S, as PurchaseDetails makes it. */
    private static String order(User buyer, String gid, int n) throws Exception {
        // The order is created with one unit and then saved with the real quantity and ADDR, the
        // same two steps the purchase screen takes.
        String id = call(buyer, "createOrders", "tid", gid, "colors", "红", "sizes", "S", "buyamount", "1")
                .getJSONObject("data").getString("orderid");
        List<String> kv = new ArrayList<>(Arrays.asList(ADDR));
        kv.addAll(Arrays.asList("orderid", id, "buyamount", String.valueOf(n)));
        // If the server refuses the save, the test fails here rather than later on a missing
        // order.
        assertEquals("200", call(buyer, "saveOrders", kv.toArray(new String[0])).getString("code"));
        return id;
    }

    private static User user(String sortid, String name) {
        // Registers a user without making it the app's session. Tests use user() for the other
        // party and TestSession.login for the user the app acts as.
        User u = TestSession.register(sortid, name, phone());
        // Logging in on the server's store gives the user a session for call(). The lock keeps
        // other code synchronized on the same store from running while the login changes it.
        synchronized (TestSession.server().store) {
            TestSession.server().store.login(u);
        }
        return u;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once. If no intent was started, the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Walks depth-first, so a view's own text comes before its children's, and empty texts are
        // skipped. Buttons are TextViews, so their labels are collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The recycler of a PullZoomRecyclerView. */
    private static RecyclerView rows(Activity a) {
        return ((PullZoomRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
    }

    /** Row i of a list, scrolled to as a user scrolls; null if the list has become shorter. */
    private static View shown(RecyclerView rv, int i) {
        // Scrolling first makes the layout manager bind row i. The wait ends either when that row
        // is laid out or when the adapter has no row i, and in the second case the method returns
        // null.
        rv.scrollToPosition(i);
        TestSession.await(() -> rv.getAdapter().getItemCount() <= i || rv.getLayoutManager().findViewByPosition(i) != null);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The texts of every row of the page's list, scrolled through. */
    private static List<String> pageTexts(Activity a) {
        RecyclerView rv = rows(a);
        List<String> out = new ArrayList<>();
        // The item count is read again on each pass because rows can vanish during scrolling. With
        // no adapter, the result is an empty list.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = shown(rv, i);
            if (row != null) out.addAll(texts(row));
        }
        return out;
    }

    /** The view id in the page's list, scrolled to. */
    private static View inRows(Activity a, int id) {
        RecyclerView rv = rows(a);
        // Returns the first row that holds the id, skipping rows that have left the list.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = shown(rv, i);
            if (row != null && row.findViewById(id) != null) return row.findViewById(id);
        }
        throw new AssertionError("no row holds " + a.getResources().getResourceEntryName(id));
    }

    /** Row i of a list view, scrolled to. */
    private static View shown(ListView lv, int i) {
        // getChildAt counts from the first visible row. With i = 5 and row 3 at the top, the child
        // is at index 2.
        lv.setSelection(i);
        TestSession.await(() -> lv.getChildAt(i - lv.getFirstVisiblePosition()) != null);
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private static void awaitToast(String text) {
        // Waits instead of asserting because these toasts follow a server answer. Toasts shown
        // directly on a tap are checked with assertEquals.
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View popup(int id) {
        // Popups are tracked on the application, so the latest one is looked up there rather than
        // in an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void click(View v) {
        TestSession.tap(v);
    }

    /** Ping++ answers as if the test made the charge paid. */
    private static void paySucceeds(Activity a) throws Exception {
        // onActivityResult is protected. Looking it up on Activity and invoking it still runs the
        // screen's override, because reflective calls dispatch virtually.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
    }

    /** The goods page of the goods titled title from the mall list, laid out. */
    private static SalesDetails openGoods(String title) {
        SalesListActivity list = Robolectric.buildActivity(SalesListActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.listInSalesList)).getRefreshableView();
        // The mall list fills from the server, so the test waits for the row before tapping it.
        TestSession.await(() -> rowOf(lv, title) >= 0);
        click(row(lv, title));
        SalesDetails details = next(list, SalesDetails.class);
        // Waits until the goods page has loaded its title into the list before returning.
        TestSession.await(() -> pageTexts(details).contains(title));
        return details;
    }

    private static int rowOf(ListView lv, String title) {
        // Starts at 1 to skip position 0, the list's header. getView with a null convertView
        // builds a fresh row, so rows that are off screen are read too. A result of -1 means no
        // row matches yet.
        for (int i = 1; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(title)) return i;
        }
        return -1;
    }

    @Test
    public void goodsListAndAGoodsPageWithItsTiersRecordsAndOtherGoods() throws Exception {
        User seller = user("2", "木作坊");
        String title = "橡木餐桌" + phone();
        String other = "橡木椅" + phone();
        goods(seller, other, 500);
        goods(seller, title, 500);
        // 101 units of the other goods sold: its price drops to the first tier, and the sale is a purchase record.
        User earlier = user("1", "老顾客");
        // These 101 units cross the first tier, where 101 or more sell at 90. Afterwards the
        // server reports nprice 90.00 and stocks 500 − 101 = 399.
        String gid = goods(seller, "计数" + phone(), 500);
        TestBackend.paidOrder(order(earlier, gid, 101));
        // The app's session is a third user who has bought nothing.
        TestSession.login("1", "买家", phone());

        SalesDetails details = openGoods(title);
        List<String> page = pageTexts(details);
        // The viewed goods has no sales, so it shows the base price of 100.00 beside the three
        // tier prices. ">100件" labels the first tier, and the goods titled other appears among the
        // seller's other goods.
        assertTrue(page.toString(), page.containsAll(Arrays.asList("￥100.00", "原价 ￥100.00", "江苏苏州", "90.00", "80.00", "70.00",
                ">100件", title + "，实木", other, "0人已入伙")));
        // Waits until earlier's purchase record shows in the des field.
        TestSession.await(() -> ((TextView) details.findViewById(R.id.des)).getText().toString().startsWith("老顾客 购买了 计数"));

        JSONObject counted = call(earlier, "viewDetail", "id", gid).getJSONObject("data");
        assertEquals("90.00", counted.getString("nprice"));
        assertEquals("399", counted.getString("stocks"));
    }

    @Test
    public void pickColourSizeAndQuantityThenBuy() throws Exception {
        User seller = user("2", "灯具店");
        String title = "吊灯" + phone();
        // A stock of 3 is the cap the quantity checks below run against.
        goods(seller, title, 3);
        User buyer = TestSession.login("1", "买灯人", phone());
        SalesDetails details = openGoods(title);
        click(details.findViewById(R.id.rh));
        // Confirming before a colour is picked is refused with a toast. The same happens next for
        // the size.
        click(popup(R.id.textView8));
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        // Child 1 of each flow layout is the second option: 蓝 from 红/蓝 here, and M from S/M below.
        click(((ViewGroup) popup(R.id.flowlayout1)).getChildAt(1));
        click(popup(R.id.textView8));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        click(((ViewGroup) popup(R.id.flowlayout2)).getChildAt(1));
        // doMore raises the quantity from 1 to 2, so the order screen shows 2 × 100 + 10 freight =
        // 210.00.
        click(popup(R.id.doMore));
        click(popup(R.id.textView8));
        PurchaseDetails buy = next(details, PurchaseDetails.class);
        TestSession.await(() -> texts(buy.findViewById(android.R.id.content)).contains("￥210.00"));
        assertTrue(texts(buy.findViewById(android.R.id.content)).containsAll(Arrays.asList("颜色 蓝", "规格 M", "灯具店", "2")));

        click(buy.findViewById(R.id.now_pay));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        click(buy.findViewById(R.id.add_Addr));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] ids = {R.id.recipient_et, R.id.telephone_et, R.id.province_et, R.id.city_et, R.id.area_et, R.id.address_et};
        // ADDR[2i+1] is the value of the i-th pair, which matches the field order in ids.
        for (int i = 0; i < ids.length; i++) ((TextView) dialog.findViewById(ids[i])).setText(ADDR[2 * i + 1]);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSession.await(() -> "王五".equals(((TextView) buy.findViewById(R.id.name_tv)).getText().toString()));

        // More than the stock (3) is refused; 3 is saved, and the payment stand-in answers unpaid.
        click(buy.findViewById(R.id.spnum_add));
        click(buy.findViewById(R.id.spnum_add));
        // The quantity is now 4 (2 plus two taps), one above the stock, so the server refuses the
        // save.
        click(buy.findViewById(R.id.now_pay));
        awaitToast("提交订单失败");
        // Back to 3, the order saves at 3 × 100 + 10 = 310.00, which allprice confirms below.
        click(buy.findViewById(R.id.spnum_sub));
        click(buy.findViewById(R.id.now_pay));
        awaitToast("支付失败");
        // The buyer is new, so the first row the server lists is the order just saved.
        JSONObject unpaid = call(buyer, "myOrdersList", "st", "1", "p", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("蓝", unpaid.getString("colors"));
        assertEquals("310.00", unpaid.getString("allprice"));

        // The backend marks the order paid before the Ping++ result is fed in, so the result
        // screen finds it paid.
        assertTrue(TestBackend.paidOrder(unpaid.getString("orderid")));
        paySucceeds(buy);
        SalesPayOk ok = next(buy, SalesPayOk.class);
        TestSession.await(() -> pageTexts(ok).contains("待发货"));
        assertTrue(pageTexts(ok).containsAll(Arrays.asList("王五 13800000000", "￥310.00", unpaid.getString("orderid"))));
        click(inRows(ok, R.id.bddh_rl));
        // Leaving the result screen closes it together with the purchase and goods screens.
        assertTrue(ok.isFinishing() && buy.isFinishing() && details.isFinishing());
    }

    /** The order rows of the first tab of the order screen. */
    private static ListView orderRows(MainTradeOrder orders) {
        return ((PullToRefreshListView) orders.findViewById(R.id.pullToRefreshListViewInMainTrade)).getRefreshableView();
    }

    /** The row whose texts contain text, scrolled to. */
    private static View row(ListView lv, String text) {
        return shown(lv, rowOf(lv, text));
    }

    private static List<String> tabs(MainTradeOrder orders) {
        return texts(orders.findViewById(R.id.indicatorInMainOrder));
    }

    /** The order screen as the main screen's "me" tab opens it: 活动订单 in the grid of every role. */
    private static MainTradeOrder ordersFromMeTab() {
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.openTab(major, 3);
        RecyclerView grid = (RecyclerView) major.findViewById(R.id.recycler_view);
        // A one-element array is used because the lambda cannot assign a local. The loop keeps the
        // last matching cell.
        View[] cell = new View[1];
        TestSession.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (texts(grid.getChildAt(i)).contains("活动订单")) cell[0] = grid.getChildAt(i);
            }
            return cell[0] != null;
        });
        // Taps the cell's rl child, which is the view that opens the order screen.
        TestSession.tap(cell[0].findViewById(R.id.rl));
        return next(major, MainTradeOrder.class);
    }

    @Test
    public void buyerListsOrdersCancelsUnpaidRemindsTheSellerAndConfirmsReceipt() throws Exception {
        User seller = user("2", "布艺店");
        String gid = goods(seller, "沙发" + phone(), 50);
        User buyer = TestSession.login("1", "买沙发", phone());
        String unpaid = order(buyer, gid, 1);
        // Orders of 1, 2 and 3 units give the buyer one unpaid order, one paid order, and one paid
        // and then shipped.
        String paid = order(buyer, gid, 2);
        TestBackend.paidOrder(paid);
        String shipped = order(buyer, gid, 3);
        TestBackend.paidOrder(shipped);
        // Shipping through the server puts this order under 待收货 on the buyer's list.
        assertEquals("200", call(seller, "transmitGoods", "orderid", shipped, "fh", "0", "expressid", "").getString("code"));

        MainTradeOrder orders = ordersFromMeTab();
        assertEquals(Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成"), tabs(orders));
        ListView lv = orderRows(orders);
        TestSession.await(() -> rowOf(lv, "待收货") >= 0);
        assertEquals(4, lv.getAdapter().getCount());

        // On an unpaid row, carriageInfo cancels the order once the popup is confirmed.
        click(row(lv, "待付款").findViewById(R.id.carriageInfo));
        click(popup(R.id.fb_ok));
        TestSession.await(() -> rowOf(lv, "待付款") < 0 && rowOf(lv, "待发货") >= 0);
        // After the cancel, the server refuses (204) both paying the cancelled order and
        // cancelling the paid one.
        assertEquals("204", call(buyer, "payOrder", "orderid", unpaid).getString("code"));
        assertEquals("204", call(buyer, "cancelOrder", "orderid", paid).getString("code"));

        click(row(lv, "待发货").findViewById(R.id.getGood));
        awaitToast("已提醒卖家及时发货");
        // One tap records exactly one reminder for the paid order on the backend.
        assertEquals(1, TestBackend.reminders(paid));

        View got = row(lv, "待收货").findViewById(R.id.getGood);
        assertEquals("确认收货", ((TextView) got).getText().toString());
        click(got);
        awaitToast("操作成功");
        TestSession.await(() -> rowOf(lv, "已完成") >= 0);
        // Confirming receipt credits the seller with the shipped order's 3 × 100 + 10 = 310.
        // compareTo ignores scale, so a balance of 310.00 also matches.
        assertEquals(0, new BigDecimal("310").compareTo(seller.change));
    }

    @Test
    public void sellerSeesPaidOrdersAndShipsThemByCourierNumber() throws Exception {
        User seller = TestSession.login("2", "五金店", phone());
        User buyer = user("1", "买锁人");
        String gid = goods(seller, "门锁" + phone(), 50);
        order(buyer, gid, 1);
        String paid = order(buyer, gid, 1);
        TestBackend.paidOrder(paid);

        MainTradeOrder orders = ordersFromMeTab();
        // The seller's tabs differ from the buyer's five.
        assertEquals(Arrays.asList("全部", "已付款", "已发货", "已完成"), tabs(orders));
        ListView lv = orderRows(orders);
        TestSession.await(() -> rowOf(lv, "待发货") >= 0);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(texts(row(lv, "待发货")).contains("买锁人"));

        click(row(lv, "待发货").findViewById(R.id.getGood));
        // byOther picks shipping by courier. Confirming with no number is refused with a toast,
        // and the server likewise answers 204 for a blank expressid.
        click(popup(R.id.byOther));
        click(popup(R.id.fb_ok));
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());
        assertEquals("204", call(seller, "transmitGoods", "orderid", paid, "fh", "1", "expressid", " ").getString("code"));
        ((TextView) popup(R.id.yqm)).setText("SF1234567");
        click(popup(R.id.fb_ok));
        awaitToast("发货成功");
        TestSession.await(() -> rowOf(lv, "待收货") >= 0);
        // viewOrders reports status 4 for the order once it has shipped.
        assertEquals("4", call(buyer, "viewOrders", "orderid", paid).getJSONObject("data").getString("status"));
    }

    @Test
    public void payAnOrderFromTheListAndSeeItsDetail() throws Exception {
        User seller = user("2", "瓷砖店");
        String gid = goods(seller, "地砖" + phone(), 50);
        User buyer = TestSession.login("1", "买砖人", phone());
        // Two units cost 2 × 100 + 10 freight = 210.00, the amount the pay screen and its button
        // show.
        String id = order(buyer, gid, 2);
        MainTradeOrder orders = Robolectric.buildActivity(MainTradeOrder.class).setup().get();
        ListView lv = orderRows(orders);
        TestSession.await(() -> rowOf(lv, "待付款") >= 0);
        click(row(lv, "待付款").findViewById(R.id.getGood));
        // The intent is kept so the pay screen can be built twice from it below.
        Intent payIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), payIntent.getComponent().getClassName());

        // The payment stand-in answers unpaid: the order's detail opens, still unpaid.
        PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, payIntent).setup().get();
        TestSession.await(() -> "￥210.00".equals(((TextView) pay.findViewById(R.id.zf_tv2)).getText().toString()));
        click(pay.findViewById(R.id.now_pay));
        assertEquals("立即支付210.00元", ((TextView) popup(R.id.ljzf)).getText().toString());
        click(popup(R.id.ljzf));
        awaitToast("支付失败");
        OrderDetails unpaid = next(pay, OrderDetails.class);
        TestSession.await(() -> pageTexts(unpaid).contains("待付款"));
        assertTrue(pageTexts(unpaid).containsAll(Arrays.asList("瓷砖店", "x2", "￥210.00", id)));

        // Paid by the test: Ping++ answers success, and the detail shows it paid.
        PayMoneyActivity again = Robolectric.buildActivity(PayMoneyActivity.class, payIntent).setup().get();
        // Waits only for the amount to load before paying.
        TestSession.await(() -> ((TextView) again.findViewById(R.id.zf_tv2)).getText().length() > 0);
        click(again.findViewById(R.id.now_pay));
        // The order is marked paid on the backend before the success result, so the result and
        // detail screens show 待发货.
        assertTrue(TestBackend.paidOrder(id));
        paySucceeds(again);
        SalesPayOk ok = next(again, SalesPayOk.class);
        TestSession.await(() -> pageTexts(ok).contains("待发货"));
        click(inRows(ok, R.id.lxmj_rl));
        OrderDetails detail = next(ok, OrderDetails.class);
        TestSession.await(() -> pageTexts(detail).contains("待发货"));
        assertTrue(((TextView) inRows(detail, R.id.jyh_context)).getText().length() > 0);
    }

    @Test
    public void anOrderMadeWhileTheEmptyRowShowsIsListedOnRefresh() throws Exception {
        String gid = goods(user("2", "窗帘店"), "窗帘" + phone(), 5);
        User buyer = TestSession.login("1", "买窗帘", phone());
        MainTradeOrder orders = Robolectric.buildActivity(MainTradeOrder.class).setup().get();
        ListView lv = orderRows(orders);
        // With no orders, the list holds a header, the empty row and the footer.
        TestSession.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // Laying out the empty row makes its view the one the list recycles for the new order.
        shown(lv, 1);
        order(buyer, gid, 1);
        // The broadcast makes the order list reload from the server.
        orders.sendBroadcast(new Intent(AllOrderFrg.REFRESH));
        // The list lays the order out in the empty row's recycled view.
        TestSession.await(() -> rowOf(lv, "待付款") >= 0);
        assertEquals("取消订单", ((TextView) row(lv, "待付款").findViewById(R.id.carriageInfo)).getText().toString());
    }

    @Test
    public void aBuyerWithoutOrdersIsOfferedGoodsOnSale() throws Exception {
        String title = "书架" + phone();
        String gid = goods(user("2", "家具城"), title, 5);
        // A role-0 user with no orders gets the empty layout, whose footer offers goods.
        TestSession.login("0", "新买家", phone());
        MainTradeOrder orders = Robolectric.buildActivity(MainTradeOrder.class).setup().get();
        ListView lv = orderRows(orders);
        // The header, the empty row and the footer with the goods.
        TestSession.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // Position 2 is the footer, and its grid fills once the goods load.
        GridView grid = (GridView) shown(lv, 2).findViewById(R.id.gridViewInAccountPaid1);
        TestSession.await(() -> grid.getChildCount() > 0);
        View first = grid.getChildAt(0);
        assertTrue(texts(first).containsAll(Arrays.asList(title, "¥100.00", "0件已售出")));
        click(first);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(SalesDetails.class.getName(), intent.getComponent().getClassName());
        // The goods page is opened with the goods id as its id extra.
        assertEquals(gid, intent.getStringExtra("id"));
    }

    @Test
    public void anEmptyOrderListRefreshedKeepsOneFooter() throws Exception {
        TestSession.login("0", "无单买家", phone());
        MainTradeOrder orders = Robolectric.buildActivity(MainTradeOrder.class).setup().get();
        ListView lv = orderRows(orders);
        TestSession.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        GridView grid = (GridView) shown(lv, 2).findViewById(R.id.gridViewInAccountPaid1);
        // A new adapter on the footer's grid shows the refresh has finished. The count then
        // confirms no second footer was added.
        ListAdapter before = grid.getAdapter();
        orders.sendBroadcast(new Intent(AllOrderFrg.REFRESH));
        TestSession.await(() -> grid.getAdapter() != before);
        assertEquals(3, lv.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        TestSession.login("1", "翻页人", phone());
        SalesListActivity list = Robolectric.buildActivity(SalesListActivity.class).setup().get();
        List<String> pages = new ArrayList<>();
        // The presenter's request wrapper is private, so reflection swaps it for one that records
        // the requested page and fails at once.
        Field wrapper = SalesListPresent.class.getDeclaredField("mRequestNetDataWrapper");
        wrapper.setAccessible(true);
        // The network is down: each request fails.
        wrapper.set(list.mSalesListPresent, new RequestNetDataWrapper() {
            @Override
            public void getRequest(String url, Map<String, String> params, OnNetDataListener listener) {
                pages.add(params.get("p"));
                listener.requestFail();
            }
        });
        // Two loads in a row both ask for page 2, so the failure leaves the page counter where it
        // was.
        list.mSalesListPresent.loadMore();
        list.mSalesListPresent.loadMore();
        assertEquals(Arrays.asList("2", "2"), pages);
    }
}
