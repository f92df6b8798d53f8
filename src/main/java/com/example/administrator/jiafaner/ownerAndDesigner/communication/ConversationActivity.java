package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 融云单聊页面，由 RongIM.startPrivateChat 打开：rong://<包名>/conversation/private?targetId=…&title=…
 * 标题是对方名字，下面是 ConversationFragment（它自己从 intent 读 targetId）。
 * 打开时告诉服务器（FIRSTSEND 首次沟通），双方互为"沟通过的"人。
 */
public class ConversationActivity extends AppCompatActivity {
    /** 当前会话对方的 uid，交换手机/微信时作为 suid 发给服务器。 */
    public static String mTargetId;
    private static final int CONTAINER_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        mTargetId = data.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(data.getQueryParameter("title"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, new ConversationFragment()).commit();
        }
        RequestParams params = new RequestParams(Contants.FIRSTSEND);
        params.addBodyParameter("uid", MyApplication.getApplication().getUid());
        params.addBodyParameter("mcode", MyApplication.getApplication().getMcode());
        params.addBodyParameter("suid", mTargetId);
        x.http().post(params, new Callback.CommonCallback<String>() {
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
        });
    }
}
