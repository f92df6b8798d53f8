/*
 * Robolectric tests that use the wallet screens through their UI against the server TestSession
 * starts. Each test makes a new logged-in user with preset change and coin balances, opens the
 * wallet from the main screen, and checks texts and toasts on screen along with the User balances
 * on the server. sPhone is shared by all tests, so each user gets its own name and phone. Started
 * activities are taken with next, which also builds and resumes them.
 */
package com.example.administrator.jiafaner.JY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCash;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCashList;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCoins;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.Pingpp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import backend.Store;
import backend.User;

/** The wallet from the "me" tab: balances, buying coins, exchange, withdrawal and the ledger. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * user() reads and then increments it, so the first user is "钱包13900" with phone
     * "113900000000".
     */
    private static int sPhone = 13900;

    @BeforeClass
    public static void startBackend() {
        // Starts the server before any test in the class runs.
        TestSession.server();
    }

    private static Store store() {
        return TestSession.server().store;
    }

    /** A logged-in user of identity sortid whose balance the server moves first (as paid top-ups would). */
    private static User user(String sortid, String change, String coins) {
        // Both strings use the value before the increment; the name is built first and then "1" +
        // sPhone++ uses the same number.
        User u = TestSession.login(sortid, "钱包" + sPhone, "1" + (sPhone++) + "000000");
        synchronized (store()) {
            // "0" skips the move, so no ledger entry is made; the ledger test counts rows and
            // depends on this.
            if (!change.equals("0")) store().move(u, "change", new BigDecimal(change), "充值");
            if (!coins.equals("0")) store().move(u, "coins", new BigDecimal(coins), "购买");
        }
        return u;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue; if nothing was started it is null
        // and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the captured intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start, the "me" tab, its balance row: JiFenActivity with the balances loaded. */
    static JiFenActivity openWallet() {
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // Tab 3 is the "me" tab; its balance row opens the wallet.
        TestSession.openTab(major, 3);
        TestSession.tap(major.findViewById(R.id.me_jifen_rl));
        JiFenActivity wallet = next(major, JiFenActivity.class);
        // The balance text stays empty until the server answers, so waiting for it means the
        // balances are loaded.
        TestSession.await(() -> text(wallet, R.id.shengyu_tv).length() > 0);
        return wallet;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        // Wallet dialogs are popup windows, so their views are found in the app's latest popup,
        // not in the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void click(Activity a, int id) {
        TestSession.tap(a.findViewById(id));
    }

    private static void awaitToast(String text) {
        // These toasts come after a server reply, so they are polled instead of read at once.
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingCoinsStaysUnpaidUntilThePaymentSucceeds() throws Exception {
        // Sortid "1" with no change and no coins; the wallet must show 0.
        User u = user("1", "0", "0");
        JiFenActivity wallet = openWallet();
        assertEquals("0", text(wallet, R.id.yue_tv));
        click(wallet, R.id.czjb1);
        // The first top-up choice is 30 yuan.
        assertEquals("立即支付30元", ((TextView) popup(R.id.ljzf)).getText().toString());
        TestSession.tap(popup(R.id.ljzf));
        // The payment step fails, and no coins may be credited.
        awaitToast("支付失败");
        assertEquals(BigDecimal.ZERO, u.coins);

        // Test only: the payment notification credits the coins, and Ping++ answers success.
        synchronized (store()) {
            // 300 coins for 30 yuan, ten coins per yuan as in the exchange test.
            store().move(u, "coins", new BigDecimal(300), "购买");
        }
        Intent paid = new Intent().putExtra("pay_result", "success");
        // onActivityResult is protected, so the payment result is delivered by reflection with
        // Ping++'s request code.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(wallet, Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, paid);
        CZSuccess done = next(wallet, CZSuccess.class);
        assertEquals("充值完成", text(done, R.id.title_center));
        // The success page shows the 30 yuan paid as "30.0" and the account name below it.
        assertEquals("30.0", text(done, R.id.pay_cg_tv_dw1));
        assertEquals(u.name, text(done, R.id.pay_cg_tv_dw2));
    }

    @Test
    public void exchangesChangeForTenCoinsAYuanWithinTheBalance() {
        User u = user("0", "50", "0");
        JiFenActivity wallet = openWallet();
        assertEquals("50", text(wallet, R.id.yue_tv));
        click(wallet, R.id.duihuan);
        TextView amount = (TextView) popup(R.id.pay_tv_money_et);
        TestSession.tap(popup(R.id.ljzf));
        // Checked at once without waiting, so an empty amount is refused before any request.
        assertEquals("请输入正确的兑换金额", ShadowToast.getTextOfLatestToast());
        amount.setText("60");
        TestSession.tap(popup(R.id.ljzf));
        // 60 passes the local check but is over the 50 balance; the refusal comes as an awaited
        // toast.
        awaitToast("零钱不足");
        amount.setText("20");
        // The preview updates as the text changes: 20 yuan × 10 = 200 coins.
        assertEquals("200", ((TextView) popup(R.id.pay_tv_money2)).getText().toString());
        TestSession.tap(popup(R.id.ljzf));
        awaitToast("兑换成功");
        // shengyu_tv shows the coin count, which reaches 200 after the reload.
        TestSession.await(() -> text(wallet, R.id.shengyu_tv).equals("200"));
        assertEquals("30", text(wallet, R.id.yue_tv));
        // 50 - 20 leaves 30 change on the server.
        assertEquals(new BigDecimal(30), u.change);
    }

    @Test
    public void theKeyboardsDoneKeyInTheExchangeAmountLeavesTheExchangeWorking() {
        user("0", "50", "0");
        JiFenActivity wallet = openWallet();
        click(wallet, R.id.duihuan);
        TextView amount = (TextView) popup(R.id.pay_tv_money_et);
        amount.setText("20");
        // The soft keyboard's done key sends the action without a KeyEvent.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSession.tap(popup(R.id.ljzf));
        awaitToast("兑换成功");
    }

    @Test
    public void withdrawsChangeAndShowsTheWithdrawal() {
        User u = user("1", "150", "0");
        JiFenActivity wallet = openWallet();
        click(wallet, R.id.tixian);
        GetCash cash = next(wallet, GetCash.class);
        TextView amount = (TextView) cash.findViewById(R.id.inputNumberLayout);
        amount.setText("99");
        click(cash, R.id.getCashButton);
        // 99 is under the 100 yuan minimum and is refused locally.
        assertEquals("提现金额必须100元以上", ShadowToast.getTextOfLatestToast());
        amount.setText("200");
        click(cash, R.id.getCashButton);
        // 200 is over the 150 balance; that refusal is awaited.
        awaitToast("余额不足");
        amount.setText("120");
        click(cash, R.id.getCashButton);
        // The detail screen starts only after the server accepts, so the test waits for it.
        TestSession.await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        CZSuccess detail = next(cash, CZSuccess.class);
        assertEquals("提现详情", text(detail, R.id.title_center));
        TestSession.await(() -> text(detail, R.id.pay_cg_tv_dw4).equals("提现中"));
        // The amount shows two decimals; the balance drops to 150 - 120 = 30.
        assertEquals("120.00", text(detail, R.id.pay_cg_tv_dw1));
        assertEquals(new BigDecimal(30), u.change);
    }

    @Test
    public void aWithdrawalOfMoreThanTenDigitsIsRefused() {
        user("1", "150", "0");
        JiFenActivity wallet = openWallet();
        click(wallet, R.id.tixian);
        GetCash cash = next(wallet, GetCash.class);
        ((TextView) cash.findViewById(R.id.inputNumberLayout)).setText("12345678901");
        click(cash, R.id.getCashButton);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBusinessWithdrawsCoinsAndListsItsWithdrawals() {
        // Sortid "2" withdraws coins; with 900, under 1000, the wallet refuses with a toast and
        // opens no screen.
        user("2", "0", "900");
        click(openWallet(), R.id.tixian);
        assertEquals("金币不足1000个，无法提现", ShadowToast.getTextOfLatestToast());

        User u = user("2", "0", "2000");
        JiFenActivity wallet = openWallet();
        click(wallet, R.id.tixian);
        GetCoins coins = next(wallet, GetCoins.class);
        ((TextView) coins.findViewById(R.id.inputNumberLayout)).setText("150");
        click(coins, R.id.getCashButton);
        TestSession.await(() -> shadowOf(coins).peekNextStartedActivity() != null);
        // 150 in the amount field takes 1500 coins: 2000 - 1500 = 500.
        assertEquals(new BigDecimal(500), u.coins);
        GetCashList list = next(coins, GetCashList.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerViewInTiXian);
        // The cover view hides once the list has loaded.
        TestSession.await(() -> list.findViewById(R.id.cover).getVisibility() == View.GONE);
        // Runs pending layout so row 0 exists for findViewByPosition.
        ShadowLooper.idleMainLooper();
        TestSession.tap(rows.getLayoutManager().findViewByPosition(0));
        CZSuccess detail = next(list, CZSuccess.class);
        // The detail page for the first row fills in after its request, showing the 150.
        TestSession.await(() -> text(detail, R.id.pay_cg_tv_dw1).equals("150.00"));
    }

    @Test
    public void theLedgerShowsChangeAndCoinMovesOnTheirTabs() {
        User u = user("1", "50", "0");
        // Makes three entries in all: +50 change from user(), then -20 change and +200 coins.
        synchronized (store()) {
            store().move(u, "change", new BigDecimal(-20), "兑换");
            store().move(u, "coins", new BigDecimal(200), "兑换");
        }
        JiFenActivity wallet = openWallet();
        click(wallet, R.id.title_right);
        MingXi ledger = next(wallet, MingXi.class);
        ListView list = ((PullToRefreshListView) ledger.findViewById(R.id.mx_list)).getRefreshableView();
        TestSession.await(() -> rows(list).getCount() == 2);
        // Change rows come newest first; the -20 move is labelled 扣除 on screen.
        assertEquals("扣除 -20", row(list, 0));
        assertEquals("充值 +50", row(list, 1));
        // mx_rl2 switches to the coin tab, which holds the single +200 move.
        click(ledger, R.id.mx_rl2);
        TestSession.await(() -> rows(list).getCount() == 1);
        assertEquals("兑换 +200", row(list, 0));

        // A user with no moves at all gets the empty placeholder zwnr.
        user("1", "0", "0");
        JiFenActivity other = openWallet();
        click(other, R.id.title_right);
        MingXi empty = next(other, MingXi.class);
        TestSession.await(() -> empty.findViewById(R.id.zwnr).getVisibility() == View.VISIBLE);
    }

    /** The screen's own adapter, under the pull-to-refresh list's header and footer. */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String row(ListView list, int i) {
        // Builds a new view for index i from the adapter, so rows can be read whether or not they
        // are laid out on screen.
        View v = rows(list).getView(i, null, list);
        // Gives "type amount", e.g. "扣除 -20".
        return ((TextView) v.findViewById(R.id.lx)).getText() + " " + ((TextView) v.findViewById(R.id.num)).getText();
    }
}
