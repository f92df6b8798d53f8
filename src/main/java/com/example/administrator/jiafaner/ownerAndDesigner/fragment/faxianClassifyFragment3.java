/*
 * Shows a paged, pull-to-refresh list of either owner entries or designer entries, picked by the
 * text of the host activity's SF view: "0" or "4" gives owners, "1" gives designers, and any other
 * value leaves the fragment inert. onCreateView finds the views, builds the matching list and
 * adapter, requests page 1 and installs the listeners. Every later load goes through loadData,
 * which reads three filter labels from the host activity and posts them with the page number.
 * Results are appended to the shared list, so each refresh has to clear it first, and mPage holds
 * the last page asked for.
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

public class faxianClassifyFragment3 extends Fragment {
    private View view;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * Only one of these two lists is ever created: owners for SF "0" or "4", designers for "1".
     * The other stays null, so every access to them is guarded by the same SF test.
     */
    private List<FaXianOwnerEntity.DataBean.ListBean> ownerDatas;
    private List<FaXianStylistEntity.DataBean.ListBean> stylistDatas;
    private PullToRefreshListView mListView;
    private BaseAdapter mAdapter;
    /**
     * Last page requested. Pull-up increments it before loading, and a failed load of a later page
     * steps it back so the next pull-up asks for the same page again.
     */
    private int mPage = 1;

    private TextView textView;
    private String sf;
    private RelativeLayout wl_not;
    private MyApplication mApp;
    private ImageView zwnr;
    private TextView zwnr_tv;
    //取消网络请求
    private Callback.Cancelable mCancelable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faxian_classify_fragment3, container, false);
        mListView = (PullToRefreshListView) view.findViewById(R.id.faxian_list);
        textView = (TextView) getActivity().findViewById(R.id.SF);
        // sf is read once here and kept as a snapshot; every branch below tests this string, not
        // the current text of the SF view.
        sf = textView.getText().toString();
        wl_not = (RelativeLayout) view.findViewById(R.id.wl_not);
        mApp = (MyApplication) getActivity().getApplication();
        // For any other SF value nothing below runs, so the list gets no adapter and no listeners,
        // and loadData is never called.
        if (sf.equals("0") || sf.equals("1") || sf.equals("4")) {

            // initView finds the filter labels and empty-state views that loadData touches.
            // initDate creates the list and adapter and starts page 1, and only then does setDate
            // attach that adapter and enable both pull directions.
            initView(view);
            initDate();
            setDate();
            setListener();
        }

        return view;
    }

    private void setListener() {
        //加载失败点击监听
        wl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the failure panel restarts at page 1. The list is emptied and
                // redrawn before the request, so the new first page is not appended after stale
                // rows.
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

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (sf.equals("0") || sf.equals("4")) {
                    ownerDatas.clear();
                    mAdapter.notifyDataSetChanged();
                } else if (sf.equals("1")) {
                    stylistDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Pull-down reloads page 1 after clearing, so the result replaces the list instead
                // of extending it.
                loadData(1);
                mPage = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, mPage is 2. Pulling up makes it 3 and
                // requests page 3, whose entries onSuccess appends.
                mPage++;
                loadData(mPage);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (sf.equals("0") || sf.equals("4")) {
                    intent = new Intent(getActivity(), OwnerDetails.class);
                    // The code reads the entry at position - 1, matching a list whose row 0 is the
                    // pull-to-refresh header. The clicked entry's id and uid are passed to the
                    // details screen.
                    intent.putExtra("id", ownerDatas.get(position - 1).getId());
                    intent.putExtra("uid", ownerDatas.get(position - 1).getUid());
                    startActivity(intent);
                } else if (sf.equals("1")) {
                    intent = new Intent(getActivity(), DesignerDetails.class);
                    intent.putExtra("id", stylistDatas.get(position - 1).getId());
                    intent.putExtra("uid", stylistDatas.get(position - 1).getUid());
                    startActivity(intent);
                }
            }
        });


    }

    private void setDate() {
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down and pull-up, which drive the two refresh callbacks in
        // setListener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initDate() {
        if (sf.equals("0") || sf.equals("4")) {
            // Each adapter is given the list that onSuccess later appends to, and it is redrawn
            // with notifyDataSetChanged after each append.
            ownerDatas = new ArrayList<>();
            mAdapter = new StylistAdapter(ownerDatas, getActivity());
        } else if (sf.equals("1")) {
            stylistDatas = new ArrayList<>();
            mAdapter = new OwnerAdapter(stylistDatas, getActivity());

        }
        loadData(1);//调用加载数据的方法
    }

    private void loadData(final int page) {
        // Without a connection no request is made. The list and empty-state views are hidden and
        // the failure panel is shown; its click listener retries from page 1.
        boolean detect = NetworkDetector.detect(getActivity());
        if (!detect) {
            mListView.setVisibility(View.GONE);
            zwnr.setVisibility(View.GONE);
            zwnr_tv.setVisibility(View.GONE);
            wl_not.setVisibility(View.VISIBLE);
        } else {
            wl_not.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            RequestParams params;
            params = new RequestParams(Contants.FaXianList);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("p", page);
            // px is always sent as 3, together with the user's uid and mcode from the application
            // object and the page number p.
            params.addParameter("px", 3);
            //判断是什么类型请求参数名不同 1设计师的参数
            if (sf.equals("1")) {
                // A label that still shows one of its two placeholder captions counts as no
                // choice, so that filter is omitted; any other text is posted as it stands.
                if (!tv1.getText().toString().equals("类型") && !tv1.getText().toString().equals("风格")) {
                    params.addBodyParameter("h_fg", tv1.getText().toString());
                    Log.d("azaz", "类型------>" + tv1.getText().toString());
                }
                if (!tv2.getText().toString().equals("面积") && !tv2.getText().toString().equals("经验")) {
                    params.addBodyParameter("h_jy", tv2.getText().toString());
                    Log.d("azaz", "面积------>" + tv2.getText().toString());
                }
                if (!tv3.getText().toString().equals("费用") && !tv3.getText().toString().equals("价格")) {
                    params.addBodyParameter("h_dj", tv3.getText().toString());
                    Log.d("azaz", "费用------>" + tv3.getText().toString());
                }
            } else {
                if (!tv1.getText().toString().equals("类型") && !tv1.getText().toString().equals("风格")) {
                    params.addBodyParameter("t_lx", tv1.getText().toString());//类型
                    Log.d("azaz", "类型------>" + tv1.getText().toString());
                }
                if (!tv2.getText().toString().equals("面积") && !tv2.getText().toString().equals("经验")) {
                    params.addBodyParameter("t_mj", tv2.getText().toString());//面积
                    Log.d("azaz", "面积------>" + tv2.getText().toString());
                }
                if (!tv3.getText().toString().equals("费用") && !tv3.getText().toString().equals("价格")) {
                    params.addBodyParameter("t_fy", tv3.getText().toString());//费用
                    Log.d("azaz", "费用------>" + tv3.getText().toString());
                }
            }

            // A request that is still running is cancelled first, so an older page cannot append
            // its results after a newer refresh has cleared the list.
            if (mCancelable != null && !mCancelable.isCancelled()) {
                mCancelable.cancel();
            }
            mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        FaXianOwnerEntity faXianItemEntity;
                        JSONObject jsonObject = new JSONObject(result);
                        // The body's code string picks the outcome: 200 appends data, 203 means
                        // nothing to show, and 406 hands the major activity to ExitUtils.exit. Any
                        // other code falls through the switch with no action.
                        String code = jsonObject.getString("code");
                        switch (code) {
                            case "200":
                                if (sf.equals("0") || sf.equals("4")) {
                                    faXianItemEntity = gson.fromJson(result, FaXianOwnerEntity.class);
                                    // New entries are appended. Before a page-1 load the caller
                                    // has cleared the list, or initDate has just created it, so
                                    // page 1 ends up alone in the list.
                                    ownerDatas.addAll(faXianItemEntity.getData().getList());
                                    mAdapter.notifyDataSetChanged();
                                    //处理上拉刷新和下拉刷新的状态标志
                                    mListView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                        }
                                    }, 1000);
                                } else if (sf.equals("1")) {
                                    FaXianStylistEntity faXianItemEntity1 = gson.fromJson(result, FaXianStylistEntity.class);
                                    stylistDatas.addAll(faXianItemEntity1.getData().getList());
                                    mAdapter.notifyDataSetChanged();
                                    //处理上拉刷新和下拉刷新的状态标志
                                    mListView.onRefreshComplete();

                                }
                                break;
                            case "203":
                                // A 203 on page 1 means there are no entries at all, so the empty
                                // image and caption replace the list. On a later page it only
                                // marks the end, so the existing rows stay and a toast is shown.
                                if (page == 1) {
                                    zwnr.setVisibility(View.VISIBLE);
                                    zwnr_tv.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                } else {
                                    Log.d("info", "暂无信息");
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
                                List<Activity> activities = new ArrayList<Activity>();
                                activities.add(MajorActivity.majorActivity);
                                ExitUtils.exit(getActivity(), activities);
                                break;
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or has no code field, is printed; the
                        // list is left as it was and the refresh indicator closes.
                        e.printStackTrace();
                        mListView.onRefreshComplete();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed later page is undone. For example, a failed page 3 sets mPage back
                    // to 2, so the next pull-up requests page 3 again. Page 1 has nothing to undo.
                    if (page > 1) {
                        mPage = page - 1;
                    }
                    Toast.makeText(getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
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

        tv1 = (TextView) getActivity().findViewById(R.id.tv_type);
        tv2 = (TextView) getActivity().findViewById(R.id.tv_area);
        tv3 = (TextView) getActivity().findViewById(R.id.tv_money);
        zwnr = (ImageView) view.findViewById(R.id.zwnr);
        zwnr_tv = (TextView) view.findViewById(R.id.zwnr_tv);
    }

    /**
     * Cancels any request still running so its results are not applied after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        //销毁网络请求
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        super.onDestroy();
    }
}
