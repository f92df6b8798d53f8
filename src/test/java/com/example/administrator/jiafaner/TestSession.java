package com.example.administrator.jiafaner;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.User;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Test support: the backend stand-in, users registered on it, and a user logged in on the app in
 * the form the app stores a login (the session row and MyApplication).
 */
public final class TestSession {

    private TestSession() {
    }

    public static BackendServer server() {
        try {
            return BackendServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user registered on the server with the given identity, name and phone, not logged in. */
    public static User register(String sortid, String name, String phone) {
        BackendServer server = server();
        synchronized (server.store) {
            User u = server.store.newUser();
            u.phone = phone;
            u.pwd = "abc123";
            u.sortid = sortid;
            u.name = name;
            u.sex = "男";
            return u;
        }
    }

    /** Registers a user and logs them in on the app. */
    public static User login(String sortid, String name, String phone) {
        User u = register(sortid, name, phone);
        synchronized (server().store) {
            server().store.login(u);
        }
        ContactInjfoDao dao = new ContactInjfoDao(MyApplication.getApplication());
        dao.upphonedateData(dao.alterPhoneDate("true"), u.phone);
        dao.upsfData("true", u.sortid);
        dao.upuidData("true", u.uid);
        dao.upmcodeData("true", u.mcode);
        dao.uptokenData("true", u.token);
        MyApplication.getApplication().setSf(u.sortid);
        MyApplication.getApplication().setUid(u.uid);
        MyApplication.getApplication().setMcode(u.mcode);
        return u;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /**
     * Taps the view as a finger does on the default screen: after layout, the form scrolled to it,
     * a touch down and up at its centre, dispatched to its window. A view without size, hidden or
     * outside its window gets no touch, and the test fails.
     */
    public static void tap(View v) {
        // Content that arrives meanwhile may move the view again: the user scrolls once more, for up to 1 s.
        for (int tries = 0; ; tries++) {
            ShadowLooper.idleMainLooper();
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            View root = v.getRootView();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight()) {
                touch(root, x, y);
                return;
            }
            if (tries == 20) {
                throw new AssertionError("no finger reaches " + v + " (" + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]
                        + " in a window of " + root.getWidth() + "x" + root.getHeight() + ")");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A finger drags down the middle of v from y from to y to (v's own coordinates), then lifts. */
    public static void drag(View v, float from, float to) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        float[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (float[] step : steps) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), (int) step[0], x, at[1] + step[1], 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A touch down and up at x, y of the window of root. */
    private static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens a tab of the main screen with a finger. On the first visit a guide to the me tab's
     * settings covers the screen once the me tab is made (beside another tab too): it is closed.
     */
    public static void openTab(Activity main, int tab) {
        tap(((ViewGroup) main.findViewById(R.id.indicatorInConstruction)).getChildAt(tab));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        closeGuides(main);
    }

    /**
     * Closes the guides a page shows over its whole window on a first visit (one may open the next)
     * as a user does: a touch on the dimmed part, off the guide's picture (a touch on it does nothing).
     */
    public static <T extends Activity> T closeGuides(T page) {
        ShadowLooper.idleMainLooper();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (View top; (top = decor.getChildAt(decor.getChildCount() - 1)).getClass().getName().startsWith("com.blog.www.guideview"); ) {
            View picture = ((ViewGroup) top).getChildAt(0);
            touch(decor, top.getWidth() / 2f, picture.getTop() > 0 ? picture.getTop() / 2f : (picture.getBottom() + top.getHeight()) / 2f);
        }
        return page;
    }

    /** The user's own phone connects to the chat kit (it keeps one connected user). */
    public static void connect(User u) {
        RongIM.connect(u.token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** The other user's phone connects and sends a text. */
    public static void sendAs(User from, String to, String text) {
        connect(from);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, to, TextMessage.obtain(text), text, null, null);
    }
}
