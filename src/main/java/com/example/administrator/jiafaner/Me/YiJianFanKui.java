/*
 * Shows one of three web pages in a WebView and titles the screen to match, picking the page from
 * the "wz" intent extra. onCreate binds the views and builds the progress dialog in initParam,
 * wires the back button and page-load callbacks in initEvent, then doMain enables JavaScript and
 * loads the page. The shared progress dialog is shown when a page starts loading and hidden when
 * it finishes. onDestroy dismisses it if it is still up.
 */
package com.example.administrator.jiafaner.Me;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;

//意见反馈界面

public class YiJianFanKui extends AppCompatActivity {

    private WebView webViewInZC;
    private ImageView imageViewInZhuce;
    private ProgressDialog progressDialog;
    private MyApplication mApp;
    private TextView title;
    /**
     * Page addresses chosen in doMain. The gold-coin address ends in a slash so that doMain can
     * append the uid path to it.
     */
    private String Urlyjfk="http://m.homeapp.example/Info/message";
    private String Urljbsm="http://m.homeapp.example/Info/golds/";
    private String Urlczwt="http://m.homeapp.example/Info/recharge";
    private String wz;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yi_jian_fan_kui);
        mApp = MyApplication.getApplication();
        wz = getIntent().getStringExtra("wz");
        title = ((TextView) findViewById(R.id.title));

        // initParam must run first, because initEvent and doMain both use the WebView and progress
        // dialog it creates.
        initParam();      //初始化各控件
        initEvent();      //初始化各控件事件
        doMain();
    }

    private void doMain()
    {
        WebSettings webSettings = webViewInZC.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // wz must be one of the three keys below. Any other value loads no page and keeps the
        // layout's own title text. A missing extra makes wz null, and a String switch on null
        // throws NullPointerException.
        switch (wz)
        {
            case "yjfk":
                webViewInZC.loadUrl(Urlyjfk);
                title.setText("意见反馈");
                break;
            case "jbsm":
                // For a uid of 42 this loads Urljbsm followed by "uid/42", with no doubled slash.
                webViewInZC.loadUrl(Urljbsm + "uid/" + mApp.getUid());
               title.setText("金币说明");
                break;
            case "czwt":
                webViewInZC.loadUrl(Urlczwt);
                title.setText("充值问题");
                break;
        }
    }

    private void initEvent() {

        imageViewInZhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webViewInZC.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires on every page start, including links followed inside the WebView, so the
                // dialog comes back for each navigation until onPageFinished hides it.
                progressDialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });
    }


    private void initParam() {

        webViewInZC = ((WebView) findViewById(R.id.webViewInZC));
        imageViewInZhuce = ((ImageView) findViewById(R.id.imageViewInZhuce));
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在加载，请稍候……");
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps it from
        // outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
