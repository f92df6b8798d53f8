/*
 * Fills the shell inherited from ConstructionMainActivity through getContentViewId and
 * getFragmentForPage, and runs the start-up work for the signed-in or guest session. onCreate
 * connects chat first. It then either forwards sf "3" users to AgentsMainActivity and closes, or
 * it publishes itself in majorActivity, registers the unread-count receiver, obtains a guest
 * account when no uid is stored, registers the push id and checks the app version. Failed network
 * calls change nothing on screen, and only the guest and version replies act on their result.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.fragment.MyFragment;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.VersionBean;
import com.example.administrator.jiafaner.construction_team.activity.ConstructionMainActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.FaXianFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.HuDongFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.NewXiaoXiFragment;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.view.UpdateVersionPop;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页面：发现、互动、消息、我的四个底部选项卡（与施工队主页同一结构）。
 * 代理商（sf "3"）转到 AgentsMainActivity，其他身份（施工队 sf "4" 也在内）留在这里。
 */
public class MajorActivity extends ConstructionMainActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     * LocationActivity passes it to ExitUtils.
     */
    public static Activity majorActivity;
    /**
     * Looked up in onCreate and held statically; it stays null on the agent path.
     */
    public static View redMarkInFaxian;
    /** 未读消息数的广播，附带 int "number"。 */
    public static final String SHOW_NUMBER = "com.gafaer.show_number";

    private TextView mNumberText;

    @Override
    public int getContentViewId() {
        return R.layout.activity_major;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String sf = MyApplication.getApplication().getSf();
        // Runs before the sf check, so agents also connect before being forwarded.
        connectChat();
        if (sf.equals("3")) {
            // super.onCreate must still run before finish, because Android rejects an activity
            // whose onCreate skips the super call.
            super.onCreate(savedInstanceState);
            startActivity(new Intent(this, AgentsMainActivity.class));
            finish();
            return;
        }
        // Assigned before super.onCreate, so it is already set while the superclass builds the
        // page.
        majorActivity = this;
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.SF)).setText(sf);
        redMarkInFaxian = findViewById(R.id.redMarkInFaxian);
        mNumberText = (TextView) findViewById(R.id.numberInMajor);
        registerReceiver(mNumberReceiver, new IntentFilter(SHOW_NUMBER));
        // A guest with an empty uid must get an account before push registration, so for a guest
        // setRegistration runs from getOnlyCode's success handler instead.
        if (MyApplication.getApplication().getUid().isEmpty()) {
            getOnlyCode();
        } else {
            setRegistration();
        }
        checkVersion();
    }

    /** 用保存的融云 token 连接聊天（登录时 NewLogin 也会连接）；离线时收到的消息此时到达。 */
    private void connectChat() {
        String token = new ContactInjfoDao(this).alterTokenDate("true");
        // TextUtils.isEmpty covers both a null and an empty token; in either case no connection is
        // attempted.
        if (!TextUtils.isEmpty(token)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /** 游客还没有账号：取平台唯一码账号并存为当前会话。 */
    private void getOnlyCode() {
        x.http().post(new RequestParams(Contants.OnLYCode), new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any other code leaves the guest without an account, and push registration is
                    // skipped.
                    if (object.getString("code").equals("200")) {
                        JSONObject data = object.getJSONObject("data");
                        ContactInjfoDao dao = new ContactInjfoDao(MajorActivity.this);
                        // Stores uid, mcode and token in the local table and uid and mcode in the
                        // application. The token is only saved here, and no chat connection is
                        // made with it now.
                        dao.upuidData("true", data.getString("uid"));
                        dao.upmcodeData("true", data.getString("mcode"));
                        dao.uptokenData("true", data.getString("token"));
                        MyApplication.getApplication().setUid(data.getString("uid"));
                        MyApplication.getApplication().setMcode(data.getString("mcode"));
                        setRegistration();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 登记本机的极光推送 id。 */
    private void setRegistration() {
        RequestParams params = new RequestParams(Contants.REGISTRATION);
        params.addBodyParameter("uid", MyApplication.getApplication().getUid());
        params.addBodyParameter("mcode", MyApplication.getApplication().getMcode());
        params.addBodyParameter("regid", JPushInterface.getRegistrationID(this));
        // The reply is ignored, so a failed registration is not retried.
        x.http().post(params, new SimpleCallback());
    }

    /** 服务器上的版本与本机不同时弹出更新窗口。 */
    private void checkVersion() {
        x.http().get(new RequestParams(Contants.COMPAREVERSION), new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    VersionBean versionBean = new Gson().fromJson(result, VersionBean.class);
                    String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // Uses plain inequality, so any differing version string, older or newer,
                    // shows the popup. The isFinishing check keeps the popup from appearing over a
                    // closing activity.
                    if (!isFinishing() && !versionBean.getData().getVer().equals(versionName)) {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        // Dims the whole window to half opacity behind the popup.
                        attributes.alpha = 0.5f;
                        getWindow().setAttributes(attributes);
                        new UpdateVersionPop(MajorActivity.this, getWindow().getDecorView(), versionBean);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static no-op callback. Subclasses override only onSuccess, so errors and cancellations are
     * ignored.
     */
    private static class SimpleCallback implements Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    @Override
    protected Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return new FaXianFragment();
            case 1:
                return new HuDongFragment();
            case 2:
                return new NewXiaoXiFragment();
            case 3:
                return new MyFragment();
            default:
                // Positions outside 0 to 3 return null.
                return null;
        }
    }

    /** 消息选项卡上的未读数。 */
    private BroadcastReceiver mNumberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 0. The badge hides for 0 or below and shows the count
            // otherwise.
            int number = intent.getIntExtra("number", 0);
            mNumberText.setText(String.valueOf(number));
            mNumberText.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared before super.onPause, so the flag is true only
        // between the two.
        MyApplication.isForeground = true;
    }

    @Override
    protected void onPause() {
        MyApplication.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points here, so a newer instance's handle survives.
        if (majorActivity == this) {
            majorActivity = null;
        }
        // mNumberText stays null on the agent path, where the receiver was never registered, and
        // unregistering it there would throw.
        if (mNumberText != null) {
            unregisterReceiver(mNumberReceiver);
        }
        super.onDestroy();
    }
}
