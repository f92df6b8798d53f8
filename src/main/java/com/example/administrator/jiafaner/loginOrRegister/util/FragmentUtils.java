/*
 * Switches the login area between four fragment screens inside the R.id.main_f container of
 * LoginOrRegister.mActivity, keeping every screen and the open transaction in static fields shared
 * by all callers. setTabSelection first calls Init, which begins a transaction and hides whichever
 * screens are already referenced; the chosen screen is then newly created, added and committed,
 * and back records which one it was.
 */
package com.example.administrator.jiafaner.loginOrRegister.util;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.loginOrRegister.LoginOrRegister;
import com.example.administrator.jiafaner.loginOrRegister.fragment.CommonLoginFragment;
import com.example.administrator.jiafaner.loginOrRegister.fragment.CommonRegisterFragment;
import com.example.administrator.jiafaner.loginOrRegister.fragment.ForgetPwdFragment;
import com.example.administrator.jiafaner.loginOrRegister.fragment.LoginOrRegisterFragment;

/**
 * 控制登录界面的Fragment
 */

public class FragmentUtils {
    /**
     * Name of the last screen opened by setTabSelection: loginorregister, login, register or
     * forgetpwd for indexes 0 to 3; it starts empty and no other index changes it.
     */
    public static String back = "";
    public static FragmentTransaction transaction;
    public static FragmentManager fragmentManager;
    public static LoginOrRegisterFragment loginOrRegisterFragment;
    public static CommonLoginFragment commonLoginFragment; // 常规用户登录
    public static CommonRegisterFragment commonRegisterFragment;
    public static ForgetPwdFragment forgetPwdFragment;

    /**
     * LoginOrRegister.mActivity must already be set, because the fragment manager is taken from
     * it; the transaction begun here stays open until setTabSelection commits it.
     */
    public static void Init () {
        fragmentManager = LoginOrRegister.mActivity.getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
    }

    /**
     * Each call for index 0 to 3 builds a new fragment and replaces the matching static field. For
     * example, setTabSelection(2) hides the current screens, adds a new CommonRegisterFragment and
     * sets back to register. Any other index still commits, so it only hides.
     */
    public static void setTabSelection(int index) {
        Init();
        switch (index) {
            default:
                break;
            case 0:   // 登录注册界面
                back = "loginorregister";
                loginOrRegisterFragment = new LoginOrRegisterFragment();
                transaction.add(R.id.main_f,loginOrRegisterFragment);
                break;
            case 1:  // 常规用户登录界面
                back = "login";
                commonLoginFragment = new CommonLoginFragment();
                transaction.add(R.id.main_f,commonLoginFragment);
                break;
            case 2:    // 常规用户的注册
                back = "register";
                commonRegisterFragment = new CommonRegisterFragment();
                transaction.add(R.id.main_f,commonRegisterFragment);
                break;
            case 3:
                back = "forgetpwd";
                forgetPwdFragment = new ForgetPwdFragment();
                transaction.add(R.id.main_f,forgetPwdFragment);
                break;
        }
        transaction.commit();
    }

    private static void hideFragments (FragmentTransaction transaction) {
        if (loginOrRegisterFragment != null) {
            transaction.hide(loginOrRegisterFragment);
        }
        if (commonLoginFragment != null) {
            transaction.hide(commonLoginFragment);
        }
        if (commonRegisterFragment != null) {
            transaction.hide(commonRegisterFragment);
        }
        if(forgetPwdFragment != null) {
            transaction.hide(forgetPwdFragment);
        }
    }
}
