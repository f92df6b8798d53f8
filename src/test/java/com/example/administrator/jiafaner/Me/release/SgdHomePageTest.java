/*
 * Covers two paths of the team home page, and both run against the backend that TestSession
 * starts. The first test saves the page from the edit screen and reads the saved record from the
 * server's store. It then opens the page, checks what it shows and how it shares, and edits it
 * from there. The second test stops the server so the first load fails, then logs in again and
 * checks that a tap on the error view loads again. Any read of api() maps takes the store's lock,
 * because requests are answered on other threads.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.sgdZY.NewBJSGDHomePageActivity;
import com.example.administrator.jiafaner.Me.sgdZY.SGDHomePage;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.User;

/** 施工队主页: created on the edit page, saved with its area, shown and shared, then edited from the page. */
@RunWith(RobolectricTestRunner.class)
public class SgdHomePageTest {

    @Test
    public void createsAndViewsTheTeamHomePage() {
        User u = login("4");
        ActivityController<NewBJSGDHomePageActivity> edit = start(NewBJSGDHomePageActivity.class, new Intent());
        // Takes the first cell of each of the three grids, so the save carries a choice from every
        // grid.
        for (int grid : new int[]{R.id.bj_grid1, R.id.bj_grid2, R.id.bj_grid3}) {
            tapCell(edit.get(), grid, 0);
        }
        ((TextView) edit.get().findViewById(R.id.bj_money)).setText("300");
        ((TextView) edit.get().findViewById(R.id.bj_money2)).setText("100");
        // With a low price of 300 and a high price of 100, the next step is refused before
        // anything is sent, so the latest toast must be the range message.
        click(edit.get(), R.id.bj_next);
        assertEquals("不能小于起始价格", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.get().findViewById(R.id.bj_money2)).setText("500");
        // At 500 the high price is above 300, so the flow goes on to the area choice, which leads
        // to the save.
        click(edit.get(), R.id.bj_next);
        pickFirstArea(edit.get());
        awaitToast("主页保存成功");
        Map<String, String> saved;
        // Request threads write the store while the test runs, so the read holds the same lock
        // they use.
        synchronized (TestSession.server().store) {
            saved = api().sgdHomes.get(u.uid);
        }
        // Only the first cell's text of room_type1 is expected under "ctypes", which ties the
        // saved value to the grid tapped above.
        assertEquals(edit.get().getResources().getStringArray(R.array.room_type1)[0], saved.get("ctypes"));

        ActivityController<SGDHomePage> home = start(SGDHomePage.class,
                new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
        // The page fills in after its request answers, so the test waits for the range, which is
        // shown as low and high joined by " - ".
        TestSession.await(() -> text(home.get(), R.id.freeInPersonHomePage).equals("300 - 500"));
        assertEquals(saved.get("city"), text(home.get(), R.id.cityInPersonHomePage));
        // A team saved without any experience is shown as "0年".
        assertEquals("0年", text(home.get(), R.id.jyInPersonHomePage));
        click(home.get(), R.id.shareInPersonHomePage);
        assertEquals(u.name + "的主页", smsShare(home.get()));
        // Keeps the tag count, so that after the reload below the test can check that tags are not
        // added a second time.
        int tags = ((ViewGroup) home.get().findViewById(R.id.zyflowlayout)).getChildCount();

        click(home.get(), R.id.bjgrzy);
        // The edit screen opens with the saved values, and the low price still reads 300.
        ActivityController<NewBJSGDHomePageActivity> again = next(home.get(), NewBJSGDHomePageActivity.class);
        assertEquals("300", text(again.get(), R.id.bj_money));
        ((TextView) again.get().findViewById(R.id.bj_money2)).setText("800");
        click(again.get(), R.id.bj_next);
        pickFirstArea(again.get());
        // Waits until the store holds 800 under "rprice", the key that takes the high price.
        TestSession.await(() -> {
            synchronized (TestSession.server().store) {
                return "800".equals(api().sgdHomes.get(u.uid).get("rprice"));
            }
        });
        leaveAndReturn(home);
        TestSession.await(() -> text(home.get(), R.id.freeInPersonHomePage).equals("300 - 800"));
        // The reload after the edit must leave the same number of tags as before it.
        assertEquals(tags, ((ViewGroup) home.get().findViewById(R.id.zyflowlayout)).getChildCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndLoadsAgainOnATap() {
        User u = login("4");
        // Stopping the server makes the page's first request fail.
        TestSession.server().stop();
        ActivityController<SGDHomePage> home = start(SGDHomePage.class,
                new Intent().putExtra("name", u.name).putExtra("head", "").putExtra("sex", "男"));
        View error = errorView(home.get());
        click(home.get(), R.id.bjgrzy);
        // While the load has failed, the edit button starts no activity.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        login("4"); // the server again, where this user has no page yet
        TestSession.tap(error);
        // This user has no page on the new server, so the reload ends on the empty view with its
        // retry.
        TestSession.await(() -> home.get().findViewById(R.id.empty_retry_view) != null && home.get().findViewById(R.id.empty_retry_view).isShown());
    }
}
