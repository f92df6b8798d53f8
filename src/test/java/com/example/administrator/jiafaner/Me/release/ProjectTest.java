/*
 * Follows a construction team's (sort id "4") project through Sgd: a form missing 施工方式 is refused,
 * a filled one with dates and a photo is published, listed, opened in AnLidetails4 and deleted.
 * The second test seeds three projects and deletes across a reply as the task test does, checking
 * the survivor by the city shown in the list.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnLidetails4;
import com.example.administrator.jiafaner.Me.AnliList4Activity;
import com.example.administrator.jiafaner.Me.release.sgd.Sgd;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.PublishApi;
import backend.User;

/** 施工队的案例（项目）: publish, list, view and delete. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    @Test
    public void publishesViewsAndDeletesAProject() throws Exception {
        User u = login("4");
        ActivityController<AnliList4Activity> list = start(AnliList4Activity.class, new Intent());
        click(list.get(), R.id.anli_list_fabu);
        ActivityController<Sgd> add = next(list.get(), Sgd.class);
        click(add.get(), R.id.fabu);
        // The first field the form checks is 施工方式.
        assertEquals("请填写施工方式", ShadowToast.getTextOfLatestToast());
        ((TextView) add.get().findViewById(R.id.sgd_fs)).setText("全包");
        ((TextView) add.get().findViewById(R.id.sgd_mj)).setText("110");
        ((TextView) add.get().findViewById(R.id.sgd_money)).setText("150000");
        ((TextView) add.get().findViewById(R.id.sgd_city)).setText("杭州");
        // The start date is a year before today and the end date today, so the range runs forward.
        date(add.get(), R.id.sgd_stime, -1);
        date(add.get(), R.id.sgd_etime, 0);
        // The photo is added while the form is stopped, as the album picker leaves it, and the
        // form is resumed afterwards.
        add.pause().stop();
        pickPhoto(add.get());
        add.restart().resume();
        click(add.get(), R.id.fabu);
        awaitToast("发布成功");
        add.pause().stop().destroy();
        PublishApi.Post p = posts(u, "project").get(0);
        // pattern is where the server stores the 施工方式 text.
        assertEquals("全包", p.f.get("pattern"));
        assertEquals(1, p.imgs.size());

        // The list has to reload on return to show the new project.
        leaveAndReturn(list);
        ListView rows = list(list.get(), R.id.list_anli, 1);
        assertEquals("杭州", ((TextView) row(rows, 0).findViewById(R.id.city_item_tv)).getText().toString());
        clickRow(rows, 0, R.id.city_item_tv);
        ActivityController<AnLidetails4> detail = next(list.get(), AnLidetails4.class);
        TestSession.await(() -> text(detail.get(), R.id.anli_details_fs_tv).equals("全包"));
        assertEquals("110", text(detail.get(), R.id.anli_details_mianji_tv));
        click(detail.get(), R.id.anli_details_shanchu);
        dialogButton("确定");
        awaitToast("删除成功");
        assertTrue(posts(u, "project").isEmpty());
    }

    @Test
    public void aDeleteConfirmedAfterAnEarlierOnesReplyRemovesTheProjectAsked() throws Exception {
        User u = login("4");
        seed(u, "project", "city", "甲城", "乙城", "丙城");
        ActivityController<AnliList4Activity> list = start(AnliList4Activity.class, new Intent());
        // Rows 0 and 2 are deleted, so the survivor is whatever the list shows in row 1; its city
        // is read from the list rather than assumed from the seed order.
        String kept = ((TextView) row(list(list.get(), R.id.list_anli, 3), 1).findViewById(R.id.city_item_tv)).getText().toString();
        deleteAcrossAReply(list.get());
        TestSession.await(() -> posts(u, "project").size() == 1);
        assertEquals(kept, posts(u, "project").get(0).f.get("city"));
    }
}
