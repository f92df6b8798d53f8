/*
 * Shows a product detail page. It reads a seller uid and item id from the launching intent and
 * posts them, with the app's uid and mcode, to a detail endpoint. The parsed fields and three
 * URL/item lists go into an XqAdapter on a pull-zoom RecyclerView. A MultipleStatusView switches
 * between loading, no-network, empty, error and content states, and its retry clicks call loadData
 * again. A second request fetches purchase records, which a Timer cycles through a small popup.
 * Scrolling fades the title bar in, and clicks open chat, a style chooser or login depending on
 * the app's sf value. onCreate's call order matters: initView must find the views and create the
 * timer and list before setView, setListener and both requests use them.
 */
package com.example.administrator.jiafaner.sales.salesdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.FenXiangUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.view.ChooseStyles;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SalesDetails extends AppCompatActivity {
    private MyApplication mApp;
    private ImageView empty_iv;
    private ImageView longing_iv, notWl_iv;//加载中 / 无网络
    /**
     * Static reference to the most recently created instance, assigned in onCreate; onDestroy does
     * not clear it.
     */
    public static Activity salesdetails;
    private ImageView share;
    private LookOrLook look;
    private List<String> mlist = new ArrayList<>();
    private List<String> mlist_imgs = new ArrayList<>();
    private List<LookOrLook> mlist_look = new ArrayList<>();
    /**
     * Static so it can be reached without this instance. onDestroy clears it only while it still
     * holds this instance's view, so a newer instance's view is left in place.
     */
    public static PullZoomRecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private RelativeLayout title_alpha;
    /**
     * Scroll distance in pixels over which the title bar goes from fully transparent to fully
     * opaque.
     */
    private int height = 600;
    /**
     * Running sum of every vertical scroll delta, used to derive the title bar's alpha.
     */
    private int overallYScroll = 0;
    private MultipleStatusView multipleStatusView;

    private String headpic;
    private String title;
    private String content;
    private String nprice;
    private String oprice;
    private String fprice;
    private String sprice;
    private String tprice;
    private String unit;
    private String sales;
    private String province;
    private String city;
    private String etime;
    private String stocks;
    private String colors;
    private String sizes;
    private String selecrImg;

    /**
     * Seller uid and item id, read from the intent extras "uid" and "id" and sent with the detail
     * request, share, chat and style chooser.
     */
    private String suid;
    private String tid;
    private String look_suid;
    private String look_tid;
    private String stime;
    private XqAdapter mAdapter;
    private List<ShowButBean> dataList;//购买记录
    private TextView des;
    private LinearLayout showLayout;
    private Timer timer;
    private ImageView head;
    /**
     * Tick counter for the purchase popup; each timer run uses it to pick an entry, then
     * increments it.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_details_new);
        salesdetails = this;
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The loading state is shown before any request, so the page stays on it until a response
        // or a network check changes the state.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        share = (ImageView) findViewById(R.id.share);
        // The cast needs the retry view's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        // initView must run first, because setView and setListener dereference mRecyclerView,
        // title_alpha and share, and showBuyData needs dataList and timer.
        initView();
        setView();
        initDate();
        setDate();
        setListener();
        showBuyData();
    }

    /**
     * 加载购买记录
     */
    private void showBuyData() {
        // Needs only the app's uid and mcode; it does not depend on the item shown.
        RequestParams requestParams = new RequestParams(Contants.SHOWBUYSDATA);
        requestParams.addParameter("uid", mApp.getUid());
        requestParams.addParameter("mcode", mApp.getMcode());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            // Each record keeps only its headpic and title; a missing key throws
                            // JSONException, and the catch below then drops the remaining records.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject s = jsonArray.getJSONObject(i);
                                ShowButBean showButBean = new ShowButBean();
                                showButBean.setHeadpic(s.getString("headpic"));
                                showButBean.setTitle(s.getString("title"));
                                dataList.add(showButBean);
                            }
                            // With no records no timer is scheduled, which also keeps the modulo
                            // below from ever using Math.min(4, 0) = 0 as a divisor.
                            if (dataList.isEmpty()) {
                                break;
                            }
                            // The first tick runs after 2000 ms and later ticks every 6000 ms, on
                            // the Timer's background thread.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    //每隔6秒钟显示一次
                                    final int nums = num % Math.min(4, dataList.size());
                                    // nums cycles over at most the first four records. With 10
                                    // records, ticks 0 to 5 give 0, 1, 2, 3, 0, 1; with 2 records
                                    // they give 0, 1, 0, 1.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Views are changed inside runOnUiThread because the
                                            // TimerTask runs off the main thread. Glide loads
                                            // imgUrl plus headpic with a circular transform.
                                            showLayout.setVisibility(View.VISIBLE);
                                            Glide.with(getApplicationContext()).load(Contants.imgUrl + dataList.get(nums).getHeadpic()).transform(new GlideCircleTransform(getApplicationContext())).into(head);
                                            des.setText(dataList.get(nums).getTitle());
                                        }
                                    });
                                    //弹窗2秒钟关闭
                                    showLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Hides the popup 2000 ms after the tick, so it shows
                                            // for about 2 of every 6 seconds.
                                            showLayout.setVisibility(View.GONE);
                                        }
                                    }, 2000);
                                    // Incremented after each tick so the next tick shows the next
                                    // record.
                                    num++;
                                }
                            }, 2000, 6000);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so the popup never appears.
                    e.printStackTrace();
                }
            }

            // Failures of this secondary request are ignored; the detail page does not depend on
            // it.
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

    /**
     * 加载详情信息
     */
    private void setDate() {
        // Starts the first detail load; a retry goes back through loadData rather than through
        // here.
        loadData(1);
    }

    private void loadData(int i) {
        // Connectivity is checked before every attempt, including each retry, so going offline
        // again shows the no-network view again.
        boolean isConnected = NetworkDetector.detect(this);
        if (!isConnected) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls loadData again, which rechecks the network before posting.
                    loadData(1);
                }
            });
        } else {
            //商品详情
            RequestParams params = new RequestParams(Contants.SALESDETAILS);
            // Sent as body parameters; suid and tid come from initDate, which onCreate runs before
            // this method.
            params.addBodyParameter("uid", mApp.getUid());
            params.addBodyParameter("mcode", mApp.getMcode());
            params.addBodyParameter("suid", suid);
            params.addBodyParameter("id", tid);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("result", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        switch (code) {
                            case "200":
                                // "data" is read as a string and parsed again as an object.
                                JSONObject data = new JSONObject(jsonObject.getString("data"));
                                // Each getString throws JSONException if its key is absent; the
                                // catch below only logs it, so the page stays on the loading
                                // state.
                                headpic = data.getString("headpic");
                                title = data.getString("title");
                                content = data.getString("content");
                                nprice = data.getString("nprice");
                                oprice = data.getString("oprice");
                                fprice = data.getString("fprice");
                                sprice = data.getString("sprice");
                                tprice = data.getString("tprice");
                                unit = data.getString("unit");
                                sales = data.getString("sales");
                                province = data.getString("province");
                                city = data.getString("city");
                                stocks = data.getString("stocks");
                                colors = data.getString("colors");
                                sizes = data.getString("sizes");
                                selecrImg = data.getString("indeximg");
                                stime = data.getString("stime");
                                etime = data.getString("etime");
                                // Both image lists store full URLs, built by prefixing each
                                // entry's "limg" with Contants.imgUrl.
                                JSONArray imgs = data.getJSONArray("imgs");
                                for (int i = 0; i < imgs.length(); i++) {
                                    JSONObject ob = new JSONObject(imgs.getString(i));
                                    mlist_imgs.add(Contants.imgUrl + ob.getString("limg"));
                                }
                                JSONArray pics = data.getJSONArray("pics");
                                for (int i = 0; i < pics.length(); i++) {
                                    JSONObject ob = new JSONObject(pics.getString(i));
                                    mlist.add(Contants.imgUrl + ob.getString("limg"));
                                }
                                // Each entry of "list" becomes a LookOrLook holding its image URL,
                                // oprice, snumbers, title, uid and id.
                                JSONArray arraylist = data.getJSONArray("list");
                                for (int i = 0; i < arraylist.length(); i++) {
                                    look = new LookOrLook();
                                    JSONObject jb = new JSONObject(arraylist.getString(i));
                                    look.setHeadstr(Contants.imgUrl + jb.getString("indeximg"));
                                    look.setMoney(jb.getString("oprice"));
                                    look.setNum(jb.getString("snumbers"));
                                    look.setTitle(jb.getString("title"));
                                    look.setSuid(jb.getString("uid"));
                                    look.setTid(jb.getString("id"));
                                    mlist_look.add(look);
                                }
                                // A new adapter is built on each successful load, from the fields
                                // just parsed plus the intent's suid and tid.
                                mAdapter = new XqAdapter(SalesDetails.this, mlist, mlist_look, mlist_imgs, title, content, nprice, oprice, fprice, sprice, tprice, unit, sales, province, city, stocks, colors, sizes, selecrImg, suid, tid, look_suid, look_tid, stime, etime);
                                // The static view can already be null if onDestroy ran while the
                                // request was in flight; the adapter is then built but not
                                // attached.
                                if (mRecyclerView != null) {
                                    mRecyclerView.setAdapter(mAdapter);
                                }
                                mAdapter.notifyDataSetChanged();
                                multipleStatusView.showContent();
                                break;
                            // Code 204 shows the empty view, whose animated image retries the load
                            // on click.
                            case "204":
                                multipleStatusView.showEmpty();
                                empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
                                AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                animationDrawable.start();
                                empty_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(1);
                                    }
                                });
                                break;
                            // Code 406 passes the static MajorActivity instance to ExitUtils.exit
                            // along with this activity.
                            case "406":
                                //退出登录
                                List<Activity> list = new ArrayList<>();
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(SalesDetails.this, list);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The retry listener is set before the error view is shown; a retry first goes
                    // back to the loading state, then reloads.
                    multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multipleStatusView.showLoading();
                            loadData(1);
                        }
                    });
                    multipleStatusView.showError();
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

    /**
     * Must run before setDate, because loadData reads suid and tid.
     */
    private void initDate() {
        Intent intent = getIntent();
        suid = intent.getStringExtra("uid");
        tid = intent.getStringExtra("id");
    }

    private void setListener() {
        // Listens on the inner RecyclerView of the PullZoomRecyclerView, where the scroll deltas
        // arrive.
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulates vertical scroll, dy. It is reset only when a new activity instance is
                // created.
                overallYScroll = overallYScroll + dy;
                // Alpha follows total scroll. At 0 or below it is 0; at 150 it is 150 / 600 =
                // 0.25; at 600 or more it is 1.
                if (overallYScroll <= 0) {
                    title_alpha.setAlpha(0);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    float scale = (float) overallYScroll / height;
                    float alpha = (1 * scale);
                    title_alpha.setAlpha(alpha);
                } else {
                    title_alpha.setAlpha(1);
                }
            }
        });
        // Sharing passes the des view, suid, tid and the constant "9" to FenXiangUtils.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenXiangUtils fenXiangUtils = new FenXiangUtils();
                fenXiangUtils.fenxiang(SalesDetails.this, des, suid, tid, "9");
            }
        });

    }

    private void setView() {
        // Vertical linear layout; it must be set before an adapter is attached for items to be
        // laid out.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * setBackground(Drawable) below needs API 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        mRecyclerView = (PullZoomRecyclerView) findViewById(R.id.mRecyclerView);
        title_alpha = (RelativeLayout) findViewById(R.id.title_alpha);
        mApp = (MyApplication) getApplication();
        dataList = new ArrayList<>();
        showLayout = (LinearLayout) findViewById(R.id.showLayout);
        head = (ImageView) findViewById(R.id.head);
        des = (TextView) findViewById(R.id.des);
        showLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.show_layouts));
        // The only Timer for the popup; onDestroy cancels it.
        timer = new Timer();
    }

    /**
     * Dispatches clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // title_right only shows a toast; actual sharing goes through the share listener.
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gt:
                // When sf is "8" or "9" the login screen opens instead of a chat. Otherwise RongIM
                // opens a private chat using suid as the target id and tid as the title.
                if ("8".equals(mApp.getSf()) || "9".equals(mApp.getSf())) {
                    startActivity(new Intent(this, NewLogin.class));
                } else {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(this, suid, tid);
                    }
                }
                break;
            case R.id.rh:
                if ("8".equals(mApp.getSf()) || "9".equals(mApp.getSf())) {
                    startActivity(new Intent(this, NewLogin.class));
                } else {
                    // Passes the price, stock, colours, sizes and image from the last successful
                    // detail load; before any load these fields are null.
                    new ChooseStyles(this, title_alpha, nprice, stocks, colors, sizes, selecrImg, suid, tid, 1);
                }
                break;
        }
    }

    /**
     * 当选择颜色和尺寸回调修改数据
     *
     * @param color
     * @param size
     * @param num
     */
    public void ColorAndSize(String color, String size, String num) {
        // Forwards the colour, size and quantity picked in the style chooser to the adapter.
        mAdapter.setColorAndSize(color, size, num);
    }

    @Override
    protected void onDestroy() {
        // The static view is cleared only if it is still this instance's view, so a newer
        // instance's view is kept.
        if (mRecyclerView == findViewById(R.id.mRecyclerView)) {
            mRecyclerView = null;
        }
        super.onDestroy();
        // mAdapter stays null if no detail load ever succeeded.
        if (mAdapter != null) {
            mAdapter.cancelTime();
        }
        // Cancelling stops further popup ticks; a hide already queued with postDelayed can still
        // run once.
        timer.cancel();
    }

}
