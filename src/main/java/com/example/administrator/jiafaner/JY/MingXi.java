/*
 * Shows a paged list of the user's detail records in two tabs, fetched by POST from Contants.MX
 * with uid, mcode, a type (0 for the first tab, 1 for the second) and a page number. onCreate
 * wires the views, builds the adapter and loads page 1 of type 0. After that, tab clicks and both
 * pull gestures go through Load, which appends each page to mData, the list handed to the adapter.
 * The lq_b/jb_b flags pick the type of each request and let replies for a tab no longer shown be
 * dropped, while mPage tracks the last page asked for.
 */
package com.example.administrator.jiafaner.JY;

import android.app.Activity;
import android.graphics.Color;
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
import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.MingXiEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.MingXiAdapter;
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

public class MingXi extends AppCompatActivity {
    private TextView title_center, title_left, title_right, title_right_left;
    private RelativeLayout mx_rl1, mx_rl2;
    private TextView mx_lq, mx_jb;
    private View mx_view1, mx_view2;
    private PullToRefreshListView mxListView;
    /**
     * Rows of the selected tab in display order. Each adapter is built over this same list, so
     * clearing or appending here is what the list view shows after notifyDataSetChanged.
     */
    private List<MingXiEntity.DataBean> mData;
    private BaseAdapter mAdapter;
    /**
     * Tab flags: initView sets the first one true, and each tab click sets one true and the other
     * false, so exactly one is true after setup. They are boxed, so reading them before initView
     * runs would throw a NullPointerException on unboxing.
     */
    private Boolean lq_b, jb_b;
    private ImageView zwnr, notWl_iv;
    private MyApplication mApp;
    // 分页设置
    private int mPage = 1;
    //加载图片
    private ImageView longing_iv;
    //加载状态
    private MultipleStatusView multipleStatusView;
    /**
     * Markers under the two tabs; only the one for the selected tab is visible.
     */
    private View ok_view1, ok_view2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_xi_new);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The loading view stays up until a 200 or 203 reply or a failed request calls
        // showContent.
        multipleStatusView.showLoading();
        // The loading view's image holds an AnimationDrawable, started here so it plays while the
        // first request runs.
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        mApp = (MyApplication) getApplication();
        // Order matters here. initView sets lq_b before initDate reads it to pick the adapter,
        // setDate attaches that adapter so it must follow initDate, and setListener comes last
        // because its handlers use the adapter and the list.
        initView();
        setView();
        initDate();
        setDate();
        setListener();
    }

    private void setDate() {
        mxListView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), handled by the
        // listener set in setListener.
        mxListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void setListener() {
        //返回键
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MingXi.this.finish();
            }
        });

        //设置拉钱
        mx_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab's text gets the highlight color and the other goes grey; the
                // second tab's handler mirrors this.
                mx_lq.setTextColor(Color.parseColor("#97C638"));
                mx_jb.setTextColor(Color.parseColor("#aaaaaa"));
                mx_view1.setBackgroundResource(R.color.colorTheme);
                mx_view2.setBackgroundResource(R.color.selection_ripple);
                lq_b = true;
                jb_b = false;
                // A fresh adapter in mode 0 is built over the same mData list, then the list is
                // cleared and paging restarts at 1, so rows from the other tab are not shown.
                mAdapter = new MingXiAdapter(mData, MingXi.this, 0);
                mxListView.setAdapter(mAdapter);
                mData.clear();
                mPage = 1;
                // The flags were just set above, so this always requests type 0, page 1; the
                // second tab's handler likewise always requests type 1.
                if (lq_b) {
                    Load(0,1);
                } else if (jb_b) {
                    Load(1,1);
                }
                ok_view1.setVisibility(View.VISIBLE);
                ok_view2.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                // Ends any pull-to-refresh spinner still running; the new rows arrive later in
                // Load's callback.
                mxListView.onRefreshComplete();
            }
        });

        //设置积分
        mx_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mx_jb.setTextColor(Color.parseColor("#97C638"));
                mx_lq.setTextColor(Color.parseColor("#aaaaaa"));
                mx_view2.setBackgroundResource(R.color.colorTheme);
                mx_view1.setBackgroundResource(R.color.selection_ripple);
                lq_b = false;
                jb_b = true;
                mAdapter = new MingXiAdapter(mData, MingXi.this, 1);
                mxListView.setAdapter(mAdapter);
                mData.clear();
                mPage = 1;
                if (lq_b) {
                    Load(0,1);
                } else if (jb_b) {
                    Load(1,1);
                }
                ok_view2.setVisibility(View.VISIBLE);
                ok_view1.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                mxListView.onRefreshComplete();
            }
        });
        // OnRefreshListener2 gives separate callbacks for the two pull directions enabled by
        // Mode.BOTH.
        mxListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops everything loaded so far and restarts from page 1 of the
                // selected tab's type.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;
                if (lq_b) {
                    Load(0,1);
                } else if (jb_b) {
                    Load(1,1);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                // mPage is raised before the request, and onError in Load steps it back on
                // failure. For example, from page 1 a pull-up asks for page 2; if that fails,
                // mPage returns to 1, so the next pull-up asks for page 2 again.
                mPage++;
                if (lq_b) {
                    Load(0,mPage);
                } else if (jb_b) {
                    Load(1,mPage);
                }
                // The spinner ends right away here; rows from the reply are appended later, when
                // Load's callback runs.
                refreshView.onRefreshComplete();
            }
        });

    }


    /**
     * initView has already set lq_b true, so the type 0 adapter is built here; the second branch
     * runs only if the flags were set the other way first.
     */
    private void initDate() {
        mData = new ArrayList<>();
        if (lq_b) {
            mAdapter = new MingXiAdapter(mData, this, 0);
        } else if (jb_b) {
            mAdapter = new MingXiAdapter(mData, this, 1);
        }
        ok_view1.setVisibility(View.VISIBLE);
        ok_view2.setVisibility(View.GONE);
        // The first request is type 0, page 1, matching the first tab that initView marks as
        // selected.
        Load(0,1);
    }

    //加载数据
    private void Load(final int type,final int page) {
        // Without a connection no request is sent. The no-network view is shown with an animated
        // image that, when tapped, retries the same type and page; each such call sets a fresh
        // click listener on that image.
        boolean detect = NetworkDetector.detect(this);
        if (!detect) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Load(type,page);
                }
            });
        } else {
            // uid and mcode identify the user, lx is the type (0 or 1) and p is the 1-based page.
            RequestParams params = new RequestParams(Contants.MX);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("lx", type);
            params.addParameter("p", page);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Replies whose type no longer matches the selected tab are ignored. For
                    // example, if the user taps the second tab while a type 0 page is loading,
                    // lq_b is false, the expected type is 1, and the type 0 reply is dropped so
                    // its rows don't mix into the second tab's list.
                    if (type != (lq_b ? 0 : 1)) {
                        return;
                    }
                    Log.d("result", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        int dex = -1;
                        // Maps the reply code to a case: 200 to 0, 203 to 1, 406 to 2. Any other
                        // code stays -1 and leaves the screen as it is, loading view included.
                        switch (code) {
                            case "200":
                                dex = 0;
                                break;
                            case "203":
                                dex = 1;
                                break;
                            case "406":
                                dex = 2;
                                break;
                            default:
                                break;
                        }
                        switch (dex) {
                            case 0:
                                // Code 200: the whole reply is parsed with Gson into MingXiEntity
                                // and its data list is appended, so each page adds to the rows
                                // already shown.
                                mxListView.setVisibility(View.VISIBLE);
                                zwnr.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                MingXiEntity mingXiEntity = gson.fromJson(result, MingXiEntity.class);
                                mData.addAll(mingXiEntity.getData());
                                mAdapter.notifyDataSetChanged();
                                mxListView.onRefreshComplete();
                                multipleStatusView.showContent();
                                break;
                            case 1:
                                // Code 203 on page 1 means there is nothing to show, so the list
                                // is hidden and the animated empty image takes its place. On later
                                // pages the rows already shown stay and a toast reports there is
                                // no more; mPage is not stepped back here.
                                if (page==1){
                                    zwnr.setVisibility(View.VISIBLE);
                                    mxListView.setVisibility(View.GONE);
                                    zwnr=(ImageView)findViewById(R.id.zwnr);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) zwnr.getDrawable();
                                    animationDrawable.start();
                                }else{
                                    mxListView.onRefreshComplete();
                                    Toast.makeText(MingXi.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                }
                                multipleStatusView.showContent();
                                break;
                            case 2:
                                // Code 406: this screen and the listed activities are passed to
                                // ExitUtils.exit, and the third entry depends on whether getSf()
                                // returns "3". Because "3".equals is used, a null from getSf()
                                // takes the else branch.
                                if ("3".equals(mApp.getSf())) {
                                    List<Activity> list = new ArrayList<>();
                                    list.add(MingXi.this);
                                    list.add(JiFenActivity.jf);
                                    list.add(AgentsMainActivity.agentsMainActivity);
                                    ExitUtils.exit(MingXi.this, list);
                                } else {
                                    List<Activity> list = new ArrayList<>();
                                    list.add(MingXi.this);
                                    list.add(JiFenActivity.jf);
                                    list.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(MingXi.this, list);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures end the loading or refresh state and step the page counter back.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (type != (lq_b ? 0 : 1)) {
                        return;
                    }
                    // Steps mPage back only for a failed page beyond the first that is still the
                    // latest one asked for. If another pull-up has already moved mPage on, it is
                    // left alone.
                    if (page > 1 && page == mPage) {
                        mPage--;
                    }
                    mxListView.onRefreshComplete();
                    // Hides the loading view even on failure, so the screen does not stay stuck on
                    // it.
                    multipleStatusView.showContent();
                    Toast.makeText(MingXi.this, "加载失败", Toast.LENGTH_SHORT).show();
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

    /**
     * Title bar: only the back control and the centered title stay visible.
     */
    private void setView() {
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_center.setText("资产明细");
    }

    private void initView() {
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        mx_rl1 = (RelativeLayout) findViewById(R.id.mx_rl1);
        mx_rl2 = (RelativeLayout) findViewById(R.id.mx_rl2);
        mx_lq = (TextView) findViewById(R.id.mx_tt1);
        mx_jb = (TextView) findViewById(R.id.mx_tt2);
        mx_view1 = findViewById(R.id.mx_view1);
        mx_view2 = findViewById(R.id.mx_view2);
        mxListView = (PullToRefreshListView) findViewById(R.id.mx_list);
        lq_b = true;
        jb_b = false;
        // Image shown in place of the list when page 1 comes back with code 203.
        zwnr = (ImageView) findViewById(R.id.zwnr);
        ok_view1 = findViewById(R.id.mx_ok_view1);
        ok_view2 = findViewById(R.id.mx_ok_view2);
    }


}
