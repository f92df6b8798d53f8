/*
 * Shows a two-sided conversation list that pulls pages from a feedback list endpoint for the uid
 * and mcode held by the application. onCreateView runs its steps in a fixed order. initView finds
 * the list and the application object. setDate creates the shared data list and adapter and loads
 * page 1. setListener makes each pull from the top request the next page. load posts the page
 * number, and its callback replaces or extends the shared list, reports that nothing is left, or
 * rolls the page counter back; onResume reloads from page 1 when a preference flag asks for it.
 */
package com.example.administrator.jiafaner.Me.yijian;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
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

public class WDYJFragment  extends Fragment {
    private PullToRefreshListView mlist;
    private BaseAdapter mAdapter;
    private View view;

    private MyApplication mApp;
    /**
     * Same list instance the adapter reads, so load and onResume change it in place and then
     * notify the adapter; it is created in setDate, which runs in onCreateView before any
     * onResume.
     */
    private List<YJFKEntity.DataBean> yjfk_mDate;

    /**
     * Last page number requested; the refresh listener raises it before loading, and rejected or
     * failed loads step it back, never below 1.
     */
    private int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wdyj_fragment_layout, container,false);

        initView();

        setView();

        // Needs mlist from initView, and creates yjfk_mDate, which onResume later clears.
        setDate();

        setListener();
        return view;
    }

    private void setDate() {
        yjfk_mDate= new ArrayList<>();
        mAdapter = new YJFKAdapter(getActivity(), yjfk_mDate);
        mlist.setAdapter(mAdapter);
        // Only pulls from the top trigger a load; because the adapter draws the list in reverse,
        // rows from later pages appear at that top end.
        mlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        load(1);
    }

    private void load(final int pageIndex) {

        // The endpoint can be replaced through the jiafaner.feedlistUrl system property; otherwise
        // the default URL is used.
        RequestParams params = new RequestParams(System.getProperty("jiafaner.feedlistUrl", "https://feedback.example/Info/feedlist"));
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("p", pageIndex);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result","展示---->"+result);
                try {
                    JSONObject date_ob =new JSONObject(result);
                    String code=date_ob.getString("code");
                    int mCode=-1;
                    // Maps the server code to a branch: 200 gives 0, 203 gives 1, 406 gives 2, and
                    // anything else stays -1; both 2 and -1 reach the default branch.
                    switch (code){
                        case "200":
                            mCode=0;
                            break;
                        case "203":
                            mCode=1;
                            break;
                        case "406":
                            mCode=2;
                            break;
                    }
                    switch (mCode){
                        case 0:
                            Gson gson=new Gson();
                            YJFKEntity yjfkEntity=gson.fromJson(result,YJFKEntity.class);
                            // Page 1 replaces the list instead of appending, so a reload from
                            // startup or onResume does not duplicate rows.
                            if (pageIndex == 1) {
                                yjfk_mDate.clear();
                            }
                            yjfk_mDate.addAll(yjfkEntity.getData());
                            mAdapter.notifyDataSetChanged();
                            mlist.onRefreshComplete();
                            // Treats every page as 10 rows to keep the earlier rows in view: after
                            // page 3 loads with 30 rows the selection is 30 - 2*10 = 10, and page
                            // 1 with 10 rows selects position 10, the end of the list.
                            mlist.getRefreshableView().setSelection(yjfk_mDate.size() - (pageIndex - 1) * 10);
                            // Closes the indicator once more a second after the call above.
                            mlist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mlist.onRefreshComplete();
                                }

                            }, 1000);
                            break;
                        case 1:

                            // A 203 reply on page 1 shows nothing; on later pages it shows a
                            // no-more-history toast and closes the indicator after half a second.
                            if (pageIndex != 1) {
                                Toast.makeText(getActivity(), "暂无更多历史纪录", Toast.LENGTH_SHORT).show();
                                mlist.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mlist.onRefreshComplete();
                                    }

                                }, 500);

                            }
                            break;
                        default:
                            // Rolls back only when this reply is for the latest requested page, so
                            // a late reply for an older page cannot undo a newer increment.
                            if (pageIndex == page && page > 1) {
                                page--;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // A missing code or malformed JSON is only logged; the list and page counter
                    // stay as they are.
                    e.printStackTrace();
                }
            }

            // Failures roll back the page counter. The refresh indicator is already closed by the listener.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (pageIndex == page && page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setListener() {

        mlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request, so page names the page being fetched; onError and the
                // default branch undo it.
                page++;
                load(page);
                refreshView.onRefreshComplete();
            }
        });
    }

    private void setView() {

    }

    private void initView() {
        mlist=(PullToRefreshListView) view.findViewById(R.id.mListView);
        mApp= (MyApplication) getActivity().getApplication();


    }

    @Override
    public void onResume() {
        super.onResume();
        // A pd value of ok in the yjfk preferences file requests a reload; clearing the editor
        // afterwards removes every key in that file, so the reload happens once.
        SharedPreferences read = getActivity().getSharedPreferences("yjfk",Context.MODE_PRIVATE);
        String pd = read.getString("pd", "");
        if("ok".equals(pd)){
            // Clearing and resetting page to 1 makes the reply take the replace path for page 1.
            yjfk_mDate.clear();
            page=1;
            load(page);
            SharedPreferences.Editor editor = read.edit();//获取编辑器
            editor.clear();
            editor.commit();
        }
    }

    String head_str;
    /**
     * Picks the profile URL by the application's sf value: 2 and 4 have their own endpoints, and
     * any other value uses the Me URL.
     */
    private String getHead() {

        RequestParams params = null;
        if (mApp.getSf().equals("2")) {
            params = new RequestParams(Contants.SJMe);
        } else if (mApp.getSf().equals("4")) {
            params = new RequestParams(Contants.SGDMe);
        } else {
            params = new RequestParams(Contants.Me);
        }
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject ob = new JSONObject(result);
                    String code = ob.getString("code");
                    switch (code) {
                        case "200":
                            String date = ob.getString("data");
                            JSONObject date_oj = new JSONObject(date);
                            // Only a 200 reply stores headpic from the nested data object; other
                            // codes and parse errors leave head_str unchanged.
                            head_str = date_oj.getString("headpic");
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
        return head_str;
    }
}
