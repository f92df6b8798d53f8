/*
 * Saves a work entry and an education entry through their forms and reads the saved fields back
 * from the server's store. Each period is stored as "start,end", with both years counted from a
 * base year set 20 years before the current one. The slide helper turns those year offsets into
 * finger positions on the two-thumb slider. drag then sends each finger's down, move and up to the
 * root view. The education test also reopens the form and checks that it shows the stored entry.
 */
package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.jiafaner.Me.UpGZJL;
import com.example.administrator.jiafaner.Me.UpJYJL;
import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.utils.SeekBarPressure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.User;

/** 工作经历 and 教育经历: entries with a period on the slider are saved to the designer's home page. */
@RunWith(RobolectricTestRunner.class)
public class WorkEntryTest {

    @Test
    public void savesAWorkEntryOnceItHasAPeriod() {
        User u = login("0");
        ActivityController<UpGZJL> c = start(UpGZJL.class, new Intent());
        click(c.get(), R.id.rl1);
        type("家范装饰");
        click(c.get(), R.id.rl2);
        type("设计师");
        click(c.get(), R.id.save_gzjl);
        // A save is refused while no period is chosen, even when the company and job are filled
        // in.
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());
        click(c.get(), R.id.rl3);
        slide(c.get(), 5, 10);
        click(c.get(), R.id.save_gzjl);
        // The base year is the current year minus 20, so thumbs at 5 and 10 store
        // "base+5,base+10".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        // The save is answered on another thread, so the test polls under the store lock until the
        // entry exists.
        TestSession.await(() -> {
            synchronized (TestSession.server().store) {
                return api().works.get(u.uid) != null;
            }
        });
        synchronized (TestSession.server().store) {
            assertEquals("家范装饰", api().works.get(u.uid).get("companyname"));
            assertEquals((year + 5) + "," + (year + 10), api().works.get(u.uid).get("period"));
        }
    }

    @Test
    public void savesAnEducationEntryAndShowsItAgain() {
        User u = login("0");
        ActivityController<BJMyHomePageActivity> home = start(BJMyHomePageActivity.class, new Intent());
        click(home.get(), R.id.bj_jyjl);
        ActivityController<UpJYJL> c = next(home.get(), UpJYJL.class);
        click(c.get(), R.id.rl1);
        type("同济大学");
        click(c.get(), R.id.rl2);
        type("室内设计");
        click(c.get(), R.id.save_jyjl);
        // While neither the education level nor the period is chosen, the refusal names the
        // education level.
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        click(c.get(), R.id.rl3);
        // Confirming the popup without a change keeps its preselected level, and the assertion
        // below expects that level to be "大专".
        confirmPopup();
        click(c.get(), R.id.rl4);
        slide(c.get(), 2, 6);
        click(c.get(), R.id.save_jyjl);
        // A successful save finishes the form, which is the signal that the server has the entry.
        TestSession.await(() -> c.get().isFinishing());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        synchronized (TestSession.server().store) {
            assertEquals("大专", api().edus.get(u.uid).get("education"));
            assertEquals((year + 2) + "," + (year + 6), api().edus.get(u.uid).get("period"));
        }
        ActivityController<UpJYJL> again = start(UpJYJL.class, new Intent());
        // A new form loads the stored entry on its own, so the test waits for the school to
        // appear.
        TestSession.await(() -> text(again.get(), R.id.tv_t1).equals("同济大学"));
        assertEquals("室内设计", text(again.get(), R.id.tv_t2));
        // time1 shows only the start year followed by "年", here base+2.
        assertEquals((year + 2) + "年", text(again.get(), R.id.time1));
    }

    /** Drags the slider's two thumbs with a finger to the years low and high after the base year 20 years back (a year is 5 of its 100 steps). */
    private static void slide(android.app.Activity a, double low, double high) {
        SeekBarPressure bar = (SeekBarPressure) a.findViewById(R.id.seekBar_tg2);
        // Scrolls the slider into view and lets layout run, so that its window position is current
        // before it is touched.
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // r is the inset kept at each end of the track, and the thumbs travel over width minus 2r;
        // y is the vertical middle of the bar.
        float r = bar.getHeight() / 3f, y = at[1] + bar.getHeight() / 2f;
        // Adding 0.5 aims at the middle of a year's span. With a width of 400 and a height of 60,
        // r is 20 and low 5 gives 20 + 5.5 × 0.05 × 360 = 119 px from the bar's left edge.
        drag(bar.getRootView(), at[0], y, at[0] + r + (float) ((low + 0.5) * 5 / 100 * (bar.getWidth() - 2 * r)));
        // The high thumb is grabbed at the bar's last pixel on the right, so the low thumb,
        // already moved, is not picked up instead.
        drag(bar.getRootView(), at[0] + bar.getWidth() - 1, y, at[0] + r + (float) ((high + 0.5) * 5 / 100 * (bar.getWidth() - 2 * r)));
    }

    /**
     * Sends one down, one move and one up at a fixed y. All three share the down time t, so they
     * form one gesture.
     */
    private static void drag(View root, float from, float y, float to) {
        long t = SystemClock.uptimeMillis();
        float[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (float[] step : steps) {
            // The action code is stored in the float array and cast back to int, and meta state 0
            // means no key is held.
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), (int) step[0], step[1], y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs the posted work, so the slider's listeners have handled the gesture before the next
        // step.
        ShadowLooper.idleMainLooper();
    }
}
