/*
 * Tests the contact button on detail pages, whose label and popup depend on the viewer's role and
 * past actions. A business is charged 298 coins for its first chat: it is refused with no coins,
 * then succeeds after a 300-coin credit, and a later visit resumes the chat at no cost. A designer
 * cannot quote without a home page, must enter a valid amount, and then sees the quoted state on
 * every later visit. An owner with no task is sent to the publish form first, after which the
 * button opens the chat directly. A business can push its ad to a task only once. Every test reads
 * popups through DiscoverDetailTest.popup() and waits on label() or the latest toast, because
 * pages fill in only after the server answers.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverDetailTest.popup;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.FaXianDetailsActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.NewOwnerXX;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.DiscoverApi;
import backend.Store;
import backend.User;

/** Contact from a detail page: a business pays 298 coins for its first chat; a designer quotes for a task. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverContactTest {

    /**
     * Returns the text of gt_tv, the contact button whose label each test waits on to learn the
     * page state, such as "立即沟通", "继续沟通", "立即报价" or "您已报价".
     */
    static String label(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.gt_tv)).getText().toString();
    }

    @Test
    public void businessPays298CoinsForTheFirstChat() {
        // substring(8) takes the last three digits of the eleven-character phone number.
        User d = DiscoverFeedTest.designer("孙设计" + phone().substring(8), "杭州", "500", "北欧");
        User me = TestSession.login("2", "商家甲", phone());
        DesignerDetails page = DiscoverDetailTest.open(d);
        // The label is set only after the page's data arrives, so tapping before this wait could
        // hit a button that is not ready yet.
        TestSession.await(() -> "立即沟通".equals(label(page)));
        TestSession.tap(page.findViewById(R.id.gt_tv));
        assertEquals("第一次沟通需消费298金币", ((TextView) popup().getContentView().findViewById(R.id.fb_tv1)).getText().toString());
        TestSession.tap(popup().getContentView().findViewById(R.id.fb_ok));
        // With a zero balance the confirm is refused; popup() still returns the same confirm
        // window, and the test taps it again after the credit.
        TestSession.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));

        Store store = TestSession.server().store;
        // The balance is changed while holding the store's monitor, the same lock the other tests
        // take around every store access.
        synchronized (store) {
            store.move(me, "coins", new BigDecimal(300), "充值");
        }
        TestSession.tap(popup().getContentView().findViewById(R.id.fb_ok));
        TestSession.await(() -> "继续沟通".equals(label(page)));
        assertEquals("消费成功", ShadowToast.getTextOfLatestToast());
        // 300 credited minus the 298 charged leaves 2 coins.
        assertEquals(new BigDecimal(2), me.coins);
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat is opened through an intent whose data URI carries the designer's uid as the
        // targetId query parameter.
        assertEquals(d.uid, chat.getData().getQueryParameter("targetId"));

        // A second visit continues the paid chat without paying again.
        DesignerDetails again = DiscoverDetailTest.open(d);
        TestSession.await(() -> "继续沟通".equals(label(again)));
        // The balance is still 2 after the second visit, so the earlier payment was not charged
        // again.
        assertEquals(new BigDecimal(2), me.coins);
    }

    /**
     * Builds OwnerDetails for a task, with "id" set to the task id and "uid" to its owner, and
     * runs setup() so the activity is created, started and resumed before it is returned.
     */
    static OwnerDetails openTask(User owner, String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerDetails.class)
                .putExtra("id", tid).putExtra("uid", owner.uid);
        return Robolectric.buildActivity(OwnerDetails.class, intent).setup().get();
    }

    /**
     * Publishes a task with fixed fields (interior design, 120 m², 北欧 style, 杭州) and returns the
     * "t"-prefixed id from DiscoverFeedTest.task.
     */
    static String task(User owner, String title) {
        return DiscoverFeedTest.task(owner, "title", title, "tasktype", "室内设计", "mianji", "120", "style", "北欧",
                "city", "杭州", "sjyq", "环保,采光");
    }

    @Test
    public void designerQuotesOnceForATaskAndOnlyWithAHomePage() {
        User owner = DiscoverFeedTest.user("1", "业主丙");
        String tid = task(owner, "三居室翻新");
        User me = TestSession.login("0", "设计师丁", phone());
        OwnerDetails page = openTask(owner, tid);
        TestSession.await(() -> "立即沟通".equals(label(page)));
        TestSession.tap(page.findViewById(R.id.gt_tv));
        // A designer without a home page gets a notice popup instead of the quote form.
        assertEquals("您尚未创建主页", ((TextView) popup().getContentView().findViewById(R.id.fb_tv1)).getText().toString());

        DiscoverFeedTest.designerHome(me, "杭州", "500", "北欧");
        // A fresh page is built after the home page exists, because the first page keeps the label
        // it loaded.
        OwnerDetails again = openTask(owner, tid);
        TestSession.await(() -> "立即报价".equals(label(again)));
        TestSession.tap(again.findViewById(R.id.gt_tv));
        EditText price = popup().getContentView().findViewById(R.id.et);
        TestSession.tap(popup().getContentView().findViewById(R.id.bj_ok));
        // Confirming with the amount field empty is rejected with "金额有误".
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        price.setText("8000");
        TestSession.tap(popup().getContentView().findViewById(R.id.bj_ok));
        TestSession.await(() -> "您已报价".equals(label(again)));
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // A third page reads the quoted state back from the server, so the quote must have been
        // stored, not only shown.
        OwnerDetails later = openTask(owner, tid);
        TestSession.await(() -> "您已报价".equals(label(later)));
    }

    @Test
    public void ownerWithoutATaskPublishesOneThenChats() {
        User d = DiscoverFeedTest.designer("冯设计" + phone().substring(8), "杭州", "500", "北欧");
        User me = TestSession.login("1", "业主辛", phone());
        DesignerDetails page = DiscoverDetailTest.open(d);
        TestSession.await(() -> "立即沟通".equals(label(page)));
        TestSession.tap(page.findViewById(R.id.gt_tv));
        TextView publish = popup().getContentView().findViewById(R.id.fb_ok);
        // An owner with no published task is offered "立即发布任务" in place of a chat.
        assertEquals("立即发布任务", publish.getText().toString());
        TestSession.tap(publish);
        NewOwnerXX form = DiscoverNoticeTest.follow(page, NewOwnerXX.class);
        TestSession.tap(form.findViewById(R.id.ok_btn));
        // Submitting the empty form is rejected before anything is sent, with the task-name
        // prompt.
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.title_tv)).setText("厨房改造");
        ((EditText) form.findViewById(R.id.mianji_et)).setText("15");
        // The type and style rows each open a picker popup; popu_dui0 selects that picker's first
        // choice.
        for (int id : new int[]{R.id.type_rl, R.id.style_rl}) {
            TestSession.tap(form.findViewById(id));
            TestSession.tap(popup().getContentView().findViewById(R.id.popu_dui0));
        }
        TestSession.tap(form.findViewById(R.id.ok_btn));
        // The form closing itself is the sign that the publish succeeded.
        TestSession.await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (TestSession.server().store) {
            boolean found = false;
            // Every task held by DiscoverApi.current() is scanned under the store lock; |= keeps
            // found true once any task matches this owner's uid, title and area.
            for (java.util.Map<String, Object> t : DiscoverApi.current().tasks.values()) {
                found |= me.uid.equals(t.get("uid")) && "厨房改造".equals(t.get("title")) && "15".equals(t.get("mianji"));
            }
            assertTrue(found);
        }

        DesignerDetails again = DiscoverDetailTest.open(d);
        TestSession.await(() -> "立即沟通".equals(label(again)));
        TestSession.tap(again.findViewById(R.id.gt_tv));
        // Now that the owner has a task, a single tap starts the chat with the designer, with no
        // popup in between.
        assertEquals(d.uid, shadowOf(again).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void businessPushesItsAdToATaskOnce() {
        User owner = DiscoverFeedTest.user("1", "业主卯");
        String tid = task(owner, "全屋定制");
        TestSession.login("2", "商家乙", phone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaXianDetailsActivity.class)
                .putExtra("id", tid).putExtra("uid", owner.uid).putExtra("sf", "2").putExtra("fx", "0");
        FaXianDetailsActivity page = Robolectric.buildActivity(FaXianDetailsActivity.class, intent).setup().get();
        // Tapping before "立即推送" appears could act on a page whose data has not loaded.
        TestSession.await(() -> "立即推送".equals(DiscoverNoticeTest.text(page, R.id.details_gt_tv)));
        TestSession.tap(page.findViewById(R.id.details_gt));
        TestSession.tap(popup().getContentView().findViewById(R.id.ts_ok));
        TestSession.await(() -> "推送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The page is built again after the push.
        TestSession.await(() -> "您已推送".equals(DiscoverNoticeTest.text(page, R.id.details_gt_tv)));
        // The rebuilt page scrolls to its focused control (no touch mode under the test): the touch waits till it rests.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.tap(page.findViewById(R.id.details_gt));
        // A second push on the same task is refused, and the toast repeats the pushed state.
        assertEquals("您已推送", ShadowToast.getTextOfLatestToast());
    }
}
