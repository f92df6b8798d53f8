package com.example.administrator.jiafaner.view.Wheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateViewTest {

    @Test
    public void dayFollowsTheMonthLength() {
        DateView date = new DateView(RuntimeEnvironment.getApplication());
        date.setDate(2024, 1, 31);
        final List<Integer> changes = new ArrayList<>();
        date.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(DateView d, int oldValue, int newValue) {
                changes.add(newValue);
            }
        });
        date.setDate(2024, 2, 31);
        assertEquals(20240229, date.getDate());
        date.setDate(2023, 2, 29);
        assertEquals(20230228, date.getDate());
        assertEquals(20230228, (int) changes.get(changes.size() - 1));
    }
}
