/*
 * Shows the details of one order, whose id comes from the launching intent under "id". onCreate
 * must find the recycler view and the application object before the layout manager is set and the
 * request is sent, since both steps use them. The request goes to one of two endpoints depending
 * on whether the app's sf value is "2". A response with code 200 is parsed into an OrderAdapter
 * that fills the list; 404 shows a toast and closes the screen, and 406 hands over to ExitUtils.
 */
package com.example.administrator.jiafaner.sales.salesorder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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

public class OrderDetails extends AppCompatActivity {


    private MyApplication mApp;
    private String id;
    /**
     * Static so other code can reach the list; onDestroy clears it only when it still points at
     * this activity's view.
     */
    public static PullZoomRecyclerView mRecyclerView;
    private OrderAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Order matters: readId supplies the order id, initView sets mRecyclerView and mApp, and
        // setView and initDate read them.
        readId();
        initView();
        setView();
        initDate();
        setDate();
    }

    private void initDate() {
        RequestParams params;
        // getSf must return non-null here, or this comparison throws NullPointerException.
        if (mApp.getSf().equals("2")) {
            params = new RequestParams(Contants.salesViewOrders);
        } else {
            params = new RequestParams(Contants.viewOrders);
        }
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("orderid", id);

        // The request runs asynchronously; the adapter is built only inside onSuccess, so the list
        // stays empty until a response with code 200 arrives.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("aaaa",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only codes "200", "404" and "406" are handled; any other code leaves the
                    // screen as it is.
                    switch (jsonObject.getString("code")) {
                        case "200":
                            // data is read as a string and parsed again as an object; any missing
                            // key below makes getString throw JSONException, which skips building
                            // the adapter.
                            JSONObject object = new JSONObject(jsonObject.getString("data"));
                            String name = object.getString("recipient");
                            String telephone = object.getString("telephone");
                            String province = object.getString("province");
                            String city = object.getString("city");
                            String area = object.getString("area");
                            String address = object.getString("address");

                            String dfname = object.getString("name");
                            // Image paths from the response are relative, so both picture URLs are
                            // prefixed with Contants.imgUrl.
                            String headpic = Contants.imgUrl + object.getString("headpic");

                            String indeximg = Contants.imgUrl + object.getString("indeximg");
                            String title = object.getString("title");
                            String oprice = object.getString("oprice");
                            String uphone = object.getString("uphone");
                            String orderidad = object.getString("orderid");
                            String t_noad = object.getString("t_no");
                            String timead = object.getString("time");
                            String stimead = object.getString("stime");
                            String sinprice = object.getString("sinprice");
                            String buyamount = object.getString("buyamount");
                            String freight = object.getString("freight");
                            String allprice = object.getString("allprice");
                            String status = object.getString("status");
                            String suid = object.getString("suid");
                            // The id read from the intent is passed last, next to the fields read
                            // from the response.
                            mAdapter = new OrderAdapter(OrderDetails.this,name,telephone,province,city,area,address,dfname,headpic,indeximg,title,oprice,uphone,orderidad,t_noad,timead,stimead,sinprice,buyamount,freight,allprice,status,suid,id);
                            // The static list may already have been cleared by onDestroy when the
                            // response arrives, so the adapter is set only while it exists.
                            if (mRecyclerView != null) {
                                mRecyclerView.setAdapter(mAdapter);
                            }


                            break;
                        case "404":
                            Toast.makeText(OrderDetails.this, "请先完成付款后查看详情", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case "406":
                            // Puts MajorActivity.majorActivity into a list and passes it with this
                            // activity to ExitUtils.exit.
                            List<Activity> activityList = new ArrayList<>();
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(OrderDetails.this, activityList);
                            break;
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, leaving the list without an adapter.
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are ignored, so a failed request leaves
            // an empty screen with no message.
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

    @Override
    protected void onDestroy() {
        // Compares against this activity's own view so that the static field is not cleared when a
        // newer instance has already replaced it.
        if (mRecyclerView == findViewById(R.id.mRecyclerView)) {
            mRecyclerView = null;
        }
        super.onDestroy();
    }

    private void setDate() {



    }

    /**
     * Must run after initView, which sets mRecyclerView; otherwise setLayoutManager throws
     * NullPointerException.
     */
    private void setView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initView() {
        mRecyclerView = (PullZoomRecyclerView) findViewById(R.id.mRecyclerView);
        mApp = (MyApplication) getApplication();
    }

    private void readId() {
        id = getIntent().getStringExtra("id");
    }
    /**
     * Handles clicks by view id; only back_rl is handled, closing the screen, and any other id
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }
}
