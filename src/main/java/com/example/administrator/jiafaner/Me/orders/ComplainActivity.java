/*
 * Lets the user submit a written complaint about an order. A click on the commit button checks
 * that the reason field is not empty. It then sends a GET request with the uid and mcode from the
 * application object, the order id held in the static WatchMyOrderY.orderid, the "transid" extra
 * of the launching intent, and the typed text. When the reply's code is "200" it shows a success
 * toast, broadcasts "com.gafaer.refresh" and closes the screen. ComplainActivity_ViewBinding fills
 * the annotated fields and sends both button clicks to onClick.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainActivity extends BaseActivity {
    /**
     * The application object supplies the uid and mcode; it is fetched once, when the activity
     * instance is created.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    @BindView(R.id.backInMyOrder)
    ImageView mBackInMyOrder;
    @BindView(R.id.reason)
    EditText mReason;
    @BindView(R.id.commit)
    Button mCommit;
    @Override
    public int getContentViewId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler serves both bound views and tells them apart by view id.
     */
    @OnClick({R.id.backInMyOrder, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInMyOrder:
                finish();
                break;
            case R.id.commit:
                // TextUtils.isEmpty is true only for null or zero-length text, so a reason made
                // only of spaces still passes and is sent.
                if (TextUtils.isEmpty(mReason.getText())) {
                    Toast.makeText(this, "请填写投诉原因", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.get()
                            .url(Contants.COMPLAINORDER)
                            .addParams("uid", mMyApplication.getUid())
                            .addParams("mcode",mMyApplication.getMcode())
                            .addParams("orderid", WatchMyOrderY.orderid)
                            .addParams("transid",getIntent().getStringExtra("transid"))
                            .addParams("content", mReason.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(ComplainActivity.this, "投诉失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Only code "200" is acted on; any other code leaves the
                                        // screen open with no message.
                                        switch (jsonObject.getString("code")) {
                                            case "200":
                                                Toast.makeText(ComplainActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
                                                // The refresh action is broadcast before closing, so
                                                // any receiver registered for it can reload its
                                                // data.
                                                sendBroadcast(new Intent("com.gafaer.refresh"));
                                                finish();
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply, or one without a "code" key, throws
                                        // JSONException; it is only logged and the screen stays
                                        // open.
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                break;
        }
    }
}
