package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Code "406": the session is over; the user is back to a tourist with login on top. */
@RunWith(RobolectricTestRunner.class)
public class ExitUtilsTest {

    @Test
    public void closesTheListedScreensClearsTheSessionAndOpensLogin() {
        Activity current = Robolectric.buildActivity(Activity.class).create().get();
        Activity main = Robolectric.buildActivity(Activity.class).create().get();
        ContactInjfoDao dao = new ContactInjfoDao(current);
        dao.addDate("13800000000", "pw", "true", "0", "42", "m1", "t1");
        ExitUtils.mApp.setUid("42");
        ExitUtils.mApp.setSf("0");

        ExitUtils.exit(current, Arrays.asList(main, null));

        assertTrue(main.isFinishing());
        assertFalse(current.isFinishing());
        assertEquals("8", dao.alterSFDate("true"));
        assertEquals("", dao.alterUidDate("true"));
        assertEquals("", dao.alterPhoneDate("true"));
        assertEquals("8", ExitUtils.mApp.getSf());
        assertEquals("", ExitUtils.mApp.getUid());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // most recent first: login on top of the main screen
        assertEquals(NewLogin.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MajorActivity.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }
}
