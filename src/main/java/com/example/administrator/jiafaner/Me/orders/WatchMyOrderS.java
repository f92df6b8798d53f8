/*
 * Shows one order's detail: a header view with the other party's info and a list of the order's
 * items below it. On every onResume and on every TOREFRESH broadcast the list is emptied and
 * ORDERDETAIL is fetched again with uid, mcode and the "id" extra; the reply is parsed into
 * WatDetailS, fills the header and replaces the list. Tapping a row opens TradeSuccessFirst with
 * that row's extras, the header's getPaid opens LaunchPaidActivity, and toChat starts a RongIM
 * private chat. initParam must run before initEvent and init, since it creates the list, the
 * adapters and the header views they use.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.orders.Entity.WatDetailS;
import com.example.administrator.jiafaner.Me.orders.adapter.AdapterInItemDetail;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WatchMyOrderS extends BaseActivity {
    /**
     * Broadcast action watched while the page lives (registered in initParam, removed in
     * onDestroy); any broadcast with it clears the list and reloads the order.
     */
    public static final String TOREFRESH = "com.gafaer.refresh.watchs";
    @BindView(R.id.backInMyOrder)
    ImageView mBackInMyOrder;
    @BindView(R.id.searchInMyOrder)
    ImageView mSearchInMyOrder;
    @BindView(R.id.markLayout1)
    RelativeLayout mMarkLayout1;
    @BindView(R.id.mLRecyclerView)
    LRecyclerView mMLRecyclerView;
    /**
     * Supplies the uid and mcode sent with every detail request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();
    private View headView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One list instance, created in initParam and passed to the adapter's constructor and to every
     * updateData call; it is cleared and refilled in place rather than replaced.
     */
    private List<WatDetailS.DataBean.ListBean> dataList;
    private AdapterInItemDetail mAdapterInItemDetail;
    /**
     * Null until the first successful reply, then replaced by each later reply; the chat button
     * checks for null, and row taps and getPaid read it only once rows or that listener exist,
     * which a reply creates.
     */
    private WatDetailS data;

    private TextView nameInOrderDetail;
    /**
     * Static, so it is overwritten by each reply and can be read from outside the activity without
     * an instance.
     */
    public static String orderid;
    private TextView projectName;
    private TextView toChat;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_watch_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam comes first: initEvent needs toChat and mLRecyclerViewAdapter, and init needs
        // the layout manager and adapter it creates.
        initParam();
        initEvent();
        init();
    }

    private void initEvent() {
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat only starts once a reply has set data and RongIM has an instance; a tap
                // before then does nothing.
                if (data != null && RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(WatchMyOrderS.this, data.getData().getInfo().getUid(), "标题");
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes dataList directly, and dataList only has rows after a reply has
                // also set data.
                Intent intent = new Intent(WatchMyOrderS.this, TradeSuccessFirst.class);
                // The image base URL is prepended here because TradeSuccessFirst loads the headPic
                // extra exactly as received.
                intent.putExtra("headPic", Contants.imgUrl + data.getData().getInfo().getHeadpic());
                intent.putExtra("name", data.getData().getInfo().getName());
                intent.putExtra("title", data.getData().getInfo().getTitle());
                intent.putExtra("moneyName", dataList.get(position).getTitle());
                intent.putExtra("money", dataList.get(position).getAmount());
                intent.putExtra("projectName", data.getData().getInfo().getTitle());
                intent.putExtra("type", data.getData().getInfo().getTasktype());
                intent.putExtra("area", data.getData().getInfo().getMianji());
                intent.putExtra("style", data.getData().getInfo().getStyle());
                intent.putExtra("description", dataList.get(position).getComment());
                intent.putExtra("sex", data.getData().getInfo().getSex());
                // This second put under projectName replaces the title put above, so
                // TradeSuccessFirst receives the sid and compares it with "0".
                intent.putExtra("projectName", data.getData().getInfo().getSid());
                startActivity(intent);
            }
        });
    }

    /**
     * onResume also follows onCreate, so this is both the first load and the reload on each return
     * to the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clear before fetching so the old rows are gone until the response refills the list.
        dataList.clear();
        mAdapterInItemDetail.updateData(dataList);
        getNetData();
    }

    private void getNetData() {
        // The id parameter comes from the launching Intent's "id" extra, which each request reads
        // again.
        OkHttpUtils.get().url(Contants.ORDERDETAIL)
                .addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("id", getIntent().getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply after the page has closed is dropped: Glide can't load into a
                        // destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        // Replaces the whole previous response; the click handlers read data when
                        // tapped, so they always use the latest reply.
                        data = mGson.fromJson(response, WatDetailS.class);
                        //初始化头布局的数据
                        ImageView headPicInOrderDetail = headView.findViewById(R.id.headPicInOrderDetail);
                        Glide.with(WatchMyOrderS.this).load(Contants.imgUrl + data.getData().getInfo().getHeadpic()).transform(new GlideCircleTransform(WatchMyOrderS.this)).into(headPicInOrderDetail);
                        nameInOrderDetail = headView.findViewById(R.id.nameInOrderDetail);
                        nameInOrderDetail.setText(data.getData().getInfo().getName());

                        ImageView sex = headView.findViewById(R.id.sex);
                        WatchMyOrderS.orderid = data.getData().getInfo().getOrderid();
                        if (data.getData().getInfo().getSex().equals("男")) {
                            sex.setBackgroundResource(R.mipmap.headxb_nan);
                        } else {
                            sex.setBackgroundResource(R.mipmap.headxb_nv);
                        }
                        // Same rule as in TradeSuccessFirst: sid "0" selects the first label text,
                        // any other value the second.
                        if (data.getData().getInfo().getSid().equals("0")) {
                            projectName.setText("项目风格");
                        } else {
                            projectName.setText("承包方式");
                        }


                        TextView typeInMoneyDetail = headView.findViewById(R.id.typeInMoneyDetail);
                        typeInMoneyDetail.setText(data.getData().getInfo().getTitle()
                                + " - " + data.getData().getInfo().getTasktype());
                        TextView getPaid = headView.findViewById(R.id.getPaid);
                        // initiate equal to 1 enables getPaid with the theme styling; any other
                        // value disables it with white text, and a disabled view does not deliver
                        // clicks to the listener set below.
                        if (data.getData().getInfo().getInitiate() == 1) {
                            getPaid.setEnabled(true);
                            getPaid.setBackgroundResource(R.drawable.button_layout_dd);
                            getPaid.setTextColor(getResources().getColor(R.color.colorTheme));
                        } else {
                            getPaid.setEnabled(false);
                            getPaid.setTextColor(getResources().getColor(R.color.white));
                            getPaid.setBackgroundResource(R.drawable.button_round1);
                        }

                        TextView name = headView.findViewById(R.id.name);
                        name.setText(data.getData().getInfo().getTitle());
                        TextView projectType = headView.findViewById(R.id.projectType);
                        projectType.setText(data.getData().getInfo().getTasktype());
                        TextView area = headView.findViewById(R.id.area);
                        area.setText(data.getData().getInfo().getMianji());
                        TextView style = headView.findViewById(R.id.style);
                        style.setText(data.getData().getInfo().getStyle());

                        // Replaces the list contents with this response, then hands that same list
                        // to the adapter.
                        dataList.clear();
                        dataList.addAll(data.getData().getList());
                        mAdapterInItemDetail.updateData(dataList);


                        // Set again on every reply, replacing the previous listener on the same
                        // header view.
                        getPaid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(WatchMyOrderS.this, LaunchPaidActivity.class);
                                Bundle bundle = new Bundle();
                                // Unlike the row tap, headPic goes out here without the image base
                                // URL.
                                bundle.putString("headPic", data.getData().getInfo().getHeadpic());
                                bundle.putString("name", data.getData().getInfo().getName());
                                bundle.putString("title", data.getData().getInfo().getTitle());
                                bundle.putString("type", data.getData().getInfo().getTasktype());
                                bundle.putString("area", data.getData().getInfo().getMianji());
                                bundle.putString("style", data.getData().getInfo().getStyle());
                                // The sid travels under projectName here too, matching what the
                                // row tap sends.
                                bundle.putString("projectName", data.getData().getInfo().getSid());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                });

    }

    /**
     * Builds the list, adapters and header once per activity; projectName and toChat are cached as
     * fields, while the other header views are looked up anew on each reply.
     */
    private void initParam() {
        dataList = new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapterInItemDetail = new AdapterInItemDetail(this, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInItemDetail);

        // Inflated with no parent, so the header exists before the list has an adapter and is
        // added to the LRecyclerViewAdapter right after.
        headView = LayoutInflater.from(this).inflate(R.layout.head_view_my_orders, null, false);
        projectName = headView.findViewById(R.id.projectName);
        mLRecyclerViewAdapter.addHeaderView(headView);
        toChat = headView.findViewById(R.id.toChat);

        IntentFilter intentFilter = new IntentFilter(TOREFRESH);
        // Registered here and unregistered in onDestroy, so broadcasts reach the page for its
        // whole life, in the background too.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same clear, update and fetch sequence as onResume, so a broadcast forces a full
            // reload.
            dataList.clear();
            mAdapterInItemDetail.updateData(dataList);
            getNetData();
        }
    };

    private void init() {
        // Pull-to-refresh is off; reloads only happen through onResume and the TOREFRESH
        // broadcast.
        mMLRecyclerView.setPullRefreshEnabled(false);
        mMLRecyclerView.setLayoutManager(mLinearLayoutManager);//设置线性布局管理器
        mMLRecyclerView.setAdapter(mLRecyclerViewAdapter);

    }


    @OnClick({R.id.backInMyOrder, R.id.searchInMyOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInMyOrder:
                finish();
                break;
            // The search icon is bound but its click does nothing.
            case R.id.searchInMyOrder:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(mBroadcastReceiver);
    }
}
