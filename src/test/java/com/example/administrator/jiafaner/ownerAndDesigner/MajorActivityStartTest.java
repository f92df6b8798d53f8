/*
 * Launches MajorActivity as a tourist against a BackendServer started once for the class. It
 * checks the four-tab strip, the visible texts, the device account saved as the session and the
 * push registration id sent to the server. In native graphics mode the window is drawn to a bitmap
 * and saved as a PNG, and the texts are printed. A second test builds an older database file by
 * hand and checks that the DAO still reads its account.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/**
 * The app's start: the launcher comes up as a tourist with its four tabs. Run alone, it is the
 * README's start command: it prints the texts of the first screen and leaves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MajorActivityStartTest {

    private static BackendServer sServer;

    @BeforeClass
    public static void startBackend() throws Exception {
        sServer = BackendServer.start();
    }

    @Test
    public void launcherShowsTheFourTabsAsATourist() throws Exception {
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FixedIndicatorView tabs = (FixedIndicatorView) activity.findViewById(R.id.indicatorInConstruction);
        // One indicator child for each tab.
        assertEquals(4, tabs.getChildCount());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The list is the failure message, so a miss shows what was found; containsAll ignores
        // order and extra texts.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("发现", "互动", "消息", "我的")));
        assertEquals("8", ((TextView) activity.findViewById(R.id.SF)).getText().toString());

        // The tourist gets a device account, kept as the session, and registers its push id.
        MyApplication app = MyApplication.getApplication();
        // Waits at most 100 × 50 ms = 5 s for the device account, idling the looper each round so
        // posted callbacks run; the assert below runs whatever the outcome.
        for (int i = 0; i < 100 && app.getUid().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getUid(), new ContactInjfoDao(app).alterUidDate("true"));
        String regid = JPushInterface.getRegistrationID(app);
        // This wait only sleeps and reads the server store, without idling the main looper.
        for (int i = 0; i < 100 && !regid.equals(sServer.store.users.get(app.getUid()).regid); i++) {
            Thread.sleep(50);
        }
        assertEquals(regid, sServer.store.users.get(app.getUid()).regid);

        System.out.println("First screen texts: " + texts);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());
    }

    @Test
    public void aDatabaseUpgradedBeforeWithItsAccountColumnStillOpens() {
        MyApplication app = MyApplication.getApplication();
        // Any earlier file is deleted so the one built below is the only database under that name.
        app.deleteDatabase("jiafaner4_11.db");
        File path = app.getDatabasePath("jiafaner4_11.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Every table is created with the account column, as if an earlier upgrade had already
        // added it.
        old.execSQL("create table contactinfojf (id integer primary key autoincrement, phone varchar(20), pwd varchar(20),boodl varchar(20),sf varchar(20),uid varchar(20),mcode varchar(20),token varchar(20),account varchar(20))");
        old.execSQL("create table recordmessage (id integer primary key autoincrement, messageuid varchar(20), ischecked varchar(20),account varchar(20))");
        old.execSQL("create table myfragmentyy2_25 (id integer primary key autoincrement, sf varchar(20), context varchar(20),account varchar(20))");
        old.execSQL("create table savejbxx (id integer primary key autoincrement,only varchar(20), head varchar(20), sex varchar(20),name varchar(20),wx varchar(20),emil varchar(20),addr varchar(20),account varchar(20))");
        old.execSQL("insert into contactinfojf (boodl, uid) values ('true', 'u15')");
        // The version is written into the file, and SQLiteOpenHelper compares it with its own when
        // the DAO opens the database.
        old.setVersion(15);
        old.close();
        // The DAO must open the file as it is and still return the uid of the row marked true.
        assertEquals("u15", new ContactInjfoDao(app).alterUidDate("true"));
    }

    /**
     * Walks the tree depth-first in child order, skips hidden views and everything under them, and
     * collects only non-empty TextView texts, buttons included.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
