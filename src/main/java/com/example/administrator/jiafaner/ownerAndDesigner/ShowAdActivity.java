/*
 * Shows another user's activity or post as a web page inside a scroll view, with a native header
 * and footer that the page drives through a JavaScript bridge. onCreate reads mid, uid and id from
 * the extras and requests the viewed user's head image. It then binds the views and loads the list
 * page when id is null, or the detail page when it is not. When the page calls
 * CallOCFunctionFirstParameter, the four dash-separated parts are kept in key1 to key4 and set the
 * title, the talk text and the collect icon. The collect, talk and share clicks are gated on those
 * keys, and a reload on restart fetches them again.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.MyWebChromeClient;
import com.example.administrator.jiafaner.loginOrRegister.MyWebViewClient;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.GouTong;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.FenXiangUtils;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listens to its own scroll view for the header fade and to its header buttons for clicks.
 */
public class ShowAdActivity extends AppCompatActivity implements ScrollViewListener, View.OnClickListener {

    private ImageView backInShowAD;
    private TextView titleInShowAD;
    private MyApplication mApp;


    private PullToRefreshScrollView scrollInShowAD;

    private ImageView sharedInADActivity;

    public static LinearLayout rootViewInShowAD;

    private MyWebViewClient WVClient;
    private MyWebChromeClient chromeClient;
    private JsInterface jsInterface;

    private WebView webViewInShowAD;
    private Gson gson = new Gson();

    /**
     * mid is sent as uid in the page URLs and uid as suid, the user being viewed. id stays null
     * when the extras carry none, and that selects the list page.
     */
    private String mid, id, uid;
    private MyApplication myApplication = MyApplication.getApplication();

    /**
     * Filled only by the JS bridge, in this order: talk state, collect state, title text, share
     * flag. All four stay null until the page calls the bridge, which the click handlers check
     * for.
     */
    private String key1, key2, key3, key4;
    private TextView des_gt_tv;
    private ImageView sc_iv, headIcon;
    /**
     * Collect state shown by sc_iv, where true means collected. setFoot sets it from the page, and
     * shouCang flips it after a 200 reply.
     */
    private boolean pd_sc = false;
    private boolean isChecked;
    private boolean isNext = true;
    private String headpic;// 他人头像

    public static List<String> fb = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_ad_layout);

        // getIntentData must run first so mid, uid and id are set before init builds the URL.
        // initParam must run before initEvent and init, which use the views and web clients it
        // creates.
        getIntentData();

        initParam();
        initEvent();
        init();
    }

    private void getIntentData() {
        mApp = (MyApplication) getApplication();
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        mid = b.getString("mid");
        uid = b.getString("uid");
        id = b.getString("id");
        if (!TextUtils.isEmpty(intent.getStringExtra("pd"))) {
            TextView gt_tv = (TextView) findViewById(R.id.gt_tv);
            ImageView sc_iv = (ImageView) findViewById(R.id.sc_iv);
        }

        // Asks the server for the viewed user's name and head image, with uid and mcode naming the
        // signed-in user and suid the viewed one. Only headpic is used: it is prefixed with
        // Contants.imgUrl and drawn as a circle. headIcon is assigned later, in initParam; the
        // callback reads the field when it runs, not when the request is built.
        OkHttpUtils.get().url(Contants.GET_NAME_AND_HEADIMG)
                .addParams("uid", mApp.getUid())
                .addParams("mcode", mApp.getMcode())
                .addParams("suid", uid)
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the head icon as the layout shows it.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            headpic = Contants.imgUrl + jsonObject1.getString("headpic");
                            Glide.with(getApplicationContext())
                                    .load(headpic)
                                    .transform(new GlideCircleTransform(ShowAdActivity.this))
                                    .into(headIcon);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void init() {

        // Pull gestures are turned off, so the view serves only for scrolling and its scroll
        // callbacks.
        scrollInShowAD.setMode(PullToRefreshBase.Mode.DISABLED);

        WebSettings webSettings = webViewInShowAD.getSettings();

        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setUserAgentString("mac os");
        //解决webview加载中文乱码的问题
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持DOM Storage
        webSettings.setDomStorageEnabled(true);

        //加载网页
        if (id == null) {

            // Without an id the list form is loaded; for example, mid 5 and uid 9 give
            // Gafaer/Active/vbues?uid=5&suid=9.
            webViewInShowAD.loadUrl(Contants.Url + "Gafaer/Active/vbues?uid="+mid+"&suid="+uid);
        } else {

            webViewInShowAD.loadUrl(Contants.Url +
                    "Gafaer/Active/vinfo?uid=" + mid + "&suid=" + uid + "&id=" + id);

        }

        webViewInShowAD.setWebViewClient(WVClient);

        // The bridge below is registered under the name webobject, which is the name page scripts
        // use to call CallOCFunctionFirstParameter.
        webViewInShowAD.setWebChromeClient(chromeClient);

        //webView注册JS公开的方法类
        webViewInShowAD.addJavascriptInterface(jsInterface, "webobject");

    }

    private void initEvent() {
        // Scroll events drive the header fade in onScrollChanged.
        scrollInShowAD.setScrollViewListener(this);
        backInShowAD.setOnClickListener(this);
        sharedInADActivity.setOnClickListener(this);
    }

    private void initParam() {
        backInShowAD = (ImageView) findViewById(R.id.backInShowAD);
        titleInShowAD = (TextView) findViewById(R.id.titleInShowAD);
        scrollInShowAD = (PullToRefreshScrollView) findViewById(R.id.scrollInShowAD);
        webViewInShowAD = (WebView) findViewById(R.id.webViewInShowAD);
        sharedInADActivity = (ImageView) findViewById(R.id.sharedInADActivity);

        rootViewInShowAD = (LinearLayout) findViewById(R.id.rootViewInShowAD);
        headIcon = (ImageView) findViewById(R.id.headIcon);

        sc_iv = (ImageView) findViewById(R.id.sc_iv);
        des_gt_tv = (TextView) findViewById(R.id.gt_tv);

        // WVClient is handed the talk text view. The chrome client and the bridge object are only
        // created here; init attaches them to the WebView.
        WVClient = new MyWebViewClient(this);
        WVClient.setTv(des_gt_tv);
        chromeClient = new MyWebChromeClient();
        jsInterface = new JsInterface();
    }


    //------------------------------------滚动效果-------------------------------------------

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

        // Fades over the first 500 px of scroll, e.g. y = 250 gives alpha 0.5. Above 500 both
        // title and headIcon are fully shown.
        if (y > 500) {
            titleInShowAD.setVisibility(View.VISIBLE);
            titleInShowAD.setAlpha(1);
            headIcon.setAlpha(1f);

        } else {
            titleInShowAD.setVisibility(View.VISIBLE);
            titleInShowAD.setAlpha(y / 500f);
            headIcon.setAlpha(y / 500f);
        }
    }

    /**
     * 设置底部控件的状态
     *
     * @param talk 沟通状态
     * @param fav 收藏状态
     */
    private void setFoot(String talk, String fav) {
        //设置底部控件的状态
        switch (fav) {
            // fav "1" means collected, while "0" and "2" both show not collected. Any other value
            // leaves the icon and pd_sc unchanged.
            case "0":
                pd_sc = false;
                sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                break;
            case "1":
                pd_sc = true;
                sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                break;
            case "2":
                pd_sc = false;
                sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                break;
            default:
                break;
        }

        switch (talk) {
            // Any talk value other than "0", "1" or "2" keeps the current text.
            case "0":
                des_gt_tv.setText("立即沟通");
                break;
            case "1":
                des_gt_tv.setText("立即沟通");
                break;
            case "2":
                des_gt_tv.setText("继续沟通");
                break;
            default:
                break;
        }


    }


    //---------------------------------------------点击事件------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gt_tv: {//沟通
                gouTong();
            }
            break;
            case R.id.sc_iv: {
                // key2 is the collect state from the page. It is null before the bridge has been
                // called, and both null and "2" deny collecting.
                if (key2 == null || key2.equals("2")) {
                    Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                } else {
                    shouCang();
                }
            }
            break;
            case R.id.backInShowAD://点击返回
                finish();
                break;
            case R.id.sharedInADActivity:
                // Share waits until the page has supplied key4. A key4 of "0" maps to share type
                // "6" and any other value to "5".
                if (key4 == null) {
                    break;
                }
                new FenXiangUtils().fenxiang(this, titleInShowAD, uid, key4, key4.equals("0") ? "6" : "5");
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on return makes the page call the bridge again, so talk and collect state are
        // fresh on return.
        webViewInShowAD.reload();
    }

    //---------------------------------------------以下为沟通的---------------------------------------------
    public class JsInterface {
        //此方法会被JS调用
        @JavascriptInterface
        public void CallOCFunctionFirstParameter(String value) {
            // Runs on a WebView thread, not the UI thread, so fields are written here and views
            // are touched only in the posted Runnable. value must hold at least four
            // dash-separated parts; for example, "1-0-Title-0" gives talk 1, collect 0, title
            // Title and share 0. A dash inside the title would shift the later parts.
            String[] strings = value.split("-");
            key1 = strings[0];
            key2 = strings[1];
            key3 = strings[2];
            key4 = strings[3];
            //传递的参数value即为从JS中传递过来的参数。
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The title is also published through the static talkUserName of
                    // FaXianDetailsActivity.
                    FaXianDetailsActivity.talkUserName=key3;
                    titleInShowAD.setText(key3);
                    // key1 is passed as the talk state and key2 as the collect state.
                    setFoot(key1, key2);
                }
            });
        }
    }

    private void gouTong() {

        //游客访问
        if (mApp.getSf().equals("8") || mApp.getSf().equals("9")) {
            // Identity "8" or "9" goes only to the login screen; the talk checks below are
            // skipped.
            startActivity(new Intent(this, NewLogin.class));
        }
        else
         {
            // key1 is the talk state from the page, and null or "0" blocks talking. Identity "2"
            // with state "1" uses GTM, which also receives the talk text view; every other case
            // uses GT. id is null here when the list page was opened.
            if (key1 == null || key1.equals("0")) {
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
            } else if (mApp.getSf().equals("2") && key1.equals("1")) {

                new GouTong(ShowAdActivity.this).GTM((TextView)findViewById(R.id.gt_tv),mApp.getUid(), mApp.getMcode(), id, uid);

            }else {
                new GouTong(ShowAdActivity.this).GT(id, uid);
            }
        }

    }
//---------------------------------------------以下为收藏的---------------------------------------------

    /**
     * 收藏或取消收藏
     * pd_sc 的值
     * false 为未收藏
     * true 为已经收藏
     */
    private void shouCang() {

        // The request does not say which direction to toggle, so the local pd_sc decides how a
        // successful reply is shown. typeid is fixed at "1".
        RequestParams params = new RequestParams(Contants.ShouCang);
        params.addBodyParameter("uid", mApp.getUid());//用户登陆uid
        params.addBodyParameter("mcode",mApp.getMcode());
        params.addBodyParameter("suid", uid);
        params.addBodyParameter("tid", id);
        params.addBodyParameter("typeid", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("shoucang", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code 200 flips pd_sc and the icon; for example, pd_sc true becomes
                    // false and shows the not-collected icon.
                    if (code.equals("200")) {
                        if (pd_sc) {
                            pd_sc = false;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                            Toast.makeText(ShowAdActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            pd_sc = true;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                            Toast.makeText(ShowAdActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

                        }

                    } else if (code.equals("406")) {
                        // 406 closes this screen and MajorActivity.majorActivity through
                        // ExitUtils. Other codes, errors and cancels change nothing.
                        List<Activity> list = new ArrayList<Activity>();
                        list.add(ShowAdActivity.this);
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(ShowAdActivity.this, list);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Umeng share SDK receives the results of the activities it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
