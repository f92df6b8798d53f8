package com.example.administrator.jiafaner.view.Wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pickers' confirm buttons read getCurrentItem(); cascades hang on the change listener. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragAndTapMoveTheCurrentItemAndReportEachStep() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        new FrameLayout(context).addView(wheel);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, new String[]{"a", "b", "c", "d", "e"}));
        wheel.setVisibleItems(7);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 100, wheel.getMeasuredHeight());
        int item = wheel.getMeasuredHeight() / 7;
        int center = wheel.getMeasuredHeight() / 2;
        final List<String> changes = new ArrayList<>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }

            @Override
            public void onChanged(DateView date, int oldValue, int newValue) {
            }
        });

        touch(wheel, MotionEvent.ACTION_DOWN, center);
        touch(wheel, MotionEvent.ACTION_MOVE, center - 2 * item);
        touch(wheel, MotionEvent.ACTION_UP, center - 2 * item);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[0>1, 1>2]", changes.toString());

        touch(wheel, MotionEvent.ACTION_DOWN, center + item);
        touch(wheel, MotionEvent.ACTION_UP, center + item);
        assertEquals(3, wheel.getCurrentItem());

        // A shorter list keeps the index inside it.
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, new String[]{"x", "y"}));
        assertEquals(1, wheel.getCurrentItem());
    }

    private static void touch(View view, int action, float y) {
        MotionEvent ev = MotionEvent.obtain(0, 0, action, 50, y, 0);
        view.onTouchEvent(ev);
        ev.recycle();
    }
}
