/*
 * Shortcuts that use the application Context from MyApplication to read the screen width and to
 * inflate layouts without a parent.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.view.View;

import com.example.administrator.jiafaner.base.MyApplication;

public class UIUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    /** 屏幕宽度（像素） */
    public static int getWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static View inflate(int layoutId) {
        // With a null parent, the root's layout_width and layout_height are not applied until the
        // view is added to a parent.
        return View.inflate(getContext(), layoutId, null);
    }
}
