/*
 * Keeps navigation inside the WebView it is attached to and sends tel: links to the dialer through
 * the given Activity. An optional TextView is disabled from page start until page finish. setTv
 * may be called at any time, and before it is called both page hooks skip the button.
 */
package com.example.administrator.jiafaner.loginOrRegister;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页的 WebViewClient：链接在本 WebView 中打开，tel: 链接交给拨号；
 * 页面加载期间底部沟通按钮不可点，加载完成后恢复（页面通过 JS 回传沟通状态）
 */
public class MyWebViewClient extends WebViewClient {

    private Activity mActivity;
    private TextView mTv;

    public MyWebViewClient(Activity activity) {
        mActivity = activity;
    }

    public void setTv(TextView tv) {
        mTv = tv;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true below stops the WebView from loading the URL on its own; the else branch
        // loads it here instead, so the page stays in this view.
        if (url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mTv != null) {
            mTv.setEnabled(false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mTv != null) {
            mTv.setEnabled(true);
        }
    }
}
