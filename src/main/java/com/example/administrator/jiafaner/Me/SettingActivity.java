/*
 * Runs the settings screen. One onClick switch sends each row's click to a sub-screen, the share
 * dialog, cache clearing, the update popup or logout. Three static fields let other classes reach
 * this activity, its root view and the update flag. Logout posts uid and mcode to ExitLogin. On
 * code "200" or "406" it hands this activity and the current main activity to ExitUtils.exit. Any
 * other outcome only shows a toast.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SharedDialog;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DataCleanManager;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.view.ShowPopuWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import jp.wasabeef.blurry.Blurry;

/**
 * 设置：修改手机号、修改密码、提醒设置、打招呼语、分享、清除缓存、检查更新、退出登录。
 * 代理人（MineFragment 传 "3"）没有提醒和打招呼语两项。
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /** 406 时由各子页面交给 ExitUtils 一并关闭 */
    public static Activity activity;
    /** ShowPopuWindow 确认更新时置 true，UpdateAPK 下载结束后置 false */
    public static boolean isUpdating;
    /** 分享时模糊层加在这里，SharedDialog（page "4"）关闭时移除最后一个子 View */
    public static ViewGroup rootViewInSetting;
    /**
     * Supplies uid, mcode and the identity value sf used by share and logout.
     */
    private MyApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Each new instance overwrites this, and nothing in this class resets it.
        activity = this;
        mApp = MyApplication.getApplication();
        rootViewInSetting = (ViewGroup) findViewById(R.id.rootViewInSetting);
        // Every id here must exist in activity_setting; a null lookup would throw at
        // setOnClickListener.
        int[] ids = {R.id.setting_back, R.id.setting_phone, R.id.setting_pwd, R.id.setting_prompt, R.id.setting_hello,
                R.id.setting_share, R.id.setting_cache, R.id.setting_update, R.id.setting_exit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The extra's key and its expected value are both "3". A missing extra yields null, which
        // keeps both rows visible.
        if ("3".equals(getIntent().getStringExtra("3"))) {
            findViewById(R.id.setting_prompt).setVisibility(View.GONE);
            findViewById(R.id.setting_hello).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_phone:
                startActivity(new Intent(this, AlterPhone.class));
                break;
            case R.id.setting_pwd:
                startActivity(new Intent(this, AlterPwd.class));
                break;
            case R.id.setting_prompt:
                startActivity(new Intent(this, PromptActivity.class));
                break;
            case R.id.setting_hello:
                startActivity(new Intent(this, SetHello.class));
                break;
            case R.id.setting_share:
                // Blurry attaches its blurred overlay to rootViewInSetting asynchronously, while
                // the dialog opens at once.
                Blurry.with(this).radius(10).sampling(5).async().onto(rootViewInSetting);
                new SharedDialog(this, R.style.dialog, mApp.getUid(), "0", "4").show();
                break;
            case R.id.setting_cache:
                DataCleanManager.clearAllCache(this);
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_update:
                // Stops a second update popup from opening while an earlier download is still
                // running.
                if (isUpdating) {
                    Toast.makeText(this, "家范儿正在后台更新……", Toast.LENGTH_SHORT).show();
                } else {
                    new ShowPopuWindow(this).showAtLocation(rootViewInSetting, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.setting_exit:
                exitLogin();
                break;
        }
    }

    /** 通知服务器退出；成功（或会话已失效 406）后按 ExitUtils 换回游客会话并打开登录页 */
    private void exitLogin() {
        RequestParams params = new RequestParams(Contants.ExitLogin);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Starts empty, so a reply that is not JSON or has no code falls through to the
                // failure toast.
                String code = "";
                try {
                    code = new JSONObject(result).getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getString also converts a number, so {"code":200} matches just like "200". A
                // code such as "500" gets the failure toast instead.
                if ("200".equals(code) || "406".equals(code)) {
                    List<Activity> list = new ArrayList<>();
                    list.add(SettingActivity.this);
                    // The stored identity picks which main screen to close: "3" selects
                    // AgentsMainActivity's static instance, and any other value selects
                    // MajorActivity's.
                    list.add("3".equals(mApp.getSf()) ? AgentsMainActivity.agentsMainActivity : MajorActivity.majorActivity);
                    ExitUtils.exit(SettingActivity.this, list, "已退出登录");
                } else {
                    Toast.makeText(SettingActivity.this, "退出失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure keeps the user signed in and only tells them.
                Toast.makeText(SettingActivity.this, "退出失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
