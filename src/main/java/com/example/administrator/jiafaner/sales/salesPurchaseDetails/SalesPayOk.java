/*
 * Shows the payment result for one order. onCreate reads the order id and a routing flag from the
 * launching Intent, sets up the pull-zoom RecyclerView, and requests the order details from the
 * server. The adapter is created only when the response comes back with code 200, so the list
 * stays empty until then and after any other outcome. The RecyclerView sits in a public static
 * field because the first row's holder registers its zoom image and header on it.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SalesPayOk extends AppCompatActivity {
    public static  PullZoomRecyclerView mRecyclerView;
    private String suid,orderid,id,payId,recipient,telephone,address,allprice,t_no,status;
    private MyApplication mApp;
    private String time,stime;
    private PayOkAdapter mAdapter;
    /**
     * Starts empty, but getId overwrites it with the "pd" extra, which is null if the launcher did
     * not supply one.
     */
    private String pd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_pay_ok);
        // Order matters: initView must run before setView, which uses mRecyclerView, and getId and
        // initView must run before initDate, which reads payId and mApp.
        getId();
        initView();
        setView();
        initDate();
        setDate();
    }

    @Override
    protected void onDestroy() {
        // Compares references, so if a newer instance has already replaced the static field, its
        // view is kept.
        if (mRecyclerView == findViewById(R.id.mRecyclerView)) {
            mRecyclerView = null;
        }
        super.onDestroy();
    }

    private void initDate() {
        RequestParams params=new RequestParams(Contants.PSuccess);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("orderid",payId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("aaaa",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    switch (jsonObject.getString("code")){
                        case "200":
                            // data arrives as a JSON string and is parsed again. getString throws
                            // JSONException for any missing key, which skips creating the adapter
                            // and is only printed.
                            JSONObject obj=new JSONObject(jsonObject.getString("data"));
                            recipient=obj.getString("recipient");
                            telephone=obj.getString("telephone");
                            // Joins province, city, area and street address with single spaces.
                            address=obj.getString("province")+" "+obj.getString("city")+" "+obj.getString("area")+" "+obj.getString("address");
                            allprice=obj.getString("allprice");
                            orderid=obj.getString("orderid");
                            t_no=obj.getString("t_no");
                            time=obj.getString("time");
                            stime=obj.getString("stime");
                            status=obj.getString("status");
                            mAdapter=new PayOkAdapter(SalesPayOk.this,recipient,telephone,address,allprice,orderid,t_no,time,stime,suid,id,status,payId,pd);
                            // The static field can be null by the time the response arrives if
                            // this activity was destroyed in the meantime.
                            if (mRecyclerView != null) {
                                mRecyclerView.setAdapter(mAdapter);
                            }
                            break;
                        // A 404 leaves the screen without an adapter.
                        case "404":
                            break;
                        case "406":
                            // Passes this activity and a list holding the static MajorActivity
                            // instance to ExitUtils.exit.
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(SalesPayOk.this, list);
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

    private void setDate() {

    }

    private void setView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initView() {
        mRecyclerView = (PullZoomRecyclerView) findViewById(R.id.mRecyclerView);
        mApp=(MyApplication)getApplication();
    }

    /**
     * getStringExtra returns null for any extra the launcher did not set.
     */
    private void getId() {
        Intent intent=getIntent();
        payId=intent.getStringExtra("payId");
        suid=intent.getStringExtra("suid");
        id=intent.getStringExtra("id");
        pd=intent.getStringExtra("pd");
    }

    /**
     * Dispatches by view id: only title_left reacts, by finishing this screen.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
