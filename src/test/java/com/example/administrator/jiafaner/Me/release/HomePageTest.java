/*
 * Covers the designer home page. On a first visit with no saved page, the page opens
 * BJMyHomePageActivity; the saved page is then shown, edited and shared. The editor is driven by
 * tapping grid cells, setting a price and picking an area, after which the test server's homes map
 * holds the saved fields under the user's uid. Other tests check four cases: a page destroyed
 * before its reply adds no second editor; a failed load can be retried with a tap; MyHomePage
 * leads to the editor with extra bj "0"; and LocationActivity saves nothing while fields are
 * missing.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.designerZY.MyHomePage;
import com.example.administrator.jiafaner.Me.designerZY.PersonalHomePage;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.User;

/** 设计师主页: the first visit leads to creating it; it is then shown and shared. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void createsViewsAndSharesTheDesignerHomePage() {
        User u = login("0");
        Intent open = new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男");
        ActivityController<PersonalHomePage> home = start(PersonalHomePage.class, open);
        // The page loads asynchronously; with no saved page it starts the editor, which is awaited
        // and then taken.
        TestSession.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        ActivityController<BJMyHomePageActivity> edit = next(home.get(), BJMyHomePageActivity.class);
        // No page yet: 分享 and 编辑 on the home page do nothing.
        click(home.get(), R.id.shareInPersonHomePage);
        click(home.get(), R.id.bianjizhuye);
        // Neither tap started anything further.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        click(edit.get(), R.id.bj_next);
        // An untouched form is refused.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        // One cell of grid1, two of grid2 and one of grid3; grid2's two picks come back as two
        // comma-separated style values.
        tapCell(edit.get(), R.id.bj_grid1, 0);
        tapCell(edit.get(), R.id.bj_grid2, 0);
        tapCell(edit.get(), R.id.bj_grid2, 1);
        tapCell(edit.get(), R.id.bj_grid3, 0);
        ((TextView) edit.get().findViewById(R.id.bj_money)).setText("200");
        click(edit.get(), R.id.bj_next);
        // Picking an area is the step that saves the page.
        pickFirstArea(edit.get());
        awaitToast("主页保存成功");
        Map<String, String> saved;
        synchronized (TestSession.server().store) {
            saved = api().homes.get(u.uid);
        }
        String[] types = edit.get().getResources().getStringArray(R.array.room_type);
        // grid1 cell 0 is saved as the first entry of R.array.room_type.
        assertEquals(types[0], saved.get("jobtype"));
        assertEquals("200", saved.get("price"));
        assertEquals(2, saved.get("style").split(",").length);

        leaveAndReturn(home);
        // After returning, the page shows the saved city once it has reloaded.
        TestSession.await(() -> text(home.get(), R.id.cityInPersonHomePage).equals(saved.get("city")));
        assertEquals("0年", text(home.get(), R.id.jyInPersonHomePage));

        // 分享 by SMS, counted on the home page.
        click(home.get(), R.id.shareInPersonHomePage);
        // The SMS text is the user name plus 的主页, and the share raises snum to 1.
        assertEquals(u.name + "的主页", smsShare(home.get()));
        synchronized (TestSession.server().store) {
            assertEquals(1, api().homePost(u.uid).snum);
        }

        // 分享 to WeChat, closed with Back before the server answers: nothing is shared, the page keeps its views.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The root view's child count is recorded so the share dialog's added view, and its later
        // removal, can be checked.
        int views = PersonalHomePage.mRootViewInHomePage.getChildCount();
        click(home.get(), R.id.shareInPersonHomePage);
        // Opening the share adds one child to the root.
        TestSession.await(() -> PersonalHomePage.mRootViewInHomePage.getChildCount() == views + 1);
        Dialog share = ShadowDialog.getLatestDialog();
        // With the store locked, the WeChat tap's request cannot be answered before Back closes
        // the dialog.
        synchronized (TestSession.server().store) {
            TestSession.tap(share.findViewById(R.id.wx_share));
            share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        leaveAndReturn(home);
        // After reloading, the share count reads 2, while the root is back to its earlier child
        // count and no 分享成功 toast is shown.
        TestSession.await(() -> text(home.get(), R.id.fenxiang_tv).equals("2"));
        assertEquals(views, PersonalHomePage.mRootViewInHomePage.getChildCount());
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jobTypesCutFromThreeToOneShowOnlyOne() {
        User u = login("0");
        ActivityController<PersonalHomePage> home = start(PersonalHomePage.class,
                new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
        TestSession.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        ActivityController<BJMyHomePageActivity> edit = next(home.get(), BJMyHomePageActivity.class);
        // Three job types: cells 0, 1 and 2 of grid1.
        for (int i = 0; i < 3; i++) tapCell(edit.get(), R.id.bj_grid1, i);
        tapCell(edit.get(), R.id.bj_grid2, 0);
        tapCell(edit.get(), R.id.bj_grid3, 0);
        ((TextView) edit.get().findViewById(R.id.bj_money)).setText("200");
        click(edit.get(), R.id.bj_next);
        pickFirstArea(edit.get());
        awaitToast("主页保存成功");
        leaveAndReturn(home);
        String[] types = home.get().getResources().getStringArray(R.array.room_type);
        // The third job type label shows types[2] once the page reloads.
        TestSession.await(() -> text(home.get(), R.id.txt3InPersonHomePage).equals(types[2]));

        // 编辑: two of the three taken off, and a new price.
        click(home.get(), R.id.bianjizhuye);
        ActivityController<BJMyHomePageActivity> again = next(home.get(), BJMyHomePageActivity.class);
        // Tapping cells 1 and 2 again takes them off, leaving only cell 0.
        tapCell(again.get(), R.id.bj_grid1, 1);
        tapCell(again.get(), R.id.bj_grid1, 2);
        ((TextView) again.get().findViewById(R.id.bj_money)).setText("300");
        click(again.get(), R.id.bj_next);
        pickFirstArea(again.get());
        leaveAndReturn(home);
        // The new price is awaited because the page reloads from the server.
        TestSession.await(() -> text(home.get(), R.id.freeInPersonHomePage).contains("300"));
        assertEquals(types[0], text(home.get(), R.id.txt1InPersonHomePage));
        // With one job type left, the second and third labels and their separators are hidden.
        for (int id : new int[] {R.id.line1InHome, R.id.txt2InPersonHomePage, R.id.line2InHome, R.id.txt3InPersonHomePage}) {
            assertEquals(View.GONE, home.get().findViewById(id).getVisibility());
        }
    }

    @Test
    public void aHomePageLeftBeforeItLoadsOpensNoEditor() {
        User u = login("0");
        ActivityController<PersonalHomePage> home;
        // Starting and destroying the page while holding the store lock leaves its load unanswered
        // until after the page is gone.
        synchronized (TestSession.server().store) {
            home = start(PersonalHomePage.class, new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
            home.pause().stop().destroy();
        }
        // Its answer (no page yet) comes before that of the page opened again.
        ActivityController<PersonalHomePage> later = start(PersonalHomePage.class,
                new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
        TestSession.await(() -> shadowOf(later.get()).peekNextStartedActivity() != null);
        next(later.get(), BJMyHomePageActivity.class);
        // The later page started exactly one editor.
        assertNull(shadowOf(later.get()).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndLoadsAgainOnATap() {
        User u = login("0");
        // With the server stopped, the first load fails and the page shows its error view.
        TestSession.server().stop();
        ActivityController<PersonalHomePage> home = start(PersonalHomePage.class,
                new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
        View error = errorView(home.get());
        login("0"); // the server again, where this user has no page yet: the editor opens
        // A tap on the error view loads the page again.
        TestSession.tap(error);
        TestSession.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        next(home.get(), BJMyHomePageActivity.class);
    }

    @Test
    public void myHomePageWithoutAHomeLeadsToCreatingOne() {
        User u = login("0");
        Intent open = new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男");
        ActivityController<MyHomePage> home = start(MyHomePage.class, open);
        // Without a saved home, MyHomePage shows a dialog once its load returns; 确定 dismisses it.
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogButton("确定");
        click(home.get(), R.id.bianjizhuye);
        Intent edit = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BJMyHomePageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is started with extra bj "0".
        assertEquals("0", edit.getStringExtra("bj"));
    }

    @Test
    public void aHomePageNeedsItsFields() {
        User u = login("0");
        // LocationActivity is opened for a home edit with no home fields entered.
        ActivityController<LocationActivity> location = start(LocationActivity.class,
                new Intent().putExtra("mark", "sjs").putExtra("type", "室内设计").putExtra("edit", true));
        tapFirstArea(location.get());
        // Picking an area while the fields are missing refuses to save.
        awaitToast("保存失败，请将信息补充完整");
        synchronized (TestSession.server().store) {
            // The server still has no home for the user.
            assertNull(api().homes.get(u.uid));
        }
    }
}
