/*
 * Shows the user's withdrawal records in an LRecyclerView with pull-to-refresh turned off.
 * onCreate sends the list request first and then builds the data list, the adapters and the layout
 * manager. When the reply arrives, the records are appended to dataList and passed to the adapter;
 * if there are none, an animated cover image is shown instead. Tapping a record opens CZSuccess
 * for its id and closes the list.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.jiafaner.JY.CZSuccess;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.entity.GetCashListBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.adapter.AdapterInGetCashList;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetCashList extends BaseActivity {

    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.backInTiXianDetail)
    ImageView mBackInTiXianDetail;
    @BindView(R.id.recyclerViewInTiXian)
    LRecyclerView mRecyclerViewInTiXian;
    private LinearLayoutManager mLinearLayoutManager;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AdapterInGetCashList mAdapterInGetCashList;
    /**
     * Shared by the item adapter and the click listener, so a clicked position indexes straight
     * into it.
     */
    private List<GetCashListBean.DataBean> dataList;
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();

    @Override
    public int getContentViewId() {
        return R.layout.get_cash_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request goes out before initParam creates dataList and the adapters that its
        // callback uses, so the callback must not run until onCreate has finished.
        getNetData();
        initParam();
        initEvent();
        init();
    }

    private void initEvent() {
        // Registered on the wrapping LRecyclerViewAdapter. The position it receives is used
        // directly as an index into dataList, and the record's id is passed as tid, the same extra
        // GetCash sends after a successful withdrawal.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GetCashList.this,CZSuccess.class);
                Bundle bundle = new Bundle();
                bundle.putString("tid",dataList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initParam() {
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapterInGetCashList = new AdapterInGetCashList(this,dataList);
        // The LRecyclerViewAdapter wraps the item adapter, and the recycler view is given the
        // wrapper rather than the item adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInGetCashList);
    }

    private void init() {
        // getNetData is only called from onCreate, and with pull-to-refresh off the records are
        // loaded once per creation of this screen.
        mRecyclerViewInTiXian.setPullRefreshEnabled(false);
        mRecyclerViewInTiXian.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewInTiXian.setAdapter(mLRecyclerViewAdapter);
    }

    private void getNetData() {

        RequestParams requestParams = new RequestParams(Contants.GET_CASH_LIST);
        requestParams.addParameter("uid",mMyApplication.getUid());
        requestParams.addParameter("mcode",mMyApplication.getMcode());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200" :
                            // Records are appended, and the adapter is handed the same list object
                            // it already holds.
                            GetCashListBean getCashListBean = mGson.fromJson(result,GetCashListBean.class);
                            mCover.setVisibility(View.GONE);
                            dataList.addAll(getCashListBean.getData());
                            mAdapterInGetCashList.updateData(dataList);
                            break;
                        case "203" :
                            mCover.setVisibility(View.VISIBLE);
                            // The cover image must hold an AnimationDrawable, or this cast throws
                            // ClassCastException.
                            AnimationDrawable animationDrawable = (AnimationDrawable) mCover.getDrawable();
                            animationDrawable.start();
                            break;
                        case "406" :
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
    }

    @OnClick(R.id.backInTiXianDetail)
    public void onClick() {
        finish();
    }
}
