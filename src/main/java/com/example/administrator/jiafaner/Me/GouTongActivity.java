/*
 * Shows a pull-to-refresh list of ShouCangEntity rows fetched from GouTongListView and drawn by
 * ShouCangListAdapter with the "gt" tag. onCreate starts the loading animation, finds views, sets
 * the title, then calls initData, which either shows the no-network view or builds the list and
 * adapter and loads page 1. Pull-down resets mPage, clears the rows and reloads. Each response is
 * handled by its code string: 200 appends rows, 203 shows the empty state or a toast, and 406 goes
 * to ExitUtils.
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

public class GouTongActivity extends AppCompatActivity {

    private MyApplication mApp;
    private PullToRefreshListView mListView;
    /**
     * Created together with mAdapter on each online initData call; the adapter shares this list,
     * so changes show after notifyDataSetChanged. Before the first online pass it is still null.
     */
    private List<ShouCangEntity.DataBean> mDatas;
    private BaseAdapter mAdapter;
    private TextView zwnr_tv;
    private ImageView zwnr_iv;
    private TextView title_center;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private RelativeLayout title_rl;
    /**
     * Page counter: reset to 1 on pull-down and raised by one on pull-up.
     */
    private int mPage = 1;
    private ILoadingLayout loadingLayoutProxy;
    private org.xutils.common.Callback.Cancelable mCancelable;
    private ImageView longing_iv;
    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    private ImageView notWl_iv;
    private TextView new_title_left;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_tong_new);
        multipleStatusView= (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable= (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        initView();            // 初始化View
        setView();             // 设置View
        initData();            // 初始化数据
        setListener();
    }

    private void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list right away, so the 200 branch can append without
                // clearing.
                mPage = 1;
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                loadData(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                /**
                 * 上拉加载更多数据
                 */
                mPage++;
                loadData(mPage);
            }

        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Two back controls exist, title_left and the view with id left; both close the screen.
        new_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        title_center.setText("沟通过的");
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);

        title_rl.setBackgroundResource(R.color.colorThemehui);
    }

    private void initView() {
        mApp = (MyApplication) getApplication();

        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
        zwnr_iv = (ImageView) findViewById(R.id.zwnr);
        mListView = (PullToRefreshListView) findViewById(R.id.goutong_lv);
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        new_title_left = (TextView) findViewById(R.id.left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);

    }

    private void initData() {
        boolean wl= NetworkDetector.detect(this);
        // Offline: show the no-network view with its animated retry image; a tap runs initData
        // again, which checks the network and, once online, builds the list.
        if(!wl){
            multipleStatusView.showNoNetwork();

            notWl_iv= (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable= (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        }else {
            // Each online pass makes a new list and adapter and attaches them, so a retry starts
            // from an empty list.
            mDatas = new ArrayList<>();
            mAdapter = new ShouCangListAdapter(mDatas, this, "gt");
            mListView.setAdapter(mAdapter);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            loadData(1);

        }

    }

    private void loadData(int page) {
        // Only uid and mcode are posted; page is not sent and only decides how an empty 203 answer
        // is shown.
        RequestParams params = new RequestParams(Contants.GouTongListView);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);

                try {
                    JSONObject jSONObject = new JSONObject(result);
                    // A body without "code" throws JSONException here, which is only logged, so
                    // the status view keeps whatever state it had.
                    String code = jSONObject.getString("code");

                    switch (code){
                        case "200":
                            // A non-empty answer hides both empty-state views and shows the list
                            // again, in case an earlier empty first page hid it.
                            zwnr_tv.setVisibility(View.GONE);
                            zwnr_iv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            ShouCangEntity gouTongEntity = gson.fromJson(result, ShouCangEntity.class);
                            // Rows are appended without clearing; page 1 relies on the pull-down
                            // handler or a fresh initData having emptied mDatas first, so 5 rows
                            // after a pull-down give 5, not 10.
                            mDatas.addAll(gouTongEntity.getData());
                            mAdapter.notifyDataSetChanged();
                            multipleStatusView.showContent();
                            // The refresh spinner is stopped one second later rather than at once.
                            mListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mListView.onRefreshComplete();
                                }
                            }, 1000);
                            // The back arrow and its finish listener are set again here, replacing
                            // the one from setListener with the same behaviour.
                            title_left.setBackgroundResource(R.mipmap.title_back);
                            title_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                            break;
                        case "203":
                            // An empty first page hides the list and animates the empty image; an
                            // empty later page keeps the rows, shows a toast and ends the refresh
                            // after 500 ms.
                            if (page == 1) {
                                // 第一页没有数据
                                multipleStatusView.showContent();
                                mListView.setVisibility(View.GONE);
                                zwnr_iv.setVisibility(View.VISIBLE);
                                AnimationDrawable mAnimationDrawable = (AnimationDrawable) zwnr_iv.getDrawable();
                                mAnimationDrawable.start();
                            } else {
                                Log.d("info", "暂无信息");
                                Toast.makeText(GouTongActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                mListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListView.onRefreshComplete();
                                    }
                                }, 500);
                            }
                            break;
                        case "406":
                            // On 406 both this activity and MajorActivity's static instance go to
                            // ExitUtils.exit.
                            List<Activity> activities1 = new ArrayList<>();
                            activities1.add(GouTongActivity.this);
                            activities1.add(MajorActivity.majorActivity);
                            ExitUtils.exit(GouTongActivity.this, activities1);
                            break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the loading view gives way to the content view, the spinner stops and
                // a toast reports the error.
                multipleStatusView.showContent();
                mListView.onRefreshComplete();
                Toast.makeText(GouTongActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
