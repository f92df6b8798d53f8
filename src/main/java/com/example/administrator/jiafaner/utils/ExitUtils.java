/*
 * Logs the user out: closes the given screens, resets the local session record and application
 * fields, logs out of RongIM, then reopens the home screen with the login screen on top. The
 * one-argument overload only supplies the default expired-login message.
 */
package com.example.administrator.jiafaner.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 服务器返回 406（登录失效或在别处登录）时调用；设置里的退出登录也经过这里。
 */
public class ExitUtils {

    /**
     * Captured once when the class loads and shared by every call.
     */
    public static MyApplication mApp = MyApplication.getApplication();

    /**
     * 关闭 activities 里的页面（可含 null），把本地会话换回首次启动时的游客会话（与 MyApplication
     * 建的一样：sf "8"，无 uid/mcode/token，手机号和密码为空，NewLogin 登录时按空值写回），
     * 退出融云，提示后重开游客主页并在其上打开登录页（NewLogin 登录成功时要关掉
     * MajorActivity.majorActivity，所以主页必须在）。
     */
    public static void exit(Activity activity, List<Activity> activities) {
        exit(activity, activities, "登录已失效，请重新登录");
    }

    /** 同上，提示 message（用户自己退出登录时不说登录已失效）。 */
    public static void exit(Activity activity, List<Activity> activities, String message) {
        // Null entries in the list are skipped rather than finished.
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        ContactInjfoDao dao = new ContactInjfoDao(activity);
        // Removes the current session row before adding the guest row, so only one row with the
        // "true" flag remains.
        dao.deleteDate("true");
        dao.addDate("", "", "true", "8", "", "", "");
        mApp.setUid("");
        mApp.setMcode("");
        mApp.setSf("8");
        // Logs out of the RongIM chat connection so messages stop for the old account.
        RongIM.getInstance().logout();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // startActivities stacks MajorActivity under NewLogin, so leaving the login screen returns
        // to the home screen.
        activity.startActivities(new Intent[]{new Intent(activity, MajorActivity.class),
                new Intent(activity, NewLogin.class)});
    }
}
