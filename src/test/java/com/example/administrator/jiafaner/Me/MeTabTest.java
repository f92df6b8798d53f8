/*
 * Drives the app's me tab and the screens it opens under Robolectric, against a backend whose
 * Store and TestBackend hooks the tests both seed and read back. TestSession logs users in, and
 * each test then builds activities and taps their views. next takes the intent the current
 * activity last started and builds that activity from it, so every test walks the app's own
 * navigation. Answers that arrive later are awaited with TestSession.await on a condition. Toasts,
 * popups and dialogs are read through Robolectric shadows. Where a test changes Store data or a
 * user directly, it holds the Store's monitor.
 */
package com.example.administrator.jiafaner.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.release.Publish;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import backend.Json;
import backend.PublishApi;
import backend.Store;
import backend.TestBackend;
import backend.User;

/** The "me" tab, its settings and the account screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * This is the Store the backend serves from. Tests lock on this same object while changing
     * users or posts.
     */
    private static Store store() {
        return TestSession.server().store;
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. A second
        // call therefore sees a later start, not the same one again.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Checking the explicit component makes a wrong screen fail here, not in a later
        // findViewById.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible. The returned activity has
        // its views inflated and its onResume work started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        TestSession.tap(a.findViewById(id));
    }

    /**
     * Casts to TextView, so an id naming another kind of view fails with a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers just as typing would, so screens that react to input
     * see the change.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * String.valueOf turns "no toast yet" (null) into the string "null". The comparison inside the
     * wait therefore never throws.
     */
    private static void awaitToast(String s) {
        TestSession.await(() -> s.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static View popup() {
        // Queued main-thread tasks run first, so a popup shown from a posted runnable exists
        // before the latest popup window is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Index 3 is the tab these tests treat as the me tab.
     */
    private static <T extends Activity> T openTab3(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        TestSession.openTab(a, 3);
        return a;
    }

    /** The cell of the me tab's grid whose label starts with label, once the dashboard has answered. */
    private static View cell(Activity a, String label) {
        // Only the children the RecyclerView has laid out are scanned, so a cell scrolled out of
        // view is never found and the wait goes on.
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view);
        // This is a one-element array because the lambda cannot assign a local variable.
        View[] found = new View[1];
        TestSession.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View c = grid.getChildAt(i);
                // startsWith is used because labels carry a count suffix: label "案例" matches the
                // text "案例1". If several cells match, the last one scanned wins.
                if (((TextView) c.findViewById(R.id.item_grida_tv)).getText().toString().startsWith(label)) found[0] = c;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.item_grida_tv)).getText().toString();
    }

    /** The settings screen as the me tab opens it. */
    private static SettingActivity settings() {
        // Going through set_me means SettingActivity starts from the intent MajorActivity builds,
        // not from a bare one.
        MajorActivity a = openTab3(MajorActivity.class);
        click(a, R.id.set_me);
        return next(a, SettingActivity.class);
    }

    /**
     * Puts a post straight into PublishApi.current.posts and bypasses the publish screens. Because
     * the id is "me" + kind + uid, a second post of the same kind by the same user replaces the
     * first instead of adding one.
     */
    private static void post(User u, String kind) {
        synchronized (store()) {
            PublishApi.Post p = new PublishApi.Post();
            p.id = "me" + kind + u.uid;
            p.uid = u.uid;
            p.kind = kind;
            PublishApi.current.posts.put(p.id, p);
        }
    }

    @Test
    public void meTabShowsTheDashboardOfTheRole() {
        // The dashboard depends on the code passed first. This test checks a "0" account and then
        // a "4" account.
        User u = TestSession.login("0", "设计甲", "13911000001");
        synchronized (store()) {
            // The 300 moved into coins here is the figure me_jifen_tv must show once the dashboard
            // loads.
            store().move(u, "coins", new BigDecimal(300), "充值");
        }
        post(u, "case");
        MajorActivity a = openTab3(MajorActivity.class);
        // The name is the signal that the dashboard has answered. The assertions below rely on the
        // other fields being filled by that same answer.
        TestSession.await(() -> "设计甲".equals(text(a, R.id.me_name)));
        assertEquals("300", text(a, R.id.me_jifen_tv));
        assertEquals("案例1", label(cell(a, "案例")));
        // No favourite exists yet, so the suffix is 0. favouritesOpenTheProfile checks the same
        // cell at 1.
        assertEquals("收藏过0", label(cell(a, "收藏过")));

        // A construction team's tab: the grid in the order kept in SQLite, its counts, and the level.
        User t = TestSession.login("4", "施工乙", "13911000002");
        post(t, "project");
        // 500 points is the amount the test expects to produce the level text LV.2.
        TestBackend.points(t.uid, 500);
        MajorActivity c = openTab3(MajorActivity.class);
        TestSession.await(() -> "LV.2".equals(text(c, R.id.user_level)));
        assertEquals("施工乙", text(c, R.id.me_name));
        RecyclerView grid = (RecyclerView) c.findViewById(R.id.recycler_view);
        assertEquals(8, grid.getAdapter().getItemCount());
        // Child 0 is adapter position 0 only because the freshly built grid has not been scrolled.
        TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.item_grida_tv);
        assertEquals("案例1", first.getText().toString());
    }

    @Test
    public void aTouristsMeTabHasAnEmptyGridAndTheSettings() {
        // Starts the backend without logging anyone in. The code below clears uid and mcode, so
        // the app starts with no account and with "8" stored through both ContactInjfoDao and
        // MyApplication.
        TestSession.server();
        MyApplication app = MyApplication.getApplication();
        new ContactInjfoDao(app).upsfData("true", "8");
        app.setSf("8");
        app.setUid("");
        app.setMcode("");
        MajorActivity a = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // The wait relies on MajorActivity filling the empty uid on its own after start-up. Only
        // then is tab 3 opened.
        TestSession.await(() -> !app.getUid().isEmpty());
        TestSession.openTab(a, 3);
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view);
        // The adapter is attached later, so its presence is the signal. A count of 0 after that
        // means an empty grid, not one that has not loaded.
        TestSession.await(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("0", text(a, R.id.me_jifen_tv));
        click(a, R.id.set_me);
        // Only checks that SettingActivity is what starts; a user with no account still reaches
        // settings.
        next(a, SettingActivity.class);
    }

    @Test
    public void settingsChangePhoneAndPassword() {
        User u = TestSession.login("1", "业主丙", "13911000003");
        SettingActivity s = settings();
        click(s, R.id.setting_phone);
        AlterPhone p = next(s, AlterPhone.class);
        // The current number is shown masked with ****, which also shows that the screen has
        // loaded the account.
        TestSession.await(() -> text(p, R.id.phone).contains("****"));
        type(p, R.id.phone_et, "13911000004");
        click(p, R.id.yz_tv);
        // The code is polled under the old number, 13911000003, not under the new one typed above.
        TestSession.await(() -> TestBackend.lastCode("13911000003") != null);
        // Picks a code that surely differs from the one issued: "111111" if the issued code is
        // "000000", otherwise "000000". That wrong code must yield 修改失败.
        type(p, R.id.yz_et, "000000".equals(TestBackend.lastCode("13911000003")) ? "111111" : "000000");
        click(p, R.id.alter_tv);
        awaitToast("修改失败");
        type(p, R.id.phone_et, "13911000004");
        type(p, R.id.yz_et, TestBackend.lastCode("13911000003"));
        click(p, R.id.alter_tv);
        awaitToast("修改成功");
        // u is the backend's own User object, so a change the server accepted shows on it
        // directly.
        assertEquals("13911000004", u.phone);

        click(s, R.id.setting_pwd);
        AlterPwd w = next(s, AlterPwd.class);
        type(w, R.id.oldPwd_et, "abc123");
        type(w, R.id.newPwd_et, "xyz789");
        type(w, R.id.okNewPwd_et, "xyz788");
        click(w, R.id.password_ok);
        // A mismatched confirmation is rejected on the device without a request, so the toast is
        // read at once instead of awaited.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The old password is wrong while the new ones match, so only the server can reject this
        // case.
        type(w, R.id.oldPwd_et, "nope12");
        type(w, R.id.okNewPwd_et, "xyz789");
        click(w, R.id.password_ok);
        awaitToast("原密码错误");
        type(w, R.id.oldPwd_et, "abc123");
        type(w, R.id.newPwd_et, "xyz789");
        type(w, R.id.okNewPwd_et, "xyz789");
        click(w, R.id.password_ok);
        awaitToast("修改成功");
        // Comparing against u.pwd shows the new password reached the backend's user, not just the
        // screen.
        assertEquals("xyz789", u.pwd);
    }

    @Test
    public void settingsRemindersUpdateAndLogOut() {
        User u = TestSession.login("0", "设计丁", "13911000005");
        SettingActivity s = settings();
        click(s, R.id.setting_prompt);
        PromptActivity p = next(s, PromptActivity.class);
        // tv1 shows the current reminder setting. 即时提醒 is what it reads before any change.
        TestSession.await(() -> "即时提醒".equals(text(p, R.id.tv1)));
        click(p, R.id.rl2);
        // Choosing text3 in the popup is what must make tv1 read 每周提醒 afterwards.
        TestSession.tap(popup().findViewById(R.id.text3));
        awaitToast("设置成功");
        // A second PromptActivity, built without an intent, has to read the choice back from the
        // backend. This shows the setting was saved, not only displayed.
        Activity again = Robolectric.buildActivity(PromptActivity.class).setup().get();
        TestSession.await(() -> "每周提醒".equals(text(again, R.id.tv1)));

        click(s, R.id.setting_hello);
        next(s, SetHello.class);
        click(s, R.id.setting_cache);
        // Clearing the cache toasts synchronously, so nothing is awaited.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // Same version: nothing to do; a newer release starts the download service, whose bar reaches 100 %.
        click(s, R.id.setting_update);
        // yesToUpdate confirms the check. Against the release the backend holds at first, the
        // answer is 已是最新版本.
        TestSession.tap(popup().findViewById(R.id.yesToUpdate));
        awaitToast("已是最新版本");
        // A release "9.9" with a 100 KiB body counts as newer, so the same confirmation now starts
        // a download.
        TestBackend.release("9.9", "新版", new byte[100 * 1024]);
        click(s, R.id.setting_update);
        TestSession.tap(popup().findViewById(R.id.yesToUpdate));
        // isUpdating is static, so every SettingActivity instance shares it. It is cleared again
        // at the end of this block.
        TestSession.await(() -> SettingActivity.isUpdating);
        Intent service = Shadows.shadowOf(s).getNextStartedService();
        assertEquals(UpdateAPK.class.getName(), service.getComponent().getClassName());
        // Set before the service is created, so it finds external storage mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The service is built from the very intent SettingActivity started, so it sees that
        // intent's extras. startCommand(0, 1) passes flags 0 and start id 1.
        UpdateAPK download = Robolectric.buildService(UpdateAPK.class, service).create().startCommand(0, 1).get();
        TestSession.await(() -> download.mark >= 100);
        // Downloaded whole; the stand-in's package is not signed like the app, so the app's own check refuses to install it.
        awaitToast("下载失败");
        // Replaces the "9.9" release with a "1.0" one and clears the static flag, so the state
        // this block changed does not carry into other tests.
        TestBackend.release("1.0", "", new byte[]{1});
        SettingActivity.isUpdating = false;

        click(s, R.id.setting_exit);
        // Logging out clears mcode on the backend's user; the toast comes after that.
        TestSession.await(() -> u.mcode == null);
        awaitToast("已退出登录");
    }

    @Test
    public void editNameFromTheMeTab() {
        User u = TestSession.login("1", "业主戊", "13911000006");
        synchronized (store()) {
            u.sex = ""; // not chosen yet (the server keeps the first one sent)
        }
        MajorActivity a = openTab3(MajorActivity.class);
        TestSession.await(() -> "业主戊".equals(text(a, R.id.me_name)));
        click(a, R.id.me_bianji_rl);
        AlterZiLiaoAcivity z = next(a, AlterZiLiaoAcivity.class);
        TestSession.await(() -> "业主戊".equals(text(z, R.id.alter_name)));
        // Spaces alone count as empty, so the screen must trim the name before checking the
        // required fields.
        type(z, R.id.alter_name, "  ");
        click(z, R.id.ok_tv);
        awaitToast("基本信息中必填的信息一定不能为空");
        type(z, R.id.alter_name, "新名字");
        // Tapping 男 and then 女 must leave only 女 checked, so the two act as one group, and 女 is
        // the value saved.
        click(z, R.id.alter_nan);
        click(z, R.id.alter_nv);
        assertFalse(((RadioButton) z.findViewById(R.id.alter_nan)).isChecked());
        click(z, R.id.ok_tv);
        awaitToast("基本信息修改成功");
        assertEquals("新名字", u.name);
        assertEquals("女", u.sex);

        // One of the eight default heads, on the screen opened again (saving closed it).
        assertTrue(z.isFinishing());
        click(a, R.id.me_bianji_rl);
        click(next(a, AlterZiLiaoAcivity.class), R.id.alter_head);
        // default_layout switches the head popup to the default heads, and tx3 is the one the
        // backend must then store as Public/head/tx3.png.
        TestSession.tap(popup().findViewById(R.id.default_layout));
        TestSession.tap(popup().findViewById(R.id.tx3));
        TestSession.await(() -> "Public/head/tx3.png".equals(u.headpic));
    }

    @Test
    public void identityCheckUploadsThePhotoForReview() throws Exception {
        User u = TestSession.login("0", "设计己", "13911000007");
        // No server answers the status: the error view's tap asks again.
        String status = Contants.ShenFenRenZheng;
        // Port 1 on the loopback has no listener, so the status request fails. The address is
        // swapped only while the activity is created; restoring it before the tap lets the retry
        // reach the backend.
        Contants.ShenFenRenZheng = "http://127.0.0.1:1/";
        IdentityCheck c = Robolectric.buildActivity(IdentityCheck.class).setup().get();
        Contants.ShenFenRenZheng = status;
        TestSession.tap(Publish.errorView(c));
        // rzzt_tv1 starting with "1." is the state before any submission. After approval it reads
        // the "3." text checked at the end.
        TestSession.await(() -> "1.家范儿会保护您的隐私".equals(text(c, R.id.rzzt_tv1)));
        click(c, R.id.buttonInCheck);
        // The name is checked before the photo, and both checks happen locally.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(c, R.id.nameInIdentity, "张三");
        click(c, R.id.buttonInCheck);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        // The camera's answer: a photo at /sdcard/image.jpg.
        click(c, R.id.layout_true);
        cameraPhoto();
        // Called directly with request code 0 and null data, so the screen has to take the photo
        // from the file cameraPhoto wrote.
        c.onActivityResult(0, Activity.RESULT_OK, null);
        // Offline, the submit shows the no-network view; back online, its tap reloads the page.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same NetworkInfo can be put back after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = Shadows.shadowOf(cm);
        // A null active network is how the connectivity shadow reports being offline.
        net.setActiveNetworkInfo(null);
        click(c, R.id.buttonInCheck);
        TestSession.await(() -> c.findViewById(R.id.no_network_retry_view) != null && c.findViewById(R.id.no_network_retry_view).isShown());
        // Asserts that the dialog last shown for the submit is not left open while offline.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        net.setActiveNetworkInfo(online);
        click(c, R.id.no_network_retry_view);
        TestSession.await(() -> !c.findViewById(R.id.no_network_retry_view).isShown());
        // No server answers: the upload fails, and the user may send it again.
        failedUpload(c, R.id.buttonInCheck);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This tap uses the restored UpIdCard, so the upload reaches the backend.
        click(c, R.id.buttonInCheck);
        TestSession.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing of the photo is left in shared storage.
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles(File::isFile).length);
        synchronized (store()) {
            // After the upload the backend holds idcard "3" and the typed name. Putting "1" there
            // is what makes the reopened screen show the approved text.
            assertEquals("3", TestBackend.identity(u.uid).get("idcard"));
            assertEquals("张三", TestBackend.identity(u.uid).get("truename"));
            // The staff pass the check.
            TestBackend.identity(u.uid).put("idcard", "1");
        }
        MajorActivity a = openTab3(MajorActivity.class);
        TestSession.await(() -> "设计己".equals(text(a, R.id.me_name)));
        TestSession.tap(cell(a, "身份认证").findViewById(R.id.rl));
        IdentityCheck r = next(a, IdentityCheck.class);
        TestSession.await(() -> "3.恭喜您认证通过".equals(text(r, R.id.rzzt_tv1)));
    }

    @Test
    public void renZhengUploadAgainAfterAFailedOne() throws Exception {
        User u = TestSession.login("0", "设计庚", "13911000008");
        // RenZheng's status loads with the normal address; unlike the IdentityCheck case, it has
        // no failing first load.
        RenZheng c = Robolectric.buildActivity(RenZheng.class).setup().get();
        TestSession.await(() -> "1.安居坊会保护您的隐私".equals(text(c, R.id.rzzt_tv1)));
        // The camera's answer: a photo at /sdcard/image.jpg.
        click(c, R.id.idcard_img);
        cameraPhoto();
        c.onActivityResult(0, Activity.RESULT_OK, null);
        // No server answers: the upload fails, and the user may send it again.
        failedUpload(c, R.id.rz_idcard_btn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(c, R.id.rz_idcard_btn);
        awaitToast("上传成功");
        synchronized (store()) {
            assertEquals("3", TestBackend.identity(u.uid).get("idcard"));
        }
        // Nothing of the photo is left in shared storage.
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles(File::isFile).length);
    }

    /** The camera's answer: a photo at /sdcard/image.jpg. */
    private static void cameraPhoto() throws Exception {
        // A 60×60 ARGB bitmap, written as a JPEG at quality 90 to image.jpg in the external
        // storage root. Both identity tests then assert that this directory holds no files.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        // try-with-resources closes the stream, so the file is complete before onActivityResult
        // reads it.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg"))) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** No server answers the upload that the tap on send starts: it fails. */
    private static void failedUpload(Activity c, int send) {
        // The address is swapped for port 1 on the loopback for this one tap. finally restores it
        // even if the wait for the toast fails, so later uploads and other tests use the real
        // address.
        String up = Contants.UpIdCard;
        Contants.UpIdCard = "http://127.0.0.1:1/";
        try {
            click(c, send);
            awaitToast("图片上传失败");
        } finally {
            Contants.UpIdCard = up;
        }
    }

    @Test
    public void dailyTasksAndGuides() {
        // register creates the owner without a session on the app. The login that follows makes
        // the "0" user the app's account.
        User owner = TestSession.register("1", "业主庚", "13911000008");
        TestSession.login("0", "设计辛", "13911000009");
        // A task from the owner gives the daily-task list something to show, so the wait only
        // needs one row.
        TestBackend.addTask(owner.uid, Json.obj("tasktype", "室内设计", "mianji", "90"));
        // Two guide images are registered under "2". The pager opened from tiwen must show exactly
        // these two.
        TestBackend.guides("2", Arrays.asList("Uploads/gl/1.png", "Uploads/gl/2.png"));
        DayTaskActivity d = Robolectric.buildActivity(DayTaskActivity.class).setup().get();
        RecyclerView list = (RecyclerView) d.findViewById(R.id.all_xx_list);
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        GongLueActivity g = Robolectric.buildActivity(GongLueActivity.class).setup().get();
        click(g, R.id.tiwen);
        ShowGLActivity show = next(g, ShowGLActivity.class);
        ViewPager pager = (ViewPager) show.findViewById(R.id.viewPager);
        TestSession.await(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("提问攻略", text(show, R.id.title));
    }

    @Test
    public void favouritesOpenTheProfile() throws Exception {
        User designer = TestSession.register("0", "设计壬", "13911000010");
        User u = TestSession.login("1", "业主癸", "13911000011");
        synchronized (store()) {
            PublishApi.current.homes.put(designer.uid, new java.util.LinkedHashMap<>(
                    java.util.Collections.singletonMap("jobtype", "室内设计")));
        }
        // The favourite is made with a raw request to the backend at the jiafaner.url system
        // property, not through the app. tid=7 is what must come back as the id extra when the row
        // is tapped.
        java.net.HttpURLConnection h = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("jiafaner.url") + "Portal/Find/sCollect").openConnection();
        // setDoOutput(true) turns the connection into a POST that carries the form body written
        // below.
        h.setDoOutput(true);
        h.getOutputStream().write(("uid=" + u.uid + "&mcode=" + u.mcode + "&suid=" + designer.uid + "&tid=7&typeid=1").getBytes());
        // The \A delimiter makes next() return the whole body, which must contain "code":"200".
        assertTrue(new java.util.Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":\"200\""));
        post(u, "task");
        MajorActivity a = openTab3(MajorActivity.class);
        View favs = cell(a, "收藏过");
        assertEquals("收藏过1", label(favs));
        TestSession.tap(favs.findViewById(R.id.rl));
        ShouChangActivity s = next(a, ShouChangActivity.class);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                s.findViewById(R.id.shoucang_lv)).getRefreshableView();
        // The list's count includes header and footer views, so the wait is for at least one real
        // row beyond them.
        TestSession.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        ShadowLooper.idleMainLooper();
        // The child index of the first data row is the header count minus the first visible
        // position. For example, one header and no scrolling gives child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("设计壬", ((TextView) row.findViewById(R.id.sc_item_name_tv)).getText().toString());
        TestSession.tap(row.findViewById(R.id.click_rl));
        Intent open = Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(designer.uid, open.getStringExtra("uid"));
        assertEquals("7", open.getStringExtra("id"));
    }

    @Test
    public void explanationPageCarriesTheUser() {
        User u = TestSession.login("0", "设计子", "13911000012");
        // The extra wz is "jbsm". The URL the WebView shadow last recorded must end with "uid/"
        // followed by the logged-in uid.
        YiJianFanKui web = Robolectric.buildActivity(YiJianFanKui.class,
                new Intent().putExtra("wz", "jbsm")).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webViewInZC);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().endsWith("uid/" + u.uid));
    }
}
