/*
 * Shows a completed trade: buyer, seller and order details fetched by a GET request and parsed
 * with Gson into Trade_success_entity. Views stay empty until the reply is applied in onResponse.
 * The close icon just finishes. The ok button opens TradeAssessActivity with the extras this
 * screen received and then closes this screen.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.orders.Entity.Trade_success_entity;
import com.example.administrator.jiafaner.Me.orders.adapter.AdapterInWatchOrderY;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TradeSuccessActivity extends BaseActivity {


    @BindView(R.id.headIcon1)
    ImageView mHeadIcon1;
    @BindView(R.id.headIcon2)
    ImageView mHeadIcon2;
    @BindView(R.id.name1)
    TextView mName1;
    @BindView(R.id.name2)
    TextView mName2;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.finish)
    ImageView mFinish;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.area)
    TextView mArea;
    @BindView(R.id.style)
    TextView mStyle;
    @BindView(R.id.date)
    TextView mDate;
    /**
     * Supplies uid and mcode for the request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();

    @Override
    public int getContentViewId() {
        return R.layout.activity_trade_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are empty until the request answers, and they stay empty if it fails, in
        // which case onError shows a short message.
        getNetData();
    }

    private void getNetData() {
        // orderid comes from the static WatchMyOrderY and transid from the static
        // AdapterInWatchOrderY, so both must be set before this screen opens. The ok button
        // forwards the transid extra instead.
        OkHttpUtils.get().url(Contants.TRADESUCCESS).addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("orderid", WatchMyOrderY.orderid)
                .addParams("transid", AdapterInWatchOrderY.transid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(TradeSuccessActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply after the page has closed is dropped: Glide can't load into a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Gson maps the body onto Trade_success_entity: info holds the order, and buys and
                // sales hold the two parties.
                Trade_success_entity data = mGson.fromJson(response, Trade_success_entity.class);
                // The buyer's avatar goes in headIcon1 and the seller's in headIcon2, both cropped
                // round. The names below follow the same order.
                Glide.with(TradeSuccessActivity.this).load(Contants.imgUrl + data.getData().getBuys().getHeadpic()).transform(new GlideCircleTransform(TradeSuccessActivity.this)).into(mHeadIcon1);
                Glide.with(TradeSuccessActivity.this).load(Contants.imgUrl + data.getData().getSales().getHeadpic()).transform(new GlideCircleTransform(TradeSuccessActivity.this)).into(mHeadIcon2);
                mName1.setText(data.getData().getBuys().getName());
                mName2.setText(data.getData().getSales().getName());
                mTitle.setText(data.getData().getInfo().getTitle());
                mType.setText(data.getData().getInfo().getTasktype());
                mArea.setText(data.getData().getInfo().getMianji());
                mStyle.setText(data.getData().getInfo().getStyle());
                // The order time goes through TimeStamp2Date with the same pattern
                // TradeAssessActivity uses for its date extra.
                mDate.setText(DensityUtil.TimeStamp2Date(data.getData().getInfo().getTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        });
    }


    @OnClick({R.id.finish, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.ok:
                // Passes on all five extras it received; TradeAssessActivity reads them in init
                // and onClick.
                Intent intent = new Intent(this, TradeAssessActivity.class);
                intent.putExtra("date", getIntent().getStringExtra("date"));
                intent.putExtra("number", getIntent().getStringExtra("number"));
                intent.putExtra("money", getIntent().getStringExtra("money"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("transid",getIntent().getStringExtra("transid"));
                startActivity(intent);
                // Finishing takes this screen off the back stack, so leaving the review screen
                // does not return here.
                finish();
                break;
        }
    }
}
