/*
 * Drives the user's own video list (VideoList opened with "pd" set to "me") under Robolectric
 * against the in-process test server, whose maps are shared with the app and are read and written
 * here only inside the server store's lock. Each test logs in through Publish.login, seeds or
 * reads api().videos, then taps through the screen's rows, confirm dialogs and recorder result,
 * waiting on toasts and views because replies arrive asynchronously. Deletion is checked one at a
 * time and with two confirmations made while the lock is held, and uploading is checked with an
 * oversize recording followed by a small one.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.video.VideoList;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Json;
import backend.User;

/** 我的视频: opens from the me tab with no video yet, shows the uploaded videos, deletes one and uploads a recording. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    /**
     * A designer (sort id "0") whose home page has only a jobtype reaches 我的视频 from the me tab's
     * grid and must see the empty-state animation, not a list.
     */
    @Test
    public void opensFromTheMeTabWithNoVideos() {
        User u = login("0");
        synchronized (TestSession.server().store) {
            // The home page is stored before MajorActivity starts, so the me tab finds it on its
            // first load.
            api().homes.put(u.uid, new java.util.LinkedHashMap<>(java.util.Collections.singletonMap("jobtype", "室内设计")));
        }
        MajorActivity a = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.tap(((FixedIndicatorView) a.findViewById(R.id.indicatorInConstruction)).getChildAt(3));
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view);
        View[] cell = new View[1];
        // The grid fills asynchronously, so it is polled; startsWith lets the cell's label carry
        // more text after 我的视频.
        TestSession.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View c = grid.getChildAt(i);
                if (((TextView) c.findViewById(R.id.item_grida_tv)).getText().toString().startsWith("我的视频")) cell[0] = c;
            }
            return cell[0] != null;
        });
        // The first visit shows a guide over the whole tab.
        TestSession.closeGuides(a);
        // The tap goes to the cell's rl child rather than to the cell view itself.
        TestSession.tap(cell[0].findViewById(R.id.rl));
        ImageView empty = (ImageView) next(a, VideoList.class).get().findViewById(R.id.zwnr);
        // The empty state counts as reached only once zwnr holds an AnimationDrawable that is
        // running, not merely once it is visible.
        TestSession.await(() -> empty.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) empty.getDrawable()).isRunning());
        assertTrue(empty.isShown());
    }

    @Test
    public void listsAndDeletesMyVideos() {
        User u = login("0");
        List<Map<String, Object>> mine = new ArrayList<>();
        RecyclerView rows = myTwoVideos(u, mine);
        TestSession.await(() -> rows.findViewById(R.id.deleteInVideoList) != null);
        // findViewById returns the first match in the tree, the first row's button; since only v1
        // must survive, that row is v2, the first entry of the seeded list.
        TestSession.tap(rows.findViewById(R.id.deleteInVideoList));
        TestSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        awaitToast("删除成功");
        // mine is the same list object stored in api().videos, so the server's removal is read
        // here directly.
        assertEquals(1, mine.size());
        assertEquals("v1" + u.uid, mine.get(0).get("id"));
    }

    @Test
    public void deletesTwoVideosConfirmedBeforeTheFirstReply() {
        User u = login("0");
        List<Map<String, Object>> mine = new ArrayList<>();
        RecyclerView rows = myTwoVideos(u, mine);
        List<View> delete = new ArrayList<>();
        // The candidates are cleared on each poll so views gathered on an earlier pass are not
        // counted twice; both rows must be bound before any tap.
        TestSession.await(() -> {
            delete.clear();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View d = rows.getChildAt(i).findViewById(R.id.deleteInVideoList);
                if (d != null) delete.add(d);
            }
            return delete.size() == 2;
        });
        // A slow network: the server answers only after both deletions are confirmed.
        synchronized (TestSession.server().store) {
            for (View d : delete) {
                TestSession.tap(d);
                TestSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            }
        }
        ShadowToast.reset();
        // Two replies are expected, so the wait is for at least two toasts rather than a
        // particular text.
        TestSession.await(() -> ShadowToast.shownToastCount() >= 2);
        synchronized (TestSession.server().store) {
            assertTrue(mine.isEmpty());
        }
    }

    /** Opens the video list of u, who has two videos on the server, held in mine. */
    private RecyclerView myTwoVideos(User u, List<Map<String, Object>> mine) {
        synchronized (TestSession.server().store) {
            mine.add(Json.obj("id", "v2" + u.uid, "indeximg", "", "videourl", "Uploads/video/b.mp4", "time", "1700000100"));
            mine.add(Json.obj("id", "v1" + u.uid, "indeximg", "", "videourl", "Uploads/video/a.mp4", "time", "1700000000"));
            api().videos.put(u.uid, mine);
        }
        ActivityController<VideoList> list = start(VideoList.class, new Intent().putExtra("pd", "me"));
        return (RecyclerView) list.get().findViewById(R.id.list_video);
    }

    @Test
    public void uploadsARecordingUnder8MB() throws Exception {
        User u = login("0");
        ActivityController<VideoList> list = start(VideoList.class, new Intent().putExtra("pd", "me"));
        // The page first loads the (empty) list, then the user records.
        TestSession.await(() -> list.get().findViewById(R.id.zwnr).isShown());
        shadowOf(list.get().getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(list.get(), R.id.anli_list_fabu);
        // No camera here: the recorder closes without a recording, and nothing is uploaded.
        record(list.get(), 8 * 1024 * 1024 + 1);
        // 8 * 1024 * 1024 + 1 is 8,388,609 bytes, one byte over 8 MiB, which must be refused with
        // this toast; the later 1024-byte recording must go through.
        awaitToast("视频太大无法上传");
        record(list.get(), 1024);
        awaitToast("上传完成");
        synchronized (TestSession.server().store) {
            // Exactly one stored video shows the oversize recording was never uploaded.
            assertEquals(1, api().videos.get(u.uid).size());
            assertEquals(true, api().videos.get(u.uid).get(0).get("videourl").toString().endsWith(".mp4"));
        }
    }
}
