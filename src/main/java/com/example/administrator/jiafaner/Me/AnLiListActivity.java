/*
 * Shows a pull-to-refresh list filled page by page from the FaXianList endpoint, but only when the
 * role sf is "2". For other roles the layout is shown with no adapter or listeners. For role "2",
 * initDate creates the shared mData list and its adapter, setDate requests page 1 and attaches the
 * adapter, and setLinstener wires pull-down to reset and pull-up to load the next page. Each
 * request captures mGeneration; a pull-down increments it, so replies sent before the reset are
 * dropped instead of being appended to the cleared list.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity0;
import com.example.administrator.jiafaner.entity.AnLiListEntity1;
import com.example.administrator.jiafaner.entity.SJHDListEntity;
import com.example.administrator.jiafaner.entity.TouriYZEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.TouriOwnerAdapter;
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

public class AnLiListActivity extends AppCompatActivity {
    private RelativeLayout title;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private TextView anli_list_fabu;
    private PullToRefreshListView list_anli;
    private MyApplication mApp;
    private List<AnLiListEntity0.DataBean> mDatas0;
    private List<AnLiListEntity1.DataBean> mDatas1;
    private List<SJHDListEntity.DataBean> mDatas2;
    private String sf;
    /**
     * Next page to request, 1-based. Reset to 1 on pull-down and incremented before each pull-up
     * request.
     */
    private int mPage = 1;
    /**
     * Bumped on every pull-down; loadData replies tagged with an older value are ignored.
     */
    private int mGeneration;
    private ILoadingLayout loadingLayoutProxy;
    /**
     * Static handle to the latest instance, assigned in onCreate.
     */
    public static  Activity allist;
    private BaseAdapter mAdapter;
    /**
     * Backing list shared with TouriOwnerAdapter. Every 200 reply appends to it and pull-down
     * clears it.
     */
    private List<TouriYZEntity.DataBean.ListBeanX> mData;
    private List<String> GG = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_li_list);
        allist = this;
        mApp = MyApplication.getApplication();
        sf = mApp.getSf();
        list_anli = (PullToRefreshListView) findViewById(R.id.faxian_list);
        // Only "2" builds the list; "0", "1", null or any other value skip all loading.
        if ("0".equals(sf)){

        }else if ("1".equals(sf)){

        }else if ("2".equals(sf)){
            // The order matters: initDate must create mData and mAdapter before setDate attaches
            // the adapter and before the listeners clear or notify them.
            initDate();
            setDate();
            setLinstener();
        }
    }

    private void setLinstener() {
        list_anli.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing, bumping the generation and resetting the page all happen before the
                // new request. For example, if page 3 is in flight and the user pulls down, the
                // generation goes from 0 to 1, and the page-3 reply carrying 0 is discarded.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mGeneration++;
                mPage = 1;
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d("refreshView","refreshView----->"+refreshView);
                // The page advances before the reply is known, so after a 203 or an error the next
                // pull-up asks for the page after that one.
                mPage++;
                loadData(mPage);
                // Ends the pull-up indicator at once instead of waiting for the reply, which calls
                // onRefreshComplete again.
                refreshView.onRefreshComplete();
            }
        });
    }

    private void setDate() {
        // loadData only queues the request; its reply fills mData and notifies mAdapter.
        loadData(1);
        list_anli.setAdapter(mAdapter);
        // BOTH enables the pull-down and pull-up gestures handled in setLinstener.
        list_anli.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void loadData(int page) {
        RequestParams params = new RequestParams(Contants.FaXianList);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        // fx is always 1 here, and p carries the requested page number.
        params.addParameter("fx",1);
        params.addParameter("p",page);
        // The generation at send time is captured in a final local so the callback can compare it
        // with the current field.
        final int generation = mGeneration;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (generation != mGeneration) {
                    return;
                }
                Log.d("result",result);
                Gson gson = new Gson();
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    switch (code){
                        case "200":
                            TouriYZEntity touriYZEntity = gson.fromJson(result,TouriYZEntity.class);
                            mData.addAll(touriYZEntity.getData().getList());
                            mAdapter.notifyDataSetChanged();
                            list_anli.onRefreshComplete();
                            break;
                        case "203":
                            list_anli.onRefreshComplete();
                            Toast.makeText(AnLiListActivity.this,"暂无更多内容",Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // On 406, MajorActivity's static instance is listed for ExitUtils,
                            // with this activity passed as the context.
                            List<Activity> list = new ArrayList<>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLiListActivity.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also stops the indicator when the body can't be parsed, so the list doesn't
                    // stay stuck in the refreshing state.
                    list_anli.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures of stale requests are silenced too, so a pull-down isn't followed by an
                // error toast for the request it replaced.
                if (generation != mGeneration) {
                    return;
                }
                list_anli.onRefreshComplete();
                Toast.makeText(AnLiListActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initDate() {
        mData = new ArrayList<>();
        mAdapter = new TouriOwnerAdapter(mData,this,GG);
    }

}
