/*
 * Shows the user's coin count and balance from the server and offers recharge presets, coin
 * exchange and cash withdrawal. Tapping a preset or the exchange row calls ShowMonel, which
 * inflates a bottom popup; initPayView binds its views, setPayView fills them for mode "cz"
 * (recharge) or "dh" (exchange), and setPayListener wires close and confirm. A recharge confirm
 * requests a charge from Contants.CZ, keeps the parsed reply in payEntity and the cent amount in
 * i, and hands the raw reply to Pingpp. The payment result returns through onActivityResult, which
 * reads those two fields. An exchange posts to Contants.DH and reloads balances through initData
 * on success, and a server code "406" from either request passes this screen and
 * MajorActivity.majorActivity to ExitUtils.exit.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.JY.CZSuccess;
import com.example.administrator.jiafaner.JY.ChongZhi;
import com.example.administrator.jiafaner.JY.MingXi;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.JinBiAndLingQianEntity;
import com.example.administrator.jiafaner.entity.PayEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCash;
import com.example.administrator.jiafaner.ownerAndDesigner.GetCoins;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.Money;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Popup widgets and the window are fields shared by the popup-building methods, the click
 * listeners and the network callbacks, so each new popup rebinds them.
 */
public class JiFenActivity extends AppCompatActivity {

    private TextView back;
    private TextView lxkf, lxkf1;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private RelativeLayout duihuan;
    private RelativeLayout chongzhi;
    private RelativeLayout tixian;
    private TextView yue_tv_tv;
    private TextView title_right;
    private TextView money_tv1, money_tv2, money_tv3, money_tv4, money_tv5;
    private RelativeLayout money_rl6;
    private View v1, v2;
    private TextView jinbi;
    private ImageView img_yue;
    private TextView lingqian;
    /**
     * Parsed charge reply, set only when a recharge request succeeds and read later by
     * onActivityResult for the success screen.
     */
    private PayEntity payEntity;
    /**
     * Recharge amount in cents, as sent in the "amount" parameter; onActivityResult divides it by
     * 100 to show yuan again.
     */
    private int i;
    /**
     * Static handle to the live instance: set in onCreate, and cleared in onDestroy only while it
     * still points at that instance.
     */
    public static Activity jf;
    private ProgressDialog progressDialog;
    private ImageView ll;
    private MyApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen);
        jf = this;
        // initView must run first because it obtains mApp and the views that initData and
        // setListener use.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JiFenActivity.this, MingXi.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(JiFenActivity.this, RechargeProActivity.class);
                startActivity(intent);

            }
        });

        lxkf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(JiFenActivity.this, YiJianFanKui.class);
                intent.putExtra("wz","jbsm");
                startActivity(intent);
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener runs after initView, so this listener replaces the empty one
                // initView sets when sf is "2"; this check is what stops that case from opening
                // ChongZhi.
                if (!"2".equals(mApp.getSf())) {
                    startActivity(new Intent(JiFenActivity.this, ChongZhi.class));
                }
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                formatter.format(curDate);

                // sf "0", "1" and "4" go to GetCash with the balance text, "2" goes to the coin
                // path below, and any other value makes the tap do nothing.
                if (mApp.getSf().equals("0") || mApp.getSf().equals("1") || mApp.getSf().equals("4")) {
                    Intent intent = new Intent(JiFenActivity.this, GetCash.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("surplusCash", lingqian.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mApp.getSf().equals("2")) {
                    // The coin count is read back from the TextView that initData filled, so its
                    // text has to be a plain number here.
                    if (Double.parseDouble(jinbi.getText().toString())<1000) {
                        Toast.makeText(JiFenActivity.this, "金币不足1000个，无法提现", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(JiFenActivity.this, GetCoins.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goldCoin", jinbi.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });
        duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchange starts with "0" as the amount because the user types it into the popup;
                // position 7 anchors the popup to the duihuan view.
                ShowMonel("0", 7, "dh");
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset labels read like "￥ 3,000", so splitting on the single space leaves the
                // amount at index 1, e.g. "3,000"; the position argument (1 to 6) matches the czjb
                // view the label came from.
                String[] split = tv1.getText().toString().split(" ");
                CZJB(split[1], 1, "cz");
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split = tv2.getText().toString().split(" ");
                CZJB(split[1], 2, "cz");
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split = tv3.getText().toString().split(" ");
                CZJB(split[1], 3, "cz");
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split = tv4.getText().toString().split(" ");
                CZJB(split[1], 4, "cz");
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split = tv5.getText().toString().split(" ");

                CZJB(split[1], 5, "cz");
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] split = tv6.getText().toString().split(" ");
                CZJB(split[1], 6, "cz");
            }
        });
    }

    /**
     * Only forwards to ShowMonel with the same arguments.
     */
    private void CZJB(String monel, int postion, String rechargemodel) {
        ShowMonel(monel, postion, rechargemodel);
    }


    /**
     * Holds the popup currently shown; ShowMonel replaces it each time, and the touch handler
     * there sets it to null after dismissing.
     */
    private PopupWindow window;
    private TextView pay_title, pay_tv_sm1, pay_tv_money1, pay_tv_dw1, pay_tv_sm2, pay_tv_money2, pay_tv_dw2, pay_fs_tv1, ljzf;
    private ImageView pay_close, pay_iv1;
    private EditText dh_et;
    private TextView pay_fs_sm1;

    /**
     * Must run on each newly inflated popup before setPayView and setPayListener, since those
     * write to and listen on the fields bound here.
     */
    private void initPayView(View view) {
        pay_close = (ImageView) view.findViewById(R.id.pay_close);
        pay_title = (TextView) view.findViewById(R.id.pay_title);
        pay_tv_sm1 = (TextView) view.findViewById(R.id.pay_tv_sm1);
        pay_tv_money1 = (TextView) view.findViewById(R.id.pay_tv_money1);
        pay_tv_dw1 = (TextView) view.findViewById(R.id.pay_tv_dw1);
        pay_tv_sm2 = (TextView) view.findViewById(R.id.pay_tv_sm2);
        pay_tv_money2 = (TextView) view.findViewById(R.id.pay_tv_money2);
        pay_tv_dw2 = (TextView) view.findViewById(R.id.pay_tv_dw2);
        ljzf = (TextView) view.findViewById(R.id.ljzf);
        dh_et = (EditText) view.findViewById(R.id.pay_tv_money_et);
        dh_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        pay_iv1 = (ImageView) view.findViewById(R.id.pay_iv1);
        pay_fs_tv1 = (TextView) view.findViewById(R.id.pay_fs_tv1);
        pay_fs_sm1 = (TextView) view.findViewById(R.id.pay_fs_sm1);
    }

    private void ShowMonel(String monel, final int postion, final String rechargemodel) {
        final View view = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pay_layout, null);
        initPayView(view);
        // Focus is moved to the close button so it, rather than the input field, holds focus when
        // the popup opens.
        pay_close.setFocusable(true);
        pay_close.setFocusableInTouchMode(true);
        pay_close.requestFocus();
        pay_close.requestFocusFromTouch();
        // The shared watcher copies the typed amount, followed by a zero, into the coin label.
        dh_et.addTextChangedListener(watcher);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable PopupWindow can take key input, which the exchange field needs for typing.
        window.setFocusable(true);
        // Dims the activity to 0.6 while the popup is up; poponDismissListener restores full
        // opacity on any dismissal.
        backgroundAlpha(0.6f);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // showAtLocation uses the anchor view only for its window token, so with Gravity.BOTTOM
        // the popup sits at the screen bottom whichever anchor is picked; a position outside 1 to
        // 7 shows nothing.
        switch (postion) {
            case 1:
                window.showAtLocation((View) findViewById(R.id.czjb1), Gravity.BOTTOM, 0, 0);
                break;
            case 2:
                window.showAtLocation((View) findViewById(R.id.czjb2), Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                window.showAtLocation((View) findViewById(R.id.czjb3), Gravity.BOTTOM, 0, 0);
                break;
            case 4:
                window.showAtLocation((View) findViewById(R.id.czjb4), Gravity.BOTTOM, 0, 0);
                break;
            case 5:
                window.showAtLocation((View) findViewById(R.id.czjb5), Gravity.BOTTOM, 0, 0);
                break;
            case 6:
                window.showAtLocation((View) findViewById(R.id.czjb6), Gravity.BOTTOM, 0, 0);
                break;
            case 7:
                window.showAtLocation((View) findViewById(R.id.duihuan), Gravity.BOTTOM, 0, 0);
                break;
        }
        setPayView(monel, rechargemodel);
        setPayListener(monel, rechargemodel);
        // Touches that reach the popup's root layout without being taken by a child dismiss the
        // popup and clear window; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    /**
     * Fills the popup text for the mode; "cz" shows a fixed price and coin count, while "dh" turns
     * the popup into an input for the amount.
     */
    private void setPayView(String money, String rechargemodel) {
        switch (rechargemodel) {
            case "cz":
                pay_tv_sm1.setText("您需要支付");
                pay_tv_money1.setText(money + ".00 ");
                pay_tv_dw1.setText("元");
                pay_tv_sm2.setText("购买金币");
                // Amounts over three characters are taken to have one thousands comma, which is
                // removed before a zero is appended, so coins are ten times the yuan: "3,000"
                // gives "30000 " and "10,000" gives "100000 ", while "500" gives "5000 ".
                if (money.length()>3){
                    String[] split = money.split(",");
                    pay_tv_money2.setText(split[0]+split[1]+"0 ");
                }else{
                    pay_tv_money2.setText(money + "0 ");
                }

                pay_tv_dw2.setText("个");
                ljzf.setText("立即支付" + money + "元");
                dh_et.setVisibility(View.GONE);
                break;
            // In exchange mode the fixed amount line is hidden and the amount comes from dh_et,
            // which the watcher mirrors into the coin label.
            case "dh":
                pay_title.setText("兑换金币");
                pay_tv_sm1.setText("您想要兑换");
                pay_tv_money1.setText(money + ".00 ");
                pay_tv_dw1.setText("元");
                pay_tv_sm2.setText("金币");
                pay_tv_money2.setText(money + " ");
                pay_tv_dw2.setText("个");
                ljzf.setText("立即兑换");
                pay_tv_money1.setVisibility(View.GONE);
                pay_fs_tv1.setText("余额支付");
                pay_fs_sm1.setText("请确保您的余额充足");
                // Tapping the field clears it and registers the watcher again.
                dh_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dh_et.setText("");
                        dh_et.addTextChangedListener(watcher);

                    }
                });
                Money.setEditTextInhibitInputSpace(dh_et);
                dh_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Enter key events are reported as handled, so they end here; actions that
                        // arrive with a null event return false.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            return true;
                        }
                        return false;
                    }
                });
                // Up to six digits are allowed (at most 999999), so the later Integer.parseInt in
                // DH stays within int range.
                dh_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                dh_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The keyboard request is delayed 100 ms so the just-shown popup can attach dh_et
                // to its window; the timer cancels itself after that single run.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) dh_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(dh_et, 0);
                        timer.cancel();
                    }

                }, 100);
                break;
        }
    }

    /**
     * s1 is the amount text the popup was opened with, such as "3,000", and rechargemodel picks
     * which confirm path runs.
     */
    private void setPayListener(final String s1, final String rechargemodel) {
        pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                backgroundAlpha(1f);

            }
        });

        ljzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("dh".equals(rechargemodel)) {//兑换
                    // An empty field or a value that parses to zero is rejected with a toast; the
                    // number-only input type keeps the text numeric.
                    if (dh_et.getText().toString().trim().equals("")||Double.parseDouble(dh_et.getText().toString().trim())==0){
                        Toast.makeText(JiFenActivity.this, "请输入正确的兑换金额", Toast.LENGTH_SHORT).show();
                    }else {
                        DH();
                    }
                } else if ("cz".equals(rechargemodel)) {//金币充值

                    // The confirm button is disabled and the progress dialog shown before the
                    // request so repeated taps cannot send more charges; the request callbacks
                    // restore both.
                    ljzf.setEnabled(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("正在启动微信，请稍后...");
                    progressDialog.show();
                    String s3 = "";
                    // Strips the thousands comma the same way setPayView does, e.g. "3,000"
                    // becomes "3000".
                    if (s1.length()>3){
                        String[] split = s1.split(",");
                        s3 = split[0]+split[1];
                    }else{
                        s3=s1;
                    }
                    double j = Double.parseDouble(s3);
                    // Yuan to cents: 3000 becomes 300000, kept in i so onActivityResult can
                    // rebuild the yuan amount; a zero result shows a toast and sends no request.
                    i = (int) (100 * j);
                    if (i == 0) {
                        Toast.makeText(JiFenActivity.this, "充值金额不能为0", Toast.LENGTH_SHORT).show();
                    } else {
                        // GET request carrying uid, mcode, lx 1, channel "wx" and the amount in
                        // cents.
                        RequestParams params = new RequestParams(Contants.CZ);
                        params.addParameter("uid", mApp.getUid());
                        params.addParameter("mcode", mApp.getMcode());
                        params.addParameter("lx", 1);
                        params.addParameter("channel", "wx");
                        params.addParameter("amount", i);
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.d("result", "resule----1----->" + result);
                                Gson gson = new Gson();
                                // The reply is parsed into payEntity for onActivityResult, and the
                                // raw string goes to Pingpp.createPayment, whose outcome returns
                                // through onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                                payEntity = gson.fromJson(result, PayEntity.class);
                                window.dismiss();
                                Pingpp.createPayment(JiFenActivity.this, result);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ljzf.setEnabled(true);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ljzf.setEnabled(true);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                ljzf.setEnabled(true);
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFinished() {
                                ljzf.setEnabled(true);
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Posts the typed amount as "money" and acts on the reply's "code" string; a code not listed
     * is ignored, and a body that is not valid JSON only prints a stack trace.
     */
    private void DH() {
        RequestParams params = new RequestParams(Contants.DH);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        // The field holds digits only and at most six of them, so this parse fits in an int.
        params.addParameter("money", Integer.parseInt(dh_et.getText().toString()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // 200 closes the popup and reloads balances; 204 and 205 only show toasts, and
                    // 406 exits as described below.
                    switch (code) {
                        case "200":
                            Toast.makeText(JiFenActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                            window.dismiss();
                            initData();
                            break;
                        case "204":
                            Toast.makeText(JiFenActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // Code 406 collects this screen and MajorActivity.majorActivity and
                            // hands both to ExitUtils.exit.
                            List<Activity> list=new ArrayList<Activity>();
                            list.add(JiFenActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(JiFenActivity.this,list);
                            break;
                        case "205":
                            Toast.makeText(JiFenActivity.this, "零钱不足", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(JiFenActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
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
     * Loads both balances with uid and mcode as body parameters; it runs from onCreate, from
     * onRestart and after a successful exchange, and network failures leave the shown values
     * unchanged.
     */
    private void initData() {
        RequestParams params = new RequestParams(Contants.LingQianAndJinBi);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code){
                        case "200":
                            Gson gson = new Gson();
                            JinBiAndLingQianEntity jinBiAndLingQianEntity = gson.fromJson(result, JinBiAndLingQianEntity.class);
                            JinBiAndLingQianEntity.DataBean data = jinBiAndLingQianEntity.getData();
                            // The balance line shows fgolds when sf is "2" and costs otherwise,
                            // while the coin line always shows golds.
                            if (mApp.getSf().equals("2")) {
                                lingqian.setText(data.getFgolds());
                            }else{
                                lingqian.setText(data.getCosts());
                            }

                            jinbi.setText(data.getGolds());
                            break;
                        case "406":
                            List<Activity> list=new ArrayList<Activity>();
                            list.add(JiFenActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(JiFenActivity.this,list);
                            break;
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

    /**
     * 设置屏幕透明度，背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.6 while a popup is shown and 1 once it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    // 初始化控件
    private void initView() {
        lingqian = (TextView) findViewById(R.id.yue_tv);
        img_yue = (ImageView) findViewById(R.id.img_yue);
        yue_tv_tv = (TextView) findViewById(R.id.yue_tv_tv);
        jinbi = (TextView) findViewById(R.id.shengyu_tv);
        duihuan = (RelativeLayout) findViewById(R.id.duihuan);
        mApp = (MyApplication) getApplication();
        back = (TextView) findViewById(R.id.back);
        lxkf = (TextView) findViewById(R.id.lxkf);
        lxkf1 = (TextView) findViewById(R.id.lxkf1);
        ll = (ImageView) findViewById(R.id.asd);
        // Created once and reused by every recharge confirm.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);//设置主题
        chongzhi = (RelativeLayout) findViewById(R.id.chongzhi);
        tixian = (RelativeLayout) findViewById(R.id.tixian);
        tv1 = (TextView) findViewById(R.id.czjb1);
        tv2 = (TextView) findViewById(R.id.czjb2);
        tv3 = (TextView) findViewById(R.id.czjb3);
        tv4 = (TextView) findViewById(R.id.czjb4);
        tv5 = (TextView) findViewById(R.id.czjb5);
        tv6 = (TextView) findViewById(R.id.czjb6);
        money_rl6 = (RelativeLayout) findViewById(R.id.money_rl6);
        money_tv1 = (TextView) findViewById(R.id.money_tv1);
        money_tv2 = (TextView) findViewById(R.id.money_tv2);
        money_tv3 = (TextView) findViewById(R.id.money_tv3);
        money_tv4 = (TextView) findViewById(R.id.money_tv4);
        money_tv5 = (TextView) findViewById(R.id.money_tv5);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        title_right = (TextView) findViewById(R.id.title_right);
        String sf = mApp.getSf();
        // For sf "2" the five presets are relabeled and paired coin counts at ten times the yuan
        // value (3,000 gives 30000), and the sixth row, dividers, exchange row and the asd image
        // are hidden.
        if ("2".equals(sf)) {//身份为2时隐藏兑换
            img_yue.setImageResource(R.drawable.new_jinbi_liang);
            yue_tv_tv.setText("赠币(个)");
            tv1.setText("￥ 3,000");
            tv2.setText("￥ 5,000");
            tv3.setText("￥ 10,000");
            tv4.setText("￥ 30,000");
            tv5.setText("￥ 50,000");
            money_rl6.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            duihuan.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            money_tv1.setText("30000");
            money_tv2.setText("50000");
            money_tv3.setText("100000");
            money_tv4.setText("300000");
            money_tv5.setText("500000");
            chongzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Restores full opacity whenever the popup closes, including outside touches and back presses,
     * not only the close button.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * beforeTextChanged sees the old text and onTextChanged the new one, which runs later, so the
     * label ends as the new text plus a zero: typing "25" shows "250" coins.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            pay_tv_money2.setText(s + "0");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            pay_tv_money2.setText(s + "0");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles only Pingpp's request code with RESULT_OK, then switches on pay_result; success
     * relies on payEntity and i, set by the charge request that started the payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.d("result", "***********************" + data.getExtras());
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息

                Log.d("result", "result--------2----------" + result);
                Log.d("result", "errorMsg------2-----------" + errorMsg);
                Log.d("result", "extraMsg----2-----" + extraMsg);
                switch (result) {
                    case "success":
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        // The wx timestamp is in seconds; multiplying by 1000L turns it into
                        // milliseconds in long arithmetic for Date.
                        Date d4 = new Date(payEntity.getCredential().getWx().getTimeStamp() * 1000L);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Intent intent = new Intent(JiFenActivity.this, CZSuccess.class);
                        // Cents back to yuan for the success screen: 300000 becomes 3000.0.
                        double v = (double) i / 100;
                        intent.putExtra("money", "" + v);
                        intent.putExtra("lxr", "" + payEntity.getMetadata().getName());
                        intent.putExtra("sj", "" + sf.format(d4));
                        // The payment-method extra is added only for the "wx" channel.
                        if ("wx".equals(payEntity.getChannel())){
                            intent.putExtra("dzfs", "微信");
                        }
                        intent.putExtra("dd", "" + payEntity.getCredential().getWx().getTimeStamp());
                        Log.d("czok", "1----------->"+(double) i / 100);
                        Log.d("czok", "1----------->"+payEntity.getMetadata().getName());
                        Log.d("czok", "1----------->"+sf.format(d4));
                        Log.d("czok", "1----------->"+payEntity.getChannel());
                        Log.d("czok", "1----------->"+payEntity.getCredential().getWx().getTimeStamp());
                        startActivity(intent);
                        break;
                    case "fail":
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "cancel":
                        Toast.makeText(this, "取消了支付", Toast.LENGTH_SHORT).show();
                        break;
                    case "invalid":
                        Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reloads balances on return from screens such as GetCash or ChongZhi, so the values shown
     * stay current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so a newer instance set in its
        // own onCreate keeps its handle.
        if (jf == this) {
            jf = null;
        }
        super.onDestroy();
    }


}
