/*
 * Hosts the login and registration screens. On create it keeps the screen on, removes the title
 * bar, sets the layout, stores itself in a static field and selects tab 0 through FragmentUtils.
 * The back key reads the FragmentUtils.back string: login and register return to tab 0, forgetpwd
 * returns to tab 1, and loginorregister sends the user to the home screen, logs out of RongIM and
 * ends the process. Touches that reach the activity hide the soft keyboard.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.view.LoginVideoView;

import io.rong.imkit.RongIM;

public class LoginOrRegister extends AppCompatActivity {

    private LoginVideoView videoView;
    private MyApplication mapp;
    /**
     * Points to the most recently created instance so other classes can reach it. Set in onCreate
     * and never cleared here.
     */
    public static LoginOrRegister mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_main);
        mapp = (MyApplication) getApplication();
        mActivity = LoginOrRegister.this;
        // Tab 0 is the starting tab, the same one the login and register back steps return to.
        FragmentUtils.setTabSelection(0);
        init();
    }

    private void init() {
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 makes a held back key act only once. Returning true consumes the key
        // in every case, including an unmatched back value, so the default back handling never
        // runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ("login".equals(FragmentUtils.back)) {
                FragmentUtils.setTabSelection(0);

            } else if ("register".equals(FragmentUtils.back)) {
                FragmentUtils.setTabSelection(0);

            } else if ("forgetpwd".equals(FragmentUtils.back)) {
                FragmentUtils.setTabSelection(1);

            } else if ("loginorregister".equals(FragmentUtils.back)) {
                // API levels above 7 take the home-intent path; lower levels restart the package
                // through ActivityManager instead.
                if (Build.VERSION.SDK_INT > 7) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The RongIM logout runs before System.exit, because nothing after the exit
                    // call executes.
                    RongIM.getInstance().logout();
                    System.exit(0);
                } else {
                    ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    myManager.restartPackage(getPackageName());
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = LoginOrRegister.this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The event still goes to the default handler after the keyboard is hidden.
        return super.onTouchEvent(event);
    }
}
