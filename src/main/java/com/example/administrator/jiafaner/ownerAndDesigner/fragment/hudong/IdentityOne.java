/*
 * Shows one user's profile page, identified by the "suid" extra the page was started with.
 * getNetData posts that id and fills in the name, city and round avatar from the reply, and a
 * worker thread builds the blurred background, which it passes back through handler. Two tabs
 * switch the frame between HisQuestion and HisResolve: each fragment is created the first time its
 * tab is picked and after that is only hidden or shown. onCreate has to read the intent before it
 * sends the request or opens the first tab, and it has to bind the views before it wires listeners
 * or opens a tab. The static markId and isNext fields let other classes read this page's state,
 * and a FINISHIDENTITY broadcast closes the page.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.FastBlurUtil;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.adapter.AdapterInWT;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *   个人身份的话题页
 */

public class IdentityOne extends FragmentActivity implements View.OnClickListener {
    private ImageView backInIdentityOne;
    private ImageViewPlus Mark1;
    private ImageView bgInIdentityOne;
    private Gson gson = new Gson();
    private TextView nameInIdentity;
    private TextView adressInIdentity,text1InIdentityOne,text2InIdentityOne,line1InIdentityOne,line2InIdentityOne;
    private FrameLayout frameInIdentityOne;
    private String bimg;
    /**
     * Path relative to Contants.imgUrl, set only when the reply parses. It is read again when the
     * avatar is tapped, so it stays null until a reply arrives.
     */
    private String headpic;
    private String name;
    private String city;
    /**
     * Comes from the launching intent and is used both as the request parameter and as the
     * argument to both tab fragments.
     */
    private String suid;
    private MyApplication myApplication;
    /**
     * Kept for the life of the activity, so that switching back to a tab shows this same instance
     * instead of adding a new one.
     */
    private HisQuestion hisQuestion;
    private HisResolve hisReslove;
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Static copy of suid. Opening another profile page overwrites it.
     */
    public static String markId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Not restored from savedInstanceState: the fragments would come back without the scroll
        // view and suid that getSelect gives them, beside the ones getSelect adds anew.
        super.onCreate(null);
        setContentView(R.layout.identity_one);
        // Must come before getNetData and getSelect, because both of them use suid.
        getIntentData();
        // Binds the views and registers the finish receiver. initEvent and getSelect both use
        // views bound here.
        initParam();//初始化参数
        initEvent();//初始化监听器
        getNetData();//获取网络数据
        getSelect(1);
        doMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initParam.
        unregisterReceiver(broadcastReceiver);
        // Resets the static flag that getSelect sets to true, so it stays true only while this
        // page exists.
        isNext=false;
    }

    /*
    *
    * 获取数据
    * */
    private void getNetData() {
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid",myApplication.getUid());
        requestParams.addParameter("mcode",myApplication.getMcode());
        requestParams.addParameter("suid",suid);
        requestParams.addParameter("px",4);
        requestParams.addParameter("p",1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                // The reply can arrive after the page has closed. Glide.with refuses a destroyed
                // activity, and the views are no longer shown at that point.
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // A missing key throws JSONException, which the catch below swallows, so the
                    // page shows nothing. Fields assigned before the failure keep their values.
                    // For example, if "city" is missing, headpic, bimg and name are already set,
                    // but no text has been filled in.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject info = data.getJSONObject("info");
                    headpic = info.getString("headpic");
                    bimg = info.getString("bimg");
                    name = info.getString("name");
                    city = info.getString("city");
                    nameInIdentity.setText(name);
                    adressInIdentity.setText(city);
                    Glide.with(IdentityOne.this).load(Contants.imgUrl+headpic).transform(new GlideCircleTransform(IdentityOne.this)).into(Mark1);
                    // GetUrlBitmap is given a URL, so it runs off the main thread. Its bitmap
                    // comes back through handler because views may be touched only on the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = FastBlurUtil.GetUrlBitmap(Contants.imgUrl + bimg, 3);
                            Message message = handler.obtainMessage();
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created during field initialisation on the main thread without an explicit Looper, so
     * handleMessage runs on the main thread. Each message carries the blurred bitmap in obj, and
     * FIT_XY stretches it to fill the header.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bgInIdentityOne.setScaleType(ImageView.ScaleType.FIT_XY);
            bgInIdentityOne.setImageBitmap((Bitmap) msg.obj);
        }
    };
    private void doMain() {

    }

    private void getIntentData() {
        // The starting intent must carry extras with a "suid" string, because everything else on
        // the page is keyed on it.
        suid = getIntent().getExtras().getString("suid");
        markId=suid;
    }
    /*
    * 选择显示Fragment
    * */
    public static boolean isNext;
    private void getSelect(int index) {
        Mark1.setFocusable(true);
        Mark1.setFocusableInTouchMode(true);
        Mark1.requestFocus();
        isNext=true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏
        hideFragment(transaction);

        // Example: tab 1, then tab 2, then tab 1 again. The second visit to tab 1 hides both
        // fragments and shows the existing hisQuestion, with no new add. Any index other than 1 or
        // 2 only hides, which leaves the frame empty.
        switch (index){
            case 1:
                if (hisQuestion==null){
                    hisQuestion = HisQuestion.getInstance(pullToRefreshScrollView,suid);
                    transaction.add(R.id.frameInIdentityOne,hisQuestion);
                }else {
                    transaction.show(hisQuestion);
                }
                break;
            case 2:
                if (hisReslove==null){
                    hisReslove = HisResolve.getInstance(pullToRefreshScrollView,suid);
                    transaction.add(R.id.frameInIdentityOne,hisReslove);
                }else {
                    transaction.show(hisReslove);
                }
                break;
        }

        // commit is asynchronous, so the add or show takes effect on a later pass of the main
        // thread.
        transaction.commit();
    }


    /*
    * 隐藏Fragment
    * */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (hisQuestion!=null){
            fragmentTransaction.hide(hisQuestion);
        }

        if (hisReslove!=null){
            fragmentTransaction.hide(hisReslove);
        }
    }

    /*
    * 初始化监听器
    * */
    private void initEvent() {
        backInIdentityOne.setOnClickListener(this);
        text1InIdentityOne.setOnClickListener(this);
        text2InIdentityOne.setOnClickListener(this);
    }

    /*
    * 初始化参数
    * */
    private void initParam() {
        backInIdentityOne = (ImageView) findViewById(R.id.backInIdentityOne);
        Mark1 = (ImageViewPlus) findViewById(R.id.Mark1);
        bgInIdentityOne = (ImageView) findViewById(R.id.bgInIdentityOne);
        nameInIdentity = (TextView) findViewById(R.id.nameInIdentity);
        adressInIdentity = (TextView) findViewById(R.id.adressInIdentity);

        text1InIdentityOne = (TextView) findViewById(R.id.text1InIdentityOne);
        text2InIdentityOne = (TextView) findViewById(R.id.text2InIdentityOne);

        line1InIdentityOne = (TextView) findViewById(R.id.line1InIdentityOne);
        line2InIdentityOne = (TextView) findViewById(R.id.line2InIdentityOne);

        frameInIdentityOne = (FrameLayout) findViewById(R.id.frameInIdentityOne);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollViewInIdentity);

        myApplication = MyApplication.getApplication();

        // Any broadcast with this action closes the page. The receiver stays registered until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(AdapterInWT.FINISHIDENTITY);
        registerReceiver(broadcastReceiver,intentFilter);
    }

    /*
    * 点击事件
    * */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backInIdentityOne:
                finish();
                break;

            case R.id.text1InIdentityOne:
                // hideLine greys both tabs and clears both underlines, then getLine highlights the
                // chosen one. In the reverse order, the highlight would be erased.
                hideLine();
                getLine(1);
                getSelect(1);
                break;
            case R.id.text2InIdentityOne:
                hideLine();
                getLine(2);
                getSelect(2);
                break;

            case R.id.Mark1:
                // The image is loaded as a Bitmap so that BigHeadImg.fit can turn it into the
                // "img" extra. The viewer is started only once loading finishes.
                Glide.with(IdentityOne.this).load(Contants.imgUrl+headpic).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Intent intent = new Intent(IdentityOne.this, BigHeadImg.class);
                        intent.putExtra("img",BigHeadImg.fit(resource));
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /*
    * 显示底部滑标
    * */

    private void getLine(int index) {
        switch (index){
            case 1:
                text1InIdentityOne.setTextColor(getResources().getColor(R.color.colorTheme));
                line1InIdentityOne.setBackgroundResource(R.color.colorTheme);
                break;
            case 2:
                text2InIdentityOne.setTextColor(getResources().getColor(R.color.colorTheme));
                line2InIdentityOne.setBackgroundResource(R.color.colorTheme);
                break;
        }
    }

    /*
    * 隐藏滑标
    * */
    private void hideLine() {
        text1InIdentityOne.setTextColor(getResources().getColor(R.color.text_color_qian));
        text2InIdentityOne.setTextColor(getResources().getColor(R.color.text_color_qian));
        line1InIdentityOne.setBackgroundResource(R.color.transparent);
        line2InIdentityOne.setBackgroundResource(R.color.transparent);
    }
    /*
    * 接受广播
    * */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored, because the action alone decides that the page
            // closes.
            finish();
        }
    };
}
