package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UpGZJL / UpJYJL set positions as (year offset) * 5 and read the range back as year offsets. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarPressureTest {

    private double mLow, mHigh;
    private int mAfter;

    @Test
    public void draggedThumbReportsYearOffsetsAndStopsAtTheOther() {
        SeekBarPressure bar = new SeekBarPressure(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(bar);
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        int width = (int) (2 * r) + 200;
        bar.layout(0, 0, width, 40);
        bar.setProgressLow(25);  // 5 years
        bar.setProgressHigh(75); // 15 years
        bar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double low, double high) {
                mLow = low;
                mHigh = high;
            }

            @Override
            public void onProgressAfter() {
                mAfter++;
            }
        });

        touch(bar, MotionEvent.ACTION_DOWN, r + 50);   // on the low thumb
        touch(bar, MotionEvent.ACTION_MOVE, r + 100);  // half way
        assertEquals(10.0, mLow, 1e-9);
        assertEquals(15.0, mHigh, 1e-9);
        touch(bar, MotionEvent.ACTION_MOVE, r + 190);  // past the high thumb
        touch(bar, MotionEvent.ACTION_UP, r + 190);
        assertEquals(15.0, mLow, 1e-9);
        assertEquals(15.0, mHigh, 1e-9);
        assertEquals(1, mAfter);
    }

    private static void touch(View view, int action, float x) {
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, 20, 0);
        view.onTouchEvent(ev);
        ev.recycle();
    }
}
