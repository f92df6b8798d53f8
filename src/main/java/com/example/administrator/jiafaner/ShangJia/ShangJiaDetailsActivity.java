/*
 * Shows a merchant or activity detail page in a WebView, and its two bottom buttons either delete
 * the activity on the server or open it for editing in HuoDong. onCreate reads the sf extra first
 * because initView runs setView, which checks sf and switches from the merchant layout to the
 * activity layout when it equals "2". initView binds the views, reads the id and uid extras, shows
 * a progress dialog and starts the page load. The WebView's chrome client closes that dialog at
 * full progress. Deleting goes through a confirmation dialog before the POST request is sent.
 */
package com.example.administrator.jiafaner.ShangJia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.release.business.HuoDong;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:商家详情
 */

public class ShangJiaDetailsActivity extends AppCompatActivity {

    private WebView webView;
    private MyApplication mApp;
    //接收过来的id
    private String id;
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private TextView sc;
    private TextView gt;
    private ImageView sc_iv;
    private ImageView gt_iv;
    private TextView sc_tv;
    private TextView gt_tv;
    /**
     * Loading dialog that setView shows and the WebView closes when it reports 100 percent
     * progress.
     */
    private ProgressDialog progressDialog;
    /**
     * Id passed by the caller; it is only logged, and the page address uses the signed-in uid from
     * MyApplication instead.
     */
    private String uid;
    /**
     * Display mode from the caller; "2" switches the title and buttons to activity mode, and any
     * other value or a missing extra keeps the merchant layout.
     */
    private String sf;
    /**
     * Animation style for the delete confirmation dialog, set each time Delect runs.
     */
    private Effectstype effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_details);
        // Must be read before initView, because its setView call picks the layout from sf.
        sf = getIntent().getStringExtra("sf");
        initView();
        // initView has already called setListener, so this second call replaces each listener with
        // an identical one.
        setListener();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The delete button asks for confirmation in both modes; only its label changes with sf.
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delect();
            }
        });

        gt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor for this activity id; the bj extra is passed as the literal
                // "!1".
                Intent intent=new Intent(ShangJiaDetailsActivity.this, HuoDong.class);
                intent.putExtra("bj","!1");
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds and shows a two-button dialog asking whether to delete the activity. The cancel
     * button only closes it, while the confirm button closes it and then sends the delete request.
     */
    private void Delect() {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this);
        effect = Effectstype.Newspager;
        dialogBuilder.withTitle(null, null)
                .withTitleColor("#FFFFFF")
                .withDividerColor(R.color.colorTheme)
                .withMessage("是否删除这个活动?","")
                .withIconImg(0)
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("取消")
                .withButton2Text("确定")
                .setCustomView(R.layout.custom_view, sc.getContext())
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
                DelectThis();
            }
        }).show();
    }

    //	删除活动接口
    private void DelectThis() {
        // Posts the signed-in uid and mcode with the activity id as tid; the code string in the
        // JSON reply picks the outcome.
        RequestParams params=new RequestParams(Contants.SJHDDelct);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object=new JSONObject(s);
                    switch (object.getString("code")){
                        // On success, tells the user the activity was deleted and closes this
                        // screen, so the screen that opened it comes back.
                        case "200":
                            Toast.makeText(ShangJiaDetailsActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        // 406 closes both this screen and MajorActivity through ExitUtils.
                        case "406":
                            List<Activity> activityList = new ArrayList<>();
                            activityList.add(ShangJiaDetailsActivity.this);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(ShangJiaDetailsActivity.this, activityList);
                            break;
                        // 404 means no activity with that id was found, and 405 means the delete
                        // failed; any other code is ignored without feedback.
                        case "404":
                            Toast.makeText(ShangJiaDetailsActivity.this,"找不到对应的活动",Toast.LENGTH_SHORT).show();
                            break;
                        case "405":
                            Toast.makeText(ShangJiaDetailsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or has no code field is only logged, and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network or server failure shows the same delete-failed message as code 405.
                Toast.makeText(ShangJiaDetailsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds views, then runs the setup steps in the order the code depends on: the progress dialog
     * exists before setView shows it, and initId fills id before setWebView puts it in the
     * address.
     */
    private void initView() {
        mApp = (MyApplication) getApplication();
        title_rl= (RelativeLayout)findViewById(R.id.title_rl);
        title_left= (TextView)findViewById(R.id.title_left);
        title_center= (TextView)findViewById(R.id.title_center);
        title_right_left= (TextView)findViewById(R.id.title_right_left);
        title_right= (TextView)findViewById(R.id.title_right);
        webView = (WebView) findViewById(R.id.sj_xq_webview);
        sc= (TextView) findViewById(R.id.details_sc);
        gt= (TextView) findViewById(R.id.details_gt);
        sc_tv= (TextView) findViewById(R.id.details_sc_tv);
        gt_tv= (TextView) findViewById(R.id.details_gt_tv);
        sc_iv= (ImageView) findViewById(R.id.details_sc_iv);
        gt_iv= (ImageView) findViewById(R.id.details_gt_iv);
        progressDialog=new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        initId();
        setView();
        setWebView();
        setListener();
    }

    private void initId() {
        // Both extras stay null if the caller left them out, and a null id is appended to the page
        // address as the text null.
        id = getIntent().getStringExtra("id");
        uid=getIntent().getStringExtra("uid");
    }

    private void setWebView() {
        Log.d("webb", "uid----------------------->" + mApp.getUid());
        Log.d("webb", "suid----------------------->" + uid);
        Log.d("webb", "id----------------------->" + id);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // JavaScript is switched on for the loaded page.
        settings.setJavaScriptEnabled(true);
        //使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value closes the loading dialog, so if the page never
                // reaches 100 the dialog stays up.
                if (newProgress == 100) {
                    progressDialog.dismiss();
                }
            }
        });
        // The address ends with the signed-in uid and the activity id as path segments, for
        // example uid/7/id/12 for uid 7 and id 12.
        webView.loadUrl("http://m.app.example/Ad/vinfo/uid/"+mApp.getUid()+"/id/" + id);
    }

    private void setView(){
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_center.setText("商家详情");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        // An outside touch will not close the dialog before the page finishes loading.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("任务修改中,请耐心等待......");
        progressDialog.show();
        // The constant comes first, so a missing sf extra compares as false instead of throwing.
        // In activity mode the icons are hidden and the two buttons are relabelled Delete and
        // Edit.
        if ("2".equals(sf)){
            title_center.setText("活动详情");
            sc_iv.setVisibility(View.GONE);
            gt_iv.setVisibility(View.GONE);
            sc_tv.setText("删除");
            gt_tv.setText("编辑");
            sc.setBackgroundResource(R.drawable.sh_delect);
        }
    }
}
