/*
 * Shows a paged list of Seller items in a RecyclerView. The first page loads when the view is
 * created. When the last item becomes visible, the next page is requested after a 2-second delay.
 * Each page is parsed with Gson, appended to dataList and pushed to the adapter. isLoading is set
 * when a load is triggered and cleared in onFinished, which keeps one request in flight. On error
 * the page counter is rolled back so the same page is retried.
 */
package com.example.administrator.jiafaner.agents.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.adapter.AdapterInSeller;
import com.example.administrator.jiafaner.agents.entity.Seller;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 代理后台，售卖中或者已交易，或者停售的共同的fragment
 */

public class SellerFragment extends Fragment {
    private RecyclerView mEasyRecyclerView;
    private AdapterInSeller mAdapter;
    private List<Seller> dataList;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when a next-page load is scheduled and cleared in onFinished, which blocks repeated
     * triggers while the 2-second delay or the request is pending.
     */
    private boolean isLoading;//用来判断是否还在加载
    /**
     * Starts at 1 for each new view. Pages are appended and never replaced.
     */
    private int currentPager = 1;//当前的页码，每次请求的时候用到
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson gson = new Gson();//网络数据的解析，得到实体类集合
    /**
     * Created during construction, so the delayed page loads run on the thread that built the
     * fragment.
     */
    private Handler handler = new Handler();

    public static SellerFragment getInstance() {
        SellerFragment sellerFragment = new SellerFragment();
        return sellerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seller_fragment_layout, container, false);
        initParam(view);
        initEvent();
        init();
        // Reset because initParam gives each new view a fresh, empty dataList that must start from
        // page 1.
        currentPager = 1;
        getNetData(currentPager);
        return view;
    }

    private void initEvent() {
        mEasyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last item is on screen; for example, with 10 items the last
                // visible position is 9.
                if ((lastVisibleItemPosition + 1) == mAdapter.getItemCount()) {
                    if (!isLoading) {
                        isLoading = true;
                        // isLoading stays true across the delay, so further scroll events queue no
                        // extra requests; the page is incremented only when the delay ends.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentPager++;
                                getNetData(currentPager);//getNetData 这个方法需要传递进去当前的页码currentPager;
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    private void init() {
        // Must follow initParam, which creates the layout manager and adapter.
        mEasyRecyclerView.setLayoutManager(mLinearLayoutManager);
        mEasyRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 网络上获取数据
     *
     * @param currentPager
     */
    private void getNetData(final int currentPager) {
        RequestParams mRequestParams = new RequestParams(Contants.SELLER);
        mRequestParams.addParameter("uid", mMyApplication.getUid());
        mRequestParams.addParameter("mcode", mMyApplication.getMcode());
        mRequestParams.addParameter("p", currentPager);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code "200" is handled; any other code leaves the list unchanged.
                    switch (code) {
                        case "200":
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String s = jsonObject1.get("list").toString();
                            // An empty JSON array prints as "[]" and reports the end.
                            if (!TextUtils.isEmpty(s) && !"[]".equals(s)) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Seller seller = gson.fromJson(jsonArray.get(i).toString(), Seller.class);
                                    dataList.add(seller);
                                }
                                mAdapter.judgeEnd(false);
                            } else {
                                mAdapter.judgeEnd(true);
                            }
                            // Passes the same dataList instance that holds every page loaded so
                            // far.
                            mAdapter.updateData(dataList);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls the counter back to the page before the failed one, so the next trigger
                // requests it again; for example, a failed page 3 sets the counter to 2.
                SellerFragment.this.currentPager = currentPager - 1;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Clears the flag after success, error or cancellation, so the next scroll to the
                // end can trigger another load.
                isLoading = false;
            }
        });
    }


    private void initParam(View view) {
        mEasyRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewInSeller);
        dataList = new ArrayList<>();
        mAdapter = new AdapterInSeller(getActivity(), dataList);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
