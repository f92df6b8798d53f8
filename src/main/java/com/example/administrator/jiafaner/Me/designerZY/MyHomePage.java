/*
 * Shows the logged-in decorator's own home page. It posts uid and mcode to Contants.GeRenZhuYe and
 * fills the counts, price, strengths, work and education views from the reply. A reply code of
 * "406" closes this screen and MajorActivity.majorActivity through ExitUtils.exit. "200" stores
 * the data bean and runs setData, and "203" asks in a dialog whether to go complete the page.
 * Name, head image and sex come from intent extras, not from the reply. Edit and share need the
 * data from a 200 reply, and onRestart fetches again so changes show after returning.
 */
package com.example.administrator.jiafaner.Me.designerZY;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.MyHomePageEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SharedDialog;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 装修师我的主页
 *
 */

public class MyHomePage extends AppCompatActivity {
    /**
     * Null until a reply with code 200 arrives. The edit and share handlers test it before using
     * it.
     */
    private MyHomePageEntity.DataBean data;

    private TextView title_left, title_center, title_right, title_right_left,fenxiang_tv,chakan_tv,shoucang_tv;
    private RelativeLayout title_rl;
    /**
     * Static so that code outside this instance can reach the root view. The share button blurs
     * it, and onDestroy clears it.
     */
    public static RelativeLayout rootViewInMyPage;
    private TextView gsname, gstime, gszhiwei;
    private TextView xxname, xxtime, xxzhuanye, xxxueli;
    private TextView ld1, ld2, ld3, ld4, ld5, ld6, ld7, ld8;
    private TextView name, type, money, city, exper, style;
    private ImageViewPlus head;
    private ImageView head_sex;
    private MyApplication mApp;
    public static Bitmap bmp;
    public static Activity home;
    private RelativeLayout bjgrzy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_page);
        // Set before anything else so the static reference exists for the whole life of the
        // screen; onDestroy clears it only if it still points here.
        home = this;
        // The order matters: initView sets mApp, which initData reads for uid and mcode, and
        // setListener needs the views initView finds.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // The request body carries the user's uid and mcode.
        RequestParams requestParams = new RequestParams(Contants.GeRenZhuYe);
        requestParams.addBodyParameter("uid", mApp.getUid());
        requestParams.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    // The reply is read twice: first as a plain JSONObject to catch code 406, then
                    // through Gson for the other codes. A reply without "code" throws
                    // JSONException here, which is caught and only logged, so the Gson step still
                    // runs.
                    JSONObject mm =new JSONObject(result);
                    String code =mm.getString("code");
                    if(code.equals("406")){

                        List<Activity> list = new ArrayList<Activity>();
                        list.add(MyHomePage.this);
                        list.add(MajorActivity.majorActivity);
                        // The flow goes on after the exit call. It reaches the switch below, where
                        // "406" matches no case.
                        ExitUtils.exit(MyHomePage.this, list);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("result",result);
                Gson gson = new Gson();
                MyHomePageEntity key = gson.fromJson(result, MyHomePageEntity.class);
                 String code = key.getCode();


                // Codes other than 200 and 203 (406 included) do nothing more here, and data keeps
                // its earlier value.
                switch (code) {

                    case "200":
                        data = key.getData();
                        // data is assigned before setData because setData reads every field from
                        // it. The raw reply is passed along because work and education are read
                        // from the JSON again.
                        setData(result);
                        break;
                    case "203":
                        // Shown when the reply is 203. Cancel closes the whole screen, while
                        // confirm only rewires the edit area, as its own comment explains.
                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(MyHomePage.this);
                        Effectstype effectNewspager = Effectstype.Newspager;
                        dialogBuilder.withTitle(null, null)
                                .withTitleColor("#0099FF")
                                .withDividerColor("#00ff00")
                                .withMessage("是否前往完善主页？", "")
                                .withIconImg(0)
                                .withMessageColor("#999999")
                                .withDialogColor("#FFFFFF")
                                .isCancelableOnTouchOutside(false)
                                .withDuration(700)
                                .withEffect(effectNewspager)
                                .withButton1Text("取消")
                                .withButton2Text("确定")
                                .setCustomView(R.layout.custom_view, MyHomePage.this)
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();

                                        dialogBuilder.dismiss();
                                    }
                                })
                                .setButton2Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirm does not open the editor. It replaces the
                                        // listener from setListener, so the next tap on the edit
                                        // area opens it with bj "0" and only the id, which is
                                        // null while a 203 left data unset: a new home page.
                                        bjgrzy.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(MyHomePage.this, BJMyHomePageActivity.class);

                                                intent.putExtra("id",data == null ? null : data.getId());
                                                intent.putExtra("bj","0");
                                                startActivity(intent);
                                            }
                                        });
                                        dialogBuilder.dismiss();
                                    }
                                })
                                .show();
                        break;
                }
            }

            // A failed request leaves the views at their layout text and data as it was. On a
            // first load data is null, so edit and share taps do nothing.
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

    /**
     * Fills the page from data and the raw reply. Name, head and sex come from the extras that
     * started this screen, and the rest comes from data. Work and education use the bean only to
     * test for null and take their text from a fresh parse of result. A JSONException in either
     * section is only logged, and the fields set before it keep their new text.
     */
    private void setData(String result) {
        Intent intent=getIntent();
        String myName= intent.getStringExtra("name");
        String myHead=intent.getStringExtra("head");
        String mySex=intent.getStringExtra("sex");

        chakan_tv.setText(data.getVnum());
        shoucang_tv.setText(data.getFnum());
        fenxiang_tv.setText(data.getSnum());
        name.setText(myName );
        type.setText(data.getJobtype());
        money.setText(DH.getString(data.getPrice()));
        city.setText(data.getCity());
        exper.setText(data.getJy());
        style.setText(data.getStyle());
        x.image().bind(head, Contants.imgUrl+myHead);
        // Only the exact string "男" selects the male icon. Any other value, including a missing
        // extra, shows the female one.
        if ("男".equals(mySex)) {
            head_sex.setImageResource(R.mipmap.headxb_nan);
        } else {
            head_sex.setImageResource(R.mipmap.headxb_nv);
        }
        // Comma-separated strengths fill ld1 to ld8 in order and the rest are hidden, e.g. "a,b,c"
        // shows ld1 to ld3 and hides ld4 to ld8. An empty string still yields one empty entry.
        // More than eight entries match no case: all eight views show, their texts untouched.
        String l[] = data.getAdvantage().split(",");
        // All eight views are made visible again first because setData runs again after onRestart.
        // Without this, a longer list would stay partly hidden after an earlier, shorter one.
        for (TextView t : new TextView[]{ld1, ld2, ld3, ld4, ld5, ld6, ld7, ld8}) t.setVisibility(View.VISIBLE);

        switch (l.length) {
            case 1:
                ld1.setText(l[0]);
                ld2.setVisibility(View.GONE);
                ld3.setVisibility(View.GONE);
                ld4.setVisibility(View.GONE);
                ld5.setVisibility(View.GONE);
                ld6.setVisibility(View.GONE);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 2:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setVisibility(View.GONE);
                ld4.setVisibility(View.GONE);
                ld5.setVisibility(View.GONE);
                ld6.setVisibility(View.GONE);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 3:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setVisibility(View.GONE);
                ld5.setVisibility(View.GONE);
                ld6.setVisibility(View.GONE);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 4:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setText(l[3]);
                ld5.setVisibility(View.GONE);
                ld6.setVisibility(View.GONE);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 5:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setText(l[3]);
                ld5.setText(l[4]);
                ld6.setVisibility(View.GONE);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 6:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setText(l[3]);
                ld5.setText(l[4]);
                ld6.setText(l[5]);
                ld7.setVisibility(View.GONE);
                ld8.setVisibility(View.GONE);
                break;
            case 7:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setText(l[3]);
                ld5.setText(l[4]);
                ld6.setText(l[5]);
                ld7.setText(l[6]);
                ld8.setVisibility(View.GONE);
                break;
            case 8:
                ld1.setText(l[0]);
                ld2.setText(l[1]);
                ld3.setText(l[2]);
                ld4.setText(l[3]);
                ld5.setText(l[4]);
                ld6.setText(l[5]);
                ld7.setText(l[6]);
                ld8.setText(l[7]);
                break;
        }

        MyHomePageEntity.DataBean.WorkBean work = data.getWork();
        // With no work entry the three views get placeholder text instead of company, time and
        // position.
        if(work == null){
            gsname.setText("公司名称(待完善)");
            gstime.setText("时间");
            gszhiwei.setText("职位(待完善)");
        }else{
            try {
                JSONObject  object =new JSONObject(result);
                JSONObject dataJsonObject = new JSONObject(object.getString("data"));
                JSONObject workJsonObject = new JSONObject(dataJsonObject.getString("work"));
                gsname.setText(workJsonObject.getString("companyname"));
                gszhiwei.setText(workJsonObject.getString("officename"));
                String sum = workJsonObject.getString("period");

                String[] life= sum.split(",");
                // A period of "a,b" shows as "a - b", and any parts after the second are dropped,
                // so "a,b,c" also gives "a - b". Without a comma the period shows as it is.
                gstime.setText(life.length > 1 ? life[0]+" - "+life[1] : sum);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        MyHomePageEntity.DataBean.EduBean edu = data.getEdu();
        // With no education entry, the school, time, major and degree views get placeholder text.
        if(edu == null){
            xxname.setText("学校(待完善)");
            xxtime.setText("时间");
            xxzhuanye.setText("专业");
            xxxueli.setText("学历(待完善)");
        }else{
            try {
                JSONObject  object =new JSONObject(result);
                JSONObject dataJsonObject = new JSONObject(object.getString("data"));
                JSONObject workJsonObject = new JSONObject(dataJsonObject.getString("edu"));
                xxname.setText(workJsonObject.getString("schoolname"));
                String sum = workJsonObject.getString("period");
                String[] life= sum.split(",");
                // The period is formatted the same way as the work period: the first two comma
                // parts are joined by " - ", or the raw value is shown when there is no comma.
                xxtime.setText(life.length > 1 ? life[0]+" - "+life[1] : sum);
                xxzhuanye.setText(workJsonObject.getString("profession"));
                xxxueli.setText(workJsonObject.getString("education"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void setListener() {
        bjgrzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a 200 reply data is null and the tap is ignored. After a 203 confirm,
                // this listener is replaced by the one set in the dialog.
                if (data == null) return;
                Intent intent = new Intent(MyHomePage.this, BJMyHomePageActivity.class);

                intent.putExtra("id",data.getId());
                // This listener sends "!1" along with the current values, unlike the "0" sent from
                // the 203 dialog.
                intent.putExtra("bj","!1");
                // Job type and experience come from the displayed TextViews, while price,
                // strengths and style come from data.
                intent.putExtra("zy",type.getText().toString());
                intent.putExtra("money", data.getPrice());
                // Province, city and area are joined with single spaces, so any null part appears
                // as "null" in the string.
                intent.putExtra("city", data.getProvince()+ " " + data.getCity() + " " + data.getArea());
                intent.putExtra("year", exper.getText().toString());
                intent.putExtra("ld",data.getAdvantage());
                intent.putExtra("style",data.getStyle());
                startActivity(intent);
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        //分享
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                // Blurs the root view in the background at radius 10 on a copy scaled down by 5,
                // so the page behind the share dialog is blurred.
                Blurry.with(MyHomePage.this).radius(10)
                        .sampling(5)
                        .async()
                        .onto(rootViewInMyPage);
                // The dialog gets this screen, a dialog style, the user's uid and this page's id.
                SharedDialog dialog = new SharedDialog(MyHomePage.this, R.style.dialog, mApp.getUid(), data.getId(), "2");
                // 去掉对话框标题，需在显示前调用
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

            }
        });
    }

    private void initView() {
        // mApp must be set here, before initData runs, because the request reads uid and mcode
        // from it.
        mApp = (MyApplication)getApplication();

        //标题
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);                  //返回按钮
        title_center = (TextView) findViewById(R.id.title_center);              //标题
        title_right = (TextView) findViewById(R.id.title_right);//分享按钮
        title_right_left = (TextView) findViewById(R.id.title_right_left);

        //编辑个人主页跳到编辑界面
         bjgrzy=(RelativeLayout)findViewById(R.id.bianjizhuye);
        //  我的主页数据
        chakan_tv=(TextView)findViewById(R.id.chakan_tv);
        shoucang_tv=(TextView) findViewById(R.id.shoucang_tv);
        fenxiang_tv=(TextView)findViewById(R.id.fenxiang_tv);
        name = (TextView) findViewById(R.id.name_tv);
        type = (TextView) findViewById(R.id.type_tv);
        money = (TextView) findViewById(R.id.money_tv);
        city = (TextView) findViewById(R.id.city_tv);
        exper = (TextView) findViewById(R.id.exper_tv);
        style = (TextView) findViewById(R.id.style_tv);
        head = (ImageViewPlus) findViewById(R.id.head_iv);
        head_sex = (ImageView) findViewById(R.id.sex_iv);
        ld1 = (TextView) findViewById(R.id.owner_style_tv1);
        ld2 = (TextView) findViewById(R.id.owner_style_tv2);
        ld3 = (TextView) findViewById(R.id.owner_style_tv3);
        ld4 = (TextView) findViewById(R.id.owner_style_tv4);
        ld5 = (TextView) findViewById(R.id.owner_style_tv5);
        ld6 = (TextView) findViewById(R.id.owner_style_tv6);
        ld7 = (TextView) findViewById(R.id.owner_style_tv7);
        ld8 = (TextView) findViewById(R.id.owner_style_tv8);

        gsname = (TextView) findViewById(R.id.owner_gs_tv);
        gstime = (TextView) findViewById(R.id.owner_gs_age_tv);
        gszhiwei = (TextView) findViewById(R.id.owner_zw_tv);
        xxname = (TextView) findViewById(R.id.owner_school_tv);
        xxtime = (TextView) findViewById(R.id.owner_school_age_tv);
        xxxueli = (TextView) findViewById(R.id.owner_xk_tv);
        xxzhuanye = (TextView) findViewById(R.id.owner_xl_tv);


        rootViewInMyPage=(RelativeLayout)findViewById(R.id.rootViewInMyPage);

        // Runs last, after the title views it styles have been found.
        setView();
    }

    private void setView() {
        // Turns the shared title bar into a back icon on the left and a share icon on the right,
        // and hides the extra right-hand view.
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.VISIBLE);
        title_right.setBackgroundResource(R.mipmap.fenxiang_iv_me);
        title_center.setText("我的主页");

    }


    @Override
    protected void onRestart() {
        // Runs each time the user comes back to this screen, for example from the editor, so the
        // page shows fresh data. Each call sends a new request, and its reply overwrites data.
        initData();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only while they still point at this instance, so a newer
        // MyHomePage that has already set home keeps its own references.
        if (home == this) {
            home = null;
            rootViewInMyPage = null;
        }
        super.onDestroy();
    }
}
