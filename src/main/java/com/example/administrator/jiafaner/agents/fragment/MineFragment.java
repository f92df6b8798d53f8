/*
 * Shows the agent's account page. It loads a balance and three counts from the server, switches
 * between three child list fragments, and animates the header as the AppBarLayout collapses.
 * initParam looks up the views and starts the request, and initEvent attaches click handlers and
 * measures the header. onOffsetChanged then uses the scale factors that the posted runnable
 * computes from those measurements. The order initParam, initEvent, selectTab(0) in onCreateView
 * matters: listeners and tab switching read views that initParam has already assigned. Tab state
 * lives in the three child-fragment fields, which selectTab and hideFragment share.
 */
package com.example.administrator.jiafaner.agents.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.JY.ChongZhi;
import com.example.administrator.jiafaner.JY.MingXi;
import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分层的，代理后台的个人中心的fragment
 */

public class MineFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Supplies uid and mcode for the summary request in getNetData.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private MyApplication mApp;
    private TextView yue_tv, shengyu_tv;//账户相关
    private LinearLayout seller, trade, stop;//售卖中，已交易，已停售
    private ImageView set_img;//设置按钮
    private RelativeLayout chongzhi_rl, tixian_rl;//冲值、提现界面
    private TextView dls_mx_tv;//代理商明细
    private RelativeLayout mark2, mark;//收缩栏
    private LinearLayout mark3;//盛放图片和文字的容器
    private ImageView img1, img2, img3;//放置在 容器中的图片
    private int img1Width, img2Width, img3Width;
    private int img1Height, img2Height, img3Height;//分别为三张图片的宽高
    /**
     * Pixels each icon loses per pixel of collapse, for example 45 / 300 = 0.15 if dip2px(15) is
     * 45 and the collapse range is 300.
     */
    private float scale;//缩放比例，为了计算图片缩放的大小
    private AppBarLayout appBarLayout;
    private TextView sellerNumber, tradeNumber, stopNumber;//分别是药品的数量，交易的次数，已停售的数量
    private TextView ge1, ge2, ge3;
    private TextView seller_text, trade_text, stop_text;
    private FrameLayout sj_fra;//药品、订单、已停售的Fragment
    private SellerFragment mSellerFragment;
    private TradeFragment mTradeFragment;
    private StopFragment mStopFragment;
    private boolean isFirst = true;
    /**
     * Receives seller_text's x and y in the runnable posted from initEvent.
     */
    float[] seller_txt = new float[2];
    float[] trade_txt = new float[2];
    float[] stop_txt = new float[2];
    /**
     * Height of mark2, measured once after layout; viewHeight minus lanHeight is the collapse
     * range that every scale factor and alpha divides by.
     */
    private int viewHeight;
    /**
     * Height of mark, measured once after layout and subtracted from viewHeight to get the
     * collapse range.
     */
    private int lanHeight;
    private Context context;
    private float rawWidthScale;
    private float rawHeightScale;
    private float finalX1, finalX2, finalX3;
    private float finalY1, finalY2, finalY3;
    private float rawX1, rawX2, rawX3;
    private float rawY1, rawY2, rawY3;
    private int containerHeight;
    /**
     * Pixels the mark3 container loses per pixel of collapse, set in the posted runnable.
     */
    private float containerScale;

    /**
     * The Context stored here is kept for callers; the scale calculations posted from initEvent
     * use the hosting activity.
     */
    public static MineFragment getInstance(Context context) {
        MineFragment mineFragment = new MineFragment();
        mineFragment.context = context;
        return mineFragment;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initParam must run first because initEvent and selectTab dereference the views it finds;
        // selectTab(0) then shows the seller tab by default.
        View v = inflater.inflate(R.layout.mine_layout_in_main, container, false);
        initParam(v);
        initEvent();
        init();
        selectTab(0);
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached while the fragment is resumed and detached in onPause.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    private void init() {
    }

    private void initEvent() {
        seller.setOnClickListener(this);
        trade.setOnClickListener(this);
        stop.setOnClickListener(this);
        set_img.setOnClickListener(this);
        dls_mx_tv.setOnClickListener(this);
        chongzhi_rl.setOnClickListener(this);
        tixian_rl.setOnClickListener(this);

        // Records mark2's height on the first layout pass and removes the listener so it runs only
        // once; removeOnGlobalLayoutListener needs API 16, hence the TargetApi annotation.
        mark2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                viewHeight = mark2.getHeight();
                mark2.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        mark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                lanHeight = mark.getHeight();
                mark.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Runs on the decor view's queue and reads viewHeight and lanHeight, so both heights must
        // already be measured when it runs.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                seller_txt[0] = seller_text.getX();
                seller_txt[1] = seller_text.getY();
                // For example, a range of 300 px and a dip2px(15) of 45 give scale 0.15, so at
                // full collapse each icon is 45 px smaller.
                scale = (float) DensityUtil.dip2px(getActivity(), 15) / (viewHeight - lanHeight);
                // With the same 300 px range and a dip2px(25) of 75, containerScale is 0.25, so
                // mark3 shrinks from dip2px(60) by 75 px at full collapse.
                containerScale = (float) DensityUtil.dip2px(getActivity(), 25) / (viewHeight - lanHeight);
                rawWidthScale = (float) DensityUtil.dip2px(getActivity(), 10) / (viewHeight - lanHeight);
                rawHeightScale = (float) DensityUtil.dip2px(getActivity(), 10) / (viewHeight - lanHeight);//高度默认和宽度相同


            }
        });
    }

    /**
     * 参数的初始化
     *
     * @param v
     */
    private void initParam(View v) {
        mApp = MyApplication.getApplication();
        yue_tv = (TextView) v.findViewById(R.id.yue_tv);
        shengyu_tv = (TextView) v.findViewById(R.id.shengyu_tv);
        seller = (LinearLayout) v.findViewById(R.id.seller);
        trade = (LinearLayout) v.findViewById(R.id.trade);
        stop = (LinearLayout) v.findViewById(R.id.stop);
        set_img = (ImageView) v.findViewById(R.id.setting);
        chongzhi_rl = (RelativeLayout) v.findViewById(R.id.chongzhi);
        tixian_rl = (RelativeLayout) v.findViewById(R.id.tixian);
        dls_mx_tv = (TextView) v.findViewById(R.id.dls_mx_tvs);
        yue_tv = (TextView) v.findViewById(R.id.yue_tv);
        shengyu_tv = (TextView) v.findViewById(R.id.shengyu_tv);
        seller = (LinearLayout) v.findViewById(R.id.seller);
        trade = (LinearLayout) v.findViewById(R.id.trade);
        stop = (LinearLayout) v.findViewById(R.id.stop);
        mark2 = (RelativeLayout) v.findViewById(R.id.mark2);
        mark = (RelativeLayout) v.findViewById(R.id.mark);
        mark3 = (LinearLayout) v.findViewById(R.id.mark3);
        img1 = (ImageView) v.findViewById(R.id.img1InMineFrg);
        img2 = (ImageView) v.findViewById(R.id.img2InMineFrg);
        img3 = (ImageView) v.findViewById(R.id.img3InMineFrg);
        sellerNumber = (TextView) v.findViewById(R.id.sellerNumber);
        tradeNumber = (TextView) v.findViewById(R.id.tradeNumber);
        stopNumber = (TextView) v.findViewById(R.id.stopNumber);
        ge1 = (TextView) v.findViewById(R.id.ge1);
        ge2 = (TextView) v.findViewById(R.id.ge2);
        ge3 = (TextView) v.findViewById(R.id.ge3);
        seller_text = (TextView) v.findViewById(R.id.seller_text);
        trade_text = (TextView) v.findViewById(R.id.trade_text);
        stop_text = (TextView) v.findViewById(R.id.stop_text);
        sj_fra = (FrameLayout) v.findViewById(R.id.sj_fra);
        appBarLayout = (AppBarLayout) v.findViewById(R.id.appBarLayout);
        // These are the expanded sizes of the icons; onOffsetChanged subtracts from them and never
        // overwrites them.
        img1Width = DensityUtil.dip2px(getActivity(), 40);
        img2Width = DensityUtil.dip2px(getActivity(), 40);
        img3Width = DensityUtil.dip2px(getActivity(), 40);
        img1Height = DensityUtil.dip2px(getActivity(), 40);
        img2Height = DensityUtil.dip2px(getActivity(), 40);
        img3Height = DensityUtil.dip2px(getActivity(), 40);
        // Starts the summary request only after every view above is assigned, since the callback
        // writes into them.
        getNetData();

    }

    /**
     * 网络上得到数据
     */
    private void getNetData() {
        // Requests page 1 of the same endpoint that SellerFragment pages through, but only the
        // summary block is read here.
        RequestParams mRequestParams = new RequestParams(Contants.SELLER);
        mRequestParams.addParameter("uid", mMyApplication.getUid());
        mRequestParams.addParameter("mcode", mMyApplication.getMcode());
        mRequestParams.addParameter("p", 1);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects data.info with costs, golds, sj, jy and gt. A missing key throws
                    // partway through, so fields set before it keep their new text and later ones
                    // keep the layout text.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");//获取的是info数据
                    JSONObject jsonObject1 = data.getJSONObject("info");
                    yue_tv.setText(jsonObject1.getString("costs"));
                    shengyu_tv.setText(jsonObject1.getString("golds"));
                    sellerNumber.setText(jsonObject1.getString("sj"));
                    tradeNumber.setText(jsonObject1.getString("jy"));
                    stopNumber.setText(jsonObject1.getString("gt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellation are ignored, so the views keep whatever text the layout gave
            // them.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seller:
                selectTab(0);
                break;
            case R.id.trade:
                selectTab(1);
                break;
            case R.id.stop:
                selectTab(2);
                break;
            case R.id.chongzhi:
                startActivity(new Intent(getActivity(), ChongZhi.class));
                break;
            case R.id.tixian:
                // Formats the day of the month as two digits, for example "05" on the fifth, for
                // comparison with "25" and "26".
                SimpleDateFormat formatter = new SimpleDateFormat("dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                // Reads the balance back from the text set from costs and stops with a toast below
                // 100; for example "99.5" returns here.
                if (Double.parseDouble(yue_tv.getText().toString()) < 100) {
                    Toast.makeText(getActivity(), "余额不足100元，无法提现", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (str.equals("25") || str.equals("26")) {
                    Toast.makeText(getActivity(), "每月25~26为提现日", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "每月25~26为提现日", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dls_mx_tvs:
                startActivity(new Intent(getActivity(), MingXi.class));
                break;
            case R.id.setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Passes an extra with key "3" and value "3" to SettingActivity.
                intent.putExtra("3", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the child list fragment for the given index (0, 1 or 2) and hides the other two, in
     * one transaction.
     */
    private void selectTab(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looking up by tag recovers fragments the child manager restored, so a recreated view
        // reuses them instead of adding duplicates.
        if (null == mSellerFragment) mSellerFragment = (SellerFragment) fragmentManager.findFragmentByTag("seller");
        if (null == mTradeFragment) mTradeFragment = (TradeFragment) fragmentManager.findFragmentByTag("trade");
        if (null == mStopFragment) mStopFragment = (StopFragment) fragmentManager.findFragmentByTag("stop");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hides every existing child first so that only the selected one is visible after the
        // commit.
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                yue_tv.setFocusable(true);
                yue_tv.setFocusableInTouchMode(true);
                yue_tv.requestFocus();
                if (null == mSellerFragment) {
                    mSellerFragment = SellerFragment.getInstance();
                    // Created on first selection only, under a tag that the lookup above finds on
                    // later calls.
                    fragmentTransaction.add(R.id.framLayoutInMineFrg, mSellerFragment, "seller");
                } else {
                    fragmentTransaction.show(mSellerFragment);
                }
                break;
            case 1:
                yue_tv.setFocusable(true);
                yue_tv.setFocusableInTouchMode(true);
                yue_tv.requestFocus();
                if (null == mTradeFragment) {
                    mTradeFragment = TradeFragment.getInstance();
                    fragmentTransaction.add(R.id.framLayoutInMineFrg, mTradeFragment, "trade");
                } else {
                    fragmentTransaction.show(mTradeFragment);
                }
                break;
            case 2:
                yue_tv.setFocusable(true);
                yue_tv.setFocusableInTouchMode(true);
                yue_tv.requestFocus();
                if (null == mStopFragment) {
                    mStopFragment = StopFragment.getInstance();
                    fragmentTransaction.add(R.id.framLayoutInMineFrg, mStopFragment, "stop");
                } else {
                    fragmentTransaction.show(mStopFragment);
                }
                break;
        }
        // commit schedules the transaction rather than applying it immediately.
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (null != mSellerFragment) {
            fragmentTransaction.hide(mSellerFragment);
        }
        if (null != mTradeFragment) {
            fragmentTransaction.hide(mTradeFragment);
        }
        if (null != mStopFragment) {
            fragmentTransaction.hide(mStopFragment);
        }
    }

    /**
     * 设置子控件的偏移
     *
     * @param y
     */
    private void setViewLoaction(int y) {
        // Bottom padding grows by one pixel per 20 px of collapse, for example 15 px at a 300 px
        // offset.
        seller_text.setPadding(0, 0, 0, y / 20);
        trade_text.setPadding(0, 0, 0, y / 20);
        stop_text.setPadding(0, 0, 0, y / 20);

    }

    /**
     * 设置控件的透明度
     *
     * @param y
     */
    private void setViewAlpha(int y) {
        // Fades linearly from 1 when expanded to 0 at the full collapse range; for example, an
        // offset of 150 in a 300 px range gives 0.5.
        sellerNumber.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
        tradeNumber.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
        stopNumber.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
        ge1.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
        ge2.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
        ge3.setAlpha(1 - ((float) y / (viewHeight - lanHeight)));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The AppBarLayout offset i is 0 when expanded and negative while collapsing. Updates
        // happen only within the collapse range, so past it the views keep the last sizes applied.
        if (Math.abs(i) <= (viewHeight - lanHeight)) {
            ViewGroup.LayoutParams img1Params = img1.getLayoutParams();
            // For example, a 120 px base width, scale 0.15 and i = -200 give 120 - 30 = 90 px.
            img1Params.width = (int) (img1Width - Math.abs(i) * scale);
            img1Params.height = (int) (img1Height - Math.abs(i) * scale);
            img1.setLayoutParams(img1Params);
            ViewGroup.LayoutParams img2Params = img2.getLayoutParams();
            img2Params.width = (int) (img2Width - Math.abs(i) * scale);
            img2Params.height = (int) (img2Height - Math.abs(i) * scale);
            img2.setLayoutParams(img2Params);
            ViewGroup.LayoutParams img3Params = img3.getLayoutParams();
            img3Params.width = (int) (img3Width - Math.abs(i) * scale);
            img3Params.height = (int) (img3Height - Math.abs(i) * scale);
            img3.setLayoutParams(img3Params);
            ViewGroup.LayoutParams mark3Params = mark3.getLayoutParams();
            // mark3 shrinks from dip2px(60) by the offset times containerScale.
            mark3Params.height = (int) (DensityUtil.dip2px(getActivity(), 60) - (Math.abs(i) * containerScale));
            mark3.setLayoutParams(mark3Params);
            setViewAlpha(Math.abs(i));
            setViewLoaction(Math.abs(i));
        }
    }
}
