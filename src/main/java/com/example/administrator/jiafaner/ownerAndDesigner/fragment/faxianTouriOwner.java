/*
 * Shows a paged, pull-to-refresh list of owner entries for a visitor. A MultipleStatusView
 * switches between loading, content, empty and no-network screens, each with an animated image.
 * onCreateView starts the loading animation, finds the views, creates the adapter over mData and
 * the ad URL list GG, then requests page 1 and installs the refresh listeners. loadData posts the
 * page with fx=1. Each successful page appends its list to mData and, when present, its bues group
 * to tjTest, and page 1 also reads the cp block for the ad switch and image URLs. Pull-down and
 * retry clear these shared lists before reloading page 1.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.BuesBean;
import com.example.administrator.jiafaner.entity.TouriYZEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.TouriOwnerAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主要功能：游客身份业主界面
 */

public class faxianTouriOwner extends Fragment {
    private View view;
    private PullToRefreshListView mListView;
    /**
     * Last page requested. It is incremented on pull-up and stepped back when a later page fails
     * or there is no network.
     */
    private int mPage = 1;
    private TouriOwnerAdapter mAdapter;
    private List<TouriYZEntity.DataBean.ListBeanX> mData;
    private TextView textView;
    private String sf;
    private RelativeLayout wl_not;
    private MyApplication mApp;
    private ImageView zwnr;
    private TextView zwnr_tv;
    private TouriYZEntity touriYZEntity;
    private Gson gson = new Gson();

    /**
     * Ad image URLs, each one the img field prefixed with Contants.imgUrl. When ads are off it
     * holds a single empty string instead.
     */
    private List<String> GG = new ArrayList<>();
    /**
     * Text of cp.open from the first page. Only "true" counts as ads being present, and the value
     * is passed to the adapter.
     */
    private String open = "false";
    private String testopen = "false";
    /**
     * Gets one entry per loaded page whose bues list was non-empty. For example, pages 1 and 3
     * with bues data and page 2 without give two entries.
     */
    private List<List<BuesBean>> tjTest = new ArrayList<>();

    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    private ImageView longing_iv;
    private ImageView notWl_iv;

    private Effectstype effect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faxian_yezhu_fragment_new, container, false);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        // The loading state is shown first and its animation started. Once loadData gets an answer
        // it is replaced by content, empty or no-network.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) view.findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        // initView sets mApp and the views that loadData and the listeners use, and initDate
        // creates mData and mAdapter, so both have to run before setDate starts page 1.
        initView();
        initDate();
        setDate();
        sethead();
        setLinstener();
        return view;
    }

    private void sethead() {


    }


    private void setLinstener() {
            //加载失败点击监听
        wl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the wl_not panel empties mData and GG, then reloads page 1.
                mPage = 1;
                mData.clear();
                GG.clear();
                loadData(mPage);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties all three lists, so page 1's rows, bues group and ad URLs are
                // rebuilt instead of being added after the old ones.
                mData.clear();
                GG.clear();
                tjTest.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 1;//下拉刷新时默认从第一页开始加载
                loadData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView", "refreshView----->" + refreshView);
                // Example: with pages 1 and 2 loaded, pulling up makes mPage 3 and requests page
                // 3.
                mPage++;
                loadData(mPage);

            }
        });
    }

    private void setDate() {
        // Page 1 is requested first; then BOTH enables pull-down and pull-up and the adapter is
        // attached.
        loadData(1);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
    }

    private void loadData(final int page) {
        boolean detect = NetworkDetector.detect(getActivity());
        if (!detect) {
            // With no connection the no-network screen is shown and a pull-up's increment is
            // undone; for example, mPage 4 from a pull-up goes back to 3. The refresh indicator is
            // closed after 500 ms.
            multipleStatusView.showNoNetwork();
            if (page > 1) {
                mPage = page - 1;
            }
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 500);
            // The retry image is looked up and given a listener on each offline call. Tapping it
            // clears all lists, redraws and restarts at page 1.
            notWl_iv = (ImageView) view.findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getBackground();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPage = 1;
                    mData.clear();
                    GG.clear();
                    tjTest.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData(mPage);
                }
            });
        } else {
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            //发出请求
            RequestParams params = new RequestParams(Contants.FaXianList);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            // The request carries the user's uid and mcode from the application object, fx fixed
            // at 1, and the page number p.
            params.addParameter("fx", 1);
            params.addParameter("p", page);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Log.v("result", result);
                    try {
                        // code = 200 成功
                        JSONObject o = new JSONObject(result);
                        String code = o.getString("code");
                        // Code 200 appends data, 203 means there is nothing more, and 406 exits
                        // through ExitUtils. Other codes do nothing.
                        switch (code) {
                            case "200":
                                touriYZEntity = gson.fromJson(result, TouriYZEntity.class);
                                mData.addAll(touriYZEntity.getData().getList());
                                //bues里面有数据就加入到tjTest中
                                if (touriYZEntity.getData().getBues().size() != 0) {
                                    tjTest.add(touriYZEntity.getData().getBues());
                                }
                                // Only the first page switches to the content state and reads the
                                // ad block: data.cp.open and, when it is "true", every img in
                                // data.cp.list. The adapter then receives open and tjTest.
                                if (page == 1) {
                                    multipleStatusView.showContent();
                                    JSONObject data = new JSONObject(o.getString("data"));
                                    JSONObject jb = new JSONObject(data.getString("cp"));
                                    open = jb.getString("open");
                                    //如果open是true表示有广告
                                    if (open.equals("true")) {
                                        JSONArray job = jb.getJSONArray("list");
                                        for (int i = 0; i < job.length(); i++) {
                                            GG.add(Contants.imgUrl + job.getJSONObject(i).getString("img"));
                                        }
                                    } else {
                                        // With ads off, GG still gets one entry, an empty string.
                                        GG.add("");
                                    }
                                    mAdapter.setOpen(open);
                                    mAdapter.setHList(tjTest);
                                }
                                //处理上拉刷新和下拉刷新的状态标志
                                mListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //处理上拉刷新和下拉刷新的状态标志
                                        mListView.onRefreshComplete();
                                    }
                                }, 500);
                                mAdapter.notifyDataSetChanged();
                                break;
                            case "203":
                                // A 203 on page 1 means there are no entries at all, so the empty
                                // screen and its animation are shown. On a later page it only
                                // marks the end, so a toast appears and the indicator closes after
                                // 500 ms.
                                if (page == 1) {
                                    multipleStatusView.showEmpty();
                                    empty_iv = (ImageView) view.findViewById(R.id.empty_retry_view);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                    animationDrawable.start();
                                } else {
                                    Toast.makeText(getActivity(), "暂无更多内容", Toast.LENGTH_SHORT).show();
                                    mListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                        }
                                    }, 500);
                                }

                                break;
                            case "406":
                                // A 406 passes the current activity to ExitUtils.exit when the
                                // application's sf is "3"; otherwise it passes
                                // MajorActivity.majorActivity.
                                if (mApp.getSf().equals("3")) {
                                    List<Activity> activities = new ArrayList<Activity>();
                                    activities.add(getActivity());
                                    ExitUtils.exit(getActivity(), activities);
                                } else {
                                    List<Activity> activities = new ArrayList<Activity>();
                                    activities.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(getActivity(), activities);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or lacks a field read above, is printed
                        // and the rest of the switch is skipped. Rows already appended in that
                        // pass stay in mData.
                        e.printStackTrace();
                    }

                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed later page steps mPage back so the next pull-up repeats it. A
                    // failed first page switches to the content state but hides the list and shows
                    // the wl_not panel, whose click retries page 1.
                    if (page > 1) {
                        mPage = page - 1;
                    } else {
                        multipleStatusView.showContent();
                        mListView.setVisibility(View.GONE);
                        wl_not.setVisibility(View.VISIBLE);
                    }
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 500);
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

    private void initDate() {
        //把数据源和适配器关联
        mData = new ArrayList<>();
        // The adapter is given mData and GG, the lists that the callbacks fill and the refresh
        // paths clear.
        mAdapter = new TouriOwnerAdapter(mData, getActivity(), GG);
    }

    private void initView() {
        mApp = (MyApplication) getActivity().getApplication();
        mListView = (PullToRefreshListView) view.findViewById(R.id.youke_yezhu_pull);
        textView = (TextView) getActivity().findViewById(R.id.SF);
        sf = textView.getText().toString();
        wl_not = (RelativeLayout) view.findViewById(R.id.wl_not);
        zwnr = (ImageView) view.findViewById(R.id.zwnr);
        zwnr_tv = (TextView) view.findViewById(R.id.zwnr_tv);
    }


}
