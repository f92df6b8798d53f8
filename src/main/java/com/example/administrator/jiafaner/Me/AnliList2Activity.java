/*
 * Shows the list of activities posted under the app's uid, fetched a page at a time from
 * Contants.SJHDList. onCreate wires the views, builds the SJHDListAdapter over mData, sends the
 * first request and registers the listeners. Each networked loadData call takes a new sequence
 * number. Its callbacks act only if that number is still the latest, so an older reply cannot
 * overwrite a newer one. Pull-to-refresh and onRestart clear mData and reload page 1. Tapping a
 * row opens ShangJiaDetailsActivity for that item.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.release.business.HuoDong;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ShangJia.ShangJiaDetailsActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.SJHDListEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.SJHDListAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnliList2Activity extends AppCompatActivity {

    /**
     * Holds the rows the adapter displays. It is changed in place with clear and addAll, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<SJHDListEntity.DataBean> mData;
    private BaseAdapter mAdapter;
    private PullToRefreshListView list_anli;
    private int mPage = 1;
    /**
     * Counter incremented by each request that is actually sent. Callbacks compare it with the
     * value they captured to tell whether a newer request has started since.
     */
    private int mRequestSeq;
    private MyApplication mApp;
    private ImageView notWl_iv, zwnr, longing_iv, empty_iv;
    private TextView zwnr_tv;
    private RelativeLayout title;
    private TextView title_center, title_left, title_right, title_right_left, anli_list_fabu;
    private MultipleStatusView multipleStatusView;
    /**
     * Public static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity allist2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_li_list_new);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        // The loading view's drawable must be an AnimationDrawable, or this cast throws. start()
        // runs its frames while the first request is pending.
        AnimationDrawable an3 = (AnimationDrawable) longing_iv.getDrawable();
        an3.start();
        allist2 = this;
        mApp = MyApplication.getApplication();
        list_anli = (PullToRefreshListView) findViewById(R.id.list_anli);
        // initView must come before initDate, because the adapter receives zwnr, zwnr_tv and
        // title_center. setLinstener comes last because its handlers use mData and mAdapter.
        initView();
        initDate();
        setDate();
        setLinstener();
    }

    /**
     * view初始化
     */
    private void initView() {
        title = (RelativeLayout) findViewById(R.id.title_rl);
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        zwnr = (ImageView) findViewById(R.id.zwnr);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
        list_anli = (PullToRefreshListView) findViewById(R.id.list_anli);
        anli_list_fabu = (TextView) findViewById(R.id.anli_list_fabu);
    }

    /**
     * 监听设置
     */
    private void setLinstener() {
        list_anli.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the reload stops page 1 from being appended after the old rows.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }
        });
        list_anli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the pull-to-refresh header row, so position 1 maps to mData
                // index 0.
                HDXQ(mData.get(position - 1).getId());
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        anli_list_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AnliList2Activity.this, HuoDong.class));
            }
        });
    }

    /**
     * Opens the detail screen for one item, passing its id as "id" and sf as "2".
     */
    private void HDXQ(String id) {
        Intent intent = new Intent(AnliList2Activity.this, ShangJiaDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sf", "2");
        startActivity(intent);
    }

    /**
     * 页面设置
     */
    private void setDate() {
        // The request is asynchronous, so the adapter set on the next line is attached before any
        // reply is handled.
        loadData(1);
        list_anli.setAdapter(mAdapter);
        // Only pulling from the top is enabled, so every refresh goes through loadData(1).
        list_anli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        title_center.setText("我的活动");
        title.setBackgroundResource(R.color.colorThemehui);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        anli_list_fabu.setText("+发布活动");
    }

    /**
     * 加载数据
     */
    private void loadData(final int page) {
        final boolean detect = NetworkDetector.detect(AnliList2Activity.this);
        // When offline, no request is sent and mRequestSeq is left unchanged. The no-network view
        // appears, and tapping its retry image calls loadData(1).
        if (!detect) {
            multipleStatusView.showNoNetwork();
            list_anli.onRefreshComplete();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable an2 = (AnimationDrawable) notWl_iv.getDrawable();
            an2.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(1);
                }
            });
        } else {
            // Makes the list visible again in case an earlier empty page-1 reply hid it.
            list_anli.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams(Contants.SJHDList);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("p", page);
            // Each sent request gets a new number. For example, the first load gets 1 and a
            // refresh pulled before its reply gets 2.
            final int seq = ++mRequestSeq;
            x.http().post(params, new Callback.CommonCallback<String>() {

                // A failure ends the loading and refresh state and shows a message, so the user
                // can pull to retry. Cancellations are ignored.
                public void onError(Throwable throwable, boolean b) {
                    // A failure from a superseded request is dropped, so it cannot end the refresh
                    // or show a toast over a newer load.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    list_anli.onRefreshComplete();
                    multipleStatusView.showContent();
                    Toast.makeText(AnliList2Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }

                public void onCancelled(Callback.CancelledException e) {
                }

                public void onFinished() {
                }

                @Override
                public void onSuccess(String result) {
                    // If request 1 replies after request 2 has started, seq is 1 and mRequestSeq
                    // is 2, so the reply returns here. Its rows are never appended to the list
                    // that the refresh cleared.
                    if (seq != mRequestSeq) {
                        return;
                    }
                    Log.d("result", result);
                    Gson gson = new Gson();
                    // The code string maps to 0 for "200", 1 for "203" and 2 for "406". Any other
                    // code keeps -1 and matches no case, leaving the views and the refresh
                    // indicator unchanged.
                    int resultCode = -1;
                    try {
                        JSONObject root = new JSONObject(result);
                        String code = root.getString("code");
                        switch (code) {
                            case "200":
                                resultCode = 0;
                                break;
                            case "203":
                                resultCode = 1;
                                break;
                            case "406":
                                resultCode = 2;
                                break;
                        }
                        switch (resultCode) {
                            case 0:
                                SJHDListEntity sjhdListEntity = gson.fromJson(result, SJHDListEntity.class);
                                // Items are appended to mData, so a reload relies on the caller
                                // having cleared it first.
                                mData.addAll(sjhdListEntity.getData());
                                mAdapter.notifyDataSetChanged();
                                list_anli.onRefreshComplete();
                                multipleStatusView.showContent();
                                break;
                            case 1:
                                // An empty first page hides the list and shows the animated zwnr
                                // image. An empty later page shows a toast and ends the refresh
                                // after 500 ms.
                                if (page == 1) {
                                    multipleStatusView.showContent();
                                    zwnr.setVisibility(View.VISIBLE);
                                    AnimationDrawable an2 = (AnimationDrawable) zwnr.getDrawable();
                                    an2.start();
                                    list_anli.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(AnliList2Activity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                    list_anli.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            list_anli.onRefreshComplete();
                                        }
                                    }, 500);
                                }
                                break;
                            case 2:
                                // For code 406, ExitUtils.exit is called with this activity and a
                                // list holding MajorActivity.majorActivity.
                                List<Activity> list3 = new ArrayList<>();
                                list3.add(MajorActivity.majorActivity);
                                ExitUtils.exit(AnliList2Activity.this, list3);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 数据初始化
     */
    private void initDate() {
        mData = new ArrayList<>();
        // Besides the rows and the empty-state views, the adapter also receives the application
        // object and the title view.
        mAdapter = new SJHDListAdapter(mData, AnliList2Activity.this, mApp, zwnr, zwnr_tv, list_anli, title_center);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning from the detail or publish screen, the list is cleared and page 1 is
        // fetched again. The new request also supersedes any reply still in flight.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        loadData(1);
    }
}
