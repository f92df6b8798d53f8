/*
 * Bottom popup for picking a product's colour, size and quantity over a SalesDetails activity.
 * Colours and sizes arrive as "/"-separated strings, and each piece becomes a tappable TextView in
 * one of two FlowLayouts. Index-aligned Boolean lists record the selection: a tap resets its whole
 * group first, so at most one colour and one size are marked. The dismiss icon passes the picked
 * values and count back to the activity, and the confirm button opens PurchaseDetails only when a
 * colour, a size and a nonzero count are chosen. Construction runs in a fixed order: lists, views,
 * showing, listeners, data.
 */
package com.example.administrator.jiafaner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PurchaseDetails;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.nex3z.flowlayout.FlowLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 款式选择
 */


public class ChooseStyles extends PopupWindow implements View.OnClickListener {
    private ImageView dismiss;//退出控件
    private TextView now_gt;//单独沟通
    private TextView  price;//价格
    private TextView  leftNumber;//库存
    private TextView doless;//减法
    private TextView doMore;//加法
    private TextView showNumber;//显示数量
    private ImageView goodIcon1;//商品图片
    private FlowLayout mFlowLayout1,mFlowLayout2;
    /**
     * One entry per colour piece, in the same order as mFlowLayout1's children; true marks the
     * selected colour.
     */
    private List<Boolean> colorCheck = new ArrayList<>();
    private List<Boolean> sizeCheck = new ArrayList<>();
    private RelativeLayout select_color_size;
    private SalesDetails mActivity;
    private TextView now_rh;//确定立即购买
    /**
     * Set during the confirm scan once a selected colour or size is found; they keep the matching
     * "please choose" toast from showing.
     */
    private boolean isColor,isSize;
    /**
     * Texts of the tapped colour and size. They stay empty until a chip is tapped, and are passed
     * back through ColorAndSize.
     */
    private String ys = "",gg = "";
    private String nprice,stocks,colors,sizes,indeximg,suid,tid;
    private int mk;//1 代表 自己的商品;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public ChooseStyles(SalesDetails activity,
                        RelativeLayout select_color_size,
                        String mNprice,
                        String mStocks,
                        String mColors,
                        String mSizes,
                        String mSelecrimg,
                        String suid,
                        String tid,
                        int mk) {
        this.mActivity = activity;
        this.select_color_size = select_color_size;
        this.nprice = mNprice;
        this.stocks = mStocks;
        this.colors = mColors;
        this.sizes = mSizes;
        this.indeximg = mSelecrimg;
        this.suid = suid;
        this.tid = tid;
        this.mk = mk;
        // initList sizes the check lists from the same splits that setData later turns into chips,
        // so list indexes match chip positions.
        initList();//初始化集合
        initParam();
    }
    /*
    初始化集合
     */
    private void initList() {
        // colors and sizes must be non-null. For example, "red/blue/black" gives three false
        // entries and later three colour chips.
        for (int x = 0; x<colors.split("/").length;x++){
            colorCheck.add(false);
        }
        for (int y = 0;y<sizes.split("/").length;y++){
            sizeCheck.add(false);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initParam() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.choose_good_style, null);
        setContentView(mView);

        initView(mView);
        // Only mk == 1 hides the separate-chat button; any other value leaves it visible.
        if (mk == 1){
            now_gt.setVisibility(View.GONE);
        }
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setAnimationStyle(R.style.choose_good_layout_animation);
        WindowManager.LayoutParams lp = mActivity.getWindow()
                .getAttributes();

        // Dims the activity to 0.6 while the popup is open; the dismiss listener below captures
        // this same lp and resets it to 1.
        lp.alpha = 0.6f;
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(select_color_size, Gravity.BOTTOM, 0, 0);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        // Listeners and chips are added after the popup is already showing; setData also fills the
        // FlowLayouts that initStatus1 and initStatus2 walk.
        initEvent();
        setData();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setData() {
        // Loads Contants.imgUrl + indeximg with a 1000 ms cross-fade, applying CenterCrop and then
        // GlideRoundTransform with 5.
        Glide.with(mActivity)
                .load(Contants.imgUrl+indeximg)
                .crossFade(1000)
                .transform(new CenterCrop(mActivity), new GlideRoundTransform(mActivity, 5))
                .into(goodIcon1);//商品图片
        price.setText("¥ "+nprice);//商品价格
        leftNumber.setText("库存："+stocks+"件");//库存

        // Mark 1 routes chips to the colour layout; any other mark, here 2, routes them to the
        // size layout.
        increaseLayout(colors.split("/"),1);
        increaseLayout(sizes.split("/"),2);
    }
    /*
    将不同的颜色和规格放入 不同的layout 中
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void increaseLayout(final String[] split, final int mark) {
        for (int i = 0; i< split.length;i++){
            final TextView textView = new TextView(mActivity);
            textView.setPadding(20,15,20,15);
            textView.setTextSize(12);
            textView.setTextColor(mActivity.getResources().getColor(R.color.text_color));
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.choose_style_item));
            textView.setText(split[i]);
            // A final copy is needed for the anonymous listener; it is the chip's index in both
            // split and the matching check list.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mark == 1){//颜色 初始化 操作
                        // Puts every colour chip back to the unselected look and refills the flags
                        // with false before this chip is marked.
                        initStatus1();//初始化
                        ys = split[finalI];
                        // remove(int) followed by add at the same index replaces the entry in
                        // place: with three colours and finalI 1, the list becomes [false, true,
                        // false].
                        colorCheck.remove(finalI);
                        colorCheck.add(finalI,true);
                        textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                        textView.setBackground(mActivity.getResources().getDrawable(R.drawable.style_item_layout));

                    }else {//规格 初始化 操作
                        initStatus2();
                        gg = split[finalI];
                        sizeCheck.remove(finalI);
                        sizeCheck.add(finalI,true);
                        textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                        textView.setBackground(mActivity.getResources().getDrawable(R.drawable.style_item_layout));

                    }
                }
            });
            // Chips are added in split order, so child index m matches split index m, which the
            // reset and confirm code rely on.
            if (mark == 1){
                mFlowLayout1.addView(textView);
            }else {
                mFlowLayout2.addView(textView);
            }
        }
    }
    /*
    初始化状态(颜色)
     */
    @SuppressLint("NewApi")
    private void initStatus1() {
        // Rebuilds colorCheck with one false per chip, so its size follows the chip count rather
        // than the count from initList.
        colorCheck.clear();
        for (int m = 0;m<mFlowLayout1.getChildCount();m++){
            colorCheck.add(false);
            TextView tv = (TextView) mFlowLayout1.getChildAt(m);
            tv.setTextColor(mActivity.getResources().getColor(R.color.text_color));
            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.choose_style_item));
            // ys ends up as the last chip's text, and the click handler replaces it with the
            // tapped colour straight after.
            ys = tv.getText().toString();
        }
    }
    /*
     初始化状态(规格)
     */
    @SuppressLint("NewApi")
    private void initStatus2() {
        // Same reset for sizes: each size chip gets the plain look, sizeCheck is refilled with
        // false, and gg is replaced by the caller.
        sizeCheck.clear();
        for (int n = 0;n<mFlowLayout2.getChildCount();n++){
            sizeCheck.add(false);
            TextView tv = (TextView) mFlowLayout2.getChildAt(n);
            tv.setTextColor(mActivity.getResources().getColor(R.color.text_color));
            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.choose_style_item));
            gg = tv.getText().toString();
        }
    }
    //初始化 控件
    private void initView(View mView) {
        dismiss = (ImageView) mView.findViewById(R.id.dismiss);
        now_gt = (TextView) mView.findViewById(R.id.now_gt);
        // The confirm button's id is textView8, which onClick matches.
        now_rh = (TextView) mView.findViewById(R.id.textView8);
        goodIcon1 = (ImageView) mView.findViewById(R.id.goodIcon1);
        price = (TextView) mView.findViewById(R.id.price);
        leftNumber = (TextView) mView.findViewById(R.id.leftNumber);
        mFlowLayout1 = (FlowLayout) mView.findViewById(R.id.flowlayout1);
        mFlowLayout2 = (FlowLayout) mView.findViewById(R.id.flowlayout2);
        doMore = (TextView) mView.findViewById(R.id.doMore);
        doless = (TextView) mView.findViewById(R.id.doLess);
        showNumber = (TextView) mView.findViewById(R.id.showNumber);
    }
    /*
    初始化 点击事件
     */
    private void initEvent() {
        dismiss.setOnClickListener(this);//退出。
        now_gt.setOnClickListener(this);//单独沟通
        now_rh.setOnClickListener(this);//确定购买
        doMore.setOnClickListener(this);//加
        doless.setOnClickListener(this);//减
    }
    /*
    点击事件　集合
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dismiss:
                // Only this close path reports the choices back; other ways of dismissing only
                // restore the window alpha.
                mActivity.ColorAndSize(ys,gg,showNumber.getText().toString());//给前个界面传递选择的属性内容
                dismiss();
                break;
            case R.id.doMore:
                // showNumber must hold an integer; each tap adds one, so "3" becomes "4".
                int currentMore = Integer.parseInt(showNumber.getText().toString())+1;
                showNumber.setText(currentMore+"");
                break;
            case R.id.doLess:
                // The count never goes below 0: at "0" a tap changes nothing.
                if (Integer.parseInt(showNumber.getText().toString()) > 0){
                    int currentCLess = Integer.parseInt(showNumber.getText().toString()) - 1;
                    showNumber.setText(currentCLess+"");
                }
                break;
            case R.id.now_gt:
                // When getSf returns "8" or "9", the login screen opens instead of the chat.
                if ("8".equals(ExitUtils.mApp.getSf()) || "9".equals(ExitUtils.mApp.getSf())){
                    mActivity.startActivity(new Intent(mActivity, NewLogin.class));//跳入登录页面
                }else {
                    // Chat starts only when the IM instance is available, with suid and tid as
                    // arguments.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(mActivity, suid, tid);//跳入单独沟通页面
                }
                break;
            case R.id.textView8:
                // Nested scan: for each selected colour m, look for a selected size n. With a
                // nonzero count, PurchaseDetails gets the m-th colour and n-th size from fresh
                // splits. Example: colours "A/B" and sizes "S/M" with B and S tapped and count 2
                // give color B, size S, number 2.
                for (int m = 0; m < colorCheck.size();m++){
                    if (colorCheck.get(m)){
                        isColor = true;
                        for (int n = 0; n < sizeCheck.size();n++){
                            if (sizeCheck.get(n)){
                                isSize = true;
                                if (Integer.parseInt(showNumber.getText().toString()) != 0){
                                    Intent intent = new Intent(mActivity, PurchaseDetails.class);
                                    intent.putExtra("suid",suid);
                                    intent.putExtra("id",tid);
                                    intent.putExtra("color",colors.split("/")[m]);
                                    intent.putExtra("size",sizes.split("/")[n]);
                                    // The count is passed as the CharSequence from getText(), not
                                    // as a String.
                                    intent.putExtra("number",showNumber.getText());
                                    mActivity.startActivity(intent);
                                    dismiss();
                                }else {
                                    Toast.makeText(mActivity,"请选择购买数量",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                // The size toast can fire only at the last size index, and only
                                // when no selected size was found.
                                if (n == sizeCheck.size()-1 && !isSize){
                                    Toast.makeText(mActivity, "请选择规格", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }else {
                        // The colour toast likewise fires only at the last colour index when no
                        // colour is selected.
                        if (m == colorCheck.size()-1 && !isColor){
                            Toast.makeText(mActivity, "请选择颜色", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
        }
    }
}
