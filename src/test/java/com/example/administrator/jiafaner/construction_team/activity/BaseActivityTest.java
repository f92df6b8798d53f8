package com.example.administrator.jiafaner.construction_team.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 20 BaseActivity screens use their @BindView fields right after super.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void layoutIsSetAndFieldsAreBoundWhenSuperOnCreateReturns() {
        BindingProbe activity = Robolectric.buildActivity(BindingProbe.class).create().get();
        assertNotNull(activity.mTextSeenInOnCreate);
        assertSame(activity.findViewById(android.R.id.text1), activity.mTextSeenInOnCreate);
    }
}
