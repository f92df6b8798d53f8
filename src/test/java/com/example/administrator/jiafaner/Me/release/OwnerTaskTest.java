/*
 * Follows an owner's (sort id "1") task through its life: an empty form refused, a filled one
 * created and handed on to MatchingActivity, then the list, detail, SMS share, edit from the list
 * row and deletion from the detail screen. Each step is checked against PublishApi's posts and
 * DiscoverApi's task map, both read under the server store's lock. Two smaller tests cover a
 * delete confirmed after another delete's reply and the value saved for the last style button.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnLidetails;
import com.example.administrator.jiafaner.Me.AnliList1Activity;
import com.example.administrator.jiafaner.Me.release.owner.MatchingActivity;
import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.DiscoverApi;
import backend.PublishApi;
import backend.User;

/** 业主的任务: publish, list, view, share, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTaskTest {

    @Test
    public void publishesViewsSharesEditsAndDeletesATask() throws Exception {
        User u = login("1");
        ActivityController<AnliList1Activity> list = start(AnliList1Activity.class, new Intent());
        // Waiting for the empty view makes sure the list's first load is over before publishing.
        TestSession.await(() -> list.get().findViewById(R.id.zwnr).getVisibility() == android.view.View.VISIBLE);
        click(list.get(), R.id.anli_list_fabu);
        ActivityController<Task> add = next(list.get(), Task.class);
        click(add.get(), R.id.fbrw_rw);
        // With nothing filled in, the first field checked is the project type.
        assertEquals("请选择项目类型", ShadowToast.getTextOfLatestToast());
        fillTask(add);
        click(add.get(), R.id.fbrw_rw);
        awaitToast("创建成功");
        // The new task hands on to the matching providers; the test comes back to the list.
        assertEquals(MatchingActivity.class.getName(), shadowOf(add.get()).getNextStartedActivity().getComponent().getClassName());
        // The form is destroyed here; the flow carries on from the list screen still open behind
        // it.
        add.pause().stop().destroy();
        // This user is new, so get(0) is the only task.
        PublishApi.Post task = posts(u, "task").get(0);
        assertEquals("室内设计", task.f.get("tasktype"));
        assertEquals("90", task.f.get("mianji"));
        assertEquals(1, task.imgs.size());
        // The discover feed lists it too.
        synchronized (TestSession.server().store) {
            // DiscoverApi keys tasks by "t" followed by the post id.
            assertEquals("室内设计", DiscoverApi.current().tasks.get("t" + task.id).get("tasktype"));
        }

        // The list must load again on return (stop, restart, resume) to show the one new row.
        leaveAndReturn(list);
        ListView rows = list(list.get(), R.id.list_anli, 1);
        assertEquals("室内设计", ((TextView) row(rows, 0).findViewById(R.id.bt_item_tv)).getText().toString());
        clickRow(rows, 0, R.id.bt_item_tv);
        ActivityController<AnLidetails> detail = next(list.get(), AnLidetails.class);
        TestSession.await(() -> text(detail.get(), R.id.anli_details_mianji_tv).contains("90"));

        // 分享 by SMS: the text comes from the server, which counts the share.
        click(detail.get(), R.id.title_right);
        assertEquals("室内设计任务", smsShare(detail.get()));
        // snum on the stored post counts shares; one SMS share makes it 1.
        assertEquals(1, task.snum);

        // 编辑 from the list row: the form comes back filled; a new area is saved over the task.
        TestSession.tap(row(rows, 0).findViewById(R.id.bj_rl));
        ActivityController<Task> edit = next(list.get(), Task.class);
        TestSession.await(() -> text(edit.get(), R.id.fb_rwmj_tv).contains("90"));
        click(edit.get(), R.id.fb_rwmj_rl);
        type("100");
        click(edit.get(), R.id.fbrw_rw);
        awaitToast("修改成功");
        edit.pause().stop().destroy();
        // The same Post object is updated in place, and the size check below shows editing adds no
        // second task.
        assertEquals("100", task.f.get("mianji"));
        assertEquals(1, posts(u, "task").size());

        // The detail screen opened before the edit is still alive and deletes the task from there.
        click(detail.get(), R.id.anli_details_shanchu);
        dialogButton("确定");
        awaitToast("删除成功");
        assertTrue(posts(u, "task").isEmpty());
        synchronized (TestSession.server().store) {
            assertTrue(!DiscoverApi.current().tasks.containsKey("t" + task.id));
        }
    }

    @Test
    public void aDeleteConfirmedAfterAnEarlierOnesReplyRemovesTheTaskAsked() throws Exception {
        User u = login("1");
        // Seeds 甲, 乙 and 丙 with 甲 the oldest; only 乙 may remain.
        seed(u, "task", "tasktype", "甲", "乙", "丙");
        ActivityController<AnliList1Activity> list = start(AnliList1Activity.class, new Intent());
        // The newest, 丙, is deleted; the oldest, 甲, is asked about before that reply and confirmed after it.
        deleteAcrossAReply(list.get());
        TestSession.await(() -> posts(u, "task").size() == 1);
        assertEquals("乙", posts(u, "task").get(0).f.get("tasktype"));
    }

    @Test
    public void theLastStyleIsSavedAsTheFormReadsIt() throws Exception {
        User u = login("1");
        ActivityController<Task> add = start(Task.class, new Intent());
        fillTask(add);
        // Tapping style16 after fillTask has already chosen style1 must leave 其它 as the saved
        // style.
        click(add.get(), R.id.style16);
        click(add.get(), R.id.fbrw_rw);
        awaitToast("创建成功");
        assertEquals("其它", posts(u, "task").get(0).f.get("style"));
    }
}
