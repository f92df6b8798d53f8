/*
 * Builds a profile page whose header comes from the launching intent's extras ("head", "sex",
 * "name") and whose details come from a POST to Contants.projectHome carrying the user's uid and
 * mcode. A MultipleStatusView switches among loading, no-network, empty, error and content states,
 * and each state's image is started as a frame animation. A "200" reply fills the city, experience
 * and price fields and three tag layouts built from comma-separated strings, and keeps the data
 * object for the edit buttons in onClick. initView must run before initData, and onRestart clears
 * the tags before loading again so they are not appended twice.
 */
package com.example.administrator.jiafaner.Me.sgdZY;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.MyFlowLayout;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SharedDialog;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SGDHomePage extends AppCompatActivity {
    private ImageViewPlus head;//头像
    private ImageView longing_iv,
            notWl_iv,
            empty_iv,
            sex;//性别
    private TextView name, city, exper, money;//名字，城市，经验，报价
    private TextView ck, sc, fx;//查看，收藏，分享
    /**
     * The "data" object of the last "200" reply; it stays null until one arrives, which onClick
     * checks before reading it.
     */
    private JSONObject jsonObject;

    private MultipleStatusView multipleStatusView;
    private MyFlowLayout mFlowLayoutzy;//主营风格标签
    private MyFlowLayout mFlowLayoutfs;//方式标签
    private MyFlowLayout mFlowLayoutld;//特点标签
    private com.example.administrator.jiafaner.base.MyApplication mApp;
    /**
     * Static, so it holds the root layout of the most recently created instance; it is set in
     * initView and blurred when sharing.
     */
    public static RelativeLayout rootViewInMyHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgdhome_page_new);

        //多样显示状态的控件
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The retry image's drawable is cast to AnimationDrawable, so the layout must give it an
        // animation-list drawable or the cast throws.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);//获取控件并转化
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        // initData reads mApp and the header views, so initView has to run first or those calls
        // would hit null fields.
        initView();
        initData();


    }

    private void initData() {
        //判断是否有网络
        boolean detect = NetworkDetector.detect(SGDHomePage.this);
        if (!detect) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);//获取控件并转化
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            // Tapping the offline image simply reruns initData, which checks the network again and
            // either stays offline or sends the request; unlike the error retry, it does not show
            // the loading view first.
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {
            RequestParams params = new RequestParams(Contants.projectHome);
            // Both values come from the application object, fetched when the request is built, so
            // a retry uses their current values.
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The reply can arrive after the page has been destroyed; returning here
                    // avoids touching its views and status view.
                    if (isDestroyed()) {
                        return;
                    }
                    Log.d("result", result);
                    try {
                        JSONObject jsonObject3 = new JSONObject(result);
                        String code = jsonObject3.getString("code");
                        // The code is compared as a string. Codes other than these three leave
                        // the current state unchanged, so loading stays visible; a failed request
                        // shows the error view, whose tap loads again (onError below).
                        switch (code) {
                            case "200":
                                Intent intent1 = getIntent();

                                // The stored path is relative: Contants.imgUrl is prefixed to the
                                // "head" extra, and it is loaded as a bitmap into the round header
                                // view.
                                Glide.with(SGDHomePage.this).load(Contants.imgUrl + intent1.getStringExtra("head")).asBitmap().into(head);
                                // Switching on a String needs a non-null value, so the launching
                                // intent must supply "sex"; other values leave the icon unset.
                                switch (intent1.getStringExtra("sex")) {
                                    case "男":
                                        sex.setBackgroundResource(R.mipmap.headxb_nan);
                                        break;
                                    case "女":
                                        sex.setBackgroundResource(R.mipmap.headxb_nv);
                                        break;
                                    default:
                                        break;
                                }
                                name.setText(intent1.getStringExtra("name"));


                                // Reading "data" with getString and parsing it again accepts it
                                // both as a nested object and as a JSON-encoded string.
                                jsonObject = new JSONObject(jsonObject3.getString("data"));
                                city.setText(jsonObject.getString("city")); //城市邻域
                                exper.setText(jsonObject.getString("jy")); //工作经验
                                // Example: lprice "800" and rprice "1500" display as "800 - 1500".
                                money.setText(jsonObject.getString("lprice") + " - " + jsonObject.getString("rprice")); //最小报价-最大报价
                                // Splitting on commas makes one tag per part: "a,b,c" gives three
                                // tags, while an empty string still gives one empty tag.
                                String[] ctypes = (jsonObject.getString("ctypes")).split(","); //装修风格
                                Tdzy(ctypes);
                                String[] pattern = jsonObject.getString("pattern").split(",");//沟通方法
                                Cjfs(pattern);
                                String[] features = jsonObject.getString("features").split(",");//个人特点
                                Tdld(features);
                                // Content is shown only after every field is filled; a missing key
                                // throws first, and the page stays on the loading view.
                                multipleStatusView.showContent();
                                break;
                            case "203":
                                multipleStatusView.showEmpty();
                                // The empty state's image is started the same way as the loading
                                // one and needs an animation-list drawable too.
                                empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
//                    获取控件并转化
                                AnimationDrawable animationDrawable1 = (AnimationDrawable) empty_iv.getDrawable();
                                animationDrawable1.start();
                                break;
                            case "406":
                                // This page and MajorActivity.majorActivity are handed together to
                                // ExitUtils.exit.
                                List<Activity> activityList = new ArrayList<Activity>();
                                activityList.add(SGDHomePage.this);
                                activityList.add(MajorActivity.majorActivity);
                                ExitUtils.exit(SGDHomePage.this, activityList);
                                break;
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, so the status view stays as it was,
                        // normally loading.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The retry listener is set again on every failure; it shows loading before
                    // repeating the whole network check and request.
                    multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multipleStatusView.showLoading();
                            initData();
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
     * All three tag builders share one pattern: fewer than five tags get a 120 px high layout,
     * five or more get 200 px. Tags are appended, never cleared here, so a second call without
     * removeAllViews shows each tag twice.
     */
    private void Tdld(String[] features) {
        mFlowLayoutld = (MyFlowLayout) findViewById(R.id.ldflowlayout);
        ViewGroup.LayoutParams layoutParams1 = mFlowLayoutld.getLayoutParams();


        if (features.length < 5) {
            layoutParams1.height = 120;
        } else {
            layoutParams1.height = 200;
        }
        mFlowLayoutld.setLayoutParams(layoutParams1);

        // Each tag is a new grey TextView with a 20 px left and top margin, 12 sp text and its own
        // copy of the biaoqian_hui background.
        for (int i = 0; i < features.length; i++) {

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 20;
            lp.topMargin = 20;
            TextView textView = new TextView(SGDHomePage.this);
            textView.setTextColor(Color.rgb(107, 107, 107));
            textView.setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.drawable.biaoqian_hui);

            textView.setBackgroundDrawable(drawable);
            textView.setText(features[i]);

            mFlowLayoutld.addView(textView, lp);
        }
    }

    /**
     * Same builder for the "pattern" tags; example: 4 tags give a 120 px layout, 7 give 200 px.
     */
    private void Cjfs(String[] pattern) {
        mFlowLayoutfs = (MyFlowLayout) findViewById(R.id.fsflowlayout);
        ViewGroup.LayoutParams layoutParams1 = mFlowLayoutfs.getLayoutParams();


        if (pattern.length < 5) {
            layoutParams1.height = 120;
        } else {
            layoutParams1.height = 200;
        }
        mFlowLayoutfs.setLayoutParams(layoutParams1);

        for (int i = 0; i < pattern.length; i++) {

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 20;
            lp.topMargin = 20;
            TextView textView = new TextView(SGDHomePage.this);
            textView.setTextColor(Color.rgb(107, 107, 107));
            textView.setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.drawable.biaoqian_hui);

            textView.setBackgroundDrawable(drawable);
            textView.setText(pattern[i]);

            mFlowLayoutfs.addView(textView, lp);
        }
    }

    /**
     * Same builder for the "ctypes" tags, placed in zyflowlayout.
     */
    private void Tdzy(String[] ctypes) {
        mFlowLayoutzy = (MyFlowLayout) findViewById(R.id.zyflowlayout);
        ViewGroup.LayoutParams layoutParams1 = mFlowLayoutzy.getLayoutParams();


        if (ctypes.length < 5) {
            layoutParams1.height = 120;
        } else {
            layoutParams1.height = 200;
        }
        mFlowLayoutzy.setLayoutParams(layoutParams1);

        for (int i = 0; i < ctypes.length; i++) {

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 20;
            lp.topMargin = 20;
            TextView textView = new TextView(SGDHomePage.this);
            textView.setTextColor(Color.rgb(107, 107, 107));
            textView.setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.drawable.biaoqian_hui);

            textView.setBackgroundDrawable(drawable);
            textView.setText(ctypes[i]);

            mFlowLayoutzy.addView(textView, lp);
        }
    }

    /**
     * Caches the views used later; the view count, favourite and share counters are looked up here
     * but not filled by this class.
     */
    private void initView() {
        mApp = (MyApplication) getApplication();
        head = (ImageViewPlus) findViewById(R.id.headPicInHomePage);
        sex = (ImageView) findViewById(R.id.judgeSexInHomePage);
        name = (TextView) findViewById(R.id.nameInHomePage);
        city = (TextView) findViewById(R.id.cityInPersonHomePage);
        exper = (TextView) findViewById(R.id.jyInPersonHomePage);
        money = (TextView) findViewById(R.id.freeInPersonHomePage);
        ck = (TextView) findViewById(R.id.chakan_tv);
        sc = (TextView) findViewById(R.id.shoucang_tv);
        fx = (TextView) findViewById(R.id.fenxiang_tv);
        rootViewInMyHome = (RelativeLayout) findViewById(R.id.rootViewInMyHome);

    }






    /**
     * Returning from another screen reloads the profile, so edits made there show up here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 标签布局只在数据加载成功后才存在
        if (mFlowLayoutzy != null) {
            mFlowLayoutzy.removeAllViews();
        }
        if (mFlowLayoutfs != null) {
            mFlowLayoutfs.removeAllViews();
        }
        if (mFlowLayoutld != null) {
            mFlowLayoutld.removeAllViews();
        }
        // Reloading keeps the current status view until the reply arrives, because initData does
        // not call showLoading.
        initData();
    }

    /**
     * Both edit buttons send the same extras: the raw comma-separated tag strings, prices and
     * location from the last loaded data, with "exper" taken from "period"; until a "200" reply
     * has loaded it they do nothing.
     */
    public void onClick(View v) throws JSONException {
        // Views are told apart by id; ids not listed fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.bjgrzy:
                if (jsonObject == null) break;
                Intent intent1 = new Intent(SGDHomePage.this, NewBJSGDHomePageActivity.class);
                // Both edit cases pass the same fixed "pd" value to the editor.
                intent1.putExtra("pd", "!1");
                intent1.putExtra("zy", jsonObject.getString("ctypes"));
                intent1.putExtra("fs", jsonObject.getString("pattern"));
                intent1.putExtra("ld", jsonObject.getString("features"));
                intent1.putExtra("moneyl", jsonObject.getString("lprice"));
                intent1.putExtra("moneyr", jsonObject.getString("rprice"));
                intent1.putExtra("province", jsonObject.getString("province"));
                intent1.putExtra("city", jsonObject.getString("city"));
                intent1.putExtra("area", jsonObject.getString("area"));
                intent1.putExtra("exper", jsonObject.getString("period"));
                startActivity(intent1);
                break;
            case R.id.bianjizhuye:
                if (jsonObject == null) break;
                Intent intent2 = new Intent(SGDHomePage.this, NewBJSGDHomePageActivity.class);
                intent2.putExtra("pd", "!1");
                intent2.putExtra("zy", jsonObject.getString("ctypes"));
                intent2.putExtra("fs", jsonObject.getString("pattern"));
                intent2.putExtra("ld", jsonObject.getString("features"));
                intent2.putExtra("moneyl", jsonObject.getString("lprice"));
                intent2.putExtra("moneyr", jsonObject.getString("rprice"));
                intent2.putExtra("province", jsonObject.getString("province"));
                intent2.putExtra("city", jsonObject.getString("city"));
                intent2.putExtra("area", jsonObject.getString("area"));
                intent2.putExtra("exper", jsonObject.getString("period"));
                startActivity(intent2);
                break;
            case R.id.backInPersonHomePage:
                // Closes the page without touching the tag layouts or the pending request.
                finish();
                break;
            case R.id.shareInPersonHomePage:
                // The blur runs asynchronously on the static root layout: radius 10 at one-fifth
                // sampling, shown behind the dialog.
                Blurry.with(SGDHomePage.this)
                        .radius(10)
                        .sampling(5)
                        .async()
                        .onto(rootViewInMyHome);
                // The dialog receives the current uid and the two fixed strings "0" and "7"; it is
                // shown with no title bar.
                SharedDialog mShareDialog = new SharedDialog(SGDHomePage.this, R.style.dialog, mApp.getUid(), "0", "7");
                mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mShareDialog.show();
                break;
            default:
                break;
        }

    }
}
