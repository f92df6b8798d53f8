package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.release.owner.MatchingActivity;
import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import backend.User;

/** 匹配: an owner's new task (获取报价) hands on to the providers that fit it, dropping onto the desk one by one; a card opens the provider. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    /** A provider with a home page of the given fields (designer "0": jobtype, city, style; team "4": ctypes, city). */
    private static User provider(String sortid, String name, String... fields) {
        User u = TestSession.register(sortid, name, "13800009" + System.nanoTime() % 1000);
        synchronized (TestSession.server().store) {
            java.util.Map<String, String> h = new java.util.LinkedHashMap<>();
            h.put("id", "h" + u.uid);
            for (int i = 0; i < fields.length; i += 2) h.put(fields[i], fields[i + 1]);
            ("0".equals(sortid) ? api().homes : api().sgdHomes).put(u.uid, h);
        }
        return u;
    }

    @Test
    public void aNewTaskFromTheMeTabLandsOnTheProvidersThatFitIt() throws Exception {
        login("1");
        User designer = provider("0", "室内设计师", "jobtype", "软装设计,室内设计", "city", "北京市", "style", "北欧");
        User team = provider("4", "北京施工队", "ctypes", "商品套房", "city", "北京市");
        provider("0", "园林设计师", "jobtype", "园林设计", "city", "三亚市", "style", "田园");
        MajorActivity major = start(MajorActivity.class, new Intent()).get();
        TestSession.openTab(major, 3);
        RecyclerView grid = (RecyclerView) major.findViewById(R.id.recycler_view);
        View[] quote = new View[1];
        TestSession.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if ("获取报价".equals(((TextView) grid.getChildAt(i).findViewById(R.id.item_grida_tv)).getText().toString())) quote[0] = grid.getChildAt(i);
            }
            return quote[0] != null;
        });
        // The tile shows its icon and opens from its centre.
        assertNotNull(quote[0].findViewById(R.id.item_grida_image).getBackground());
        TestSession.tap(quote[0]);
        ActivityController<Task> add = next(major, Task.class);
        // 室内设计 in 北京市, the form's first type and city
        fillTask(add);
        click(add.get(), R.id.fbrw_rw);
        awaitToast("创建成功");

        // Frames wait for the clock: the endless ring animations then run only within idleFor.
        ShadowChoreographer.setPaused(true);
        ActivityController<MatchingActivity> c = next(add.get(), MatchingActivity.class);
        ViewGroup desk = (ViewGroup) c.get().findViewById(R.id.desk);
        // The rings restart each other without end: run the looper a bounded time per step, long
        // enough for a third card (they come 1.5 s apart) had there been one.
        for (int i = 0; i < 100 && desk.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(2, desk.getChildCount());
        View first = desk.getChildAt(0);
        assertEquals("设计师", ((TextView) first.findViewById(R.id.type)).getText().toString());
        TestSession.tap(first);
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DesignerDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(designer.uid, open.getStringExtra("uid"));
        assertEquals("h" + designer.uid, open.getStringExtra("id"));
        View second = desk.getChildAt(1);
        assertEquals("施工队", ((TextView) second.findViewById(R.id.type)).getText().toString());
        TestSession.tap(second);
        open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SGDDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(team.uid, open.getStringExtra("uid"));
        c.pause().stop().destroy();
    }
}
