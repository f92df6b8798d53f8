/*
 * Shows a paged, month-grouped list of trade records and loads the next page when the user scrolls
 * to the bottom. onCreateView builds the views and adapter, attaches the scroll listener and
 * requests page 1. Each response is flattened into one list of Trade rows in which a month header
 * row precedes that month's entries. The scroll listener and the HTTP callback share currentPager
 * and isLoading, which allow one delayed request at a time.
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
import com.example.administrator.jiafaner.agents.adapter.AdapterInTrade;
import com.example.administrator.jiafaner.agents.entity.Trade;
import com.example.administrator.jiafaner.agents.entity.TradeBean;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TradeFragment extends Fragment {

    private RecyclerView mEasyRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterInTrade mAdapter;
    private Gson gson = new Gson();
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * Page number of the last requested page; incremented before each scroll-triggered load and
     * rolled back in onError.
     */
    private int currentPager = 1;
    private Handler handler = new Handler();
    /**
     * Set when a delayed load is scheduled and cleared in onFinished, so reaching the bottom again
     * while a load is pending or in flight does nothing.
     */
    private boolean isLoading;
    /**
     * Flat list shared with the adapter; each page's rows are appended and it is never cleared.
     */
    private List<Trade> dataList;

    public static TradeFragment getInstance() {
        TradeFragment mRunningFragment = new TradeFragment();
        return mRunningFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.seller_fragment_layout, container, false);
        // initParam must come first, as initEvent and init use the view, adapter and layout
        // manager it creates.
        initParam(mView);
        initEvent();
        init();
        currentPager = 1;
        getNetData(currentPager);
        return mView;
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
                // Holds when the last adapter position is visible; e.g. with 8 items, position 7
                // on screen gives 7 + 1 == 8.
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    if (isLoading) {
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The request fires two seconds after reaching the bottom; setting
                        // isLoading first makes scroll events during the wait return early.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentPager++;
                                // isLoading is cleared in onFinished, once the response has
                                // been handled.
                                getNetData(currentPager);
                            }
                        }, 2 * 1000);
                    }
                }
            }
        });
    }

    private void init() {
        mEasyRecyclerView.setLayoutManager(mLinearLayoutManager);
        //RecyclerView的大小不随适配器内容变化
        mEasyRecyclerView.setHasFixedSize(true);
        mEasyRecyclerView.setAdapter(mAdapter);
    }

    private void initParam(View mView) {
        mEasyRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewInSeller);
        dataList = new ArrayList<>();
        mAdapter = new AdapterInTrade(getActivity(), dataList);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }

    /**
     * Posts uid, mcode and page p. Only code "200" updates the list; "403", "406" and other codes,
     * or a JSONException, change nothing, and onFinished clears isLoading in each case.
     */
    private void getNetData(final int currentPage) {
        RequestParams params = new RequestParams(Contants.TRADE);
        params.addParameter("uid", mMyApplication.getUid());
        params.addParameter("mcode", mMyApplication.getMcode());
        params.addParameter("p",currentPage);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            JSONObject data = jsonObject.getJSONObject("data");
                            Object tag_list = data.get("list");
                            // Removing "[]" turns an empty array's text into an empty string, so
                            // an empty list or empty value marks the last page; e.g. "[]" becomes
                            // "" and judgeEnd(true) is called.
                            if (!TextUtils.isEmpty(tag_list.toString().replace("[]",""))) {
                                // The whole response is mapped again with Gson into typed beans;
                                // the JSON parse above only decides whether the page has content.
                                TradeBean mTradeBean = gson.fromJson(result, TradeBean.class);
                                for (int i = 0; i < mTradeBean.getData().getList().size(); i++) {
                                    // Runs one step more than the month's entry count: k == 0 adds
                                    // the header and k >= 1 adds entry k - 1. Two months with 3
                                    // and 1 entries add 4 + 2 = 6 rows.
                                    for (int k = 0; k < mTradeBean.getData().getList().get(i).getLists().size() + 1; k++) {
                                        if (k == 0){
                                            Trade trade = new Trade();
                                            // Header rows carry only mark "0" and the month
                                            // followed by " 月"; their other fields stay unset.
                                            trade.setMark("0");
                                            trade.setMonth(mTradeBean.getData().getList().get(i).getMonths() + " 月");
                                            dataList.add(trade);
                                        }else {
                                            Trade trade = new Trade();
                                            // Entry rows carry mark "1", the bare month value and
                                            // the entry's fields copied one by one.
                                            trade.setMark("1");
                                            trade.setMonth(mTradeBean.getData().getList().get(i).getMonths());
                                            trade.setCompanyname(mTradeBean.getData().getList().get(i).getLists().get(k-1).getCompanyname());
                                            trade.setCosts(mTradeBean.getData().getList().get(i).getLists().get(k-1).getCosts());
                                            trade.setDate(mTradeBean.getData().getList().get(i).getLists().get(k-1).getDate());
                                            trade.setDays(mTradeBean.getData().getList().get(i).getLists().get(k-1).getDays());
                                            trade.setLogo(mTradeBean.getData().getList().get(i).getLists().get(k-1).getLogo());
                                            trade.setTitle(mTradeBean.getData().getList().get(i).getLists().get(k-1).getTitle());
                                            trade.setWeeks(mTradeBean.getData().getList().get(i).getLists().get(k-1).getWeeks());
                                            dataList.add(trade);
                                        }
                                    }
                                }
                                mAdapter.judgeEnd(false);
                            }else {
                                mAdapter.judgeEnd(true);
                            }
                            // Called on both branches so the adapter refreshes with the
                            // accumulated list even when the page was empty.
                            mAdapter.updateData(dataList);
                            break;

                        case "403":
                            break;
                        case "406":
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Sets the counter to one below the failed page, so the next bottom scroll
                // requests that page again; e.g. a failed page 4 leaves currentPager at 3.
                currentPager = currentPage - 1;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                isLoading = false;
            }
        });
    }
}
