/*
 * Shows a list of orders fetched with one GET request and switches a MultipleStatusView between
 * loading, content, empty and error. onCreate runs setup in a fixed order: initParam creates the
 * list, adapters and receiver, init attaches them to the recycler view, initEvent hooks item
 * clicks, then getNetData fetches. The shared dataList is both the adapter's backing list and the
 * source that item clicks read from, so it is cleared and refilled on each fetch. Fetches run
 * again on onRestart and on any broadcast with the TOREFRESH action, which is registered in
 * initParam and unregistered in onDestroy.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.orders.Entity.GetOrderEntity;
import com.example.administrator.jiafaner.Me.orders.adapter.AdapterInGetOrderFrg;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderY extends BaseActivity {
    @BindView(R.id.backInMyOrder)
    ImageView mBackInMyOrder;
    @BindView(R.id.searchInMyOrder)
    ImageView mSearchInMyOrder;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView mMultipleStatusView;
    /**
     * Not bound with BindView; initParam looks it up by id.
     */
    private LRecyclerView mLRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AdapterInGetOrderFrg mAdapterInMyOrderY;
    /**
     * Supplies the uid and mcode sent with each request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The same list instance is handed to the inner adapter in initParam, so changes here are what
     * the adapter shows.
     */
    private List<GetOrderEntity.DataBean> dataList;
    private Gson mGson = new Gson();
    /**
     * Action that a broadcast must carry to make this screen reload; the receiver is registered
     * with a filter for this action only.
     */
    public static final String TOREFRESH ="com.gafaer.refresh.myordery";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared before refetching; onResponse also replaces the contents of dataList.
            dataList.clear();
            getNetData();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order_y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initParam must run before init and initEvent, which use the adapters it
        // creates, and before getNetData, whose response writes into dataList.
        super.onCreate(savedInstanceState);
        initParam();
        init();
        initEvent();
        getNetData();
    }

    private void initEvent() {
        // The position indexes dataList directly, so the list must match what the adapter shows at
        // the moment of the click.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(MyOrderY.this,WatchMyOrderY.class);
                Bundle bundle = new Bundle();
                // The order's id and suid are passed as string extras to WatchMyOrderY.
                bundle.putString("id",dataList.get(position).getId());
                bundle.putString("suid",dataList.get(position).getSuid());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    private void getNetData() {
        // lx and p are always sent as "1", so only one fixed request is made and no further pages
        // are loaded here.
        OkHttpUtils.get().url(Contants.MYORDER)
                .addParams("uid",mMyApplication.getUid())
                .addParams("mcode",mMyApplication.getMcode())
                .addParams("lx",String.valueOf(1))
                .addParams("p",String.valueOf(1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the error view is shown and dataList is not touched
                        // here.
                        mMultipleStatusView.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("info", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The code is compared as a string. "200" with a non-empty data array
                            // shows the list, and "203" or "200" with empty data shows the empty
                            // view. Any other code shows the error view.
                            String code = jsonObject.getString("code");
                            switch (code){
                                case "200":
                                    // getJSONArray throws JSONException if data is absent or not
                                    // an array, which lands in the catch and shows the error view.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray.length()>0) {
                                        // The whole response is parsed a second time with Gson
                                        // into the entity; the JSONObject parse above only checks
                                        // code and emptiness.
                                        GetOrderEntity data = mGson.fromJson(response, GetOrderEntity.class);
                                        // Replaces the list contents, so overlapping reloads
                                        // do not duplicate rows.
                                        dataList.clear();
                                        dataList.addAll(data.getData());
                                        // For example, a "200" response with three orders leaves
                                        // dataList holding exactly those three, and the adapter is
                                        // refreshed with them.
                                        mAdapterInMyOrderY.updateData(dataList);
                                        mMultipleStatusView.showContent();
                                    } else {
                                        mMultipleStatusView.showEmpty();
                                    }
                                    break;
                                case "203":
                                    mMultipleStatusView.showEmpty();
                                    break;
                                default:
                                    mMultipleStatusView.showError();
                                    break;
                            }
                        } catch (JSONException e) {
                            // Reached on malformed JSON or a missing code field.
                            e.printStackTrace();
                            mMultipleStatusView.showError();
                        }
                    }
                });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time this activity restarts after being stopped, the list is cleared and fetched
        // again.
        dataList.clear();
        getNetData();
    }

    private void init() {
        // The loading view stays until a response or an error replaces it; mMultipleStatusView
        // must already be bound when init runs.
        mMultipleStatusView.showLoading();
        // Pull-to-refresh is off, so reloads come only from onRestart and the broadcast.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The outer LRecyclerViewAdapter wraps the inner adapter, which is why initEvent sets item
        // clicks on the wrapper.
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    private void initParam() {
        mLRecyclerView = (LRecyclerView) findViewById(R.id.lRecyclerViewInMyOrder);
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapterInMyOrderY = new AdapterInGetOrderFrg(this, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInMyOrderY);
        IntentFilter intentFilter = new IntentFilter(TOREFRESH);
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole life, including while it is stopped.
        registerReceiver(mBroadcastReceiver,intentFilter);
    }

    /**
     * The view binding class routes clicks on both views to this method.
     */
    @OnClick({R.id.backInMyOrder, R.id.searchInMyOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInMyOrder:
                finish();
                break;
            case R.id.searchInMyOrder:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initParam; unregistering a receiver that is not
        // registered throws, so the two calls must stay one to one.
        unregisterReceiver(mBroadcastReceiver);
    }
}
