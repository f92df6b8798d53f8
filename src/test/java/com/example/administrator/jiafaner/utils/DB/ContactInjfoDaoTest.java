package com.example.administrator.jiafaner.utils.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session store that log in, log out and the identity choice rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContactInjfoDaoTest {

    @Test
    public void sessionRowIsFoundByItsFlagAndMovesWithIt() {
        Context context = RuntimeEnvironment.getApplication();
        ContactInjfoDao dao = new ContactInjfoDao(context);
        // The application's first start leaves the tourist session.
        assertEquals("8", dao.alterSFDate("true"));
        dao.upsfData("true", "2");
        dao.upuidData("true", "42");
        assertEquals("2", dao.alterSFDate("true"));
        assertEquals("42", dao.alterUidDate("true"));

        dao.updateData("true", "false");
        assertNull(dao.alterSFDate("true"));
        assertEquals("2", dao.alterSFDate("false"));
        assertEquals(1, dao.deleteDate("false"));
    }

    @Test
    public void dashboardOrderIsKeptPerRole() {
        ContactInjfoDao dao = new ContactInjfoDao(RuntimeEnvironment.getApplication());
        dao.upMy("sf1", "b,a");
        assertEquals("b,a", dao.selectMy("sf1"));
        assertEquals("案例,我的主页,我的订单,活动订单,沟通过,收藏过,身份认证,我的视频", dao.selectMy("sf4"));
    }
}
