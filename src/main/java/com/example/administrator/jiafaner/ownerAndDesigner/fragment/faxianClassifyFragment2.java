/*
 * Shows a paged, pull-to-refresh list that is fetched by POST from Contants.FaXianList. The list
 * holds owner entries when the identity is "0" or "4", or stylist entries when it is "1", and the
 * identity is read from the host activity's SF TextView. For those three identities, onCreateView
 * wires the views, builds the list and its adapter, starts loading page 1, binds the adapter and
 * registers the listeners. Filter values come from three TextViews in the host activity. Only one
 * request is in flight at a time, held in mCancelable, and it is cancelled before a newer request
 * starts and when the fragment is destroyed.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//发现的业主  设计师拆分的fragment
public class faxianClassifyFragment2  extends Fragment{

    private View view;
    private PullToRefreshListView mListView;
    private RelativeLayout wl_not;
    private TextView textView;
    /**
     * Copied once in onCreateView from the activity's SF view; later changes to that view are not
     * seen here.
     */
    private String sf;//身份
    private MyApplication mApp;

    /**
     * Built in initDate over whichever data list matches the identity; it stays null for other
     * identities, and in that case no listener or load ever uses it.
     */
    private BaseAdapter mAdapter;
    /**
     * Handle to the most recent request, so that a stale response cannot append rows after a
     * refresh has cleared the list.
     */
    private Callback.Cancelable mCancelable;

    private TextView tv1,tv2,tv3;
    private ImageView zwnr;
    private TextView zwnr_tv;

    /**
     * Only one of these two lists is created, chosen by sf; the other stays null, and every access
     * is guarded by the same sf checks.
     */
    private List<FaXianOwnerEntity.DataBean.ListBean> ownerDatas;
    private List<FaXianStylistEntity.DataBean.ListBean> stylistDatas;

    /**
     * Page number of the last request: starts at 1, is reset to 1 on refresh or retry, is raised
     * on pull-up and is rolled back on error. Example: at page 3 a pull-up asks for 4, and if that
     * fails onError sets it back to 3, so the next pull-up asks for 4 again.
     */
    private int mPage = 1;  //页码
    @Nullable
    @Override
    //  获得view，进行注册，初始化监听事件，调用请求接口数据的方法
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faxian_classify_fragment2,container,false);

        mListView = (PullToRefreshListView) view.findViewById(R.id.faxian_list);
        // Requires the host activity's layout to contain R.id.SF, because this lookup is made on
        // the activity and not on the fragment's view.
        textView = (TextView) getActivity().findViewById(R.id.SF);
        sf = textView.getText().toString();
        wl_not = (RelativeLayout) view.findViewById(R.id.wl_not);
        mApp = (MyApplication) getActivity().getApplication();



        // Any other identity gets the bare layout, with no adapter, no listeners and no request.
        if (sf.equals("0") || sf.equals("1") || sf.equals("4")) {
            // Order matters: loadData reads zwnr, zwnr_tv and tv1..tv3, so initView must run
            // first, and initDate creates mAdapter before setDate binds it. The request is
            // asynchronous, so its result arrives after the adapter is bound.
            initView(view);
            initDate();
            setDate();
            //集合监听事件
            setListener();
        }


        return view;
    }

    private void setListener() {
        //无网络，点击屏幕加载数据
        wl_not.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Retry from the no-network screen: clears the current list and asks for page 1
                // again.
                mPage = 1;
                if (sf.equals("0") || sf.equals("4")) {
                    ownerDatas.clear();
                } else if (sf.equals("1")) {
                    stylistDatas.clear();
                }
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }

        });

        //列表滑动监听
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { //刷新
                // Clearing before the reload empties the list at once; loadData cancels any older
                // request, so its rows cannot come back.
                if (sf.equals("0") || sf.equals("4")){
                    ownerDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }else if(sf.equals("1")){
                    stylistDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mPage = 1;
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {  //上拉加载
                // Raised before the request returns; onError undoes this if the load fails.
                mPage++;
                loadData(mPage);


            }
        });

        //每项的监听事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //身份标志为0或4
                if (sf.equals("0") || sf.equals("4")){

                    Intent intent=new Intent(getActivity(), OwnerDetails.class);
                    // Positions reported by the refreshable list are offset by one, so i-1 maps
                    // the tapped row to its entry in the data list.
                    intent.putExtra("id",ownerDatas.get(i-1).getId());
                    intent.putExtra("uid",ownerDatas.get(i-1).getUid());

                    startActivity(intent);
                //若身份标识为1 为设计师
                }else if (sf.equals("1")){

                    // Stylist rows open DesignerDetails with the same id and uid extras as owner
                    // rows.
                    Intent intent=new Intent(getActivity(), DesignerDetails.class);
                    intent.putExtra("id",stylistDatas.get(i-1).getId());
                    intent.putExtra("uid",stylistDatas.get(i-1).getUid());
                    startActivity(intent);
                }

            }
        });

    }

    //绑定适配器，设置模式：上拉下拉
    private void setDate() {

        mListView.setAdapter(mAdapter);
        // BOTH turns on pull-down, which goes to onPullDownToRefresh, and pull-up, which goes to
        // onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initDate() {
        if (sf.equals("0") || sf.equals("4")){
            // 集合初始化
           ownerDatas = new ArrayList<>();
          mAdapter = new StylistAdapter(ownerDatas,getActivity());
        }else if (sf.equals("1")){
            stylistDatas = new ArrayList<>();
            mAdapter = new OwnerAdapter(stylistDatas,getActivity());
        }

        loadData(1);
    }

    //网络请求获取数据
    private void loadData(final int page) {
        // When offline, the list and the empty-state views are hidden and wl_not is shown, and its
        // click retries. No request is sent in this case.
        boolean b = NetworkDetector.detect(getActivity());
        if (!b){
            mListView.setVisibility(View.GONE); //列表隐藏
            zwnr.setVisibility(View.GONE);
            zwnr_tv.setVisibility(View.GONE);

            wl_not.setVisibility(View.VISIBLE); //无网络时显示   请检查网络
        }else{
            wl_not.setVisibility(View.GONE);   //有网络时隐藏
            mListView.setVisibility(View.VISIBLE);  //屏幕中间列表显示

            RequestParams params = new RequestParams(Contants.FaXianList);
            params.addParameter("uid",mApp.getUid());
            params.addParameter("mcode",mApp.getMcode());
            // Sends the page passed in, not mPage, so a refresh always asks for page 1 even while
            // a pull-up is pending.
            params.addParameter("p",page);
            params.addParameter("px",2);

            if (sf.equals("1")){  //设计师
                // A filter is sent only when its text differs from both placeholder labels; for
                // example, tv1 showing "类型" adds no h_fg. The designer identity uses h_ keys and
                // the other identities use t_ keys.
                if (!tv1.getText().toString().equals("类型") && !tv1.getText().toString().equals("风格")) {
                    params.addBodyParameter("h_fg",tv1.getText().toString());
                    Log.d("azaz", "类型------>"+tv1.getText().toString());
                }
                if (!tv2.getText().toString().equals("面积") && !tv2.getText().toString().equals("经验")) {
                    params.addBodyParameter("h_jy",tv2.getText().toString());
                    Log.d("azaz", "面积------>"+tv2.getText().toString());
                }
                if (!tv3.getText().toString().equals("费用") && !tv3.getText().toString().equals("价格")) {
                    params.addBodyParameter("h_dj",tv3.getText().toString());
                    Log.d("azaz", "费用------>"+tv3.getText().toString());
                }

            }else {
                if (!tv1.getText().toString().equals("类型") && !tv1.getText().toString().equals("风格")) {
                    params.addBodyParameter("t_lx",tv1.getText().toString());
                    Log.d("azaz", "类型------>"+tv1.getText().toString());
                }
                if (!tv2.getText().toString().equals("面积") && !tv2.getText().toString().equals("经验")) {
                    params.addBodyParameter("t_mj",tv2.getText().toString());
                    Log.d("azaz", "面积------>"+tv2.getText().toString());
                }
                if (!tv3.getText().toString().equals("费用") && !tv3.getText().toString().equals("价格")) {
                    params.addBodyParameter("t_fy",tv3.getText().toString());
                    Log.d("azaz", "费用------>"+tv3.getText().toString());
                }
            }

            // Cancels the earlier request so that only the latest response adds rows.
            if (mCancelable!=null && !mCancelable.isCancelled()){
                mCancelable.cancel();
            }

            mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson=new Gson();

                    try {
                        //解析json
                        JSONObject jsonObject = new JSONObject(result);
                        // The code drives the outcome: 200 appends rows, 203 means no data or no
                        // more data, and 406 exits the app.
                        String code = jsonObject.getString("code");

                        //请求状态码 对数据判断处理
                        switch (code){
                            case "200"://请求成功
                                if (sf.equals("0") || sf.equals("4") ) {
                                        FaXianOwnerEntity faXianItemEntity = gson.fromJson(result,FaXianOwnerEntity.class);
                                        // addAll appends to the list, so a page-1 load relies on
                                        // the list having been cleared before loadData was called.
                                        ownerDatas.addAll(faXianItemEntity.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // The owner branch ends the refresh indicator after a 1000
                                        // ms delay, while the stylist branch ends it at once.
                                        mListView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mListView.onRefreshComplete();
                                            }
                                        },1000);

                                } else if (sf.equals("1")) {
                                        FaXianStylistEntity faXianItemEntity = gson.fromJson(result, FaXianStylistEntity.class);
                                        stylistDatas.addAll(faXianItemEntity.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        mListView.onRefreshComplete();
                                }
                                break;

                            case "203"://暂无数据
                                // On page 1 an empty result replaces the list with the empty-state
                                // image and text. On later pages it shows a toast and stops the
                                // indicator after 500 ms, and mPage keeps its raised value.
                                if (page == 1) {
                                    zwnr.setVisibility(View.VISIBLE);
                                    zwnr_tv.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                } else {
                                    Log.d("info", "暂无信息");
                                    Toast.makeText(getActivity(),"暂无更多内容",Toast.LENGTH_SHORT).show();
                                    mListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                        }
                                    },500);
                                }
                                break;

                            case "406"://退出
                                // Passes MajorActivity.majorActivity to ExitUtils together with
                                // the current activity.
                                List<Activity> list = new ArrayList<>();
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(getActivity(), list);

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON leaves the list unchanged and only stops the refresh
                        // indicator.
                        mListView.onRefreshComplete();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only pages above 1 are rolled back, so after a failed refresh mPage stays at
                    // 1.
                    if (page > 1) {
                        mPage = page - 1;
                    }
                    mListView.onRefreshComplete();
                    Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_SHORT).show();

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

    //获得view
    private void initView(View view) {
        // The filter views are looked up in the host activity, and the empty-state views in this
        // fragment's layout.
        tv1 = (TextView) getActivity().findViewById(R.id.tv_type);
        tv2 = (TextView) getActivity().findViewById(R.id.tv_area);
        tv3 = (TextView) getActivity().findViewById(R.id.tv_money);
        zwnr = (ImageView) view.findViewById(R.id.zwnr);
        zwnr_tv = (TextView) view.findViewById(R.id.zwnr_tv);
        }

    //生命周期
    @Override
    public void onDestroy() {
        // Cancels an unfinished request so that its callback does not run against this fragment's
        // views and activity after it is destroyed.
        if (mCancelable!=null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        super.onDestroy();
    }
}
