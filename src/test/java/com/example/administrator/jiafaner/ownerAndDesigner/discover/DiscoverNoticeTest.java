/*
 * Tests the notices reached from the feed's badge for a designer who has one wallet credit and one
 * open quote. designerWithQuote() builds this state on the server. noticesFromTheFeed() waits for
 * the badge to read "2", then taps through to TongZhi. follow() turns each started intent into the
 * next built activity, so extras pass through as the app set them. One test checks the badge and
 * the wallet list and how reading it lowers the stored count once; the rest open the quote in
 * DesignerNo5, price its three parts and check the total after it is submitted and reopened.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.post;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo5;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.TongZhi;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.FaXianFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.tongzhi.BaoJia;
import com.example.administrator.jiafaner.ownerAndDesigner.tongzhi.lingQian;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.User;

/** The notices behind the feed's badge: wallet moves (零钱小秘书) and my quotes, completed in DesignerNo5. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverNoticeTest {

    /**
     * Consumes the next intent that from started, asserts its target class and builds that
     * activity from the intent itself, so its extras are kept.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A designer who quoted 8000 for an owner's task and got 100 coins. */
    static User designerWithQuote() {
        // Owner, task and designer home page are all made on the server before the main activity
        // is built by the callers.
        User owner = DiscoverFeedTest.user("1", "业主戊");
        String tid = DiscoverContactTest.task(owner, "两居室设计");
        User me = TestSession.login("0", "设计师己", phone());
        DiscoverFeedTest.designerHome(me, "杭州", "500", "北欧");
        synchronized (TestSession.server().store) {
            // The 100-coin credit carries the memo "金币充值", which the notices page shows as the
            // latest wallet move.
            TestSession.server().store.move(me, "coins", new BigDecimal(100), "金币充值");
        }
        // The quote is sent as the designer through sendPrice with myprice 8000, which DesignerNo5
        // later shows as "8000 元".
        assertTrue(post("Portal/Find/sendPrice", me, "suid", owner.uid, "tid", tid, "myprice", "8000").contains("\"200\""));
        return me;
    }

    static TongZhi noticesFromTheFeed() {
        MajorActivity main = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // The badge reaches "2", one unread wallet move plus one open quote, only after the feed
        // has loaded; numberTextInFrg is a static field of FaXianFragment.
        TestSession.await(() -> "2".equals(FaXianFragment.numberTextInFrg.getText().toString()));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // title_left on the feed fragment opens the notices activity.
            if (f instanceof FaXianFragment) TestSession.tap(f.getView().findViewById(R.id.title_left));
        }
        return follow(main, TongZhi.class);
    }

    @Test
    public void badgeCountsUnreadWalletMovesAndOpenQuotes() {
        User me = designerWithQuote();
        TongZhi notices = noticesFromTheFeed();
        // Each of xx_tv11 and xx_tv1 shows a count of 1, and rl1_tv2 shows the memo of the latest
        // wallet move.
        TestSession.await(() -> "1".equals(text(notices, R.id.xx_tv11)));
        assertEquals("1", text(notices, R.id.xx_tv1));
        assertEquals("金币充值", text(notices, R.id.rl1_tv2));

        TestSession.tap(notices.findViewById(R.id.rl1));
        lingQian wallet = follow(notices, lingQian.class);
        ListView list = ((PullToRefreshListView) wallet.findViewById(R.id.lq_list)).getRefreshableView();
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Row 0 is skipped; row 1 is the credit's entry.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("金币充值成功"));
        // The list read lowers the count kept for the badge once; a pull-down reload does not again.
        assertEquals(1, PreferenceHelper.readInt("faxian", "tz"));
        View pulled = wallet.findViewById(R.id.lq_list);
        // Dragging from y 1 to the bottom edge is a pull-down that reloads the list.
        TestSession.drag(pulled, 1, pulled.getHeight() - 1);
        TestSession.await(() -> list.getAdapter().getCount() > 1);
        assertEquals(1, PreferenceHelper.readInt("faxian", "tz"));
        // Read: only the open quote is left on the badge.
        assertTrue(post("Portal/Find/home", me, "p", "1", "px", "1").contains("\"points\":\"1\""));
    }

    @Test
    public void designerCompletesAQuoteFromMyQuotes() {
        User me = designerWithQuote();
        TongZhi notices = noticesFromTheFeed();
        TestSession.tap(notices.findViewById(R.id.baojia));
        BaoJia quotes = follow(notices, BaoJia.class);
        ListView list = ((PullToRefreshListView) quotes.findViewById(R.id.bj_list)).getRefreshableView();
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = DiscoverFeedTest.shown(list, 1);
        assertTrue(texts(row).toString(), texts(row).contains("尚未报价"));
        TestSession.tap(row.findViewById(R.id.click_rl));
        DesignerNo5 quote = follow(quotes, DesignerNo5.class);
        TestSession.await(() -> "8000 元".equals(text(quote, R.id.zj_tv)));
        // The three parts 3000 + 4000 + 2000 must add up to 9000.
        int[] rows = {R.id.pmt, R.id.sgt, R.id.gdf};
        String[] prices = {"3000", "4000", "2000"};
        for (int i = 0; i < 3; i++) {
            TestSession.tap(quote.findViewById(rows[i]));
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.dialog_et)).setText(prices[i]);
            TestSession.tap(d.findViewById(R.id.dialog_bt));
        }
        // Spaces are removed because the total is written as "9000.5元" while editing but "9000.5
        // 元" once reloaded.
        assertEquals("9000元", text(quote, R.id.zj_tv).replace(" ", ""));
        TestSession.tap(quote.findViewById(R.id.bj_btn));
        TestSession.await(quote::isFinishing);

        // The same intent reopens the quote, so the new page loads what the server saved.
        DesignerNo5 again = Robolectric.buildActivity(DesignerNo5.class, quote.getIntent()).setup().get();
        TestSession.await(() -> "已报价".equals(text(again, R.id.bj_btn)));
        assertEquals("3000 元", text(again, R.id.pmt_tv));
        // After completing the quote, the home answer for page 1 must still report points "1".
        assertTrue(post("Portal/Find/home", me, "p", "1").contains("\"points\":\"1\""));
    }

    /** The designer's open quote, from the notices behind the feed's badge. */
    static DesignerNo5 openQuote() {
        // Expects designerWithQuote() to have run, since it waits for a badge of 2 and for the
        // 8000 quote.
        TongZhi notices = noticesFromTheFeed();
        TestSession.tap(notices.findViewById(R.id.baojia));
        BaoJia quotes = follow(notices, BaoJia.class);
        ListView list = ((PullToRefreshListView) quotes.findViewById(R.id.bj_list)).getRefreshableView();
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        TestSession.tap(DiscoverFeedTest.shown(list, 1).findViewById(R.id.click_rl));
        DesignerNo5 quote = follow(quotes, DesignerNo5.class);
        TestSession.await(() -> "8000 元".equals(text(quote, R.id.zj_tv)));
        return quote;
    }

    /**
     * Taps a price row, types into the dialog it opens and confirms; an empty price is refused
     * with a toast.
     */
    static void price(DesignerNo5 quote, int row, String price) {
        TestSession.tap(quote.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_et)).setText(price);
        TestSession.tap(d.findViewById(R.id.dialog_bt));
    }

    /** Sends the quote, then opens it again once the server has it. */
    static DesignerNo5 submitAndReopen(DesignerNo5 quote) {
        // The activity finishing shows the server accepted the quote; the reopened page must then
        // read "已报价".
        TestSession.tap(quote.findViewById(R.id.bj_btn));
        TestSession.await(quote::isFinishing);
        DesignerNo5 again = Robolectric.buildActivity(DesignerNo5.class, quote.getIntent()).setup().get();
        TestSession.await(() -> "已报价".equals(text(again, R.id.bj_btn)));
        return again;
    }

    @Test
    public void aQuoteWithDecimalsIsSavedWithItsTotal() {
        designerWithQuote();
        DesignerNo5 quote = openQuote();
        price(quote, R.id.pmt, "3000.5");
        price(quote, R.id.sgt, "4000");
        price(quote, R.id.gdf, "2000");
        // 3000.5 + 4000 + 2000 = 9000.5, kept with its decimal both while editing and after
        // saving.
        assertEquals("9000.5元", text(quote, R.id.zj_tv));
        DesignerNo5 again = submitAndReopen(quote);
        assertEquals("9000.5 元", text(again, R.id.zj_tv));
    }

    @Test
    public void aClearedPriceKeepsItsPartInTheSavedTotal() {
        designerWithQuote();
        DesignerNo5 quote = openQuote();
        price(quote, R.id.pmt, "3000");
        price(quote, R.id.sgt, "4000");
        price(quote, R.id.gdf, "2000");
        // Clearing the first part is refused with "输入有误", so it keeps 3000 and the total stays
        // 9000.
        price(quote, R.id.pmt, "");
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("9000元", text(quote, R.id.zj_tv));
        DesignerNo5 again = submitAndReopen(quote);
        // The saved total still counts the 3000 that the refused edit left in place.
        assertEquals("9000 元", text(again, R.id.zj_tv));
    }
}
