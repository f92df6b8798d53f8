/*
 * Shows the result screen for either a withdrawal or a completed top-up, chosen by whether the
 * launching intent carries a non-empty "tid" extra. onCreate binds the views, then setView picks
 * the mode. Withdrawal mode relabels the rows and fetches the record through getNetData, whose
 * callback fills the same five value views; top-up mode copies the money, name, time, method and
 * order extras straight into them. The title text is set per mode, and the back handlers compare
 * it against the withdrawal title to tell which mode is active.
 */
package com.example.administrator.jiafaner.JY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.GetCashItemBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CZSuccess extends AppCompatActivity {
    /**
     * Status icon; only the withdrawal path changes it, to a waiting, success or failed image, or
     * hides it when the request fails.
     */
    private ImageView czcg_iv;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private TextView ckye;
    /**
     * The five value rows from here down are shared by both modes: amount, name, time, method or
     * status, and order number, in that row order.
     */
    private TextView je;
    private TextView name;
    private TextView time;
    private TextView fs;
    private TextView dd;
    private MyApplication mApp = MyApplication.getApplication();
    private Gson gson=new Gson();
    private TextView watchCash;
    /**
     * Captions of the fourth and first rows, relabelled per mode so the same layout reads as
     * either a withdrawal or a top-up.
     */
    private TextView pay_cg_tv_sm4;
    private TextView pay_cg_tv_sm1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czsuccess);
        // initView must run first, because setView and setListener dereference the fields it
        // assigns.
        initView();
        setView();
        setListener();

    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text doubles as the mode flag here; either branch closes the screen.
                if (title_center.getText().equals("提现详情")) {

                    finish();

                } else {
                    finish();
                }
            }
        });
        watchCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the points screen; the link is hidden in withdrawal mode, so it can only
                // be reached after a top-up.
                Intent intent=new Intent(CZSuccess.this, JiFenActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setView() {
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A non-empty "tid" selects withdrawal mode; an absent or empty value falls to the top-up
        // branch, which reads the extras ChongZhi puts on a successful payment.
        if (!TextUtils.isEmpty(intent.getExtras().getString("tid"))){
            // The request is asynchronous, so the rows keep their layout text until the callback
            // writes them, while the labels set below change at once.
            getNetData(intent.getExtras().getString("tid"));
            title_center.setText("提现详情");
            ckye.setVisibility(View.INVISIBLE);
            pay_cg_tv_sm4.setText("提现状态");
            pay_cg_tv_sm1.setText("提现金额");
            watchCash.setVisibility(View.GONE);
        }else {


            ckye.setVisibility(View.VISIBLE);
            pay_cg_tv_sm4.setText("到帐方式");
            pay_cg_tv_sm1.setText("充值金额");
            watchCash.setVisibility(View.VISIBLE);
            // Top-up mode makes no network call; every row comes from the intent, and a missing
            // extra yields null from getStringExtra.
            je.setText(intent.getStringExtra("money"));
            name.setText(intent.getStringExtra("lxr"));
            time.setText(intent.getStringExtra("sj"));
            fs.setText(intent.getStringExtra("dzfs"));
            dd.setText(intent.getStringExtra("dd"));
            title_center.setText("充值完成");
        }
    }

    private void getNetData(String tid) {
        // Posts uid and mcode from the application object together with the record id; tid must
        // parse as an int, or parseInt throws before any request is sent.
        RequestParams requestParams=new RequestParams(Contants.GET_CASH_DETAIL);
        requestParams.addParameter("uid",mApp.getUid());
        requestParams.addParameter("mcode",mApp.getMcode());
        requestParams.addParameter("tid",Integer.parseInt(tid));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("info",result);
                GetCashItemBean data = gson.fromJson(result, GetCashItemBean.class);
                // Only code "200" updates the views. Any other code leaves the layout's default
                // texts and icon in place; a failed request clears them in onError.
                switch (data.getCode()) {
                    case "200":
                        // Only the first record of the data list is shown. The amount gets a fixed
                        // ".00" suffix, so a server value of 50 is displayed as 50.00.
                        je.setText(data.getData().get(0).getAmount()+".00");
                        name.setText(data.getData().get(0).getName());
                        // The server time value is turned into a full date-time string by
                        // DensityUtil.TimeStamp2Date.
                        time.setText(DensityUtil.TimeStamp2Date(data.getData().get(0).getTime(),"yyyy-MM-dd HH:mm:ss"));
                        // Status "0", "1" and "2" map to pending, succeeded and failed, each with
                        // its own icon; any other value leaves the status row and icon unchanged.
                        switch (data.getData().get(0).getStatus()){
                            case "0":
                                fs.setText("提现中");
                                czcg_iv.setBackgroundResource(R.drawable.get_cash_waiting);
                                break;
                            case "1":
                                fs.setText("提现成功");
                                czcg_iv.setBackgroundResource(R.drawable.get_cash_success);
                                break;
                            case "2":
                                fs.setText("提现失败");
                                czcg_iv.setBackgroundResource(R.drawable.get_cash_failed);
                                break;

                        }
                        dd.setText(data.getData().get(0).getW_no());
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                je.setText("");
                name.setText("");
                time.setText("");
                fs.setText("");
                dd.setText("");
                // The icon is hidden rather than reset, so no status image stays beside the
                // emptied rows.
                czcg_iv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {

        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        // Field names follow their role, not their ids: the pay_cg_tv_dw1 to dw5 views form the
        // value column, and czcg_tv is the line shown only in top-up mode.
        ckye = (TextView) findViewById(R.id.czcg_tv);
        je = (TextView) findViewById(R.id.pay_cg_tv_dw1);
        name = (TextView) findViewById(R.id.pay_cg_tv_dw2);
        time = (TextView) findViewById(R.id.pay_cg_tv_dw3);
        fs = (TextView) findViewById(R.id.pay_cg_tv_dw4);
        dd = (TextView) findViewById(R.id.pay_cg_tv_dw5);
        watchCash = (TextView) findViewById(R.id.watchCash);
        pay_cg_tv_sm4 = (TextView) findViewById(R.id.pay_cg_tv_sm4);
        pay_cg_tv_sm1 = (TextView) findViewById(R.id.pay_cg_tv_sm1);
        czcg_iv = (ImageView) findViewById(R.id.czcg_iv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is inspected; the super call still runs afterwards
        // in both modes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (title_center.getText().equals("提现详情")) {
                finish();

            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
