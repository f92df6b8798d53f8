/*
 * Shows the user's favourites as a paged pull-to-refresh list, loaded from the server page by
 * page. onCreate shows the loading state and then runs initView, setView, initData and setListener
 * in that order, because the later steps use the views found by initView. initData creates the
 * shared mDatas list and its adapter only when the network is up, then requests page 1. Pull-down
 * clears the list and requests page 1 again, while pull-up requests mPage + 1. loagData appends
 * each successful page, shows an empty image or toast when there is nothing to add, and calls
 * ExitUtils.exit on code 406.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.ShouCangEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.ShouCangListAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收藏页面
 */
public class ShouChangActivity extends AppCompatActivity {
    /**
     * Switches the screen between its loading, no-network, error and content states.
     */
    private MultipleStatusView multipleStatusView;
    private ImageView notWl_iv;
    private ImageView longing_iv;
    private MyApplication mApp;
    private PullToRefreshListView mListView;
    private Callback.Cancelable mCancelable;

    /**
     * Backing list shared by reference with the adapter. Each page's rows are appended to it, and
     * pull-down clears it.
     */
    private List<ShouCangEntity.DataBean> mDatas;
    private BaseAdapter mAdapter;
    private TextView title_center;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private RelativeLayout title_rl;
    private TextView zwnr_tv;
    private ImageView zwnr_iv;
    /**
     * Number of the last page requested. It starts at 1, pull-up raises it and onError can lower
     * it again.
     */
    private int mPage = 1;
    private ILoadingLayout loadingLayoutProxy;
    private TextView new_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_chang_new);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();

        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        // The cast requires the loading_retry_view image to be an AnimationDrawable, or a
        // ClassCastException is thrown.
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();

        // initView must run first, because setView, initData and setListener all use the views it
        // finds.
        initView();
        setView();
        initData();
        setListener();

    }
    //监听
    private void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新触发
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //1,强制从第一页加载
                mPage = 1;
                //2,清空原有数据
                mDatas.clear();
                // Notifying right after the clear empties the visible rows before the page-1 reply
                // arrives.
                mAdapter.notifyDataSetChanged();
                //3,重新网络请求加载
                loagData(1);
            }

            /**
             * 当上拉加载触发时
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                // Example: with pages 1 and 2 loaded, mPage is 2 and this requests page 3. If that
                // request fails, onError sets mPage back to 2, so the next pull-up asks for page 3
                // again.
                mPage += 1;
                loagData(mPage);
            }
        });

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //初始化数据
    private void initData() {
        // When offline, the no-network view shows an animated retry image. Tapping it reruns
        // initData, which checks the network again before building the list.
        boolean detect = NetworkDetector.detect(this);
        if (!detect) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {

            // The list and adapter are created only on the online path. The adapter holds this
            // same list, so rows appended in loagData appear after notifyDataSetChanged.
            mDatas = new ArrayList<>();
            mAdapter = new ShouCangListAdapter(mDatas,this,"sc");
            mListView.setAdapter(mAdapter);

            /**
             * 设置PullToRefresh模式
             */
            mListView.setMode(PullToRefreshBase.Mode.BOTH);

            loagData(1);
        }
    }
    //发送请求，展示数据
    private void loagData(final int page) {

        // uid and mcode go as body parameters and the page number as "p", all in one POST.
        RequestParams params = new RequestParams(Contants.ShouCangListView);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addParameter("p", page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            //请求成功
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only codes 200, 203 and 406 are handled. Any other code matches no case, so
                    // nothing in the UI changes. A missing "code" key throws JSONException, which
                    // is only printed.
                    String code = jsonObject.getString("code");


                    switch (code) {
                        case "200":
                            //请求数据成功
                            zwnr_tv.setVisibility(View.GONE);
                            zwnr_iv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // Gson maps the whole reply onto ShouCangEntity. Its data list is the
                            // new page.
                            ShouCangEntity shouCangEntity = gson.fromJson(result, ShouCangEntity.class);

                            // Rows are appended, not replaced, so pages build up one after
                            // another. Only pull-down's clear starts the list over.
                            mDatas.addAll(shouCangEntity.getData());

                            //更新适配器
                            mAdapter.notifyDataSetChanged();
                            multipleStatusView.showContent();

                            //更新适配器
                            mAdapter.notifyDataSetChanged();
                            // The refresh indicator is closed 1000 ms after a successful page.
                            mListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //结束下拉刷新，上拉加载
                                    mListView.onRefreshComplete();
                                }
                            }, 1000);
                            break;
                        case "203":
                            //没有数据了
                            if (page == 1) {
                                multipleStatusView.showContent();
                                mListView.setVisibility(View.GONE);
                                zwnr_iv.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) zwnr_iv.getDrawable();
                                animationDrawable.start();
                                mListView.onRefreshComplete();
                            } else {
                                // A 203 on a later page only means there are no more rows: a short
                                // toast appears and the indicator closes after 500 ms.
                                Log.d("info", "暂无信息");
                                Toast.makeText(ShouChangActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                //结束下拉刷新，上拉加载
                                mListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //结束下拉刷新，上拉加载
                                        mListView.onRefreshComplete();
                                    }
                                }, 500);
                            }
                            break;
                        case "406":
                            // The exit list holds this activity and MajorActivity's static
                            // majorActivity field, and both are passed to ExitUtils.exit.
                            List<Activity> activities = new ArrayList<>();
                            activities.add(ShouChangActivity.this);
                            activities.add(MajorActivity.majorActivity);
                            ExitUtils.exit(ShouChangActivity.this, activities);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //请求错误
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed page 1 shows the error view. A failed later page lowers mPage only if
                // it is still the newest request, so a late failure from an older page cannot
                // change the counter.
                if (page == 1) {
                    multipleStatusView.showError();
                } else if (page == mPage) {
                    mPage--;
                }
                mListView.onRefreshComplete();
            }

            //请求被取消了
            @Override
            public void onCancelled(CancelledException cex) {

            }

            //请求完成
            @Override
            public void onFinished() {

            }
        });
    }
    //设置
    private void setView() {
        // The right-hand title items are hidden, and the left item shows the back icon instead of
        // text.
        title_center.setText("收藏过的");
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_rl.setBackgroundResource(R.color.colorThemehui);
    }
    //初始化
    private void initView() {
        // Both title_left and new_title_left finish the activity, as set up in setListener.
        mApp = (MyApplication) getApplication();
        mListView = (PullToRefreshListView) findViewById(R.id.shoucang_lv);
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        new_title_left = (TextView) findViewById(R.id.left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
        zwnr_iv = (ImageView) findViewById(R.id.zwnr);
    }


}
