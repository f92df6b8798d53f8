/*
 * Shows a paged, pull-to-refresh list of entries fetched by POST from Contants.FaXianList, and
 * uses a MultipleStatusView to switch between loading, content, empty and no-network screens.
 * onCreateView calls initView, initDate, setDate and setLinstener in that order: views and the
 * application object must exist before the adapter is built, and the adapter must exist before the
 * first load and before the listeners use it. mData, GG and tjTest feed TouriStylistAdapter. Each
 * successful load appends to them and notifies the adapter, while a refresh or retry clears all
 * three and restarts at page 1. mPage holds the last requested page and is rolled back when a
 * later page fails to load.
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
import com.example.administrator.jiafaner.entity.StylistEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.TouriStylistAdapter;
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

public class faxianTouriStstylist extends Fragment {
    //接口返回状态
    private static final int STATE_OK = 0;
    /**
     * States mapped from the response's code string: "200" to STATE_OK, "203" to STATE_NO_MORE and
     * "406" to STATE_RE_LOGIN.
     */
    private static final int STATE_NO_MORE = 1;
    private static final int STATE_RE_LOGIN = 2;

    private View view;
    private PullToRefreshListView mListView;
    /**
     * The page last requested. It starts at 1, is incremented before each pull-up load and is
     * decremented when that load fails, so a failed request for page 3 leaves it at 2.
     */
    private int mPage = 1;
    private Gson gson = new Gson();
    /**
     * Created in initDate and given to the adapter. It is only cleared and appended to, never
     * reassigned, so the adapter keeps the same list object.
     */
    private List<StylistEntity.DataBean.ListBean> mData;
    private StylistEntity stylistEntity;
    private TouriStylistAdapter mAdapter;
    private TextView textView;
    private String sf;
    private RelativeLayout wl_not;
    private ImageView longing_iv,notWl_iv;
    private Effectstype effect;
    private ImageView zwnr;
    private TextView zwnr_tv;
    private MyApplication mApp;
    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    /**
     * Holds image URLs built from the first page's cp.list entries, or a single empty string when
     * cp.open is not "true". This list object is passed to the adapter constructor.
     */
    private List<String> GG=new ArrayList<>();
    /**
     * Copy of cp.open from the first page, forwarded to the adapter through setOpen.
     */
    private String open="false";
    /**
     * Gets one entry for each loaded page whose bues list is non-empty, so its indexes need not
     * match page numbers.
     */
    private List<List<BuesBean>> tjTest=new ArrayList<>();
    //设计器
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faxian_shejishi_fragment_new, container, false);
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        longing_iv = (ImageView) view.findViewById(R.id.loading_retry_view);
        // The loading view's drawable is cast to AnimationDrawable and has to be started
        // explicitly. The cast fails if the layout supplies another drawable type.
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        initView();
        initDate();
        setDate();
        setLinstener();
        return view;

    }

    private void setLinstener() {
        //点击重新加载数据
        wl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to page 1 and empties all three lists before reloading, so the first-page
                // branch fills GG and tjTest again instead of appending to old data.
                mPage=1;
                GG.clear();
                mData.clear();
                tjTest.clear();
                loadData(1);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                mData.clear();
                GG.clear();
                tjTest.clear();
                // Notifies straight away because the adapter's backing lists were just emptied,
                // and the list must not keep drawing rows that were removed.
                mAdapter.notifyDataSetChanged();
                mPage=1;
                loadData(1);
            }
            /*
            * 上啦加载
            * */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView","refreshView----->"+refreshView);
                // The counter moves ahead before the request is sent, and loadData moves it back
                // if there is no network or the request fails.
                mPage++;
                loadData(mPage);

            }
        });
    }

    //初始化数据，设置适配器
    private void setDate() {
        // loadData only starts the request, so the adapter is attached before any result arrives.
        // Mode.BOTH turns on both pull-down refresh and pull-up loading.
        loadData(1);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
    }

    /**
     * All page checks inside the callback use the page that was requested, not the current value
     * of the field mPage.
     */
    private void loadData(final int page) {
        boolean detect = NetworkDetector.detect(getActivity());
        if (!detect) {
            // With no network the counter is rolled back so the next pull-up asks for the same
            // page: a pull-up from 2 to 3 sets mPage back to 2. Page 1 is never decremented.
            if (page > 1) {
                faxianTouriStstylist.this.mPage = page - 1;
            }
            completeRefresh();
            multipleStatusView.showNoNetwork();
            // The retry image belongs to the no-network view. Its background animation is started,
            // and a click on it reloads from page 1 after clearing the lists, as a pull-down does.
            notWl_iv = (ImageView) view.findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getBackground();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faxianTouriStstylist.this.mPage = 1;
                    GG.clear();
                    mData.clear();
                    tjTest.clear();
                    mAdapter.notifyDataSetChanged();
                    loadData(1);
                }
            });
        }else {
            // Hides the offline layout and shows the list again before the request is sent.
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);


            RequestParams params = new RequestParams(Contants.FaXianList);
            Log.d("uid",mApp.getUid());
            Log.d("mcode",mApp.getMcode());
            Log.d("fx","0");
            Log.d("p",""+page);
            // uid and mcode come from the application object, fx is always 0, and p carries the
            // requested page number.
            params.addParameter("uid",mApp.getUid());
            params.addParameter("mcode",mApp.getMcode());
            params.addParameter("fx",0);
            params.addParameter("p",page);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("result",result);
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // -1 matches no case below, so a response code other than the three known
                        // ones leads to no action after logging.
                        int mState=-1;
                        switch (code) {
                            case "200":
                                mState = STATE_OK;
                                break;
                            case "203":
                                mState = STATE_NO_MORE;
                                break;
                            case "406":
                                mState = STATE_RE_LOGIN;
                                break;
                        }
                        switch (mState) {
                            //正常获得数据
                            case STATE_OK:
                                // The whole response is parsed into StylistEntity. List items are
                                // appended, so pages build up in the order they arrive.
                                stylistEntity = gson.fromJson(result, StylistEntity.class);
                                mData.addAll(stylistEntity.getData().getList());
                                if(stylistEntity.getData().getBues().size()!=0){
                                    tjTest.add(stylistEntity.getData().getBues());
                                }
                                // Only the first page sets up the status view and reads the cp
                                // block; later pages just append.
                                if (page==1) {
                                    multipleStatusView.showContent();
                                    // cp is read from the raw response with org.json. A missing
                                    // data, cp or open key throws JSONException, which is caught
                                    // below and skips the rest of this case, including the adapter
                                    // notify.
                                    JSONObject jsonObject = new JSONObject(object.getString("data"));
                                    JSONObject jb = new JSONObject(jsonObject.getString("cp"));
                                    open = jb.getString("open");
                                    if(open.equals("true")){
                                        JSONArray job=jb.getJSONArray("list");
                                        for (int idx=0;idx<job.length();idx++){
                                            JSONObject object1 = job.getJSONObject(idx);
                                            // Each cp.list entry's img path gets Contants.imgUrl
                                            // put in front of it.
                                            GG.add(Contants.imgUrl+object1.getString("img"));
                                        }
                                    }else{
                                        // A single empty entry keeps GG non-empty when cp.open is
                                        // not "true".
                                        GG.add("");
                                    }
                                    //初始化广告列表
                                    mAdapter.setOpen(open);
                                    mAdapter.setHList(tjTest);
                                }
                                // The refresh indicator ends after a 500 ms delay, in the same way
                                // as completeRefresh.
                                mListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mListView.onRefreshComplete();
                                    }
                                }, 500);
                                mAdapter.notifyDataSetChanged();
                                break;
                            //登录失败处理
                            case STATE_RE_LOGIN:
                                // For re-login, when getSf() returns "3" the hosting activity is
                                // passed to ExitUtils.exit; otherwise the static
                                // MajorActivity.majorActivity is passed.
                                if (mApp.getSf().equals("3")) {
                                    List<Activity>mList=new ArrayList<>();
                                    mList.add(getActivity());
                                    ExitUtils.exit(getActivity(),mList);
                                }else {
                                    List<Activity>mList=new ArrayList<>();
                                    mList.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(getActivity(),mList);
                                }
                                break;
                            //没有获取到数据
                            case STATE_NO_MORE:
                                // An empty first page switches to the empty-state view and starts
                                // its animation. An empty later page shows a toast and only ends
                                // the refresh indicator.
                                if (page==1) {
                                    multipleStatusView.showEmpty();
                                    empty_iv = (ImageView) view.findViewById(R.id.empty_retry_view);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                    animationDrawable.start();
                                }else {
                                    Toast.makeText(getActivity(), "暂无更多内容", Toast.LENGTH_SHORT).show();
                                    mListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                        }
                                    }, 500);
                                }
                                break;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request rolls mPage back as in the no-network case. Because only
                    // pages above 1 are decremented, the counter never drops below 1.
                    if (page > 1) {
                        faxianTouriStstylist.this.mPage = page - 1;
                    }
                    completeRefresh();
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

    //初始化适配器
    private void initDate() {
        // The adapter gets the same mData and GG objects that the load callbacks later clear and
        // fill.
        mData = new ArrayList<>();
        mAdapter = new TouriStylistAdapter(mData, getActivity(),GG);
    }
    //初始化控件
    private void initView() {
        mApp = (MyApplication) getActivity().getApplication();
        mListView = (PullToRefreshListView) view.findViewById(R.id.youke_shejishi_pull);
        // R.id.SF is looked up in the activity's layout rather than the fragment's, so the hosting
        // activity must contain that view.
        textView = (TextView) getActivity().findViewById(R.id.SF);
        sf = textView.getText().toString();
        wl_not = (RelativeLayout) view.findViewById(R.id.wl_not);
        zwnr = (ImageView) view.findViewById(R.id.zwnr);
        zwnr_tv = (TextView) view.findViewById(R.id.zwnr_tv);
    }

    /**
     * Ends the pull-to-refresh indicator after 500 ms. Posting through the list view runs it on
     * the UI thread.
     */
    private void completeRefresh() {
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 500);
    }
}
