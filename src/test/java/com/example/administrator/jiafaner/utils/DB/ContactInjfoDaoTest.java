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
        dao.addDate("13800000000", "pw", "true", "0", "7", "m1", "t1");
        dao.upsfData("true", "2");
        dao.upuidData("true", "42");
        assertEquals("2", dao.alterSFDate("true"));
        assertEquals("42", dao.alterUidDate("true"));
        assertEquals("13800000000", dao.alterPhoneDate("true"));

        dao.updateData("true", "false");
        assertNull(dao.alterSFDate("true"));
        assertEquals("2", dao.alterSFDate("false"));
        assertEquals(1, dao.deleteDate("false"));
    }

    @Test
    public void dashboardOrderIsKeptPerRole() {
        ContactInjfoDao dao = new ContactInjfoDao(RuntimeEnvironment.getApplication());
        dao.addmy("1", "a,b");
        dao.addmy("2", "c");
        dao.upMy("1", "b,a");
        assertEquals("b,a", dao.selectMy("1"));
        assertEquals("c", dao.selectMy("2"));
    }
}
