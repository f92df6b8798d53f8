/*
 * Shows a paged list fetched by POST from Contants.LingQian, with uid, mcode and a page number
 * "p", in a pull-to-refresh list that can be pulled both ways. A MultipleStatusView switches
 * between the loading, no-network, empty and content states as requests start and finish.
 * Downloaded rows are appended to mDatas, the same list the LingQianAdapter was built on, so each
 * change only needs notifyDataSetChanged. Pull-down, the no-network retry view and wl_not all
 * restart from page 1, while pull-up asks for mPage + 1. A response code of 406 hands off to
 * ExitUtils instead of showing data.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.tongzhi;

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
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.LingQianEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.adapter.LingQianAdapter;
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

public class lingQian extends AppCompatActivity {


    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private PullToRefreshListView mListView;
    private RelativeLayout wl_not;
    /**
     * Owned by this screen and shared with the adapter. It is emptied on every reload and grows by
     * one page on each "200" response.
     */
    private List<LingQianEntity.DataBean> mDatas;
    private BaseAdapter mAdapter;
    private MyApplication mApp;
    /**
     * Page number sent as "p". Reloads reset it to 1 and a loaded pull-up page advances it.
     */
    private int mPage = 1;
    /**
     * Set once this opening has lowered the notice count.
     */
    private boolean mRead;
    /**
     * Response code of the most recent list request, kept as a string for the switch in loadData.
     */
    private String code;
    private ImageView longing_iv;
    private ILoadingLayout loadingLayoutProxy;
    private MultipleStatusView multipleStatusView;
    private ImageView notWl_iv;
    private ImageView empty_iv;
    private ImageView zwnr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ling_qian_new);

        multipleStatusView = (MultipleStatusView)findViewById(R.id.multipleStatusView);
        // The loading state is shown before any request, and its image must hold an
        // AnimationDrawable or the cast fails.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();

        // Order matters: initView sets mApp, which loadData reads. initData builds mDatas and the
        // adapter before setDate attaches it. The first response arrives asynchronously, so it
        // finds the adapter already attached.
        initView();
        initData();
        setDate();
        setListener();
    }

    private void setListener() {
        wl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over from the first page, dropping any rows already loaded.
                mPage = 1;
                mDatas.clear();
                loadData(1);

            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and redrawn before the request goes out, so old rows
                // disappear at once. mPage is set back to 1 in case the reload fails.
                mPage = 1;
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                // The next page is requested and mPage advances only once it loads. The pull-up
                // indicator is closed right away rather than when the response arrives.
                loadData(mPage + 1);
                refreshView.onRefreshComplete();
            }
        });

        //返回上一页
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setDate() {

        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initData() {

        mDatas = new ArrayList<>();
        mAdapter = new LingQianAdapter(mDatas,lingQian.this);

        loadData(1);
    }

    private void loadData(final int p) {
        boolean detect = NetworkDetector.detect(lingQian.this);


        // With no network, no request is made. The no-network view's animated retry image is wired
        // to reload from page 1, and the listener is set again on each offline attempt.
        if (!detect) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();

            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mPage = 1;
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData(1);
                }
            });
        }
        else {
            // The list is made visible again, in case an earlier offline attempt replaced it.
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility((View.VISIBLE));

            RequestParams params = new RequestParams(Contants.LingQian);
            params.addParameter("uid",mApp.getUid());
            params.addParameter("mcode",mApp.getMcode());
            // For example, with mPage at 2, a pull-up sends p = 3.
            params.addParameter("p",p);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Log.d("result",result);

                    try {
                        JSONObject object= new JSONObject(result);
                        code = object.getString("code");
                        // Codes other than 200, 203 and 406 leave the list and status view as they
                        // are.
                        switch (code){

                            case "200":

                                // Only the first "200" of this opening lowers the feed badge's
                                // "faxian"/"tz" count, by one and never below zero.
                                if (!mRead) {
                                    mRead = true;
                                    PreferenceHelper.writeInt("faxian","tz",Math.max(0,PreferenceHelper.readInt("faxian","tz")-1));
                                }
                                mListView.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();
                                LingQianEntity lingQianEntity = gson.fromJson(result,LingQianEntity.class);
                                // mPage follows only successful pages. With mPage 1, a pull-up
                                // sends 2, and a "200" makes mPage 2. A "203" leaves it at 1, so
                                // the next pull-up asks for 2 again.
                                mPage = p;
                                // Rows are appended, never replaced, so reloads depend on mDatas
                                // having been cleared first.
                                mDatas.addAll(lingQianEntity.getData());
                                mAdapter.notifyDataSetChanged();
                                mListView.onRefreshComplete();

                                multipleStatusView.showContent();
                                break;

                            case "203":
                                // "203" on the first page means there is nothing to show, so the
                                // animated empty view appears. On a later page it only toasts that
                                // there is no more content, and the rows already shown stay.
                                if (p == 1) {
                                    mListView.onRefreshComplete();
                                    multipleStatusView.showEmpty();
                                    empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                    animationDrawable.start();
                                }
                                else {
                                    mListView.onRefreshComplete();
                                    Toast.makeText(lingQian.this,"暂无更多内容",Toast.LENGTH_SHORT).show();
                                }

                                break;

                            // The screen and the main activity picked by mApp.getSf() are passed
                            // to ExitUtils.exit. For "3" that is
                            // AgentsMainActivity.agentsMainActivity, and otherwise
                            // MajorActivity.majorActivity.
                            case "406":

                                if (mApp.getSf().equals("3")){
                                    List<Activity> list = new ArrayList<Activity>();
                                    list.add(AgentsMainActivity.agentsMainActivity);
                                    ExitUtils.exit(lingQian.this,list);
                                }
                                else {
                                    List<Activity> list = new ArrayList<Activity>();
                                    list.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(lingQian.this,list);
                                }

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a failed request the spinner stops, the content view comes back, with any
                    // rows already loaded, and a failure toast is shown.
                    mListView.onRefreshComplete();
                    multipleStatusView.showContent();
                    Toast.makeText(lingQian.this,"加载失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }




    }

    private void initView() {
        // The application object supplies the uid, mcode and sf values used by loadData.
        mApp = (MyApplication)getApplication();
        mListView = (PullToRefreshListView)findViewById(R.id.lq_list);
        title_rl = (RelativeLayout)findViewById(R.id.title_rl);
        title_left = (TextView)findViewById(R.id.title_left);
        title_center = (TextView)findViewById(R.id.title_center);
        title_right = (TextView)findViewById(R.id.title_right);
        title_right_left = (TextView)findViewById(R.id.title_right_left);
        wl_not = (RelativeLayout)findViewById(R.id.wl_not);

        zwnr = (ImageView)findViewById(R.id.zwnr);

        setView();
    }

    private void setView() {
        // Fills in the shared title bar for this screen: a grey background, a back icon in place
        // of left-hand text, and both right-hand items hidden.
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_center.setText("零钱小秘书");
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gaining or losing, and each time sets the background again
        // and starts its animation from the new drawable.
        zwnr.setBackgroundResource(R.drawable.zwnr_gif);
        AnimationDrawable anim = (AnimationDrawable) zwnr.getBackground();
        anim.start();
    }
}
