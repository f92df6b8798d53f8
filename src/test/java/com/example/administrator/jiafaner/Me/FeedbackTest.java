/*
 * Robolectric tests for the feedback screens. openFeedback registers a designer and logs in as an
 * owner. It then finds that designer in the main feed, opens the designer's page, closes its guide
 * and goes through the share popup to the feedback history screen. The tests then send feedback or
 * an empty form and check toasts and history rows. The last test reaches the recharge problem form
 * from the wallet, attaches a generated PNG as a picked album photo and checks that the server
 * stored an upload. sPhone is shared by all tests, so each user has its own phone.
 */
package com.example.administrator.jiafaner.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.yijian.NewYiJianFanKui;
import com.example.administrator.jiafaner.Me.yijian.OkYJFK;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.PublishApi;
import backend.User;

/** Feedback (意见反馈) from a designer page's share popup with its history, and a recharge problem from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static int sPhone = 1000;

    private static String phone() {
        // Gives 13912001000, 13912001001 and so on, then increments.
        return "1391200" + (sPhone++);
    }

    private static Intent started(Activity from, Class<?> type) {
        // The screen may start only after a server reply, so the test waits for it before taking
        // the intent off the queue.
        TestSession.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and resumes the started screen with its own intent.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void awaitToast(String text) {
        TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown row of a list whose texts hold text. */
    private static View row(ListView list, String text) {
        // Only rows laid out on screen are searched; null when none holds the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The first visit (in this JVM) shows a guide over the screen; once closed, the screen alone is left. */
    private static void dismissGuide(Activity a) {
        TestSession.closeGuides(a);
        // After the guide closes, the decor view holds only the screen's content, so a count of 1
        // proves the overlay is gone.
        assertEquals(1, ((ViewGroup) a.getWindow().getDecorView()).getChildCount());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden or gone subtrees add no text.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Depth first, with a view's own text before its children's.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** An owner at the main screen opens a designer from the feed (a touch on the row's name line, the list's
     * item click coming once the row's pressed state ends), then 分享 → 意见反馈. */
    private static ActivityController<NewYiJianFanKui> openFeedback() {
        // Arguments run left to right, so the name uses sPhone before phone() increments it:
        // "反馈设计1000" with phone 13912001000.
        User d = TestSession.register("0", "反馈设计" + sPhone, phone());
        synchronized (TestSession.server().store) {
            // Gives the designer a home record with a job type before the owner's feed is loaded.
            PublishApi.current.homes.put(d.uid, new java.util.LinkedHashMap<>(Collections.singletonMap("jobtype", "室内设计")));
        }
        TestSession.login("1", "反馈业主", phone());
        MajorActivity main = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.faxian_list)).getRefreshableView();
        // Waits until the feed has more than one entry; the search starts at 1, skipping position
        // 0, and throws if the name never appears.
        TestSession.await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 1);
        int pos = 1;
        while (!texts(feed.getAdapter().getView(pos, null, feed)).contains(d.name)) pos++;
        // Scrolls the designer's row into view; idling lays it out so row() can find it as a
        // child.
        feed.setSelection(pos);
        ShadowLooper.idleMainLooper();
        TestSession.tap(row(feed, d.name).findViewById(R.id.stylist_item));
        // Advances the main looper clock by a second so the delayed item click runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DesignerDetails page = next(main, DesignerDetails.class);
        // The designer page is the screen that shows the guide on a first visit.
        dismissGuide(page);
        TestSession.tap(page.findViewById(R.id.title_right));
        TestSession.tap(popup(R.id.yjfk_ll));
        // Returns the controller, not the activity, so tests can pause, stop and restart the
        // history screen.
        return Robolectric.buildActivity(NewYiJianFanKui.class, started(page, NewYiJianFanKui.class)).setup();
    }

    @Test
    public void twoFeedbacksShowInTheHistory() {
        ActivityController<NewYiJianFanKui> history = openFeedback();
        ListView list = ((PullToRefreshListView) history.get().findViewById(R.id.mListView)).getRefreshableView();
        for (String text : new String[] {"搜索太慢", "希望加夜间模式"}) {
            TestSession.tap(history.get().findViewById(R.id.ok_fk));
            OkYJFK send = next(history.get(), OkYJFK.class);
            // The history screen is stopped while the send screen is in front, as in a real
            // activity stack.
            history.pause().stop();
            ((EditText) send.findViewById(R.id.yj_et)).setText(text);
            TestSession.tap(send.findViewById(R.id.ok_fs));
            // The send screen finishes once the server accepts the feedback.
            TestSession.await(send::isFinishing);
            assertEquals("信息反馈成功", ShadowToast.getTextOfLatestToast());
            // Restarting and resuming makes the history reload, and the new text must appear in
            // it.
            history.restart().resume();
            TestSession.await(() -> row(list, text) != null);
        }
        // After both sends, the first feedback is still listed with the second.
        assertTrue(row(list, "搜索太慢") != null);
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        ActivityController<NewYiJianFanKui> history = openFeedback();
        TestSession.tap(history.get().findViewById(R.id.ok_fk));
        OkYJFK send = next(history.get(), OkYJFK.class);
        TestSession.tap(send.findViewById(R.id.ok_fs));
        // Read at once, so the empty check happens before any request.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargeProblemFromTheWalletIsSent() {
        TestSession.login("1", "充值业主", phone());
        MajorActivity main = Robolectric.buildActivity(MajorActivity.class).setup().get();
        TestSession.openTab(main, 3);
        // The main screen shows no guide overlay on the "me" tab, only its content.
        assertEquals(1, ((ViewGroup) main.getWindow().getDecorView()).getChildCount());
        TestSession.tap(main.findViewById(R.id.me_jifen_rl));
        JiFenActivity wallet = next(main, JiFenActivity.class);
        TestSession.tap(wallet.findViewById(R.id.lxkf));
        RechargeProActivity problem = next(wallet, RechargeProActivity.class);
        ((EditText) problem.findViewById(R.id.yj_et)).setText("充值30元未到账");
        ((EditText) problem.findViewById(R.id.lxfs_et)).setText("13912009999");
        TestSession.tap(problem.findViewById(R.id.add_img));
        TestSession.tap(popup(R.id.album_layout));
        // The album choice starts an activity for a result; its intent is used again to send the
        // result back.
        Intent pick = shadowOf(problem).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 30×30 PNG is registered for the content URI, so the screen can read the picked image
        // through the ContentResolver.
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(problem).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        TestSession.tap(problem.findViewById(R.id.ok_fs));
        awaitToast("反馈成功");
        // The form closes itself after the success toast.
        assertTrue(problem.isFinishing());
        synchronized (TestSession.server().store) {
            // Read under the store's lock: some stored upload key must start with the feedback
            // folder.
            assertTrue(TestSession.server().store.uploads.keySet().stream().anyMatch(k -> k.startsWith("Uploads/feedback/")));
        }
    }
}
