/*
 * Shows a points explanation page in an activity that restyles a shared title bar and loads a
 * fixed web page. onCreate sets the layout and then calls initView, which finds the views and
 * calls setView to style the bar and start the page load. It then calls setLintener, which makes
 * the left title button close the activity.
 */
package com.example.administrator.jiafaner.Me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class JFShuoMing extends AppCompatActivity {

    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private TextView title_center;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfshuo_ming);
        // initView has to run before setLintener, because title_left is null until initView looks
        // it up.
        initView();
        setLintener();
    }

    private void setLintener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_center = (TextView) findViewById(R.id.title_center);

        webView = (WebView) findViewById(R.id.jfsm_web);

        setView();
    }

    private void setView() {
        title_rl.setBackgroundResource(R.color.colorTheme);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        // The text is cleared so that only the back icon, set as the background, shows on the
        // button.
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.jfsm_back);
        title_center.setText("积分说明");

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://m.shop.example/Info/points");
        // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it is stale, and the
        // network is used only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

}
