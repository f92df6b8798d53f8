/*
 * Shows one order's detail screen: a header with the other party's photo, name, sex icon and
 * project fields, above a list of payment items. onCreate reads id and suid from the intent,
 * builds the adapters and header, wires the listeners, then fetches the order. Each 200 reply
 * stores the parsed order in the static data and orderid fields, fills the header and replaces the
 * list. Tapping a row opens TradeSuccessFirst with fields from data and that row, the chat text
 * opens a private chat with suid, and a successful payment result broadcasts TOREFRESH, which this
 * screen's own receiver turns into a fresh load.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.orders.Entity.Watch_my_order_y;
import com.example.administrator.jiafaner.Me.orders.adapter.AdapterInWatchOrderY;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchMyOrderY extends BaseActivity {
    @BindView(R.id.backInMyOrder)
    ImageView mBackInMyOrder;
    @BindView(R.id.searchInMyOrder)
    ImageView mSearchInMyOrder;
    @BindView(R.id.mLRecyclerView)
    LRecyclerView mMLRecyclerView;
    /**
     * Supplies the uid and mcode that are sent with every order request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * Order id and the other party's user id, both taken from the launching intent; suid is both a
     * request parameter and the chat target.
     */
    private String id, suid;
    private Gson mGson = new Gson();
    /**
     * Static, so other classes can read the last loaded order without an instance. It is replaced
     * on each 200 reply, stays set after this screen closes, and is null until the first load
     * succeeds.
     */
    public static Watch_my_order_y data;
    private TextView toPhone, nameInOrderDetail, toChat;
    /**
     * Action this screen's receiver listens for to reload the order; it is sent after a successful
     * payment result.
     */
    public static final String TOREFRESH = "com.gafaer.refresh";
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterInWatchOrderY mAdapterInWatchOrderY;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private View headView;
    private TextView projectNames;
    /**
     * Single list shared with mAdapterInWatchOrderY; each load clears and refills it in place
     * instead of replacing the reference.
     */
    private List<Watch_my_order_y.DataBean.ListBean> dataList;
    /**
     * Set from the order info on each 200 reply and static like data.
     */
    public static String orderid;

    @Override
    public int getContentViewId() {
        return R.layout.activity_watch_my_order_y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: getIntentData sets id and suid before getNetData sends them.
        // initParam creates toChat and mLRecyclerViewAdapter before initEvent attaches listeners
        // to them. init needs the adapter and layout manager from initParam, and mMLRecyclerView
        // filled in by the view binding.
        getIntentData();
        initParam();
        initEvent();
        init();
        getNetData();
    }

    private void initEvent() {
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RongIM.getInstance() != null) {
                    // The getInstance check skips the chat silently when RongIM returns null; suid
                    // is used as the chat target id.
                    RongIM.getInstance().startPrivateChat(WatchMyOrderY.this, suid, "标题");
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows open the detail screen only when the loaded head picture path is non-empty.
                // The picture URL is built by prefixing Contants.imgUrl, the same way as in the
                // header.
                if (!"".equals(data.getData().getInfo().getHeadpic())) {
                    Intent intent = new Intent(WatchMyOrderY.this, TradeSuccessFirst.class);
                    intent.putExtra("headPic", Contants.imgUrl + data.getData().getInfo().getHeadpic());
                    intent.putExtra("name", data.getData().getInfo().getName());
                    intent.putExtra("title", data.getData().getInfo().getTitle());
                    // The title, amount and comment extras come from dataList at the tapped
                    // position; the other extras come from the order info.
                    intent.putExtra("moneyName", dataList.get(position).getTitle());
                    intent.putExtra("money", dataList.get(position).getAmount());
                    intent.putExtra("projectName", data.getData().getInfo().getTitle());
                    intent.putExtra("type", data.getData().getInfo().getTasktype());
                    intent.putExtra("area", data.getData().getInfo().getMianji());
                    intent.putExtra("style", data.getData().getInfo().getStyle());
                    intent.putExtra("description", dataList.get(position).getComment());
                    intent.putExtra("sex", data.getData().getInfo().getSex());
                    intent.putExtra("projectName", data.getData().getInfo().getSid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the order and acts on the response code. "200" fills the header and the items.
     * "404" closes the screen. "406" calls ExitUtils with MajorActivity in the list. Network
     * errors are ignored.
     */
    private void getNetData() {
        OkHttpUtils
                .get()
                .url(Contants.WATCHDETAIL)
                .addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("suid", suid)
                .addParams("id", id)
                //id	String	订单id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply after the screen has closed is dropped: Glide can't load
                        // into a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            // Only the code field is read first, so non-200 replies are handled
                            // without parsing into Watch_my_order_y. A reply with no code throws
                            // JSONException, which is printed and leaves the screen unchanged; any
                            // code other than 200, 404 and 406 is ignored.
                            String code = new JSONObject(response).getString("code");

                            switch (code) {
                                case "200":
                                    data = mGson.fromJson(response, Watch_my_order_y.class);

                                    // Header child views other than projectNames and toChat are
                                    // looked up again on every successful load.
                                    ImageView headPicInOrderDetail = (ImageView) headView.findViewById(R.id.headPicInOrderDetail);
                                    Glide.with(WatchMyOrderY.this)
                                            .load(Contants.imgUrl + data.getData().getInfo().getHeadpic())
                                            .transform(new GlideCircleTransform(WatchMyOrderY.this))
                                            .into(headPicInOrderDetail);
                                    nameInOrderDetail = (TextView) headView.findViewById(R.id.nameInOrderDetail);
                                    nameInOrderDetail.setText(data.getData().getInfo().getName());
                                    ImageView sex = (ImageView) headView.findViewById(R.id.sex);
                                    orderid = data.getData().getInfo().getOrderid();
                                    // An exact match on "男" picks the headxb_nan icon; any other
                                    // value, including an empty one, gets headxb_nv.
                                    if (data.getData().getInfo().getSex().equals("男")) {
                                        sex.setBackgroundResource(R.mipmap.headxb_nan);
                                    } else {
                                        sex.setBackgroundResource(R.mipmap.headxb_nv);
                                    }
                                    // The label depends only on sid: exactly "0" gives the first
                                    // text, and any other value, such as "2", gives the second.
                                    if (data.getData().getInfo().getSid().equals("0")) {
                                        projectNames.setText("项目风格");
                                    } else {
                                        projectNames.setText("承包方式");
                                    }
                                    final TextView typeInMoneyDetail = (TextView) headView.findViewById(R.id.typeInMoneyDetail);
                                    // For example, title "Villa" and task type "Design" show
                                    // "Villa - Design".
                                    typeInMoneyDetail.setText(data.getData().getInfo().getTitle() + " - " + data.getData().getInfo().getTasktype());


                                    TextView getPaid = (TextView) headView.findViewById(R.id.getPaid);
                                    TextView name = (TextView) headView.findViewById(R.id.name);
                                    name.setText(data.getData().getInfo().getTitle());
                                    TextView projectType = (TextView) headView.findViewById(R.id.projectType);
                                    projectType.setText(data.getData().getInfo().getTasktype());
                                    TextView area = (TextView) headView.findViewById(R.id.area);
                                    area.setText(data.getData().getInfo().getMianji());
                                    TextView style = (TextView) headView.findViewById(R.id.style);
                                    style.setText(data.getData().getInfo().getStyle());
                                    // Replaces the list contents, so overlapping reloads don't
                                    // show items twice.
                                    dataList.clear();
                                    dataList.addAll(data.getData().getList());
                                    mAdapterInWatchOrderY.updateData(dataList);
                                    // The listener is set again on each load and reads the static
                                    // data when tapped. ACTION_DIAL opens the dialer with the
                                    // number and needs no runtime permission.
                                    getPaid.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getData().getInfo().getUphone()));
                                            startActivity(intent);
                                        }
                                    });

                                    break;
                                case "404":
                                    finish();
                                    break;
                                case "406":
                                    List<Activity> list = new ArrayList<>();
                                    list.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(WatchMyOrderY.this, list);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void init() {
        // With pull refresh off, the list reloads only through the TOREFRESH broadcast.
        mMLRecyclerView.setPullRefreshEnabled(false);
        mMLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    private void initParam() {
        dataList = new ArrayList();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapterInWatchOrderY = new AdapterInWatchOrderY(this, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInWatchOrderY);
        // Inflated without a parent and added as the wrapper adapter's header, so it scrolls above
        // the order items. projectNames and toChat are cached here because initEvent and each load
        // use them.
        headView = LayoutInflater.from(this).inflate(R.layout.head_view_my_ordery, null, false);
        projectNames = (TextView) headView.findViewById(R.id.projectNames);
        mLRecyclerViewAdapter.addHeaderView(headView);
        toChat = (TextView) headView.findViewById(R.id.toChat);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        IntentFilter intentFilter = new IntentFilter(TOREFRESH);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void getIntentData() {
        id = getIntent().getStringExtra("id");
        suid = getIntent().getStringExtra("suid");
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared and shown empty before the reload, so a failed reload leaves no stale rows.
            dataList.clear();
            mAdapterInWatchOrderY.updateData(dataList);
            // The thread only posts getNetData back to the UI thread, so the request starts after
            // onReceive has returned rather than inside it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getNetData();
                        }
                    });
                }
            }).start();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initParam.
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.backInMyOrder, R.id.searchInMyOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInMyOrder:
                finish();
                break;
            case R.id.searchInMyOrder:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                switch (result) {
                    case "success":
                        // The broadcast reaches this screen's own receiver, which clears the list
                        // and fetches the order again.
                        sendBroadcast(new Intent(TOREFRESH));
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "fail":
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "cancel":
                        Toast.makeText(this, "取消了支付", Toast.LENGTH_SHORT).show();
                        break;
                    case "invalid":
                        Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
