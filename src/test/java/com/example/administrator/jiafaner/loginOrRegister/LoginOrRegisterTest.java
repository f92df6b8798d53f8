/*
 * Drives the older LoginOrRegister screen under Robolectric through its login, register, agreement
 * and forgot-password tabs. Each test builds the screen with open(), fills fields with
 * NewLoginTest.type and presses buttons either with the local tap(), which sets focus first, or
 * with TestSession.tap directly. Server answers arrive asynchronously, so the tests wait with
 * TestSession.await or awaitToast before checking the MyApplication session, the next started
 * activity or the server-side User record.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import static com.example.administrator.jiafaner.loginOrRegister.NewLoginTest.awaitToast;
import static com.example.administrator.jiafaner.loginOrRegister.NewLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.administrator.jiafaner.Me.AlterZiLiaoAcivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;
import backend.User;

/** The older login screens: LoginOrRegister with its login, register and forgot-password tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginOrRegisterTest {

    /**
     * TestSession.server() runs before the activity is built, so whatever it prepares is in place
     * for requests made during setup.
     */
    static LoginOrRegister open() {
        TestSession.server();
        LoginOrRegister host = Robolectric.buildActivity(LoginOrRegister.class).setup().get();
        // Runs main-thread work that setup posted, so the tabs and fragments exist before the test
        // looks up their views.
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** Taps a view, focused first: the fragments hide the keyboard of the focused view. */
    static void tap(Activity a, int id) {
        // The view found by id is made the shadow activity's current focus just before the tap, so
        // the focused view the fragments read is that same view.
        shadowOf(a).setCurrentFocus(a.findViewById(id));
        TestSession.tap(a.findViewById(id));
    }

    @Test
    public void legacyLoginOpensTheMainScreen() {
        // The user is registered with password abc123, which the second attempt types.
        User u = TestSession.register("0", "设计师庚", "13900000761");
        LoginOrRegister host = open();
        TestSession.tap(host.findViewById(R.id.btn_login));
        type(host, R.id.et_user_login, u.phone);
        type(host, R.id.et_use_mima, "wrong99");
        tap(host, R.id.login_btn);
        // The wrong-password answer comes back from the server, so the toast is polled for rather
        // than read at once.
        awaitToast("密码错误");
        type(host, R.id.et_use_mima, "abc123");
        tap(host, R.id.login_btn);
        // A finishing activity marks a login that went through, and the session and next screen
        // are checked only after that.
        TestSession.await(host::isFinishing);
        assertEquals(u.uid, MyApplication.getApplication().getUid());
        assertEquals(MajorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRegisterPageGoesBackWithNoFieldFocused() {
        LoginOrRegister host = open();
        TestSession.tap(host.findViewById(R.id.btn_regis));
        // TestSession.tap is used here instead of the local tap, so no view has focus when back is
        // pressed, and the test checks that FragmentUtils.back is still set.
        TestSession.tap(FragmentUtils.commonRegisterFragment.getView().findViewById(R.id.btn_back));
        assertEquals("loginorregister", FragmentUtils.back);
    }

    @Test
    public void legacyRegisterWithTheAgreementThenForgotPassword() {
        String phone = "13900000762";
        LoginOrRegister host = open();
        TestSession.tap(host.findViewById(R.id.btn_regis));
        tap(host, R.id.zhuce_xieyi);
        // The agreement link starts another activity; it is built from that exact intent to check
        // the page its WebView loads.
        Intent agreement = shadowOf(host).getNextStartedActivity();
        ZCXieYi page = Robolectric.buildActivity(ZCXieYi.class, agreement).setup().get();
        assertEquals("http://m.app.example/Info/reg", shadowOf((WebView) page.findViewById(R.id.webViewInZC)).getLastLoadedUrl());

        type(host, R.id.user_phone, phone);
        tap(host, R.id.getcode_btn);
        // Getting a code is a server round trip, so the test waits until the backend has a code
        // for this phone and then reads it.
        TestSession.await(() -> TestBackend.lastCode(phone) != null);
        type(host, R.id.user_pwd, "first12");
        tap(host, R.id.agree_regist_btn);
        // Read at once without waiting, so an empty code is refused before any request is made.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(host, R.id.user_code, TestBackend.lastCode(phone));
        tap(host, R.id.agree_regist_btn);
        TestSession.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(AlterZiLiaoAcivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The new account is looked up by phone in the server store, and its uid must be the one
        // now in the session.
        User u = TestSession.server().store.byPhone(phone);
        assertEquals(u.uid, MyApplication.getApplication().getUid());

        // A fresh LoginOrRegister is opened for the forgot-password flow, reached through the
        // login tab's tv_forget link.
        LoginOrRegister again = open();
        TestSession.tap(again.findViewById(R.id.btn_login));
        tap(again, R.id.tv_forget);
        type(again, R.id.user_phone, phone);
        tap(again, R.id.getcode_btn);
        TestSession.await(() -> TestBackend.lastCode(phone) != null);
        type(again, R.id.user_code, TestBackend.lastCode(phone));
        tap(again, R.id.paw_btn);
        // The button's text changes to the reset label only once the server accepts the code, so
        // that text is what the test waits for.
        TestSession.await(() -> "重置密码".equals(((android.widget.TextView) again.findViewById(R.id.paw_btn)).getText().toString()));
        type(again, R.id.user_pwd_1, "new123");
        type(again, R.id.user_pwd_2, "new124");
        tap(again, R.id.paw_btn);
        // Mismatched passwords are refused locally, so the toast is checked at once.
        assertEquals("两次密码不一致，请检查~", ShadowToast.getTextOfLatestToast());
        type(again, R.id.user_pwd_2, "new123");
        tap(again, R.id.paw_btn);
        awaitToast("更改成功");
        // u was fetched before the reset, so this check relies on the server changing that same
        // record object in place.
        assertEquals("new123", u.pwd);
    }
}
