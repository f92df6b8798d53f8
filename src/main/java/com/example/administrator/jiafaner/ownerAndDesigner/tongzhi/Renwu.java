/*
 * Shows a paged list of reminders from the Contants.RenWu endpoint in a pull-to-refresh list, with
 * the rows held in mDatas and drawn by RenwuAdapter. The intent extra "sf" only picks the title,
 * while the adapter gets mApp.getSf(). onCreate reads the extra, then runs initView, initData
 * (which asks for page 1), setData and setListener. Every load goes through loadData, which posts
 * uid, mcode and p and switches on the reply's "code". A pull-up raises mPage before its request,
 * and the offline and error paths lower it again, so every handler that touches mPage and mDatas
 * has to keep them in step.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.tongzhi;

import android.app.Activity;
import android.content.Intent;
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
import com.example.administrator.jiafaner.entity.RenWuEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.adapter.RenwuAdapter;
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
 * 任务提醒页面
 */
public class Renwu extends AppCompatActivity {

    private PullToRefreshListView mListView;
    /**
     * Page number last asked for, from 1. A pull-up raises it before sending, and it is lowered
     * again when that same request cannot be sent or fails.
     */
    private int mPage = 1;
    /**
     * Set once this opening has lowered the notice count.
     */
    private boolean mRead;
    private BaseAdapter mAdapter;
    /**
     * Rows of every loaded page in order: a "200" reply appends to it, and the reset paths clear
     * it.
     */
    private List<RenWuEntity.DataBean> mDatas;
    private ILoadingLayout loadingLayoutProxy;
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private MyApplication mApp;
    private ImageView zwnr_iv;
    private RelativeLayout wl_not;
    private TextView zwnr_tv;
    private String code;
    /**
     * Intent extra: "2" gives the title 活动提醒. Any other value, including a missing extra, gives
     * 任务提醒.
     */
    private String sf;
    private MultipleStatusView multipleStatusView;//网络请求view
    private ImageView notWl_iv;
    private ImageView empty_iv;
    private ImageView longing_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwu_new);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        // The loading view stays up until a "200" reply calls showContent or a first-page "203"
        // calls showEmpty. Other codes leave it shown. A failed request ends it with the content
        // view and a toast, so a pull-down can try again.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable= (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        // Read before initView, because setView inside it picks the title from sf.
        Intent intent = getIntent();
        sf = intent.getStringExtra("sf");

        // The order matters: initView sets mApp and wl_not, which loadData reads, and initData
        // creates mAdapter before setData binds it.
        initView();
        initData();
        setData();
        setListener();

    }

    /**
     * 添加监听
     */
    private void setListener() {
        wl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over from page 1 with an empty row list.
                mPage = 1;
                mDatas.clear();
                loadData(1);

            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPage = 1;
                mDatas.clear();
                // Notifying right after clearing removes the old rows before the new reply
                // arrives.
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                // Pull-ups ask for pages 2, 3, 4 in turn, and a page that fails is asked for again.
                // Pull-down, a wl_not click or the offline retry set the counter back to 1.
                mPage++;
                loadData(mPage);

                // Closes the footer spinner as soon as the request is sent. The reply handlers
                // call onRefreshComplete again later.
                refreshView.onRefreshComplete();

            }
        });

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData() {
        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down and pull-up for the list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadingLayoutProxy = mListView.getLoadingLayoutProxy();

    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter gets the app-wide sf value, not the intent extra read in onCreate.
        mAdapter = new RenwuAdapter(mDatas, this, mApp.getSf());
        loadData(1);

    }

    private void loadData(final int page) {

        //网络链接判断
        boolean isConnected= NetworkDetector.detect(this);
        if (!isConnected){
            // Undoes the pull-up's increment. Example: a pull-up makes mPage 3 while offline, so
            // it drops back to 2 and the next pull-up asks for 3 again. Page 1 is never lowered,
            // and nothing is undone when a reset has already moved mPage away from this page.
            if (page > 1 && page == mPage) {
                mPage--;
            }
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable= (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            // Each offline call sets a fresh listener on the retry image, and it restarts from
            // page 1.
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPage = 1;
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData(1); // 调用网络接口
                }
            });
        }else {
            // Online: hides the wl_not overlay and shows the list before posting.
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(Contants.RenWu);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        // p is the 1-based page being asked for.
        params.addParameter("p", page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.getString("code");


                    // Only "200", "203" and "406" are handled. Any other code leaves the views and
                    // mPage as they are.
                    switch (code) {
                        case "200":

                            // Only the first "200" of this opening lowers the feed badge's
                            // "faxian"/"tz" count, by one and never below zero.
                            if (!mRead) {
                                mRead = true;
                                PreferenceHelper.writeInt("faxian", "tz", Math.max(0, PreferenceHelper.readInt("faxian", "tz") - 1));
                            }
                            mListView.setVisibility(View.VISIBLE);
                            zwnr_tv.setVisibility(View.GONE);
                            zwnr_iv.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            RenWuEntity renWuEntity = gson.fromJson(result, RenWuEntity.class);
                            // Rows are appended. mPage was already set before the request, so this
                            // branch leaves it alone.
                            mDatas.addAll(renWuEntity.getData());
                            mAdapter.notifyDataSetChanged();
                            mListView.onRefreshComplete();
                            multipleStatusView.showContent();
                            break;
                        // No rows: page 1 shows the empty view with its animated image. A later
                        // page only shows a toast saying there is no more content, and the shown
                        // rows stay.
                        case "203":
                            if (page == 1) {

                                mListView.onRefreshComplete();
                                multipleStatusView.showEmpty();
                                empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
                                AnimationDrawable animationDrawable= (AnimationDrawable) empty_iv.getDrawable();
                                animationDrawable.start();

                            } else {
                                mListView.onRefreshComplete();
                                Toast.makeText(Renwu.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            break;
                        // "406" passes MajorActivity.majorActivity and this activity to
                        // ExitUtils.exit. As the last case it needs no break.
                        case "406":
                            //验证失败
                            List<Activity> activityList = new ArrayList<Activity>();
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(Renwu.this, activityList);
                    }


                } catch (JSONException e) {
                    // A reply that cannot be read is only printed here: unlike onError, this path
                    // changes neither mPage nor the views.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same undo as the offline branch. Example: a pull-up sets mPage to 4 and asks for
                // 4. If a pull-down resets mPage to 1 before the error arrives, 4 does not equal
                // 1, so mPage stays 1.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                mListView.onRefreshComplete();
                // Replaces the loading view with the content view, so the list can be pulled to
                // try again.
                multipleStatusView.showContent();
                Toast.makeText(Renwu.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        }
    }

    private void initView() {
        // mApp supplies uid, mcode and sf, so it has to be set before initData runs.
        mApp = (MyApplication) (getApplication());
        mListView = (PullToRefreshListView) findViewById(R.id.rw_list);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        zwnr_iv = (ImageView) findViewById(R.id.zwnr);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
        wl_not = (RelativeLayout) findViewById(R.id.wl_not);
        setView();
    }

    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        // "2".equals stays false for a missing extra, so a null sf falls to the 任务提醒 title.
        if ("2".equals(sf)) {
            title_center.setText("活动提醒");
        } else {
            title_center.setText("任务提醒");
        }
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);

    }
}
