/*
 * Robolectric tests for the detail pages reached from the discover feed: a construction team's
 * page, an owner's task page and a designer's video list. Each test first puts its data on the
 * test backend, using helpers from the sibling discover tests or direct posts as that user. It
 * then logs a user in with TestSession and opens the page with an intent carrying the target's id.
 * It waits for the page's asynchronous load, then checks the texts drawn by the page's
 * mRecyclerView, which information() returns once it has filled.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.texts;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.follow;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.video.VideoList;

import org.junit.Test;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.Json;
import backend.TestBackend;
import backend.User;

/** The construction team's page, an owner's task page with its photos, a designer's videos. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPagesTest {

    /**
     * Waits until the page's list has an adapter holding at least four items, so the header rows
     * and the loaded rows are both present; callers then read the rows through texts().
     */
    static RecyclerView information(Activity a) {
        RecyclerView info = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        TestSession.await(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 3);
        return info;
    }

    @Test
    public void teamPageShowsPricesFeaturesAndCases() {
        // The fields after the city are the team's work types, its lowest and highest price and
        // its features, as the assertions at the page's type, money_tv and list rows show.
        User team = DiscoverFeedTest.team("施工队" + phone().substring(7), "宁波", "水电,泥瓦", "1000", "3000", "准时,干净");
        // The case is posted as the team straight to the server; a reply carrying the quoted code
        // "200" means the server accepted it.
        assertTrue(DiscoverFeedTest.post("Portal/Cons/CreateProject", team, "pattern", "新中式", "mianji", "100", "money", "50000",
                "city", "宁波", "stime", "2024-01", "etime", "2024-06", "img0", "c1.jpg").contains("\"200\""));
        TestSession.login("1", "业主癸", phone());
        // Both extras carry the team's uid, which is the key the page loads the team by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SGDDetails.class).putExtra("id", team.uid).putExtra("uid", team.uid);
        SGDDetails page = TestSession.closeGuides(Robolectric.buildActivity(SGDDetails.class, intent).setup().get());
        // The header name is filled only when the server's answer arrives, so waiting on it orders
        // the checks after the load.
        TestSession.await(() -> team.name.equals(text(page, R.id.name)));
        // The comma-separated types "水电,泥瓦" come back joined with " 丨 ".
        assertEquals("水电 丨 泥瓦", text(page, R.id.type));
        // The prices 1000 and 3000 are shown with digit grouping as "1,000 - 3,000".
        assertEquals("1,000 - 3,000", text(page, R.id.money_tv));
        // The row texts are the failure message, so a miss shows what the list did hold; "准时" is a
        // feature and "新中式" is the posted case's pattern.
        assertTrue(texts(information(page)).toString(), texts(information(page)).containsAll(Arrays.asList("准时", "新中式")));
    }

    @Test
    public void teamPageShowsCommentsWithoutCases() {
        User team = DiscoverFeedTest.team("施工队" + phone().substring(7), "温州", "水电", "1000", "3000", "准时");
        User reviewer = TestSession.register("1", "孙" + phone().substring(8), phone());
        // The store is locked while the review is added directly to the backend's list, so a
        // request the server handles on its own thread meanwhile does not read it half-changed.
        synchronized (TestSession.server().store) {
            TestBackend.reviews().add(Json.obj("uid", reviewer.uid, "suid", team.uid, "content", "干活利索", "td", "5", "zy", "5",
                    "xg", "5", "imgs", Collections.emptyList(), "time", "1700000000"));
        }
        TestSession.login("1", "业主子", phone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SGDDetails.class).putExtra("id", team.uid).putExtra("uid", team.uid);
        SGDDetails page = TestSession.closeGuides(Robolectric.buildActivity(SGDDetails.class, intent).setup().get());
        TestSession.await(() -> team.name.equals(text(page, R.id.name)));
        // No case was posted, so the list is expected to hold the review's text and its author's
        // name instead.
        assertTrue(texts(information(page)).toString(), texts(information(page)).containsAll(Arrays.asList("干活利索", reviewer.name)));
    }

    @Test
    public void aTeamPageLeftBeforeItLoadsLeavesNoCaseOnTheNext() {
        User left = DiscoverFeedTest.team("施工队" + phone().substring(7), "宁波", "水电", "1000", "3000", "准时");
        assertTrue(DiscoverFeedTest.post("Portal/Cons/CreateProject", left, "pattern", "新中式", "mianji", "100", "money", "50000",
                "city", "宁波", "stime", "2024-01", "etime", "2024-06", "img0", "c1.jpg").contains("\"200\""));
        User team = DiscoverFeedTest.team("施工队" + phone().substring(7), "温州", "水电", "1000", "3000", "干净");
        assertTrue(DiscoverFeedTest.post("Portal/Cons/CreateProject", team, "pattern", "北欧", "mianji", "80", "money", "30000",
                "city", "温州", "stime", "2024-01", "etime", "2024-06", "img0", "c2.jpg").contains("\"200\""));
        TestSession.login("1", "业主丑", phone());
        // The first page is closed before the server answers it.
        synchronized (TestSession.server().store) {
            Robolectric.buildActivity(SGDDetails.class, new Intent(RuntimeEnvironment.getApplication(), SGDDetails.class)
                    .putExtra("id", left.uid).putExtra("uid", left.uid)).setup().pause().stop().destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SGDDetails.class).putExtra("id", team.uid).putExtra("uid", team.uid);
        SGDDetails page = TestSession.closeGuides(Robolectric.buildActivity(SGDDetails.class, intent).setup().get());
        TestSession.await(() -> team.name.equals(text(page, R.id.name)));
        // The second page must show only its own case, "北欧", and none of the late answer meant for
        // the destroyed page.
        assertTrue(texts(information(page)).toString(), texts(information(page)).contains("北欧"));
        assertFalse(texts(information(page)).toString(), texts(information(page)).contains("新中式"));
    }

    @Test
    public void taskPageShowsRequirementsAndOpensItsPhotos() {
        // Sort id "1" is used for owners and "0" for designers throughout these tests.
        User owner = DiscoverFeedTest.user("1", "业主" + phone().substring(7));
        // The requirements "环保,采光" are split into two rows, and an area of 300 is shown as
        // "300m²".
        String tid = DiscoverFeedTest.task(owner, "title", "别墅", "tasktype", "建筑设计", "mianji", "300", "style", "法式",
                "city", "无锡", "sjyq", "环保,采光", "img0", "t1.jpg", "img1", "t2.jpg");
        TestSession.login("0", "设计师子", phone());
        OwnerDetails page = DiscoverContactTest.openTask(owner, tid);
        TestSession.await(() -> owner.name.equals(text(page, R.id.name)));
        RecyclerView info = information(page);
        assertTrue(texts(info).toString(), texts(info).containsAll(Arrays.asList("环保", "采光", "无锡", "300m²", "法式", "建筑设计")));
        // The photo pager is the first child of the cktp group inside the list.
        ViewPager photos = (ViewPager) ((ViewGroup) info.findViewById(R.id.cktp)).getChildAt(0);
        // One page for each posted image, img0 and img1.
        assertEquals(2, photos.getAdapter().getCount());
        // A swipe to the second photo, then a touch on it.
        photos.setCurrentItem(1, false);
        // With the pager set to its second item without animation, its second child is the photo
        // the touch lands on.
        TestSession.tap(photos.getChildAt(1));
        ImagePagerActivity viewer = follow(page, ImagePagerActivity.class);
        // The viewer gets every photo's url, not only the touched one.
        assertEquals(2, viewer.getIntent().getStringArrayListExtra("image_urls").size());
    }

    @Test
    public void shareATaskFromItsPage() {
        User owner = DiscoverFeedTest.user("1", "业主" + phone().substring(7));
        String tid = DiscoverContactTest.task(owner, "老房翻新");
        TestSession.login("0", "设计师丑", phone());
        OwnerDetails page = DiscoverContactTest.openTask(owner, tid);
        TestSession.await(() -> owner.name.equals(text(page, R.id.name)));
        TestSession.tap(page.findViewById(R.id.title_right));
        // The share popup is the one opened by the title bar's right button; the toast confirms
        // the share went through.
        TestSession.tap(DiscoverDetailTest.popup().getContentView().findViewById(R.id.wxhy_ll));
        TestSession.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownerWatchesADesignersVideosFromTheirPage() {
        User d = DiscoverFeedTest.designer("卫设计" + phone().substring(8), "杭州", "500", "北欧");
        assertTrue(DiscoverFeedTest.post("Portal/Video/createVideo", d, "img", "v.jpg", "video", "v.mp4").contains("\"200\""));
        TestSession.login("1", "业主寅", phone());
        DesignerDetails page = DiscoverDetailTest.open(d);
        TestSession.tap(page.findViewById(R.id.video));
        VideoList videos = follow(page, VideoList.class);
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.list_video);
        // Exactly one row, the one video posted above.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Runs the main looper once so the row has been laid out before it is looked up by id.
        ShadowLooper.idleMainLooper();
        View row = list.findViewById(R.id.videoShow);
        assertTrue(row instanceof JCVideoPlayerStandard);
        // The delete control is hidden for an owner looking at a designer's list.
        assertEquals(View.GONE, list.findViewById(R.id.deleteInVideoList).getVisibility());
    }
}
