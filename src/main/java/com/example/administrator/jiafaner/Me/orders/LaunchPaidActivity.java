/*
 * Shows the details of an order's counterpart and project, taken from intent extras, and lets the
 * user start a payment request for that order. getIntentDate runs once from onCreate and fills the
 * header and detail views; the avatar is loaded with Glide and cropped to a circle. The launch
 * button requires an amount and an item name. It then sends a GET request with the uid, the mcode,
 * the static WatchMyOrderS.orderid, the amount, the title and, only when a remark is filled in, a
 * comment. A reply code of "200" shows success and closes the screen.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchPaidActivity extends BaseActivity {
    private MyApplication mMyApplication = MyApplication.getApplication();

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.headPicInOrderDetail)
    ImageView mHeadPicInOrderDetail;
    @BindView(R.id.nameInOrderDetail)
    TextView mNameInOrderDetail;
    @BindView(R.id.call)
    TextView mCall;
    @BindView(R.id.typeInMoneyDetail)
    TextView mTypeInMoneyDetail;
    @BindView(R.id.talk)
    TextView mTalk;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.style)
    TextView mStyle;
    @BindView(R.id.projectName)
    TextView mProjectName;
    @BindView(R.id.moneyNumber)
    EditText mMoneyNumber;
    @BindView(R.id.explain)
    EditText mExplain;
    @BindView(R.id.remark)
    EditText mRemark;
    @BindView(R.id.launchMoney)
    Button mLaunchMoney;

    @Override
    public int getContentViewId() {
        return R.layout.activity_launch_paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are filled from the extras only at creation and are not refreshed afterwards.
        getIntentDate();
    }

    private void getIntentDate() {
        // The avatar URL is Contants.imgUrl with the "headPic" extra appended.
        Glide.with(this).load(Contants.imgUrl + getIntent().getStringExtra("headPic"))
                .transform(new GlideCircleTransform(this))
                .into(mHeadPicInOrderDetail);
        mNameInOrderDetail.setText(getIntent().getStringExtra("name"));
        // The header joins two extras; title "A" and type "B" display as "A - B".
        mTypeInMoneyDetail.setText(getIntent().getStringExtra("title") + " - " + getIntent().getStringExtra("type"));
        mTitle.setText(getIntent().getStringExtra("title"));
        mType.setText(getIntent().getStringExtra("type"));
        mArea.setText(getIntent().getStringExtra("area"));
        mStyle.setText(getIntent().getStringExtra("style"));
        // The "projectName" extra picks the label: "0" selects the project-style text and any
        // other value the contract-type text. The extra must be present, because equals is called
        // on it.
        if ((getIntent().getStringExtra("projectName")).equals("0")) {
            mProjectName.setText("项目风格");
        } else {
            mProjectName.setText("承包类型");
        }

    }

    @OnClick({R.id.call, R.id.talk, R.id.launchMoney, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.launchMoney:

                // The checks run in order, amount first and then item name, so each click shows at
                // most one toast. The amount is sent as the raw text of the field.
                if (TextUtils.isEmpty(mMoneyNumber.getText())) {
                    Toast.makeText(this, "金额不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mExplain.getText())) {
                    Toast.makeText(this, "款项名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The builder is kept in a local variable so that the comment parameter can be
                    // added conditionally before build.
                    GetBuilder getBuilder = OkHttpUtils.get();
                    getBuilder.url(Contants.LAUNCHTRADE);
                    getBuilder.addParams("uid",mMyApplication.getUid());
                    getBuilder.addParams("mcode",mMyApplication.getMcode());
                    getBuilder.addParams("orderid", WatchMyOrderS.orderid);
                    getBuilder.addParams("amount", mMoneyNumber.getText().toString());
                    getBuilder.addParams("title", mExplain.getText().toString());
                    // When the remark is empty, the comment parameter is left out of the request
                    // entirely.
                    if (!TextUtils.isEmpty(mRemark.getText())) {
                        getBuilder.addParams("comment", mRemark.getText().toString());
                    }
                    getBuilder.build()
                          .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(LaunchPaidActivity.this, "发起收款失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                JSONObject jsonObject =new JSONObject(response);
                                // Only code "200" gives feedback; for any other code the screen
                                // stays open without a message.
                                switch (jsonObject.getString("code")){
                                    case "200":
                                        Toast.makeText(LaunchPaidActivity.this, "发起收款成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                        break;
                                    case "204":

                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed shows the same failure toast as a
                                // network error in onError.
                                Toast.makeText(LaunchPaidActivity.this, "发起收款失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }
}
