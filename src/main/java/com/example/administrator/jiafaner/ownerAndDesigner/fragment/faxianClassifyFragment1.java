/*
 * Shows a pull-to-refresh list of FaXianOwnerEntity or FaXianStylistEntity rows, fetched page by
 * page from the FaXianList endpoint and filtered by three label views that live in the host
 * activity. onCreateView reads a mode code from the activity's SF view. Only the codes 0, 1 and 4
 * go on to initView, initDate, setDate and setListener, in that order, because initDate's first
 * loadData already reads the filter and empty-state views. For any other code the view is returned
 * with no list setup at all. Codes 0 and 4 fill ownerDatas and code 1 fills stylistDatas, with
 * mAdapter wrapping that list. loadData is the single path to the server: initial setup, pull-down
 * and the network-retry view ask for page 1, pull-up advances mPage, and the response either
 * appends rows, shows an empty state or exits through ExitUtils.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.FaXianOwnerEntity;
import com.example.administrator.jiafaner.entity.FaXianStylistEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.OwnerAdapter;
import com.example.administrator.jiafaner.utils.adapter.StylistAdapter;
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
 * Describe：发现更多页面
 */
public class faxianClassifyFragment1 extends Fragment {
    private View view;

    private android.widget.TextView tv1;
    private android.widget.TextView tv2;
    private android.widget.TextView tv3;
    private PullToRefreshListView mListView;
    private RelativeLayout wl_not;
    private MyApplication mApp;
    private List<FaXianOwnerEntity.DataBean.ListBean>ownerDatas;
    private List<FaXianStylistEntity.DataBean.ListBean>stylistDatas;
    private BaseAdapter mAdapter;
    private ImageView zwnr;
    private TextView zwnr_tv;
    /**
     * Number of the page last asked for: it starts at 1, is reset to 1 by refreshes, is raised by
     * pull-up and is lowered again by onError when a later page fails.
     */
    private int mPage=1;
    /**
     * Handle of the request in flight, cancelled before each new request and in onDestroy so only
     * the latest response reaches the list.
     */
    private Callback.Cancelable mCancelable;
    private TextView textView;
    /**
     * Mode code copied once from the activity's SF view at creation; later changes to that view
     * are not seen by this fragment.
     */
    private String sf;
    private ILoadingLayout loadingLayoutProxy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faxian_list_fragment,container,false);
        mListView=(PullToRefreshListView)view.findViewById(R.id.faxian_list);
        // The SF view, and in initView the three filter views, are looked up in the host activity
        // rather than in this fragment, so the fragment only works inside an activity whose layout
        // has those ids.
        textView = (TextView)getActivity().findViewById(R.id.SF);
        sf = textView.getText().toString();
        wl_not = (RelativeLayout)view.findViewById(R.id.wl_not);
        mApp = (MyApplication)getActivity().getApplication();

        if(sf.equals("0")||sf.equals("1")||sf.equals("4")){
            initView(view);
            initDate();
            setDate();
            setListener();
        }
        return view;
    }
private void setListener() {
    wl_not.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Tapping the network-error view restarts from page 1, emptying the current list
                // first so the reloaded first page is not appended after old rows.
                mPage=1;//在执行刷新动作前将页码置为1
                if(sf.equals("0")||sf.equals("4")) {
                    ownerDatas.clear();
                }else if(sf.equals("1")){
                    stylistDatas.clear();
                }
                mAdapter.notifyDataSetChanged();
                loadData(mPage);
        }
    });
    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage=1;//在执行刷新动作前将页码置为1
                if(sf.equals("0")||sf.equals("4")) {
                    ownerDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }else if(sf.equals("1")){
                    stylistDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
                loadData(mPage);
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.d("refreshView","refreshView----->"+refreshView);
            // Pull-up asks for the next page; if that fails, onError steps mPage back, so a failed
            // page 3 leaves mPage at 2 and the next pull-up retries page 3.
            mPage++;//在执行刷新动作前将页码加1
            loadData(mPage);
        }
    });
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(sf.equals("0")||sf.equals("4")){
                Intent intent = new Intent(getActivity(), OwnerDetails.class);
                // The pulled list reports positions that count a header row ahead of the data, so
                // one is subtracted: tapping the first data row gives position 1 and reads index
                // 0.
                intent.putExtra("id", ownerDatas.get(position-1).getId());
                intent.putExtra("uid", ownerDatas.get(position-1).getUid());
                startActivity(intent);
            }else if(sf.equals("1")){
                Intent intent = new Intent(getActivity(), DesignerDetails.class);
                intent.putExtra("id", stylistDatas.get(position-1).getId());
                intent.putExtra("uid", stylistDatas.get(position-1).getUid());
                startActivity(intent);
            }
        }
    });
}
    private void setDate() {
        mListView.setAdapter(mAdapter);
        // Mode BOTH turns on both the pull-down refresh and the pull-up paging handled in
        // setListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        if(sf.equals("0")||sf.equals("4")) {
            ownerDatas = new ArrayList<>();
            // The list and adapter are created before the first loadData so that a response can
            // append into them.
            mAdapter = new StylistAdapter(ownerDatas,getActivity());
        }else if(sf.equals("1")){
            stylistDatas = new ArrayList<>();
            mAdapter = new OwnerAdapter(stylistDatas,getActivity());
        }
        loadData(1);
    }
    /**
     * 请求服务器获取数据
     * @param page
     */
    private void loadData(final int page) {
        // Without a network the list and empty-state views are hidden and only wl_not shows; no
        // request is made, and mPage stays as the caller left it.
        boolean isNetOk = NetworkDetector.detect(getActivity());
        if(isNetOk == false) {
            mListView.setVisibility(View.GONE);
            zwnr.setVisibility(View.GONE);
            zwnr_tv.setVisibility(View.GONE);
            wl_not.setVisibility(View.VISIBLE);
        }else{
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(Contants.FaXianList);//发现更多 list列表
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("p",page);
        // p carries the page number; px is always sent as 1.
        params.addParameter("px",1);
                // Mode 1 sends the filters under h_ keys and the other modes under t_ keys. Each
                // filter is sent only when its label differs from both placeholder words: tv1
                // showing 风格 or 类型 adds nothing, while any other text is posted as h_fg or t_lx.
                if (sf.equals("1")) {
                    if(!tv1.getText().toString().equals("类型")&&!tv1.getText().toString().equals("风格")){
                        params.addBodyParameter("h_fg", tv1.getText().toString());
                        Log.d("azaz", "类型------>" + tv1.getText().toString());
                    }
                    if(!tv2.getText().toString().equals("面积")&&!tv2.getText().toString().equals("经验")){
                        params.addBodyParameter("h_jy", tv2.getText().toString());
                        Log.d("azaz", "面积------>" + tv2.getText().toString());
                    }
                    if(!tv3.getText().toString().equals("费用")&&!tv3.getText().toString().equals("价格")){
                        params.addBodyParameter("h_dj", tv3.getText().toString());
                        Log.d("azaz", "费用------>" + tv3.getText().toString());
                    }
                } else {
                    if(!tv1.getText().toString().equals("类型")&&!tv1.getText().toString().equals("风格")){
                        params.addBodyParameter("t_lx", tv1.getText().toString());
                        Log.d("azaz", "类型------>" + tv1.getText().toString());
                    }
                    if(!tv2.getText().toString().equals("面积")&&!tv2.getText().toString().equals("经验")){
                        params.addBodyParameter("t_mj", tv2.getText().toString());
                        Log.d("azaz", "面积------>" + tv2.getText().toString());
                    }
                    if(!tv3.getText().toString().equals("费用")&&!tv3.getText().toString().equals("价格")){
                        params.addBodyParameter("t_fy", tv3.getText().toString());
                        Log.d("azaz", "费用------>" + tv3.getText().toString());
                    }
                }
                // Cancelling the previous call keeps a slow older page from landing after a newer
                // refresh and appending rows out of order.
                if(mCancelable != null && !mCancelable.isCancelled()){
                    mCancelable.cancel();
                }
        mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // The code string is first mapped to 0, 1 or 2; any other code stays -1,
                    // matches no case and leaves the list as it is.
                    int whichCondition=-1;
                    switch (code){
                        case "200":
                            whichCondition=0;
                            break;
                        case "203":
                            whichCondition=1;
                            break;
                        case "406":
                            whichCondition=2;
                            break;
                    }
                    switch (whichCondition){
                        case 0:
                    // Success appends the page's rows to the mode's list and collapses the refresh
                    // header after 1000 ms.
                    if(sf.equals("0")||sf.equals("4")) {
                        FaXianOwnerEntity faXianItemEntity = gson.fromJson(result, FaXianOwnerEntity.class);
                        ownerDatas.addAll(faXianItemEntity.getData().getList());
                        mAdapter.notifyDataSetChanged();
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.onRefreshComplete();//刷新完成后需要将listview刷新收回
                            }
                        }, 1000);
                    }else if(sf.equals("1")){
                        FaXianStylistEntity faXianItemEntity = gson.fromJson(result, FaXianStylistEntity.class);
                        stylistDatas.addAll(faXianItemEntity.getData().getList());
                        mAdapter.notifyDataSetChanged();
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.onRefreshComplete();//刷新完成后需要将listview刷新收回
                            }
                        }, 1000);
                    }
                            break;
                        case 1:
                    // An empty answer on page 1 swaps the list for the zwnr image and text; on
                    // later pages it only shows a toast and collapses the header after 500 ms,
                    // keeping the rows already shown.
                    if (page==1) {
                        zwnr.setVisibility(View.VISIBLE);
                        zwnr_tv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else{
                        Log.d("info","暂无信息");
                        Toast.makeText(getActivity(),"暂无更多内容",Toast.LENGTH_SHORT).show();
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.onRefreshComplete();//刷新完成后需要将listview刷新收回
                            }
                        }, 500);
                    }
                            break;
                        case 2:
                            // Code 406 passes a list holding MajorActivity.majorActivity to
                            // ExitUtils.exit, together with this fragment's activity.
                            List<Activity> activityList = new ArrayList<Activity>();
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(), activityList);
                            break;
                    }

                } catch (JSONException e) {
                    // A parse failure is printed, a toast is shown and the refresh header collapses.
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only pages after the first are rolled back; a failed page 1 keeps mPage at 1.
                if (page > 1) {
                    mPage = page - 1;
                }
                Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_SHORT).show();
                mListView.onRefreshComplete();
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

    private void initView(View view) {
        // tv1, tv2 and tv3 come from the activity's filter bar; zwnr and zwnr_tv are this
        // fragment's own empty-state views.
        tv1=(TextView) getActivity().findViewById(R.id.tv_type);
        tv2=(TextView) getActivity().findViewById(R.id.tv_area);
        tv3=(TextView) getActivity().findViewById(R.id.tv_money);
        zwnr = (ImageView)view.findViewById(R.id.zwnr);
        zwnr_tv = (TextView)view.findViewById(R.id.zwnr_tv);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running so its result is not applied to this destroyed
        // fragment's list.
        if(mCancelable != null && !mCancelable.isCancelled()){
            mCancelable.cancel();
        }
        super.onDestroy();
    }
}
