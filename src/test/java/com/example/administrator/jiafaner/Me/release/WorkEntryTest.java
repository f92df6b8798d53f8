package com.example.administrator.jiafaner.Me.release;

import static com.example.administrator.jiafaner.Me.release.Publish.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.administrator.jiafaner.Me.UpGZJL;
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

/** 工作经历: company, post and a period on the slider are saved to the designer's home page. */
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
        // The slider as a drag reports it: its values from the base year 20 years back.
        SeekBarPressure bar = (SeekBarPressure) c.get().findViewById(R.id.seekBar_tg2);
        Field f = SeekBarPressure.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SeekBarPressure.OnSeekBarChangeListener) f.get(bar)).onProgressChanged(bar, 5, 10);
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
}
