/*
 * Shows one question with its answers. onCreate reads uid, mcode and id from the intent extras and
 * posts them to Contants.WTXQ. The response fills a separately inflated header view (title,
 * author, role and verified badges, coin count, image banner) that sits above the answers in
 * listInWTDetail, and the parsed answers go into the shared answer list that AdapterInWT displays.
 * Pulling up at the bottom requests later pages and appends them to the same list, while
 * broadcasts with the actions AdapterInWT.TOFINISH and TOREFRESH either close the screen or clear
 * the lists and reload from page one. Header sizes measured by layout listeners and a delayed task
 * feed onScrollChanged, which slides and fades the header strip and swaps in a pinned copy once
 * the header has scrolled away.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.fragment.NotFB;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.WTDetail;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.FenXiangUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.adapter.AdapterInWT;
import com.example.administrator.jiafaner.view.FitScrollViewListView;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener, banner item filler and scroll listener, so onClick,
 * fillBannerItem and onScrollChanged below are wired through this one instance.
 */
public class HuatiDetail extends AppCompatActivity implements View.OnClickListener, BGABanner.Adapter, ScrollViewListener {
    /**
     * Points at the most recently created instance; it is assigned in onCreate and not cleared
     * here.
     */
    public static HuatiDetail htd;
    private ImageView backInWTDetail;
    /**
     * Accumulates answers from the first load and from every later page; the same list object is
     * given to the AdapterInWT constructor and to updateData, and only BroadcastReceiver1 clears
     * it.
     */
    private List<WTDetail.DataBean.AnswerBean> answer;
    private TextView titleInWT, contentInWT, nameInWT, dateInWT, watchInWT, mnumInWT, mnumInWT_l, isDesignerO, goldsNumbeInWT;
    private BGABanner imgInWT;
    private Gson gson = new Gson();
    private String title, content, name, date, vnnum, mnum, mcode, id;
    /**
     * Static, so a newly created instance overwrites them: uid comes from the intent, while golds
     * and qid come from the loaded question.
     */
    public static String uid, golds, qid;
    private FitScrollViewListView listInWTDetail;
    private PullToRefreshScrollView scrollViewInHuaTiDetail;

    //回答列表
    private AdapterInWT adapterInWT;
    //问题图片
    private List<String> simgs = new ArrayList<>();
    /**
     * limgs holds the full URLs (Contants.imgUrl plus each limg) that the banner shows and
     * ImagePagerActivity receives; simgs gets the matching simg URLs in the same order.
     */
    private List<String> limgs = new ArrayList<>();
    private String limg, simg;
    /**
     * Page last requested by the pull-up loader; the first load sends no p parameter and counts as
     * page 1, so the first pull asks for page 2.
     */
    private int currentPage = 1;
    //写问题
    private LinearLayout writeWT;
    //作者头像
    private ImageViewPlus authorHeadPic;
    /**
     * intoDetail picks the profile screen by tz and sends tid as the id extra, whereas sortid only
     * chooses the role label in the header.
     */
    private String tid, tz, sortid;
    private RelativeLayout markLayout1;
    private ImageView markIcon;
    private ImageView imgInHuatiDetail;
    public static String slock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_layout);
        htd = this;
        // getIntentData has to run before initParam because it sets uid, mcode and id, which the
        // AdapterInWT constructor receives there; it also starts the request whose callback fills
        // views that initParam creates.
        getIntentData();
        initParam();
        initEvent();
        doMain();
    }

    /**
     * Inflated on its own in initParam and added to the list as a header, so its child views are
     * looked up on headView rather than on the activity.
     */
    private View headView;

    /**
     * 主要逻辑
     */
    private void doMain() {
        // Stays in the loading state until getNetData's callback switches it to content or error.
        mMultipleStatusView.showLoading();
        //延迟获取头部布局尺寸并计算滚动参数
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // headViewWidth is expected to be set already by the global layout listener from
                // initEvent; if it is still 0, finalX becomes half the screen width.
                headViewHeight = headView.getHeight();
                rawX = DensityUtil.dip2px(HuatiDetail.this, 15);
                DisplayMetrics metrics = new DisplayMetrics();
                HuatiDetail.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                finalX = (metrics.widthPixels - headViewWidth) / 2.0;
                // The range is headViewHeight minus showViewHeight. scale is the horizontal travel
                // per scrolled pixel that brings the container from 0 to finalX - rawX, and
                // alphaScale maps the range onto 0..255. Example: header 600, strip 100, screen
                // 1080, width 400 and rawX 45 give range 500, finalX 340, scale 0.59 and
                // alphaScale 0.51. Because the operands are doubles, a zero range yields Infinity
                // or NaN rather than an exception.
                scale = (finalX - rawX) / (headViewHeight - showViewHeight);
                alphaScale = (double) 255 / (headViewHeight - showViewHeight);
            }
        }, 500);
        // Only pulling up from the bottom triggers onRefresh, which here serves solely to load
        // further pages.
        scrollViewInHuaTiDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The header is added before the adapter is set, so it sits above the answer rows.
        listInWTDetail.addHeaderView(headView);
        listInWTDetail.setAdapter(adapterInWT);
    }

    private ImageView isChecked;

    private void initEvent() {
        backInWTDetail.setOnClickListener(this);
        writeWT.setOnClickListener(this);
        scrollViewInHuaTiDetail.setScrollViewListener(this);
        share.setOnClickListener(this);
        imgInWT.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Opens the pager on limgs at the tapped position; the cast holds because limgs is
                // created as an ArrayList. The ad extra is always "0" here.
                Intent intent = new Intent(HuatiDetail.this, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", (ArrayList<String>) limgs);
                intent.putExtra("image_index", position);
                intent.putExtra("ad", "0");
                startActivity(intent);
            }
        });
        //上拉加载
        scrollViewInHuaTiDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request and stepped back when the request
                // fails. It stays advanced when the request returns no answers.
                currentPage++;
                // Same endpoint and fields as getNetData, plus p for the page number.
                RequestParams params = new RequestParams(Contants.WTXQ);
                params.addParameter("uid", uid);
                params.addParameter("mcode", mcode);
                params.addParameter("id", id);
                params.addParameter("p", currentPage);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // js is null only when parsing failed, and in that case code is null too,
                        // so the 200 branch always works on a parsed js.
                        JSONObject js = null;
                        String code = null;
                        try {
                            js = new JSONObject(result);
                            //得到返回数据code
                            code = js.getString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The constant comes first so a null code, left over from a parse failure,
                        // simply falls through to the last branch.
                        if ("200".equals(code)) {
                            try {
                                JSONObject data = js.getJSONObject("data");
                                Object answer_s = data.get("answer");
                                // An empty answer value is the only case treated as the end of the
                                // list.
                                if (TextUtils.isEmpty(answer_s.toString())) {
                                    //没有数据
                                    Toast.makeText(HuatiDetail.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                    listInWTDetail.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollViewInHuaTiDetail.onRefreshComplete();
                                        }
                                    }, 500);
                                } else {
                                    // Each element is parsed by Gson from its JSON text and
                                    // appended, so earlier pages stay in the list. If answer is
                                    // present but not an array, getJSONArray throws, and the catch
                                    // skips the adapter update.
                                    for (int i = 0; i < data.getJSONArray("answer").length(); i++) {
                                        /**
                                         * 解析回答列表
                                         */
                                        WTDetail.DataBean.AnswerBean answerBean = gson.fromJson(data.getJSONArray("answer").get(i).toString(), WTDetail.DataBean.AnswerBean.class);
                                        answer.add(answerBean);
                                    }
                                    // Passes the whole accumulated list, not just the new page.
                                    adapterInWT.updateData(answer, authorHeadPic, writeWT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Closes the footer whether the page had answers, was empty or failed
                            // to parse.
                            scrollViewInHuaTiDetail.onRefreshComplete();
                        } else if ("406".equals(code)) {
                            List<Activity> activities = new ArrayList<>();
                            activities.add(HuatiDetail.this);
                            activities.add(MajorActivity.majorActivity);
                            ExitUtils.exit(HuatiDetail.this, activities);
                        } else {
                            scrollViewInHuaTiDetail.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Steps the page back so that the next pull asks for the same page again.
                        currentPage--;
                        Toast.makeText(HuatiDetail.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                        scrollViewInHuaTiDetail.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollViewInHuaTiDetail.onRefreshComplete();
                            }
                        }, 500);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });
        // Records the container's width after its first layout, then removes the listener so that
        // it runs only once; the delayed task in doMain reads headViewWidth.
        // removeOnGlobalLayoutListener needs API 16, which the TargetApi annotation marks.
        linearLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                headViewWidth = linearLayoutContainer.getWidth();
                linearLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // showViewHeight, the part of the header that stays visible, is captured the same way, and
        // every scroll range in this class subtracts it from headViewHeight.
        showLayoutInHuaTi.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                showViewHeight = showLayoutInHuaTi.getHeight();
                showLayoutInHuaTi.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private MultipleStatusView mMultipleStatusView;

    /**
     * 初始化控件参数
     */
    private void initParam() {
        // The list must exist before the adapter below is built, since the adapter is given this
        // same list.
        answer = new ArrayList<>();
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusViewInHuaTiDetail);
        backInWTDetail = (ImageView) findViewById(R.id.backInWTDetail);
        // Inflated with no parent. The header's own views are found through headView, while the _l
        // copies, the write button, the list and the share icon come from the activity layout.
        headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_layout_wt_detail, null);
        titleInWT = (TextView) headView.findViewById(R.id.titleInWT);
        contentInWT = (TextView) headView.findViewById(R.id.contentInWT);
        nameInWT = (TextView) headView.findViewById(R.id.nameInWT);
        dateInWT = (TextView) headView.findViewById(R.id.dateInWT);
        watchInWT = (TextView) headView.findViewById(R.id.watchInWT);
        imgInWT = (BGABanner) headView.findViewById(R.id.imgInWT);
        mnumInWT = (TextView) headView.findViewById(R.id.mnumInWT);
        markIcon = (ImageView) headView.findViewById(R.id.markIcon);
        isDesignerO = (TextView) headView.findViewById(R.id.isDesignerO);

        isChecked = (ImageView) headView.findViewById(R.id.isChecked);
        authorHeadPic = (ImageViewPlus) headView.findViewById(R.id.authorHeadPic);
        linearLayoutContainer = (LinearLayout) headView.findViewById(R.id.linearLayoutContainer);
        showLayoutInHuaTi = (LinearLayout) headView.findViewById(R.id.showLayoutInHuaTi);
        imgInHuatiDetail = (ImageView) headView.findViewById(R.id.imgInHuatiDetail);
        //金币
        goldsNumbeInWT = (TextView) headView.findViewById(R.id.goldsNumbeInWT);
        linearLayoutContainer_l = (LinearLayout) findViewById(R.id.linearLayoutContainer_l);
        writeWT = (LinearLayout) findViewById(R.id.writeWT);
        mnumInWT_l = (TextView) findViewById(R.id.mnumInWT_l);
        showLayoutInHuaTi_l = (LinearLayout) findViewById(R.id.showLayoutInHuaTi_l);
        markLayout1 = (RelativeLayout) findViewById(R.id.markLayout1);

        scrollViewInHuaTiDetail = (PullToRefreshScrollView) findViewById(R.id.scrollViewInHuaTiDetail);
        listInWTDetail = (FitScrollViewListView) findViewById(R.id.listInWTDetail);

        // uid, mcode and id here are the values getIntentData has just read.
        adapterInWT = new AdapterInWT(this, answer, uid, mcode, id);

        share = (ImageView) findViewById(R.id.share);
        //注册广播
        IntentFilter in = new IntentFilter(AdapterInWT.TOFINISH);
        // Both receivers are unregistered in onDestroy.
        registerReceiver(broadcastReceiver, in);
        //注册 修改问题后刷新界面
        IntentFilter in1 = new IntentFilter(AdapterInWT.TOREFRESH);
        broadcastReceiver1 = new BroadcastReceiver1();
        registerReceiver(broadcastReceiver1, in1);

    }

    /**
     * 获取intent传递过来的数据
     */
    private void getIntentData() {
        // Expects the extras uid, mcode and id. They are kept in fields and reused by the
        // load-more request, the reload broadcast and the adapter.
        Intent intent = getIntent();
        Bundle bt = intent.getExtras();
        uid = bt.getString("uid");
        mcode = bt.getString("mcode");
        id = bt.getString("id");
        getNetData(uid, mcode, id);
    }

    /**
     * Scroll animation state: rawX and finalX are pixel offsets, the widths and heights are
     * measured view sizes, and scale and alphaScale are the per-pixel factors derived from them in
     * doMain and onScrollChanged.
     */
    private float rawX, containerX;
    private double finalX;
    private int headViewWidth, headViewHeight, showViewHeight, showViewHeight_l;
    private double scale, alphaScale;
    private BroadcastReceiver1 broadcastReceiver1;
    private LinearLayout linearLayoutContainer, linearLayoutContainer_l, showLayoutInHuaTi, showLayoutInHuaTi_l;
    /**
     * The question author's uid from the response; intoDetail sends it to the profile screens as
     * uid, or as suid for code 9.
     */
    public static String markId;

    //广播1，刷新页面
    private class BroadcastReceiver1 extends BroadcastReceiver {
        //重新加载网络参数，重新刷新页面
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lists are cleared first because getNetData appends to them, so a reload would
            // otherwise duplicate answers and images. currentPage is reset to match.
            currentPage = 1;
            answer.clear();
            simgs.clear();
            limgs.clear();
            getNetData(uid, mcode, id);
        }
    }

    //广播，结束页面
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Triggered by the AdapterInWT.TOFINISH action; it only finishes the activity, and the
            // receivers are released in onDestroy.
            finish();

        }
    };
    private ImageView share;

    //解除广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
    }

    /**
     * 网络获取问题详情
     */
    private void getNetData(String uid, String mcode, String id) {
        // Requests the first page; unlike the load-more request, it sends no p parameter.
        RequestParams params = new RequestParams(Contants.WTXQ);
        params.addParameter("uid", uid);
        params.addParameter("mcode", mcode);
        params.addParameter("id", id);
        Log.e("uid", "" + uid);
        Log.e("id", "" + id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("aaa", result);
                JSONObject jb = null, data = null, queastion;
                String code;
                try {
                    // getString throws when a key is missing, so code is never null past this
                    // point, and a missing question field also lands in the catch, which shows the
                    // error view.
                    jb = new JSONObject(result);
                    //得到json数据的状态码，200表示成功
                    code = jb.getString("code");
                    if (code.equals("200")) {
                        //解析数据，更新ui
                        data = jb.getJSONObject("data");
                        queastion = data.getJSONObject("queastion");
                        Object answer_s = data.get("answer");
                        // An empty answer value means there are no answers. Otherwise the value is
                        // parsed again from its text, so either a JSON array or a string holding
                        // one works.
                        if (!TextUtils.isEmpty(answer_s.toString())) {
                            JSONArray answer_ja = new JSONArray(answer_s.toString());
                            for (int i = 0; i < answer_ja.length(); i++) {
                                /**
                                 * 解析回答列表
                                 */
                                WTDetail.DataBean.AnswerBean answerBean = gson.fromJson(answer_ja.get(i).toString(), WTDetail.DataBean.AnswerBean.class);
                                answer.add(answerBean);
                            }

                            adapterInWT.updateData(answer, authorHeadPic, writeWT);
                        }

                        //获得问题的相关描述
                        title = queastion.getString("title");
                        content = queastion.getString("content");
                        name = queastion.getString("name");
                        date = queastion.getString("date");
                        vnnum = queastion.getString("vnum");
                        mnum = queastion.getString("mnum");

                        // These static fields are overwritten on every load, including a reload
                        // from BroadcastReceiver1.
                        slock = queastion.getString("slock");
                        golds = queastion.getString("golds");
                        qid = queastion.getString("id");
                        markId = queastion.getString("uid");
                        tid = queastion.getString("tid");
                        tz = queastion.getString("tz");
                        sortid = queastion.getString("sortid");

                        //设置身份标签，未知身份不显示
                        isDesignerO.setVisibility(View.VISIBLE);
                        // Codes 0 to 4 and 9 get a role label; any other value, such as 5, hides
                        // it.
                        switch (queastion.getString("sortid")) {
                            case "0":
                                isDesignerO.setText("设计师");
                                break;
                            case "1":
                                isDesignerO.setText("业 主");
                                break;
                            case "2":
                                isDesignerO.setText("商家");
                                break;
                            case "3":
                                isDesignerO.setText("代理商");
                                break;
                            case "4":
                                isDesignerO.setText("施工队");
                                break;
                            case "9":
                                isDesignerO.setText("游客");
                              break;
                            default:
                                isDesignerO.setVisibility(View.GONE);
                                break;
                        }

                        //设置已认证标签
                        if (queastion.getString("idcard").equals("1")) {
                            isChecked.setVisibility(View.VISIBLE);
                        } else {
                            isChecked.setVisibility(View.GONE);

                        }
                        // A reward of exactly "0" hides both the coin count and its icon; any
                        // other value is shown as it comes.
                        if (golds.equals("0")) {

                            goldsNumbeInWT.setVisibility(View.GONE);
                            markIcon.setVisibility(View.GONE);
                        } else {
                            goldsNumbeInWT.setVisibility(View.VISIBLE);
                            markIcon.setVisibility(View.VISIBLE);
                            goldsNumbeInWT.setText(golds);

                        }

                        Object imgs_s = queastion.get("imgs");
                        // An empty imgs value hides the banner. Otherwise each entry adds one
                        // thumbnail URL and one large URL, in step.
                        if (TextUtils.isEmpty(imgs_s.toString())) {

                            imgInWT.setVisibility(View.GONE);
                        } else {
                            JSONArray imgs_ja = new JSONArray(imgs_s.toString());
                            for (int i = 0; i < imgs_ja.length(); i++) {
                                WTDetail.DataBean.QueastionBean.ImgsBean imgsBean = gson.fromJson(imgs_ja.get(i).toString(), WTDetail.DataBean.QueastionBean.ImgsBean.class);
                                simgs.add(Contants.imgUrl + imgsBean.getSimg());
                                limgs.add(Contants.imgUrl + imgsBean.getLimg());
                            }
                            // The banner draws its pages through fillBannerItem on this activity,
                            // with limgs as the models.
                            imgInWT.setAdapter(HuatiDetail.this);
                            imgInWT.setData(limgs, null);
                        }

                        titleInWT.setText(title);
                        nameInWT.setText(name);
                        dateInWT.setText(date);
                        watchInWT.setText(vnnum);
                        // onScrollChanged later copies this text into the pinned strip.
                        mnumInWT.setText(" " + mnum + "条信息");

                        // The avatar is the headpic path appended to Contants.imgUrl, drawn
                        // through GlideCircleTransform.
                        Glide.with(HuatiDetail.this).load(Contants.imgUrl + queastion.getString("headpic")).transform(new GlideCircleTransform(HuatiDetail.this)).into(authorHeadPic);
                        // The listener is attached only after tz has been read, so intoDetail is
                        // not reached before a successful load.
                        authorHeadPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intoDetail(tz);
                            }
                        });
                        if (TextUtils.isEmpty(content)) {

                            contentInWT.setVisibility(View.GONE);
                        } else {
                            contentInWT.setText(content);
                        }

                    } else if (code.equals("406")) {
                        List<Activity> activities = new ArrayList<>();
                        activities.add(HuatiDetail.this);
                        activities.add(MajorActivity.majorActivity);
                        ExitUtils.exit(HuatiDetail.this, activities);
                    }
                    // Runs for any parsed code, not only 200, so a response with another code
                    // still shows the content view, with the header fields left unfilled.
                    mMultipleStatusView.showContent();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mMultipleStatusView.showError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the error view; no retry is started here.
                mMultipleStatusView.showError();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 进入用户详情
     *
     * @param sortid
     */
    private void intoDetail(String sortid) {
        // Chooses the screen by tz. Codes 0, 1 and 4 send tid as id and markId as uid; code 2
        // sends the app user's uid as mid along with markId; code 9 sends markId as suid. Code 3
        // and any other value do nothing.
        switch (sortid) {
            case "0":
                Intent i0 = new Intent(this, DesignerDetails.class);
                //传递Intent数据
                i0.putExtra("id", tid);
                i0.putExtra("uid", markId);
                startActivity(i0);
                break;
            case "1":
                Intent i1 = new Intent(this, OwnerDetails.class);
                //传递Intent数据
                i1.putExtra("id", tid);
                i1.putExtra("uid", markId);
                startActivity(i1);
                break;
            case "2":
                Intent i2 = new Intent(this, ShowAdActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("mid", mApp.getUid());
                bundle.putString("uid", markId);
                i2.putExtras(bundle);
                startActivity(i2);

                break;
            case "4":
                Intent i4 = new Intent(this, SGDDetails.class);
                //传递Intent数据
                i4.putExtra("id", tid);
                i4.putExtra("uid", markId);
                startActivity(i4);
                break;
            case "9":
                Intent i9 = new Intent(this, IdentityOne.class);
                //传递给IdentityOne的数据
                Bundle bunlde = new Bundle();
                bunlde.putString("suid", markId);
                i9.putExtras(bunlde);
                startActivity(i9);
                break;


        }
    }

    /**
     * Initialized when the activity object is constructed, which happens before onCreate.
     */
    private MyApplication mApp = MyApplication.getApplication();

    //点击事件
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Hands sharing to FenXiangUtils with watchInWT, the intent's uid and id, and the
                // literal "8".
                new FenXiangUtils().fenxiang(HuatiDetail.this, watchInWT, uid, id, "8");
                break;
            case R.id.backInWTDetail:
                //返回
                HuatiDetail.this.finish();
                break;
            case R.id.writeWT:
                //写信息，未登录身份先登录
                if (mApp.getSf().equals("8") || mApp.getSf().equals("9")) {
                    startActivity(new Intent(this, NewLogin.class));
                    return;
                }
                // Asks the server whether the signed-in user may post, using the app's uid and
                // mcode rather than the ones from the intent.
                RequestParams params = new RequestParams(Contants.JUDGEPUTQUESTION);
                params.addParameter("uid", mApp.getUid());
                params.addParameter("mcode", mApp.getMcode());

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {

                            JSONObject jb = new JSONObject(result);
                            JSONObject data = jb.getJSONObject("data");
                            // qa "0" shows the NotFB notice, passing titleInWT; "1" opens the
                            // answer screen with the question id as qid. Any other value, or a
                            // parse failure, does nothing.
                            switch (data.getString("qa")) {
                                case "0":

                                    NotFB notFB = new NotFB();
                                    notFB.NotFaBu(HuatiDetail.this, titleInWT);
                                    break;
                                case "1":

                                    Intent intent = new Intent(HuatiDetail.this, HuidaWTActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("uid", uid);
                                    bundle.putString("mcode", mcode);
                                    bundle.putString("qid", id);
                                    intent.putExtras(bundle);
                                    // The same bundle is passed both as extras and as start
                                    // options. This screen then finishes, so it is no longer on
                                    // the back stack behind the answer screen.
                                    startActivity(intent, bundle);
                                    finish();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(HuatiDetail.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


                break;
        }
    }

    //banner滚动图片回调
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // model is one of the limgs URLs. The load uses the application context, shows bg_pic
        // until the image arrives, and crops it to fill the view.
        Glide.with(this.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) view);
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.i("info", y + "");
        // The header can change height after the data loads, so the range and both factors are
        // recomputed whenever the measured height differs from the stored one.
        if (headView.getHeight() != headViewHeight) {
            headViewHeight = headView.getHeight();
            scale = (finalX - rawX) / (headViewHeight - showViewHeight);
            alphaScale = (double) 255 / (headViewHeight - showViewHeight);
        }

        // Beyond the range the header strip counts as scrolled off: the pinned copy is shown in
        // solid green with the count text copied into it, and its container is placed at finalX -
        // rawX.
        if (y >= headViewHeight - showViewHeight) {
            linearLayoutContainer_l.setX((float) finalX - rawX);
            mnumInWT_l.setText(mnumInWT.getText());
            showLayoutInHuaTi_l.setBackgroundColor(Color.argb(0xff, 0x93, 0xbd, 0x3f));
            showLayoutInHuaTi_l.setVisibility(View.VISIBLE);
        } else {
            showLayoutInHuaTi_l.setVisibility(View.GONE);
            // Within the range the container slides right linearly; with scale 0.59, a y of 250
            // puts it at 147.5 px, and it reaches finalX - rawX at the end of the range.
            linearLayoutContainer.setX((float) (y * scale));
            // The strip stays plain white for the first 10 px, then turns green with alpha y *
            // alphaScale; for example, 250 * 0.51 gives 127.
            if (y <= 10) {
                showLayoutInHuaTi.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
            } else {
                showLayoutInHuaTi.setBackgroundColor(Color.argb((int) (y * alphaScale), 0x93, 0xbd, 0x3f));
            }
            // The container fades out over the first half of the range and fades back in over the
            // second half, with the icon and count colour switched at the midpoint. With a range
            // of 500, y 100 gives alpha 0.6, y 250 gives 0 and y 375 gives 0.5. The midpoint uses
            // integer division.
            if (y < (headViewHeight - showViewHeight) / 2) {
                linearLayoutContainer.setAlpha(1 - y * 2f / (headViewHeight - showViewHeight));
                imgInHuatiDetail.setImageResource(R.drawable.mnum_wt_detail);
                mnumInWT.setTextColor(getResources().getColor(R.color.zitibiaoticolor));
            } else {
                imgInHuatiDetail.setImageResource(R.mipmap.mnum_wt_detail_l);
                mnumInWT.setTextColor(Color.WHITE);
                linearLayoutContainer.setAlpha((2 * y - headViewHeight + showViewHeight) * 1f / (headViewHeight - showViewHeight));
                containerX = linearLayoutContainer.getX();
            }

        }
    }

}
