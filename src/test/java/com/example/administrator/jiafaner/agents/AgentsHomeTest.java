/*
 * Checks the routing from the app's launcher and two role homes against the shared server. In one
 * of them an agent sees its businesses counted and listed and has a withdrawal checked. In the
 * other a construction team sees owners' tasks and withdraws through its wallet. Helpers register
 * users with unique phones, tie businesses to an agent with coin moves, and set up the state under
 * the store lock. They also find fragments in the fragment managers and bind list rows by hand.
 * Each user comes from phone(), so each test's counts and lists cover only the users it made.
 */
package com.example.administrator.jiafaner.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.JY.CZSuccess;
import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.agents.fragment.MineFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCash;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.agents.fragment.DiscoverFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Json;
import backend.PublishApi;
import backend.Store;
import backend.TestBackend;
import backend.User;

/** The agents' home (sf "3") and the construction team's main screen (sf "4"), reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AgentsHomeTest {

    /**
     * Counter behind phone(), shared by all tests in the class; each call takes the next value.
     */
    private static int sPhone = 13700;

    @BeforeClass
    public static void startBackend() {
        // Gets the server running before any test registers users.
        TestSession.server();
    }

    private static Store store() {
        return TestSession.server().store;
    }

    private static String phone() {
        // The first call gives "1" + "13700" + "000000" = "113700000000", and the counter then
        // moves to 13701.
        return "1" + (sPhone++) + "000000";
    }

    /** A business that gave the agent's invite code and whose coins moved by the given amounts. */
    private static User business(User agent, String name, String... coinMoves) {
        // The business is registered with sort id "2" and is not logged in.
        User b = TestSession.register("2", name, phone());
        synchronized (store()) {
            // Setting the agent link ties the business to this agent's counts and lists.
            b.agent = agent.uid;
            for (String m : coinMoves) {
                // A move starting with "-" is recorded as "推广" and any other as "购买"; for example
                // "-1000" records a spend of 1000 coins.
                store().move(b, "coins", new BigDecimal(m), m.startsWith("-") ? "推广" : "购买");
            }
        }
        return b;
    }

    /** The launcher routes the role to its home and finishes (so, as on a device, it is never shown). */
    private static <T extends Activity> T fromStart(Class<T> home) {
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).create().get();
        // The launcher must finish during create, which shows it routed the role instead of
        // showing its own screen.
        assertTrue(major.isFinishing());
        Intent intent = shadowOf(major).getNextStartedActivity();
        assertEquals(home.getName(), intent.getComponent().getClassName());
        // The role's home is built from the very intent the launcher sent.
        return Robolectric.buildActivity(home, intent).setup().get();
    }

    /** The day the account was made. */
    private static String day(User u) {
        // regtime is in seconds, so it is multiplied by 1000 for Date and formatted in the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(u.regtime) * 1000));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static MineFragment mine(AgentsMainActivity home) {
        // Taps the indicator's second child, the "我的" tab.
        TestSession.tap(((ViewGroup) home.findViewById(R.id.indicatorInAgentsMainActivity)).getChildAt(1));
        return page(home, MineFragment.class);
    }

    private static <T extends Fragment> T page(AgentsMainActivity home, Class<T> type) {
        // Returns the first fragment of the type that is attached to the home's support manager,
        // and fails the test if there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of the list tab shown in MineFragment, each bound by the tab's own adapter. */
    private static RecyclerView shownList(MineFragment mine) {
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) return (RecyclerView) f.getView().findViewById(R.id.recyclerViewInSeller);
        }
        throw new AssertionError("no list shown");
    }

    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        // Creates and binds a fresh holder for position i outside layout, so any row can be read
        // whether or not it is on screen.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    @Test
    public void anAgentStartsOnItsHomeWithTheDiscoverAndMineTabs() {
        TestSession.login("3", "代理甲", phone());
        AgentsMainActivity home = fromStart(AgentsMainActivity.class);
        ViewGroup tabs = (FixedIndicatorView) home.findViewById(R.id.indicatorInAgentsMainActivity);
        // Exactly two tabs are expected, "发现" then "我的".
        assertEquals(2, tabs.getChildCount());
        assertEquals("发现", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(1)).getText().toString());
        Fragment discover = page(home, DiscoverFragment.class);
        assertEquals("发现", text(discover.getView(), R.id.title_center));
    }

    @Test
    public void theMineTabCountsAndListsTheAgentsBusinesses() {
        User agent = TestSession.login("3", "代理乙", phone());
        // This business ends with 3000 coins, while the next one buys 1000 and spends 1000, so it
        // ends with none.
        User selling = business(agent, "卖家甲", "3000");
        User stopped = business(agent, "卖家乙", "1000", "-1000");
        // A business under another agent must not appear in any count or list below.
        business(TestSession.register("3", "别的代理", phone()), "别家", "5000");
        synchronized (store()) {
            for (User b : new User[]{selling, stopped}) {
                // Each business gets a company page in the publish API, so its rows show a company
                // name.
                PublishApi.Post page = new PublishApi.Post();
                page.f.put("companyname", b.name + "建材");
                PublishApi.current.companies.put(b.uid, page);
            }
        }
        MineFragment mine = mine(fromStart(AgentsMainActivity.class));
        View v = mine.getView();
        // The figures load after a request, so the test waits for them. One business is stopped,
        // one is selling, the trade count reads 2 and the balance reads 0.
        TestSession.await(() -> text(v, R.id.stopNumber).equals("1"));
        assertEquals("1", text(v, R.id.sellerNumber));
        assertEquals("2", text(v, R.id.tradeNumber));
        assertEquals("0", text(v, R.id.yue_tv));

        RecyclerView sellers = shownList(mine);
        TestSession.await(() -> sellers.getAdapter().getItemCount() == 2);
        assertEquals(selling.name, text(row(sellers, 0), R.id.name));
        // The 3000 coins of the selling business show as "30" in its row.
        assertEquals("30", text(row(sellers, 0), R.id.comNumber));
        assertEquals("卖家甲建材", text(row(sellers, 0), R.id.company));
        assertTrue(text(row(sellers, 0), R.id.dateInSellerFrg).startsWith("注册时间:  " + day(selling)));

        TestSession.tap(v.findViewById(R.id.trade));
        RecyclerView trades = shownList(mine);
        // Tapping the trade tab shows a list of four rows, and the buys of 1000 and 3000 appear as
        // "+ 100.00" and "+ 300.00".
        TestSession.await(() -> trades.getAdapter().getItemCount() == 4);
        assertEquals(stopped.name, text(row(trades, 1), R.id.companyNameInTradeFragment));
        assertEquals("+ 100.00", text(row(trades, 1), R.id.costsInTradeFrg));
        assertEquals("+ 300.00", text(row(trades, 2), R.id.costsInTradeFrg));

        TestSession.tap(v.findViewById(R.id.stop));
        RecyclerView stops = shownList(mine);
        TestSession.await(() -> stops.getAdapter().getItemCount() == 2);
        assertEquals(stopped.name, text(row(stops, 0), R.id.name));
        // The stopped business is listed with the reason "金币已用完".
        assertEquals("金币已用完", text(row(stops, 0), R.id.closeStr));
        assertEquals("卖家乙建材", text(row(stops, 0), R.id.company));
        assertTrue(text(row(stops, 0), R.id.dateInStopFrg).startsWith("注册时间:  " + day(stopped)));
    }

    @Test
    public void anAgentsWithdrawalIsCheckedAgainstItsBalance() {
        TestSession.login("3", "代理丙", phone());
        View poor = mine(fromStart(AgentsMainActivity.class)).getView();
        TestSession.await(() -> text(poor, R.id.yue_tv).equals("0"));
        TestSession.tap(poor.findViewById(R.id.tixian));
        // With a balance of 0 the withdrawal is refused on the amount, since it is below 100.
        assertEquals("余额不足100元，无法提现", ShadowToast.getTextOfLatestToast());

        User rich = TestSession.login("3", "代理丁", phone());
        synchronized (store()) {
            // Credits 150 to this agent's change, which is above the 100 limit.
            store().move(rich, "change", new BigDecimal(150), "佣金");
        }
        View v = mine(fromStart(AgentsMainActivity.class)).getView();
        TestSession.await(() -> text(v, R.id.yue_tv).equals("150"));
        TestSession.tap(v.findViewById(R.id.tixian));
        // With 150 the amount check passes, and the toast that follows names the withdrawal days
        // instead.
        assertEquals("每月25~26为提现日", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConstructionTeamStartsOnTheMainScreenSeesOwnersTasksAndWithdrawsFromItsMeTab() {
        User owner = TestSession.register("1", "发任务的业主", phone());
        // A task from an owner (sort id "1") gives the team's feed a row to show.
        TestBackend.addTask(owner.uid, Json.obj("tasktype", "室内设计", "mianji", "90"));
        User team = TestSession.login("4", "施工队甲", phone());
        synchronized (store()) {
            store().move(team, "change", new BigDecimal(150), "充值");
        }
        MajorActivity home = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // For this role the launcher stays open as the main screen instead of handing off like it
        // does for an agent.
        assertFalse(home.isFinishing());
        ListView feed = ((PullToRefreshListView) home.findViewById(R.id.faxian_list)).getRefreshableView();
        // The feed loads after a request, and its row 1 must carry the owner's name.
        TestSession.await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 1
                && owner.name.equals(text(feed.getAdapter().getView(1, null, feed), R.id.faxian_item_name)));
        // Opens tab 3, where the team's name is shown once its data loads.
        TestSession.openTab(home, 3);
        TestSession.await(() -> "施工队甲".equals(text(home.getWindow().getDecorView(), R.id.me_name)));
        TestSession.tap(home.findViewById(R.id.me_jifen_rl));
        Intent toWallet = shadowOf(home).getNextStartedActivity();
        assertEquals(JiFenActivity.class.getName(), toWallet.getComponent().getClassName());
        JiFenActivity wallet = Robolectric.buildActivity(JiFenActivity.class, toWallet).setup().get();
        TestSession.await(() -> text(wallet.getWindow().getDecorView(), R.id.yue_tv).equals("150"));
        TestSession.tap(wallet.findViewById(R.id.tixian));
        GetCash cash = Robolectric.buildActivity(GetCash.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((TextView) cash.findViewById(R.id.inputNumberLayout)).setText("100");
        TestSession.tap(cash.findViewById(R.id.getCashButton));
        // The withdrawal is answered on another thread, so the test waits for the next screen
        // before reading it.
        TestSession.await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(CZSuccess.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        // The test reads the team's stored change directly, and the withdrawal must leave 150 −
        // 100 = 50.
        assertEquals(new BigDecimal(50), team.change);
    }
}
