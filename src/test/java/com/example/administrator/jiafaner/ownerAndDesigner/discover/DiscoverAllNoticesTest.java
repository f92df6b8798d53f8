/*
 * Checks what a designer sees in the full notices list. An owner with a task records a page view
 * and then a favourite against the designer through the Find endpoints. The test then opens the
 * main activity's tab at index 2, taps the "all" entry of NewXiaoXiFragment and builds the
 * AllXiaoXi activity from the intent that tap started. Row 0 must be the favourite, showing the
 * owner's name, the action text and the task type, and row 1 must be the view. Tapping row 0 must
 * start OwnerDetails for the owner's task id.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.discover;

import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.phone;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.texts;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverNoticeTest.follow;
import static com.example.administrator.jiafaner.ownerAndDesigner.discover.DiscoverFeedTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.AllXiaoXi;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.NewXiaoXiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.User;

/** 全部通知: who viewed or favourited my page, each opening that user's page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverAllNoticesTest {

    @Test
    public void designerSeesWhoViewedAndFavouritedTheirPage() {
        // The name ends with the last four digits of a fresh phone() number, so owners made on
        // separate calls get distinct names.
        User owner = DiscoverFeedTest.user("1", "业主" + phone().substring(7));
        String tid = DiscoverContactTest.task(owner, "阳台");
        User me = TestSession.login("0", "设计师壬", phone());
        DiscoverFeedTest.designerHome(me, "杭州", "500", "北欧");
        // The view (typeid "2") is posted before the favourite (typeid "1"); the list below is
        // expected to show the favourite at position 0 and the view at position 1.
        assertTrue(post("Portal/Find/vHome", owner, "tid", me.uid, "suid", me.uid, "typeid", "2").contains("\"200\""));
        assertTrue(post("Portal/Find/sCollect", owner, "tid", me.uid, "suid", me.uid, "typeid", "1").contains("\"200\""));

        MajorActivity main = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.openTab(main, 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the NewXiaoXiFragment among the manager's fragments gets the tap on its "all"
            // entry.
            if (f instanceof NewXiaoXiFragment) TestSession.tap(f.getView().findViewById(R.id.xiaoxi_all));
        }
        AllXiaoXi all = follow(main, AllXiaoXi.class);
        ListView list = (ListView) all.findViewById(R.id.all_xx_list);
        // Both notices must be loaded before any row is read, so the wait needs at least two
        // items.
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Row 0 is taken through shown() because it is tapped later and must be a laid-out child
        // of the list; row 1 is only read, so a detached getView is enough.
        View favourited = DiscoverFeedTest.shown(list, 0);
        List<String> row = texts(favourited);
        assertTrue(row.toString(), row.containsAll(Arrays.asList(owner.name, "收藏了您的主页", "室内设计")));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("查看了您的主页"));
        TestSession.tap(favourited.findViewById(R.id.mc));
        android.content.Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(OwnerDetails.class.getName(), next.getComponent().getClassName());
        // The "id" extra must equal the value task() returned, which carries the "t" prefix that
        // DiscoverFeedTest.task adds.
        assertEquals(tid, next.getStringExtra("id"));
    }
}
