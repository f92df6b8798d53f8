/*
 * Shows a detail page as a RecyclerView whose adapter is fed from a single POST to
 * Contants.FaXianXiangQing, using the "id" and "uid" extras of the host activity's intent. The
 * view is built in onCreateView and the request is sent in onStart. The reply fills the static
 * lists mlist (case entries) and mlist_pl (comments), plus the feature and score arrays handed to
 * SGDInformationAdapter. Scrolling to the last item waits two seconds, raises the page counter and
 * marks the adapter as having no more comments. onStop empties both static lists and resets the
 * page, so the next onStart starts over.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.SGDDetailsEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.PingLunBean;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment托管
 */

public class SGDDetailsInformation extends Fragment {

    private RecyclerView mRecyclerView;
    private Handler handler = new Handler();
    /**
     * Set while a delayed load is pending, so repeated scroll events at the bottom schedule only
     * one load.
     */
    private boolean isLoading;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page counter that starts at 1, is raised by each bottom-of-list load and is reset to 1 in
     * onStop.
     */
    private int currentPager = 1;
    private SGDInformationAdapter mAdapter;
    private MyApplication mApp;
    /**
     * Static, so these lists are shared by every instance of this fragment; onStop clears them and
     * setDate refills them.
     */
    public static List<SGDDetailsEntity> mlist = new ArrayList<>();
    public static List<PingLunBean> mlist_pl = new ArrayList<>();
    /**
     * Filled from the comma-separated "features" text, e.g. "a,b" becomes {"a","b"}; an empty
     * string gives one empty element.
     */
    private String[] my_ld_arr;
    private String[] my_fg_arr = {"一个风格", "二个风格", "三个风格", "四个风格"};
    /**
     * Three score slots in the order td, zy, xg, written in setDate after the adapter has already
     * been given this same array.
     */
    private String[]  my_pf = new String[3];
    private List<String> img_path = new ArrayList<>();
    private ImageView zwnr_gif;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sgd_details_information, container, false);
        // initView must run first because setView and setListener use the RecyclerView it looks
        // up, and setListener reads the layout manager that setView creates.
        initView(view);
        setView();
        setListener();
        return view;
    }

    private void setListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // True only when the final adapter item is on screen, e.g. with 10 items once
                // position 9 is the last visible one.
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    if (!isLoading) {
                        isLoading = true;
                        // 显示加载更多
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //参数是页码值
                                currentPager++;
                                getNetData(currentPager);
                                //通知数据修改
                                mAdapter.notifyDataSetChanged();
                                //置位下次加载
                                isLoading = false;
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    //没有更多评论可加载
    private void getNetData(int currentPager) {
        // Tells the adapter there are no more comments; the page number passed in is not used.
        mAdapter.setMore_pl(false);
    }

    private void initView(View view) {
        mApp = (MyApplication) getActivity().getApplication();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        zwnr_gif = (ImageView)view.findViewById(R.id.zwnr_gif);
    }

    private void setView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment re-sends the request; the clearing in
        // onStop keeps entries from doubling.
        setDate();
    }

    private void setDate() {
        Intent intent = getActivity().getIntent();
        String tid = intent.getStringExtra("id");
        String suid = intent.getStringExtra("uid");

        RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tid", tid);
        Log.d("result", "tid----->" + tid);
        params.addParameter("suid", suid);
        Log.d("result", "suid----->" + suid);
        params.addParameter("typeid", "2");
        // When the application's sf value is "9", an extra fx=0 parameter is sent.
        if(mApp.getSf().equals("9")) {
            params.addParameter("fx", "0");
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids working with a null activity.
                if (getActivity() == null) {
                    return;
                }
                Log.d("result", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    Log.d("result", "code----->" + code);
                    switch (code) {
                        case "200":
                            // The "data" field is read as text and parsed again into its own
                            // object.
                            JSONObject object = new JSONObject(jsonObject.getString("data"));
                            my_ld_arr = object.getString("features").split(",");

                            // An empty "case" string means no entries, and the adapter is built
                            // over whatever mlist holds. Otherwise Gson turns each array element
                            // into an SGDDetailsEntity and appends it. A fresh adapter is set
                            // after each append, so the one left in place was built after the last
                            // entry.
                            if ("".equals(object.getString("case"))) {
                                mAdapter = new SGDInformationAdapter(getActivity(), my_ld_arr, my_fg_arr, my_pf, mlist, mlist_pl);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                JSONArray aCase = object.getJSONArray("case");
                                for (int i = 0; i < aCase.length(); i++) {
                                    Gson gson = new Gson();
                                    SGDDetailsEntity sgdDetailsEntity = gson.fromJson(aCase.get(i).toString(), SGDDetailsEntity.class);
                                    mlist.add(sgdDetailsEntity);
                                    mAdapter = new SGDInformationAdapter(getActivity(), my_ld_arr, my_fg_arr, my_pf, mlist, mlist_pl);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            Log.d("result", "size----->" + mlist.size());
                            Log.d("result", "object" + object.getString("case"));

                            // A JSON null read with getString comes back as the text "null", which
                            // is stored as "0"; e.g. {"td":null,"zy":"4.5","xg":"5"} gives
                            // {"0","4.5","5"}.
                            JSONObject scoreJson = new JSONObject(object.getString("score"));
                            if ("null".equals(scoreJson.getString("td"))) {
                                my_pf[0] = "0";
                            } else {
                                my_pf[0] = scoreJson.getString("td");
                            }
                            if ("null".equals(scoreJson.getString("zy"))) {
                                my_pf[1] = "0";
                            } else {
                                my_pf[1] = scoreJson.getString("zy");
                            }
                            if ("null".equals(scoreJson.getString("xg"))) {
                                my_pf[2] = "0";
                            } else {
                                my_pf[2] = scoreJson.getString("xg");
                            }
                            JSONArray jsonArray = new JSONArray(object.getString("evalu"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PingLunBean pingLunBean = new PingLunBean();
                                JSONObject job = new JSONObject(jsonArray.get(i).toString());
                                pingLunBean.setHead(job.getString("headpic"));
                                pingLunBean.setName(job.getString("name"));
                                pingLunBean.setCity(job.getString("style"));
                                pingLunBean.setType(job.getString("tasktype"));
                                // The area gets its unit appended, so "90" becomes "90m²".
                                pingLunBean.setMianji(job.getString("mianji") + "m²");
                                pingLunBean.setTime(job.getString("time"));
                                pingLunBean.setXingxi(job.getString("content"));
                                JSONArray pl_img = new JSONArray(job.getString("limg"));
                                Log.d("result","length----->"+job.getString("limg"));
                                // 评论图片（最多 3 张）
                                switch (pl_img.length()) {
                                    case 3:
                                        pingLunBean.setImg3(pl_img.get(2).toString());
                                    case 2:
                                        pingLunBean.setImg2(pl_img.get(1).toString());
                                    case 1:
                                        pingLunBean.setImg1(pl_img.get(0).toString());
                                }
                                pingLunBean.setPlimgnum(pl_img.length());
                                mlist_pl.add(pingLunBean);
                            }
                            break;
                        case "204":
                            // Server code 204 shows a toast and closes the host activity.
                            Toast.makeText(getActivity(), "对方暂未创建主页", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                            break;
                        case "406":
                            // For code 406 the host activity and MajorActivity.majorActivity are
                            // handed together to ExitUtils.exit.
                            List<Activity> list = new ArrayList<>();
                            list.add(getActivity());
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(), list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion do nothing here, so a failed request
            // leaves the list as it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the shared lists and the page so the reload in the next onStart begins from an
        // empty state.
        mlist.clear();
        mlist_pl.clear();
        currentPager = 1;
    }
}
