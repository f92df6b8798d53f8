/*
 * Shows a notification screen with two entries, rl1 and the quote entry baojia, each with an
 * unread badge and a preview line. onCreate binds the views, then posts uid and mcode to
 * Contants.GongGao and fills the badges and previews from the reply's data object. Users whose
 * identity is "1" see only the rl1 entry. Tapping rl1 hides its badge before opening its list,
 * while code 406 instead closes this screen and the main one.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.tongzhi.BaoJia;
import com.example.administrator.jiafaner.ownerAndDesigner.tongzhi.lingQian;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TongZhi extends AppCompatActivity {
private MyApplication mApp;
private TextView xx_tv1;
private TextView rl1_tv2;
private TextView xx_tv11;
private TextView rl1_tv22;
private RelativeLayout baojia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_zhi);
        // initView must run first, because it sets mApp, which setDate reads.
        initView();
        setDate();
    }

    //设置消息个数
    private void setDate() {
        // Posts the signed-in uid and mcode and handles only codes 200 and 406.
        RequestParams params = new RequestParams(Contants.GongGao);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            // data is read with getString and parsed again, which works whether
                            // the server sends it as an object or as a JSON string.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            // An lq_num of 0 leaves xx_tv1 as the layout sets it. Values above 99
                            // are capped, so 150 shows "99+" while 42 shows "42".
                            int lq_num = Integer.parseInt(data.getString("lq_num"));
                            if (lq_num != 0) {
                                xx_tv1.setVisibility(View.VISIBLE);
                                if (lq_num > 99) {
                                    xx_tv1.setText("99+");
                                } else {
                                    xx_tv1.setText(lq_num + "");
                                }
                            }

                            rl1_tv2.setText(data.getString("lq_con"));
                            // Identity "1" hides the quote entry, and the break leaves the switch,
                            // so quoted_num and quoted_con are never read.
                            if (mApp.getSf().equals("1")) {
                                baojia.setVisibility(View.GONE);
                                break;
                            }
                            baojia.setVisibility(View.VISIBLE);
                            // quoted_num is shown as sent, with no 99+ cap, and "0" hides its
                            // badge.
                            if(data.getString("quoted_num").equals("0")){
                                xx_tv11.setVisibility(View.GONE);
                            }else {
                                xx_tv11.setVisibility(View.VISIBLE);
                                xx_tv11.setText(data.getString("quoted_num"));
                            }

                            rl1_tv22.setText(data.getString("quoted_con"));
                            break;
                        // 406 closes this screen and MajorActivity.majorActivity through
                        // ExitUtils. Any other code, an error or a cancel leaves the screen as it
                        // is.
                        case "406":
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(TongZhi.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(TongZhi.this, list);
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void initView() {
        xx_tv1 = (TextView) findViewById(R.id.xx_tv1);
        rl1_tv2 = (TextView) findViewById(R.id.rl1_tv2);
        xx_tv11 = (TextView) findViewById(R.id.xx_tv11);
        rl1_tv22 = (TextView) findViewById(R.id.rl1_tv22);
        mApp = (MyApplication) getApplication();
        baojia = (RelativeLayout) findViewById(R.id.baojia);
    }

    /**
     * Handles three ids: title_left closes the screen, rl1 hides its badge before opening
     * lingQian, and baojia opens BaoJia with the identity passed as the extra sf.
     */
    public void onClick(View view){
            switch (view.getId()){
                case R.id.title_left:finish();break;
                case R.id.rl1:
                    xx_tv1.setVisibility(View.GONE);
                    startActivity(new Intent(this,lingQian.class));
                    break;
                //报价消息
                case R.id.baojia:
                    startActivity(new Intent(this, BaoJia.class).putExtra("sf",mApp.getSf()));

                    break;
            }


    }
}
