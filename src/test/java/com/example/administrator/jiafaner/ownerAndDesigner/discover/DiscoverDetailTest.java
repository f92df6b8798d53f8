/*
 * Opens a designer's detail page for a logged-in owner and checks what it shows and what its
 * controls do. Before the page is built, the first test stores an avatar PNG under the designer's
 * headpic path, creates a case through Portal/Case/CreateCase and adds a review to the backend. It
 * then waits for the name, the city and more than five items in the info list, and checks that
 * tapping the avatar starts BigHeadImg. The second test toggles the favourite, shares through the
 * title-bar menu and files a report, then compares the last stored report field by field. open()
 * and popup() are also used by the other Discover tests.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import backend.Json;
import backend.TestBackend;
import backend.User;

/** A designer's page from the feed: header, cases, comments, big avatar; favourite, share and report. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailTest {

    /**
     * The designer's uid goes in as both "id" and "uid"; closeGuides is applied to the built
     * activity before it is returned.
     */
    static DesignerDetails open(User d) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerDetails.class)
                .putExtra("id", d.uid).putExtra("uid", d.uid);
        return TestSession.closeGuides(Robolectric.buildActivity(DesignerDetails.class, intent).setup().get());
    }

    /**
     * Returns the latest popup window shown in the application; callers read it right after the
     * tap that opens it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void designerPageShowsHeaderCasesAndComments() {
        User d = DiscoverFeedTest.designer("王设计" + phone().substring(8), "杭州", "600", "北欧");
        synchronized (TestSession.server().store) {
            // An 8×8 bitmap encoded as PNG is stored under the path set in headpic, so the page
            // has real image bytes to load for the avatar.
            Bitmap head = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            head.compress(Bitmap.CompressFormat.PNG, 100, png);
            d.headpic = "Uploads/head/" + d.uid + ".png";
            TestSession.server().store.uploads.put(d.headpic, png.toByteArray());
        }
        // "img0" is sent as a file part by post(), so the case has one picture.
        assertTrue(DiscoverFeedTest.post("Portal/Case/CreateCase", d, "title", "湖景三居", "money", "80000", "mianji", "120",
                "huxing", "三室", "style", "北欧", "img0", "a.jpg").contains("\"200\""));
        User reviewer = TestSession.register("1", "赵" + phone().substring(8), phone());
        synchronized (TestSession.server().store) {
            // The review is written straight into the backend's list, with scores td 5, zy 4, xg 5
            // and a fixed epoch-second time.
            TestBackend.reviews().add(Json.obj("uid", reviewer.uid, "suid", d.uid, "content", "很专业", "td", "5", "zy", "4",
                    "xg", "5", "imgs", Collections.emptyList(), "time", "1700000000"));
        }
        TestSession.login("1", "业主甲", phone());
        DesignerDetails page = open(d);
        TestSession.await(() -> d.name.equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
        assertEquals("杭州", ((TextView) page.findViewById(R.id.city_tv)).getText().toString());
        RecyclerView info = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // The wait needs more than five items so the case and comment rows have arrived, not only
        // the header.
        TestSession.await(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 5);
        // "细致" comes from the advantage list "细致,守时" that designerHome stores.
        assertTrue(texts(info).toString(), texts(info).containsAll(Arrays.asList("湖景三居", "很专业", reviewer.name, "细致")));

        // The avatar opens big.
        TestSession.tap(page.findViewById(R.id.tx));
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity on
        // the next line consumes it.
        TestSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BigHeadImg.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteShareAndReport() {
        User d = DiscoverFeedTest.designer("钱设计" + phone().substring(8), "上海", "400", "中式");
        User me = TestSession.login("1", "业主乙", phone());
        DesignerDetails page = open(d);
        TestSession.await(() -> d.name.equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
        // The first tap on sc_iv adds the favourite and the second removes it, each confirmed by
        // its own toast.
        TestSession.tap(page.findViewById(R.id.sc_iv));
        TestSession.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSession.tap(page.findViewById(R.id.sc_iv));
        TestSession.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        TestSession.tap(page.findViewById(R.id.title_right));
        // wxhy_ll is the share entry in the title-bar popup.
        TestSession.tap(popup().getContentView().findViewById(R.id.wxhy_ll));
        TestSession.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        TestSession.tap(page.findViewById(R.id.title_right));
        TestSession.tap(popup().getContentView().findViewById(R.id.jb_ll));
        // jb_ll opens the report popup and jubao_rl2 picks the reason stored as "广告骚扰".
        TestSession.tap(popup().getContentView().findViewById(R.id.jubao_rl2));
        TestSession.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (TestSession.server().store) {
            // tid equals the designer's uid because open() passes the uid as the page id.
            assertEquals(Json.obj("uid", me.uid, "suid", d.uid, "tid", d.uid, "content", "广告骚扰"),
                    TestBackend.reports().get(TestBackend.reports().size() - 1));
        }
    }
}
