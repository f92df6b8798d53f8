package com.example.administrator.jiafaner.Me.release;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.TestSession;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.PublishApi;
import backend.User;

/** Test support for the publishing screens: users, the picker's result, dialogs and the server's posts. */
public final class Publish {

    private static int sPhone = 100;

    private Publish() {
    }

    /** A new user logged in on the app; the picked photos of screens an earlier test left open are dropped. */
    static User login(String sortid) {
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        return TestSession.login(sortid, "发布" + sPhone, "1370000" + (1000 + sPhone++));
    }

    static PublishApi api() {
        TestSession.server();
        return PublishApi.current;
    }

    /** The user's posts of a kind on the server. */
    static List<PublishApi.Post> posts(User u, String kind) {
        List<PublishApi.Post> out = new ArrayList<>();
        synchronized (TestSession.server().store) {
            for (PublishApi.Post p : api().posts.values()) {
                if (p.kind.equals(kind) && p.uid.equals(u.uid)) out.add(p);
            }
        }
        return out;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen from opened last, started as the app starts it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The task form: type, layout, area, address, a requirement, a style, experience, budget, text and a photo. */
    static void fillTask(ActivityController<Task> c) throws Exception {
        Activity a = c.get();
        click(a, R.id.fb_rwlx_rl);
        confirmPopup();
        click(a, R.id.fb_rwhx_rl);
        confirmPopup();
        click(a, R.id.fb_rwmj_rl);
        type("90");
        click(a, R.id.fb_rwdz_rl);
        TestSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.city_dui));
        click(a, R.id.sjyq_tv1);
        click(a, R.id.style1);
        click(a, R.id.sjjy_rl);
        confirmPopup();
        click(a, R.id.xmzj_rl);
        type("50000");
        ((TextView) a.findViewById(R.id.xxms)).setText("三室两厅，想要简洁明亮");
        c.pause().stop();
        pickPhoto(a);
        c.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** What the album picker leaves behind: a photo taken on the phone added to Bimp.drr. */
    static void pickPhoto(Activity from) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bimp.drr.add(f.getPath());
    }

    /** What the record page hands back (request code 10001): a video of size bytes and its six thumbnails. */
    static void record(Activity a, int size) throws Exception {
        String[] thumbs = new String[6];
        for (int i = 0; i < 6; i++) thumbs[i] = file("thumb" + i + ".jpg", 16).getPath();
        Intent data = new Intent().putExtra("path", file("video" + size + ".mp4", size).getPath())
                .putExtra("thumbnail", thumbs).putExtra("duration", 3000L);
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, 10001, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /** The screen left for another one (stopped) and come back to (onRestart). */
    static void leaveAndReturn(ActivityController<?> c) {
        c.pause().stop();
        c.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The text an SMS share opened from a (the share dialog's first channel) carries. */
    static String smsShare(Activity a) {
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dx_share));
        Intent[] sms = new Intent[1];
        TestSession.await(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && Intent.ACTION_SENDTO.equals(i.getAction())) sms[0] = i;
            return sms[0] != null;
        });
        return sms[0].getStringExtra("sms_body");
    }

    /** Picks a date (this day, addYears from now) in the date dialog the view opens. */
    static void date(Activity a, int id, int addYears) {
        click(a, id);
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        d.updateDate(c.get(java.util.Calendar.YEAR) + addYears, c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        TestSession.tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    static void click(Activity a, int id) {
        TestSession.tap(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        try {
            TestSession.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Types into the latest my_dialog text dialog and confirms it. */
    static void type(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_et)).setText(value);
        TestSession.tap(d.findViewById(R.id.dialog_bt));
    }

    /** Confirms the latest popup (wheel pickers: popu_dui0) at the wheel's first item. */
    static void confirmPopup() {
        TestSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_dui0));
    }

    /** Clicks the button labelled text on the latest dialog (NiftyDialogBuilder "确定"). */
    static void dialogButton(String text) {
        TestSession.tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static View button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Rows of a (pull-to-refresh) list once the load has filled it. */
    /** The error text that a's MultipleStatusView shows, once it shows. */
    public static View errorView(Activity a) {
        ViewGroup status = (ViewGroup) a.findViewById(R.id.multipleStatusView);
        View[] error = new View[1];
        TestSession.await(() -> {
            for (int i = 0; i < status.getChildCount(); i++) {
                View c = status.getChildAt(i);
                if (c.isShown() && c instanceof TextView && ((TextView) c).getText().toString().equals("加载失败，请稍后重试")) error[0] = c;
            }
            return error[0] != null;
        });
        return error[0];
    }

    /** A post of u of this kind for each value of field, the first the oldest, each of money 1000. */
    static void seed(User u, String kind, String field, String... values) {
        for (String v : values) {
            PublishApi.Post p = new PublishApi.Post();
            p.id = u.uid + v;
            p.uid = u.uid;
            p.kind = kind;
            p.f.put(field, v);
            p.f.put("money", "1000");
            synchronized (TestSession.server().store) {
                api().posts.put(p.id, p);
            }
        }
    }

    /** Of three rows, the first is deleted; the last is asked about before that reply and confirmed after it. */
    static void deleteAcrossAReply(Activity a) {
        ListView rows = list(a, R.id.list_anli, 3);
        synchronized (TestSession.server().store) {
            TestSession.tap(row(rows, 0).findViewById(R.id.sc_rl));
            dialogButton("确定");
            TestSession.tap(row(rows, 2).findViewById(R.id.sc_rl));
        }
        list(a, R.id.list_anli, 2);
        dialogButton("确定");
    }

    static ListView list(Activity a, int id, int rows) {
        View v = a.findViewById(id);
        ListView list = v instanceof ListView ? (ListView) v
                : ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView();
        TestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    /** The view of row (0-based, after the headers) as the list shows it, scrolled to. */
    static View row(ListView list, int row) {
        int pos = row + list.getHeaderViewsCount();
        list.setSelection(pos);
        TestSession.await(() -> list.getChildAt(pos - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** Taps a row on its text part (its middle holds the row's own buttons); the list answers once the pressed state has shown. */
    static void clickRow(ListView list, int row, int text) {
        TestSession.tap(row(list, row).findViewById(text));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Taps the cell at position of a grid. */
    static void tapCell(Activity a, int grid, int position) {
        android.widget.GridView g = (android.widget.GridView) a.findViewById(grid);
        TestSession.await(() -> g.getChildCount() > position);
        TestSession.tap(g.getChildAt(position));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Taps the first area of the area list. */
    static void tapFirstArea(Activity location) {
        android.support.v7.widget.RecyclerView areas = (android.support.v7.widget.RecyclerView) location.findViewById(R.id.location_area_list);
        TestSession.await(() -> areas.findViewHolderForAdapterPosition(0) != null);
        TestSession.tap(areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout));
    }

    /** The area list the edit page opens to save: its first area. */
    static void pickFirstArea(Activity edit) {
        Intent toLocation = shadowOf(edit).getNextStartedActivityForResult().intent;
        tapFirstArea(start(com.example.administrator.jiafaner.ownerAndDesigner.LocationActivity.class, toLocation).get());
    }
}
