/*
 * Tests NewLogin, a single login screen whose panels (phone, password, register, basic info,
 * forgotten-password code and reset) are switched by visibility and moved forward by one next
 * button. openLogin reaches the screen the way a tourist does, from MajorActivity, and checks that
 * the started intent targets NewLogin. The helpers type, next, awaitToast, shown and popup are
 * also imported by the other login and onboarding tests. Each test checks toasts, the
 * MyApplication session, the local ContactInjfoDao record and the fields of the server-side User.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SexAndDateActivity;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;
import backend.User;
import io.rong.imkit.RongIM;

/** Log in, register and reset the password on NewLogin, opened as a tourist from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginTest {

    /** The main screen as a tourist; tapping 提问 on the 互动 tab opens NewLogin. */
    static NewLogin openLogin() {
        TestSession.server();
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Index 1 is the second tab, counted from zero.
        TestSession.openTab(major, 1);
        TestSession.tap(major.findViewById(R.id.getQuestionInHudong));
        // getNextStartedActivity hands over the intent the tap started; the class check fails fast
        // if the tap opened a different screen.
        Intent intent = shadowOf(major).getNextStartedActivity();
        assertEquals(NewLogin.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from the captured intent, so any extras MajorActivity put in
        // it reach NewLogin.
        return Robolectric.buildActivity(NewLogin.class, intent).setup().get();
    }

    /**
     * setText replaces the whole field, so typing again into the same field overwrites what was
     * there, which the retry steps depend on.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void next(Activity a) {
        // The same button advances every panel, and what it does depends on which panel is
        // showing.
        TestSession.tap(a.findViewById(R.id.next_btn));
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast that is replaced before a poll is missed,
        // and a matching toast left from an earlier step passes at once.
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void logInWithPhoneAndPassword() {
        User u = TestSession.register("1", "业主甲", "13900000701");
        // Logged out first, so the client found at the end comes from this login and was not left
        // over from earlier.
        RongIM.getInstance().logout();
        NewLogin login = openLogin();
        type(login, R.id.phone_et, u.phone);
        next(login);
        TestSession.await(() -> shown(login, R.id.pwd_rl));
        // The phone is shown in 3-4-4 groups: 13900000701 becomes 139-0000-0701.
        assertEquals("139-0000-0701", ((TextView) login.findViewById(R.id.pwd_phone_tv)).getText().toString());
        type(login, R.id.pwd_et, "abc123");
        next(login);
        TestSession.await(login::isFinishing);
        MyApplication app = MyApplication.getApplication();
        assertEquals(u.uid, app.getUid());
        assertEquals(u.mcode, app.getMcode());
        assertEquals("1", app.getSf());
        assertEquals(u.token, new ContactInjfoDao(app).alterTokenDate("true"));
        // The password kept in the local record must not equal the plain text that was typed.
        assertNotEquals("abc123", new ContactInjfoDao(app).alterPwdDate("true"));
        assertNotNull(RongIM.getInstance().getRongIMClient());
        assertEquals(MajorActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginMistakesShowTheCodesMessagesAndAnAgentReachesItsScreen() {
        User agent = TestSession.register("3", "代理甲", "13900000702");
        NewLogin login = openLogin();
        // With the phone field empty, the toast is read at once, so this check happens on the
        // device before any request.
        next(login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_et, "12345");
        next(login);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_et, agent.phone);
        next(login);
        TestSession.await(() -> shown(login, R.id.pwd_rl));
        type(login, R.id.pwd_et, "abc1234");
        next(login);
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.pwd_et, "abc123");
        next(login);
        TestSession.await(login::isFinishing);
        // A user with sortid 3 is taken to AgentsMainActivity instead of MajorActivity.
        assertEquals(AgentsMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithACodeThenPickAHeadAndANickname() {
        String phone = "13900000703";
        NewLogin login = openLogin();
        type(login, R.id.phone_et, phone);
        next(login);
        // An unknown phone opens the register panel, and a code is sent without any tap on a
        // get-code button, so the test waits for both.
        TestSession.await(() -> shown(login, R.id.register_rl) && TestBackend.lastCode(phone) != null);
        type(login, R.id.register_pwd_et, "pass123");
        type(login, R.id.register_code_et, "000000");
        next(login);
        awaitToast("验证码错误");
        type(login, R.id.register_code_et, TestBackend.lastCode(phone));
        next(login);
        TestSession.await(() -> shown(login, R.id.jbxx_rl));
        User u = TestSession.server().store.byPhone(phone);
        assertEquals(u.uid, MyApplication.getApplication().getUid());
        // A new account starts with identity 8, the same value the tourist launcher shows.
        assertEquals("8", MyApplication.getApplication().getSf());

        next(login);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        TestSession.tap(login.findViewById(R.id.new_login_head));
        // popup() is called again for each tap because the popup shown last changes once the
        // default heads open.
        TestSession.tap(popup().findViewById(R.id.default_layout));
        TestSession.tap(popup().findViewById(R.id.tx3));
        // The test waits for the server's headpic field, because the upload finishes on the server
        // before the app hears back.
        TestSession.await(() -> "Public/head/tx3.png".equals(u.headpic));
        // The server has it before the app has its answer: clicking on shows the head is still wanted until then.
        TestSession.await(() -> {
            next(login);
            return !"请选择头像".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        // The spaces around the name are trimmed before it is passed on: " 小新 " becomes "小新" in
        // the extra.
        type(login, R.id.jbxx_name, " 小新 ");
        next(login);
        Intent sex = shadowOf(login).getNextStartedActivity();
        assertEquals(SexAndDateActivity.class.getName(), sex.getComponent().getClassName());
        assertEquals("小新", sex.getStringExtra("name"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void quitTheBasicInfoStepEndsTheSession() {
        // With sortid 8 and an empty name, logging in stops at the basic-info panel instead of
        // finishing.
        User u = TestSession.register("8", "", "13900000704");
        NewLogin login = openLogin();
        type(login, R.id.phone_et, u.phone);
        next(login);
        TestSession.await(() -> shown(login, R.id.pwd_rl));
        type(login, R.id.pwd_et, "abc123");
        next(login);
        TestSession.await(() -> shown(login, R.id.jbxx_rl));
        TestSession.tap(login.findViewById(R.id.close));
        TestSession.await(() -> shown(login, R.id.phone_rl));
        // Closing that panel clears the server session, so the user's mcode is gone.
        assertNull(u.mcode);
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheCodeSent() {
        User u = TestSession.register("1", "业主乙", "13900000705");
        NewLogin login = openLogin();
        type(login, R.id.phone_et, u.phone);
        next(login);
        TestSession.await(() -> shown(login, R.id.pwd_rl));
        TestSession.tap(login.findViewById(R.id.pwd_wj));
        TestSession.tap(login.findViewById(R.id.wj_code));
        TestSession.await(() -> TestBackend.lastCode(u.phone) != null);
        next(login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = TestBackend.lastCode(u.phone);
        // The wrong code is picked so that it can never equal the real one: 222222 if the real
        // code is 111111, otherwise 111111.
        type(login, R.id.wj_code_et, code.equals("111111") ? "222222" : "111111");
        next(login);
        awaitToast("验证码错误");
        type(login, R.id.wj_code_et, code);
        next(login);
        TestSession.await(() -> shown(login, R.id.cz_rl));
        type(login, R.id.cz_pwd_et1, "newpw99");
        type(login, R.id.cz_pwd_et2, "newpw98");
        next(login);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cz_pwd_et2, "newpw99");
        next(login);
        awaitToast("密码重置成功");
        assertEquals("newpw99", u.pwd);
        // After the reset the screen goes back to the password panel, where the new password logs
        // in.
        type(login, R.id.pwd_et, "newpw99");
        next(login);
        TestSession.await(login::isFinishing);
        assertEquals(u.uid, MyApplication.getApplication().getUid());
    }

    /** The content of the popup shown last. */
    static View popup() {
        // The lookup goes through the application's shadow, so it finds the latest popup from any
        // screen.
        return shadowOf(MyApplication.getApplication()).getLatestPopupWindow().getContentView();
    }
}
