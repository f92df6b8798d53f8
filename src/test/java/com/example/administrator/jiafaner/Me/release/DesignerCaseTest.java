/*
 * Exercises a designer's cases: publishing from the case form, listing, editing, viewing and
 * deleting. Each result is checked against the user's posts of kind "case" on the test server.
 * fill drives the form through its dialogs and wheel popups. The tests pin the order of the form's
 * checks: the name first, then the photos, with a price of zero rejected. The last two tests let
 * two deletes overlap, either by holding the store lock or by confirming one delete after
 * another's reply, and check which case is left on the server.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnLidetails;
import com.example.administrator.jiafaner.Me.AnliList0Activity;
import com.example.administrator.jiafaner.Me.release.designer.Case;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.PublishApi;
import backend.User;

/** 设计师的案例: publish with photos, list, edit, view and delete. */
@RunWith(RobolectricTestRunner.class)
public class DesignerCaseTest {

    /** Fills the case form the way the user does: dialogs for name, price and area, wheels for layout and style. */
    private static void fill(Case c, String title) {
        // Each row opens its own input: type answers the dialog just opened, and confirmPopup
        // accepts the wheel without scrolling it.
        click(c, R.id.xmmc_rl);
        type(title);
        click(c, R.id.xmzj_rl);
        // This valid price, 80000, is what aZeroPriceIsNotSaved later replaces with 0.
        type("80000");
        click(c, R.id.xmmj_rl);
        type("120");
        click(c, R.id.xmhx_rl);
        confirmPopup();
        click(c, R.id.xmfg_rl);
        confirmPopup();
    }

    @Test
    public void publishesACaseThatTheListShowsAndEditsIt() throws Exception {
        User u = login("0");
        ActivityController<AnliList0Activity> list = start(AnliList0Activity.class, new Intent());
        // zwnr shows once the first load finds no cases, so adding does not start while the list
        // is still loading.
        TestSession.await(() -> list.get().findViewById(R.id.zwnr).getVisibility() == android.view.View.VISIBLE);
        click(list.get(), R.id.anli_list_fabu);
        ActivityController<Case> add = next(list.get(), Case.class);
        click(add.get(), R.id.fabu);
        // With nothing filled in, the project name is the first check reported.
        assertEquals("请填写项目名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fill(add.get(), "湖畔别墅");
        click(add.get(), R.id.fabu);
        // The fields now pass, so the photos are checked next.
        assertEquals("请选择作品图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(add.get(), R.id.add_img);
        // Two photos are picked, which the two images on the server post confirm below.
        pickPhoto(add.get());
        pickPhoto(add.get());
        leaveAndReturn(add);
        click(add.get(), R.id.fabu);
        awaitToast("案例发布成功");
        // On success the form closes itself.
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();

        List<PublishApi.Post> cases = posts(u, "case");
        assertEquals(1, cases.size());
        assertEquals("湖畔别墅", cases.get(0).f.get("title"));
        assertEquals(2, cases.get(0).imgs.size());
        // The list is left and reopened so that it shows the new case.
        leaveAndReturn(list);
        ListView rows = list(list.get(), R.id.list_anli, 1);
        assertEquals("湖畔别墅", ((TextView) row(rows, 0).findViewById(R.id.bt_item_tv)).getText().toString());

        // 编辑: the form comes back filled; a new title is saved and the photos are kept.
        TestSession.tap(row(rows, 0).findViewById(R.id.bj_rl));
        ActivityController<Case> edit = next(list.get(), Case.class);
        // The edit form fills from the server, so the old name is awaited before the new one is
        // typed.
        TestSession.await(() -> text(edit.get(), R.id.xmmc_tv).equals("湖畔别墅"));
        click(edit.get(), R.id.xmmc_rl);
        type("湖畔别墅二期");
        click(edit.get(), R.id.fabu);
        awaitToast("成功");
        edit.pause().stop().destroy();
        // cases.get(0) is the post read before the edit; the new title and both images show on it.
        assertEquals("湖畔别墅二期", cases.get(0).f.get("title"));
        assertEquals(2, cases.get(0).imgs.size());
    }

    @Test
    public void aZeroPriceIsNotSaved() throws Exception {
        User u = login("0");
        ActivityController<Case> add = start(Case.class, new Intent());
        fill(add.get(), "小户型");
        click(add.get(), R.id.xmzj_rl);
        // Entering 0 is rejected at once with a toast.
        type("0");
        assertEquals("价格输入有误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickPhoto(add.get());
        leaveAndReturn(add);
        click(add.get(), R.id.fabu);
        // The rejected 0 leaves the price empty instead of keeping fill's 80000, so publishing
        // asks for it.
        assertEquals("请填写项目总价", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(posts(u, "case").isEmpty());
        add.pause().stop().destroy();
    }

    @Test
    public void viewsAndDeletesACase() throws Exception {
        User u = login("0");
        ActivityController<Case> add = start(Case.class, new Intent());
        fill(add.get(), "小户型");
        pickPhoto(add.get());
        leaveAndReturn(add);
        click(add.get(), R.id.fabu);
        awaitToast("案例发布成功");
        add.pause().stop().destroy();
        // The id is kept to reopen the deleted case's details and to build the id of a second
        // post.
        String id = posts(u, "case").get(0).id;

        ActivityController<AnliList0Activity> list = start(AnliList0Activity.class, new Intent());
        ListView rows = list(list.get(), R.id.list_anli, 1);
        // With a row present, neither empty-state view is shown.
        assertFalse(list.get().findViewById(R.id.zwnr).isShown() || list.get().findViewById(R.id.zwnr_tv).isShown());
        clickRow(rows, 0, R.id.bt_item_tv);
        ActivityController<AnLidetails> detail = next(list.get(), AnLidetails.class);
        TestSession.await(() -> text(detail.get(), R.id.anli_details_name_tv).equals("小户型"));
        click(detail.get(), R.id.anli_details_shanchu);
        dialogButton("确定");
        awaitToast("删除成功");
        assertTrue(posts(u, "case").isEmpty());

        // Someone else's case cannot be deleted, a missing one is reported as such.
        User other = login("0");
        // A post "c"+id owned by u is put straight into the server's posts while the second user
        // is logged in.
        synchronized (TestSession.server().store) {
            PublishApi.Post p = new PublishApi.Post();
            p.id = "c" + id;
            p.uid = u.uid;
            p.kind = "case";
            Publish.api().posts.put(p.id, p);
        }
        // The details of the already deleted id report it as missing.
        ActivityController<AnLidetails> missing = start(AnLidetails.class, new Intent().putExtra("tid", id).putExtra("sf", "0"));
        click(missing.get(), R.id.anli_details_shanchu);
        dialogButton("确定");
        awaitToast("案例不存在");
        // The planted post belongs to u, not to the logged-in user, so deleting it fails.
        ActivityController<AnLidetails> notMine = start(AnLidetails.class, new Intent().putExtra("tid", "c" + id).putExtra("sf", "0"));
        click(notMine.get(), R.id.anli_details_shanchu);
        dialogButton("确定");
        awaitToast("删除失败");
        // The app's uid is still the second user's, so the failure comes from ownership and not
        // from a changed login.
        assertEquals(other.uid, com.example.administrator.jiafaner.base.MyApplication.getApplication().getUid());
    }
    @Test
    public void twoQuickDeletesFromTheListRemoveTheCasesDeleted() throws Exception {
        User u = login("0");
        ActivityController<AnliList0Activity> list = threeCases(u);
        ListView rows = list(list.get(), R.id.list_anli, 3);
        // Both confirmed before the server answers either: the newest two, 丙案 then 乙案.
        synchronized (TestSession.server().store) {
            // Holding the store lock keeps the server from answering until both deletes are
            // confirmed; rows 0 and 1 are the two newest cases.
            TestSession.tap(row(rows, 0).findViewById(R.id.sc_rl));
            dialogButton("确定");
            TestSession.tap(row(rows, 1).findViewById(R.id.sc_rl));
            dialogButton("确定");
        }
        // Waits until the server holds one case and the list has dropped below three rows.
        TestSession.await(() -> posts(u, "case").size() == 1 && rows.getAdapter().getCount() < 3);
        list(list.get(), R.id.list_anli, 1);
        // Worked: 甲案, 乙案 and 丙案, less 丙案 and 乙案, leaves 甲案 as the only row.
        assertEquals("甲案", ((TextView) row(rows, 0).findViewById(R.id.bt_item_tv)).getText().toString());
    }

    @Test
    public void aDeleteConfirmedAfterAnEarlierOnesReplyRemovesTheCaseAsked() throws Exception {
        User u = login("0");
        ActivityController<AnliList0Activity> list = threeCases(u);
        // The newest, 丙案, is deleted; the oldest, 甲案, is asked about before that reply and confirmed after it.
        deleteAcrossAReply(list.get());
        // Worked: the three cases, less 丙案 and 甲案, leave only 乙案.
        TestSession.await(() -> posts(u, "case").size() == 1);
        assertEquals("乙案", posts(u, "case").get(0).f.get("title"));
    }

    /** Three cases of u, 甲案 the oldest, and his case list opened. */
    private static ActivityController<AnliList0Activity> threeCases(User u) {
        // seed gives u the cases in the order given, 甲案 first, and the list shows the newest at
        // row 0.
        seed(u, "case", "title", "甲案", "乙案", "丙案");
        return start(AnliList0Activity.class, new Intent());
    }
}
