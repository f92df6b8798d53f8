/*
 * Shows the order list with lx=1, using the same MYORDER request, GetOrderEntity parsing and
 * AdapterInGetOrderFrg as GetOrderFrg. onCreateView runs initParam, init, initeEvent and
 * getNetData in that order. The response callback switches the MultipleStatusView between content,
 * empty and error and refills the shared dataList. The list reloads on a broadcast whose action is
 * GetOrderFrg.TOREFRESH plus ".myordery", and tapping a row opens WatchMyOrderY with that row's id
 * and suid.
 */
package com.example.administrator.jiafaner.Me.orders.fragment;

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
import com.example.administrator.jiafaner.Me.orders.WatchMyOrderY;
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

public class PaidFrg extends Fragment {


    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();
    /**
     * On refresh it clears dataList and passes the empty list to the adapter so old rows vanish at
     * once, then requests again; unlike GetOrderFrg it does not switch back to the loading view.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataList.clear();
            mAdapterInGetOrderFrg.updateData(dataList);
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
    private ImageView loading_retry_view;
    private ImageView empty_retry_view;
    private View view;

    public PaidFrg() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_paid_frg, container, false);
        // initParam must run first: it sets context and creates the views and adapters that the
        // next three calls use.
        initParam(view);
        init();
        initeEvent();
        getNetData();
        return view;
    }

    private void init() {
        mMultipleStatusView.showLoading();
        // The loading image is found from the root view and its drawable is started so the loading
        // state animates; the cast throws unless that drawable is an AnimationDrawable.
        loading_retry_view = (ImageView) view.findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_retry_view.getDrawable();
        animationDrawable.start();
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    private void initeEvent() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, WatchMyOrderY.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", dataList.get(position).getId());
                // Besides the order id, WatchMyOrderY gets the row's suid. Both come from dataList
                // at the tapped position.
                bundle.putString("suid", dataList.get(position).getSuid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Same request as GetOrderFrg but with lx set to 1. A failed call shows the error view; on a
     * response only codes "200" and "203" change the view.
     */
    private void getNetData() {
        OkHttpUtils.get().url(Contants.MYORDER).addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("lx", String.valueOf(1))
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
                            // A 200 with an empty data array leaves the view as it was. A
                            // non-empty one is parsed into GetOrderEntity and copied into the
                            // shared dataList before showing content.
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
                            // The empty layout's image is found from the root view and its
                            // animation started; the cast throws unless the drawable is an
                            // AnimationDrawable.
                            empty_retry_view = (ImageView) view.findViewById(R.id.empty_retry_view);
                            AnimationDrawable animationDrawable = (AnimationDrawable) empty_retry_view.getDrawable();
                            animationDrawable.start();
                            break;

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" or "data" field ends here and shows the
                    // error view.
                    e.printStackTrace();
                    mMultipleStatusView.showError();
                }
            }
        });
    }

    private void initParam(View view) {
        // getContext() is non-null here because onCreateView only runs while the fragment is
        // attached.
        context = getContext();
        mMultipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        mLRecyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerViewInMyOrder);
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(context);
        mAdapterInGetOrderFrg = new AdapterInGetOrderFrg(context, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInGetOrderFrg);
        // Listens on its own action, the shared prefix plus ".myordery", so a plain TOREFRESH
        // broadcast does not reach this list.
        IntentFilter intentFilter = new IntentFilter(GetOrderFrg.TOREFRESH+".myordery");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initParam, using the same context it was registered
        // on.
        context.unregisterReceiver(mBroadcastReceiver);
    }
}
