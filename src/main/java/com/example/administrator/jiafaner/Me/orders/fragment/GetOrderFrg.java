/*
 * Shows the order list with lx=0 in an LRecyclerView that wraps AdapterInGetOrderFrg, fetched as
 * page 1 from the MYORDER URL for the uid and mcode held by MyApplication. onCreateView builds the
 * views and adapters in initParam, configures the list in init and attaches row clicks. It then
 * starts the request, whose callback switches the MultipleStatusView between loading, content,
 * empty and error. dataList is one list shared by the fragment and its adapter. The first load,
 * the retry button and a TOREFRESH broadcast all go through getNetData, and tapping a row opens
 * WatchMyOrderS.
 */
package com.example.administrator.jiafaner.Me.orders.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.orders.Entity.GetOrderEntity;
import com.example.administrator.jiafaner.Me.orders.WatchMyOrderS;
import com.example.administrator.jiafaner.Me.orders.adapter.AdapterInGetOrderFrg;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because of the constructor that takes a Context. A fragment
 * recreated by the system goes through the no-arg constructor, so context stays null until
 * onCreateView falls back to getActivity().
 */
@SuppressLint("ValidFragment")
public class GetOrderFrg extends Fragment {

    /**
     * Broadcast action that triggers a reload. PaidFrg listens for this string with ".myordery"
     * appended, so a plain TOREFRESH broadcast reloads only this list.
     */
    public static final String TOREFRESH = "com.gafaer.refresh";
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();
    /**
     * Registered in initParam; each TOREFRESH broadcast shows loading, empties dataList and
     * requests page 1 again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mMultipleStatusView.showLoading();
            dataList.clear();
            getNetData();

        }
    };
    private LRecyclerView mLRecyclerView;
    private List<GetOrderEntity.DataBean> dataList;
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterInGetOrderFrg mAdapterInGetOrderFrg;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private Context context;
    private MultipleStatusView mMultipleStatusView;
    private ImageView empty_retry_view;
    private View view;

    /**
     * Keeps the given context for building the adapter and registering the receiver; the no-arg
     * constructor leaves it null.
     */
    public GetOrderFrg(Context context) {
        this.context = context;
    }

    public GetOrderFrg() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_all_order_frg, container, false);
        // Falls back to the host activity when no context was passed, since initParam uses context
        // right away.
        if (context == null) {
            context = getActivity();
        }
        // Order matters: initParam creates the views, list and adapters that init and initeEvent
        // use. getNetData comes last so its callback finds the status view and adapter already
        // set.
        initParam(view);
        init();
        initeEvent();
        getNetData();
        return view;
    }

    private void initeEvent() {

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, WatchMyOrderS.class);
                Bundle bundle = new Bundle();
                // position indexes dataList, the same list the adapter shows, so it matches the
                // row only while that list equals what was last passed to updateData.
                bundle.putString("id", dataList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for page 1 of list type 0. A failed call shows the error view; on a response only codes
     * "200" and "203" change the view, and any other code leaves it as it was, usually still
     * loading.
     */
    private void getNetData() {
        OkHttpUtils.get().url(Contants.MYORDER).addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("lx", String.valueOf(0))
                .addParams("p", String.valueOf(1)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mMultipleStatusView.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("info", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    switch (jsonObject.getString("code")) {
                        case "200":
                            // A 200 with an empty data array changes nothing. A non-empty array is
                            // parsed with Gson into GetOrderEntity and copied into the shared
                            // dataList before the adapter updates and the content view shows.
                            if (jsonObject.getJSONArray("data").length() > 0) {
                                GetOrderEntity data = mGson.fromJson(response, GetOrderEntity.class);
                                dataList.clear();
                                dataList.addAll(data.getData());
                                mAdapterInGetOrderFrg.updateData(dataList);
                                mMultipleStatusView.showContent();
                            }
                            break;
                        case "203":
                            mMultipleStatusView.showEmpty();
                            // The image in the empty layout is found from the fragment's root
                            // view, and its drawable is started. The cast throws unless that
                            // drawable is an AnimationDrawable.
                            empty_retry_view = (ImageView)view. findViewById(R.id.empty_retry_view);
                            AnimationDrawable animationDrawable = (AnimationDrawable) empty_retry_view.getDrawable();
                            animationDrawable.start();
                            break;

                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON or lacks a "code" string or a "data"
                    // array; the error view is shown.
                    e.printStackTrace();
                    mMultipleStatusView.showError();
                }
            }
        });
    }

    private void init() {
        mMultipleStatusView.showLoading();
        // Retry repeats the full reload: loading state, cleared list, new request.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleStatusView.showLoading();
                dataList.clear();
                getNetData();
            }
        });
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh is off, so new data comes only from the first load, retry and the
        // TOREFRESH broadcast.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }


    private void initParam(View view) {
        mMultipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        mLRecyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerViewInMyOrder);
        // The same ArrayList instance goes to the adapter, so it is cleared and refilled in place
        // rather than replaced.
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(context);
        mAdapterInGetOrderFrg = new AdapterInGetOrderFrg(context, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInGetOrderFrg);
        IntentFilter intentFilter = new IntentFilter(TOREFRESH);
        // Paired with the unregisterReceiver call in onDestroy, which uses the same context field.
        context.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mBroadcastReceiver);
    }
}
