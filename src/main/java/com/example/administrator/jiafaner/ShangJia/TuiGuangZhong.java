/*
 * Shows the signed-in user's activities with status "4" as a paged pull-to-refresh list, and a tap
 * opens the entry's detail screen in activity mode. mDatas2 is shared with SJHDListAdapter:
 * loadData appends each fetched page to it and notifies the adapter, while pull-down and onRestart
 * clear it and start again from page 1. mPage holds the last page requested; pull-up increments it
 * before loading, and a failed request rolls it back. Each request ends by completing the refresh
 * indicator.
 */
package com.example.administrator.jiafaner.ShangJia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.SJHDListEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.SJHDListAdapter;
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

public class TuiGuangZhong extends AppCompatActivity {

    private PullToRefreshListView mlistView;
    private List<SJHDListEntity.DataBean> mDatas2;
    private BaseAdapter mAdapter;
    private MyApplication mApp;
    private ILoadingLayout loadingLayoutProxy;
    private TextView title_left;
    private ImageView zwnr;
    private TextView zwnr_tv;
    /**
     * Last page requested; starts at 1 and goes back to 1 on every full reload.
     */
    private int mPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang_zhong);
        mApp = MyApplication.getApplication();
        title_left = (TextView) findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initView must run first so the adapter built in initDate gets the empty-state views, and
        // setDate then attaches that adapter while the first page request is already under way.
        initView();
        initDate();
        setDate();
        setListener();
    }

    private void setDate() {
        mlistView.setAdapter(mAdapter);
        // BOTH enables both the pull-down and the pull-up gestures.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        loadingLayoutProxy = mlistView.getLoadingLayoutProxy();
    }

    private void setListener() {
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // The list is emptied before the reload starts, so it stays empty if that request
                // fails.
                mDatas2.clear();
                mAdapter.notifyDataSetChanged();
                mPage=1;
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                Log.d("refreshView","refreshView----->"+refreshView);
                // Moves to the next page before requesting it; onError moves it back if the
                // request fails.
                mPage++;
                loadData(mPage);
                // The indicator is completed here at once and again in onFinished when the reply
                // arrives.
                refreshView.onRefreshComplete();
            }
        });
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's header row takes position 0, so position i maps to index i-1, and
                // position 1 opens the first entry.
                HDXQ(mDatas2.get(i-1).getId());
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * sf "2" makes the detail screen use activity mode, with delete and edit buttons.
     */
    private void HDXQ(String id) {
        Intent intent=new Intent(this,ShangJiaDetailsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("sf","2");
        startActivity(intent);
    }

    private void initDate() {
        mDatas2=new ArrayList<>();
        // The adapter holds the same mDatas2 list, so additions and clears show once
        // notifyDataSetChanged is called.
        mAdapter=new SJHDListAdapter(mDatas2,this,mApp,zwnr,zwnr_tv,mlistView,title_left);
        loadData(1);
    }

    private void loadData(final int i) {
        RequestParams params=new RequestParams(Contants.TGZ);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        // p is the page number, and status is always sent as the string "4".
        params.addParameter("p",i);
        params.addParameter("status","4");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object=new JSONObject(s);
                    SJHDListEntity entity=null;
                    switch (object.getString("code")){
                        // Appends rather than replaces, so pages 1, 2 and 3 build up in the order
                        // their replies arrive.
                        case "200":
                            Gson gson=new Gson();
                            entity=gson.fromJson(s, SJHDListEntity.class);
                            mDatas2.addAll(entity.getData());
                            mAdapter.notifyDataSetChanged();
                            break;
                        case "203":
                            // 203 hides the list only while nothing has been loaded; for a later
                            // page the items already shown stay.
                            if (mDatas2.isEmpty()) {
                                mlistView.setVisibility(View.GONE);
                            }
                            break;
                        case "406":
                            List<Activity> activityList = new ArrayList<>();
                            activityList.add(TuiGuangZhong.this);
                            activityList.add(MajorActivity.majorActivity);
                            // 406 closes both this screen and MajorActivity through ExitUtils.
                            ExitUtils.exit(TuiGuangZhong.this, activityList);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Rolls back only a failed later page that is still current. If page 3 fails while
                // mPage is 3, mPage becomes 2 and the next pull-up asks for page 3 again. Page 1
                // is never rolled back, and a failed reply for a page left behind by a reset
                // leaves mPage alone.
                if (i > 1 && i == mPage) {
                    mPage--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the refresh indicator stops in every
                // case.
                mlistView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        mlistView = (PullToRefreshListView) findViewById(R.id.list_anli);
        zwnr = (ImageView) findViewById(R.id.zwnr);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mDatas2.clear();
        mAdapter.notifyDataSetChanged();
        mPage=1;
        loadData(1);
    }
}
