/*
 * Drives a business user's activity screens end to end under Robolectric against the test server
 * reached through TestSession, with the Publish helpers doing the taps and server reads. publish
 * fills the HuoDong form from the list, checks that a photo is required, and returns the saved
 * post. The main test then uses the same list row to promote the post, take it offline, edit it
 * and delete it, checking status and coins on the server objects after each step. The second test
 * checks that an activity whose end time has passed is refused promotion and costs nothing.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnliList2Activity;
import com.example.administrator.jiafaner.Me.release.business.HuoDong;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ShangJia.TuiGuangZhong;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;

import backend.PublishApi;
import backend.User;

/** 商家的活动: publish, list, promote for 500 coins, take offline, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {

    /** Publishes an activity from the list's "+发布活动" and returns it from the server. */
    private static PublishApi.Post publish(User u, ActivityController<AnliList2Activity> list, String title, int endYears) throws Exception {
        click(list.get(), R.id.anli_list_fabu);
        ActivityController<HuoDong> add = next(list.get(), HuoDong.class);
        ((TextView) add.get().findViewById(R.id.hd_title)).setText(title);
        ((TextView) add.get().findViewById(R.id.hd_content)).setText("全场八折");
        // The start date takes offset 0 and the end date takes endYears; the second test passes
        // -1, so that activity has already ended.
        date(add.get(), R.id.hd_stime, 0);
        date(add.get(), R.id.hd_etime, endYears);
        click(add.get(), R.id.fabu);
        // With no photo the form refuses to publish, and the test reads this toast at once instead
        // of awaiting it.
        assertEquals("请选择活动图片", ShadowToast.getTextOfLatestToast());
        // The form is paused and stopped around the photo pick, as when the picker covers it, and
        // brought back before it is published again.
        add.pause().stop();
        pickPhoto(add.get());
        add.restart().resume();
        click(add.get(), R.id.fabu);
        awaitToast("发布成功");
        add.pause().stop().destroy();
        leaveAndReturn(list);
        // The last of u's "ad" posts is taken as the one just published, since nothing else adds
        // an ad in between.
        return posts(u, "ad").get(posts(u, "ad").size() - 1);
    }

    /**
     * Confirms the popup that a row's tg_rl tap opens, by tapping fb_ok in the newest popup
     * window.
     */
    private static void popupOk() {
        TestSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fb_ok));
    }

    @Test
    public void publishesPromotesTakesOfflineEditsAndDeletesAnActivity() throws Exception {
        User u = login("2");
        ActivityController<AnliList2Activity> list = start(AnliList2Activity.class, new Intent());
        PublishApi.Post ad = publish(u, list, "开业大促", 1);
        assertEquals("全场八折", ad.f.get("content"));
        ListView rows = list(list.get(), R.id.list_anli, 1);
        assertEquals("开业大促", ((TextView) row(rows, 0).findViewById(R.id.bt_item_tv)).getText().toString());

        // 推广 costs 500 coins: refused without them, then done once a top-up has paid them.
        TestSession.tap(row(rows, 0).findViewById(R.id.tg_rl));
        popupOk();
        // The user has no coins yet, so this first confirm is refused and charges nothing.
        awaitToast("金币不足");
        synchronized (TestSession.server().store) {
            TestSession.server().store.move(u, "coins", new BigDecimal(600), "购买");
        }
        TestSession.tap(row(rows, 0).findViewById(R.id.tg_rl));
        popupOk();
        awaitToast("活动推广成功");
        // Status "4" is the promoted state here; 下线 below sets it to "0", and a refused promotion
        // leaves it at "1".
        assertEquals("4", ad.status);
        // Worked: 0 coins, plus the 600 top-up, minus 500 for 推广, leaves 100.
        assertEquals(new BigDecimal(100), u.coins);
        ActivityController<TuiGuangZhong> promoted = start(TuiGuangZhong.class, new Intent());
        list(promoted.get(), R.id.list_anli, 1);

        // 下线
        TestSession.tap(row(rows, 0).findViewById(R.id.tg_rl));
        popupOk();
        awaitToast("下线成功");
        assertEquals("0", ad.status);

        // 编辑: the form comes back filled; the new title is saved.
        TestSession.tap(row(rows, 0).findViewById(R.id.bj_rl));
        ActivityController<HuoDong> edit = next(list.get(), HuoDong.class);
        // The edit form loads the saved activity asynchronously, so the old title is awaited
        // before it is overwritten.
        TestSession.await(() -> text(edit.get(), R.id.hd_title).equals("开业大促"));
        ((TextView) edit.get().findViewById(R.id.hd_title)).setText("周年庆");
        click(edit.get(), R.id.fabu);
        awaitToast("修改成功");
        edit.pause().stop().destroy();
        assertEquals("周年庆", ad.f.get("title"));
        // No photo was picked while editing, yet the one image is kept.
        assertEquals(1, ad.imgs.size());

        TestSession.tap(row(rows, 0).findViewById(R.id.sc_rl));
        dialogButton("确定");
        awaitToast("删除成功");
        assertTrue(posts(u, "ad").isEmpty());
    }

    @Test
    public void anEndedActivityIsNotPromoted() throws Exception {
        User u = login("2");
        synchronized (TestSession.server().store) {
            TestSession.server().store.move(u, "coins", new BigDecimal(1000), "购买");
        }
        ActivityController<AnliList2Activity> list = start(AnliList2Activity.class, new Intent());
        PublishApi.Post ad = publish(u, list, "去年的活动", -1);
        ListView rows = list(list.get(), R.id.list_anli, 1);
        TestSession.tap(row(rows, 0).findViewById(R.id.tg_rl));
        popupOk();
        awaitToast("活动结束时间必须大于当前时间");
        // The status stays "1" and the 1000 coins are untouched, so the refusal costs nothing.
        assertEquals("1", ad.status);
        assertEquals(new BigDecimal(1000), u.coins);
    }
}
