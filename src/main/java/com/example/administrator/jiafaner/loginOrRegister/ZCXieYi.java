/*
 * Shows a web page in a WebView with JavaScript enabled, with an image button that closes the
 * activity. onCreate first looks up the views and builds the progress dialog, then attaches the
 * listeners, then starts loading the page. The WebViewClient shows the dialog each time a page
 * starts and dismisses it when the page finishes.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.administrator.jiafaner.R;

public class ZCXieYi extends AppCompatActivity {

    private WebView webViewInZC;
    private ImageView imageViewInZhuce;
    private ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z);
        // initParam must run first because the other two steps use the fields it sets. initEvent
        // comes before doMain so the client is already attached and the dialog shows for the first
        // page.
        initParam();
        initEvent();
        doMain();
    }

    private void doMain() {
        webViewInZC.getSettings().setJavaScriptEnabled(true);
        webViewInZC.loadUrl("http://m.app.example/Info/reg");
    }

    private void initEvent() {
        imageViewInZhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZCXieYi.this.finish();
            }
        });
        // Setting any WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webViewInZC.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, including redirects and followed links, each paired
                // with a dismiss in onPageFinished.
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
        webViewInZC = (WebView) findViewById(R.id.webViewInZC);
        imageViewInZhuce = (ImageView) findViewById(R.id.imageViewInZhuce);
        // Created once and reused for every page load; the message is set here, before any show
        // call.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在加载，请稍候……");
    }
}
