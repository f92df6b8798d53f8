/*
 * Shows a paged list of entries fetched from a remote endpoint and appends the next page when the
 * user scrolls to the bottom. onCreateView builds the views, list and adapter, attaches the scroll
 * listener and requests the first page. The scroll listener and the HTTP callback share the page
 * counter and the isLoading flag, so only one delayed load is queued at a time. Each parsed page
 * is appended to the list the adapter was built with, and the adapter is told whether the end was
 * reached.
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
import com.example.administrator.jiafaner.agents.adapter.StopAdapter;
import com.example.administrator.jiafaner.agents.entity.StopBean;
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

public class StopFragment extends Fragment{
    private RecyclerView mRecyclerView;
    private StopAdapter mStopAdapter;
    /**
     * Backing list handed to the adapter at construction; every successful page is appended here
     * and it is never cleared, so it holds all pages loaded so far.
     */
    private List<StopBean.DataBean.ListBean> listData;
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson gson = new Gson();
    /**
     * Only used by onCreateView as the page number of the first request; later pages are counted
     * in currentPager.
     */
    private int currentPage = 1;
    /**
     * Set when a delayed load is scheduled and cleared in onFinished, so reaching the bottom again
     * meanwhile schedules nothing.
     */
    private boolean isLoading;
    private Handler handler = new Handler();
    /**
     * Page number of the last requested page; incremented before each scroll-triggered load and
     * rolled back in onError.
     */
    private int currentPager = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public static StopFragment getInstance() {
        StopFragment mRunningFragment = new StopFragment();
        return mRunningFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.seller_fragment_layout, container, false);
        // initParam must run first, since initEvent and init use the recycler view, adapter and
        // layout manager it creates.
        initParam(mView);
        initEvent();
        init();
        currentPager = 1;
        getNetData(currentPage);
        return mView;
    }

    /**
     * Posts uid, mcode and page p. Only code "200" changes anything; any other code, or a
     * JSONException while parsing, leaves list and adapter untouched, while onFinished still
     * clears isLoading.
     */
    private void getNetData(final int currentPage) {
        RequestParams params = new RequestParams(Contants.STOP);
        params.addParameter("uid",mMyApplication.getUid());
        params.addParameter("mcode",mMyApplication.getMcode());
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
                            // A list value whose text is empty, or an empty JSON array, marks the
                            // last page. Any other value must be a JSON array, or getJSONArray
                            // throws and the whole page is dropped.
                            if (!TextUtils.isEmpty(tag_list.toString())
                                    && !(tag_list instanceof JSONArray && ((JSONArray) tag_list).length() == 0)) {
                                JSONArray dataObject = data.getJSONArray("list");
                                for (int i = 0; i < dataObject.length(); i++) {
                                    StopBean.DataBean.ListBean mListBean = gson.fromJson(dataObject.get(i).toString(), StopBean.DataBean.ListBean.class);
                                    listData.add(mListBean);
                                }
                                mStopAdapter.judgeEnd(false);
                            }else {
                                mStopAdapter.judgeEnd(true);
                            }
                            // Called on both branches so the adapter refreshes even when the page
                            // brought no rows.
                            mStopAdapter.upDateData(listData);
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
                // The parameter currentPage shadows the field, so this sets the counter to one
                // below the failed page; e.g. if page 3 fails, currentPager becomes 2 and the next
                // bottom scroll requests page 3 again.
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

    @Override
    public void onResume() {
        super.onResume();
        initEvent();
    }

    private void initEvent() {
        // initEvent runs from both onCreateView and onResume; removing earlier listeners keeps a
        // single listener attached, so loads are not triggered twice.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // True when the last adapter position is on screen; e.g. with 10 items, position 9
                // visible gives 9 + 1 == 10.
                if (lastVisibleItemPosition + 1 == mStopAdapter.getItemCount()) {
                    if (isLoading) {
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The load starts two seconds after the bottom is reached; isLoading is
                        // set before posting so scroll events during the wait return early.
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
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mStopAdapter);
    }

    private void initParam(View mView) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerViewInSeller);
        listData = new ArrayList<>();
        mStopAdapter = new StopAdapter(getActivity(),listData);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }
}
