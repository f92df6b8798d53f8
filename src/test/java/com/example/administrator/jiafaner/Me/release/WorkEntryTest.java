package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import backend.User;

/** 工作经历 and 教育经历: entries with a period on the slider are saved to the designer's home page. */
@RunWith(RobolectricTestRunner.class)
public class WorkEntryTest {

    @Test
    public void savesAWorkEntryOnceItHasAPeriod() throws Exception {
        User u = login("0");
        ActivityController<UpGZJL> c = start(UpGZJL.class, new Intent());
        click(c.get(), R.id.rl1);
        type("家范装饰");
        click(c.get(), R.id.rl2);
        type("设计师");
        click(c.get(), R.id.save_gzjl);
        assertEquals("请选择时间段", ShadowToast.getTextOfLatestToast());
        click(c.get(), R.id.rl3);
        slide(c.get(), 5, 10);
        click(c.get(), R.id.save_gzjl);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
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
    public void savesAnEducationEntryAndShowsItAgain() throws Exception {
        User u = login("0");
        ActivityController<BJMyHomePageActivity> home = start(BJMyHomePageActivity.class, new Intent());
        click(home.get(), R.id.bj_jyjl);
        ActivityController<UpJYJL> c = next(home.get(), UpJYJL.class);
        click(c.get(), R.id.rl1);
        type("同济大学");
        click(c.get(), R.id.rl2);
        type("室内设计");
        click(c.get(), R.id.save_jyjl);
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());
        click(c.get(), R.id.rl3);
        confirmPopup();
        click(c.get(), R.id.rl4);
        slide(c.get(), 2, 6);
        click(c.get(), R.id.save_jyjl);
        TestSession.await(() -> c.get().isFinishing());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        synchronized (TestSession.server().store) {
            assertEquals("大专", api().edus.get(u.uid).get("education"));
            assertEquals((year + 2) + "," + (year + 6), api().edus.get(u.uid).get("period"));
        }
        ActivityController<UpJYJL> again = start(UpJYJL.class, new Intent());
        TestSession.await(() -> text(again.get(), R.id.tv_t1).equals("同济大学"));
        assertEquals("室内设计", text(again.get(), R.id.tv_t2));
        assertEquals((year + 2) + "年", text(again.get(), R.id.time1));
    }

    /** The slider as a drag reports it: its values from the base year 20 years back. */
    private static void slide(android.app.Activity a, double low, double high) throws Exception {
        SeekBarPressure bar = (SeekBarPressure) a.findViewById(R.id.seekBar_tg2);
        Field f = SeekBarPressure.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SeekBarPressure.OnSeekBarChangeListener) f.get(bar)).onProgressChanged(bar, low, high);
    }
}
