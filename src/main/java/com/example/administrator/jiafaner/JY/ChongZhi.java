/*
 * Lets the user type a top-up amount on an in-app numeric keypad, confirm it in a bottom popup,
 * and pay through Pingpp on the WeChat channel. The keypad grid edits cz_et directly while the
 * system soft keyboard is suppressed. Confirming opens the popup built by ShowMonel, whose pay
 * button converts the amount to fen and requests a charge from the server. The charge JSON is
 * handed to Pingpp and also kept in payEntity, because onActivityResult later reads its credential
 * and metadata to fill the success screen. The popup dims the activity window, and its dismiss
 * listener restores full opacity.
 */
package com.example.administrator.jiafaner.JY;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.PayEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.utils.mynumJP.VirtualKeyboardView;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChongZhi extends AppCompatActivity {

    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private TextView title_center;
    private EditText cz_et;
    private TextView cz_ok;
    private MyApplication mApp;
    private PopupWindow window;
    private GridView gridView;
    private ImageView pay_close;
    private TextView pay_title;
    private TextView pay_tv_sm1;
    private TextView pay_tv_money1;
    private TextView pay_tv_dw1;
    private TextView pay_tv_sm2;
    private TextView pay_tv_money2;
    private TextView pay_tv_dw2;
    private TextView ljzf;
    /**
     * Amount in hundredths of a yuan, set when the pay button is pressed and read again in
     * onActivityResult to rebuild the yuan figure.
     */
    private int amountFen;
    /**
     * Parsed charge response; it stays null until the charge request succeeds, and the success
     * branch of onActivityResult dereferences it.
     */
    private PayEntity payEntity;
    /**
     * One dialog is reused for every payment attempt and dismissed by each outcome of the request.
     */
    private ProgressDialog progressDialog;
    private int CZtimeStamp;
    private String CZchannel;
    private String CZmoney;
    private String cZname;
    private String cZtime;
    private EditText et;
    /**
     * Key labels of the virtual keyboard indexed by grid position.
     */
    private ArrayList<Map<String, String>> valueList;
    private VirtualKeyboardView virtualKeyboardView;
    private Animation enterAnim;
    private Animation exitAnim;
    private PopupWindow mAddressPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        initAnim();
        initView();
        // Must follow initView, which assigns virtualKeyboardView.
        valueList = virtualKeyboardView.getValueList();
    }
    /**
     * Positions 0 to 8 and 10 append a digit, 9 appends a decimal point only if none is present,
     * and 11 deletes the last character of the trimmed text. Example: with "12", pressing 9 gives
     * "12.", pressing 9 again changes nothing, and pressing 11 returns "12".
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (position < 11 && position != 9) {      //点击0~9按钮
                String amount = cz_et.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");
                cz_et.setText(amount);

                Editable ea = cz_et.getText();
                // After each setText the cursor is put back at the end, where the next key
                // appends.
                cz_et.setSelection(ea.length());
            } else {
                if (position == 9) {      //点击.
                    String amount = cz_et.getText().toString().trim();
                    if (!amount.contains(".")) {
                        amount = amount + valueList.get(position).get("name");
                        cz_et.setText(amount);

                        Editable ea = cz_et.getText();
                        cz_et.setSelection(ea.length());
                    }
                }
                if (position == 11) {      //点击退格键
                    String amount = cz_et.getText().toString().trim();
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        cz_et.setText(amount);

                        Editable ea = cz_et.getText();
                        cz_et.setSelection(ea.length());
                    }
                }
            }
        }
    };
    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    }
    private void initView() {
        mApp = MyApplication.getApplication();
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_center = (TextView) findViewById(R.id.title_center);
        cz_et = (EditText) findViewById(R.id.cz_et);
        Money.setPricePoint(cz_et);
        // A phone input type gives a numeric layout if a system keyboard is ever shown for this
        // field.
        cz_et.setInputType(InputType.TYPE_CLASS_PHONE);
        cz_ok = (TextView) findViewById(R.id.cz_ok);
        setView();
        setListener();

        // On API 10 and below the field gets no input type at all. On newer versions the window
        // keeps the soft keyboard hidden, and setShowSoftInputOnFocus is called by reflection with
        // false so focusing the field does not raise it, leaving the custom keyboard as the input.
        if (Build.VERSION.SDK_INT <= 10) {
            cz_et.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(cz_et, false);
            } catch (Exception e) {
                // A failed reflective call is only printed, so in that case the field may still
                // raise the system keyboard.
                e.printStackTrace();
            }
        }

        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        // The keyboard's back area slides the keyboard out with the exit animation and removes it
        // from layout.
        virtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                virtualKeyboardView.startAnimation(exitAnim);
                virtualKeyboardView.setVisibility(View.GONE);     //隐藏自定义键盘的整体布局
            }
        });

        gridView = virtualKeyboardView.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);


        // Tapping the field slides the custom keyboard back in after it has been hidden.
        cz_et.setOnClickListener(new View.OnClickListener() {   //EditText的点击事件
            @Override
            public void onClick(View v) {
                virtualKeyboardView.setFocusable(true);
                virtualKeyboardView.setFocusableInTouchMode(true);
                virtualKeyboardView.startAnimation(enterAnim);
                virtualKeyboardView.setVisibility(View.VISIBLE);     //显示自定义键盘的整体布局
            }
        });

    }

    private void setListener() {
        cz_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; a zero amount is caught later, when the
                // pay button converts it to fen.
                if (cz_et.getText().toString().equals("")) {
                    Toast.makeText(ChongZhi.this, "请输入充值金额", Toast.LENGTH_SHORT).show();

                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cz_et.getWindowToken(), 0);
                    // The typed text is passed on unchanged and shown in the popup, where the pay
                    // button later parses it back into a number.
                    ShowMonel(cz_et.getText().toString());

                }

            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        title_center.setText("充值");
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
    }

    /**
     * Inflates pay_layout, binds its views and shows it as a full-width popup at the bottom of the
     * screen, dimming the activity to 0.6 alpha. The views must be bound before setPayView and
     * setPayListener use them, and both run after the window is shown.
     */
    private void ShowMonel(String pay) {
        View view_popu_list = null;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_popu_list = layoutInflater.inflate(R.layout.pay_layout, null);
        initPayView(view_popu_list);
        window = new PopupWindow(view_popu_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives touches and the back key while it is open.
        window.setFocusable(true);
        backgroundAlpha(0.6f);
        // Restores full opacity however the popup is closed.
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.cz_ok), Gravity.BOTTOM, 0, 0);
        setPayView(pay);
        setPayListener();

        // A touch reaching the popup's root view dismisses it and clears window; returning false
        // lets the touch continue to be handled.
        view_popu_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    private void setPayListener() {
        // The close icon dismisses the popup and sets the window back to full opacity.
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
                // The button is disabled while a charge is in progress so repeated taps cannot
                // start a second request; the zero-amount check and onError enable it again.
                ljzf.setClickable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("正在启动微信，请稍后...");
                progressDialog.show();
                // The yuan amount is read back from the popup text and rounded to whole fen:
                // "12.5" gives 1250, while "0.004" gives 0.4, which rounds to 0 and is rejected
                // below.
                double amountYuan = Double.parseDouble(pay_tv_money1.getText().toString());
                amountFen = (int) Math.round(amountYuan * 100);
                if (amountFen == 0) {
                    Toast.makeText(ChongZhi.this, "充值金额不能为0", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    ljzf.setClickable(true);

                } else {
                    // Requests a charge with lx 0, channel wx and the amount in fen, together with
                    // the user's uid and mcode.
                    RequestParams params = new RequestParams(Contants.CZ);
                    params.addParameter("uid", mApp.getUid());
                    Log.d("ZF", "uid----->" + mApp.getUid());
                    params.addParameter("mcode", mApp.getMcode());
                    params.addParameter("lx", 0);
                    Log.d("ZF", "lx----->" +0);
                    params.addParameter("channel", "wx");
                    Log.d("ZF", "channel----->" + "wx");
                    params.addParameter("amount", amountFen);
                    Log.d("ZF", "amount----->" + amountFen);
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.d("result", "resule----1----->" + result);
                            Gson gson = new Gson();
                            // Kept for onActivityResult, which needs the credential timestamp, the
                            // channel and the metadata name after the payment returns.
                            payEntity = gson.fromJson(result, PayEntity.class);
                            window.dismiss();
                            // Pingpp receives the raw JSON and starts the payment; its outcome
                            // comes back through onActivityResult under
                            // Pingpp.REQUEST_CODE_PAYMENT.
                            Pingpp.createPayment(ChongZhi.this,result);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(ChongZhi.this, "充值请求失败，请重试", Toast.LENGTH_SHORT).show();
                            ljzf.setClickable(true);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onFinished() {
                            // onFinished runs after any outcome, so the dialog is dismissed here
                            // even when no other branch dismissed it.
                            progressDialog.dismiss();

                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the same entered amount as both the sum to pay and the balance credited, and hides the
     * popup's own input field because the amount is already fixed.
     */
    private void setPayView(String pay) {
        pay_tv_sm1.setText("您需要支付");
        pay_tv_money1.setText(pay);
        pay_tv_dw1.setText("元");
        pay_tv_sm2.setText("充值余额");
        pay_tv_money2.setText(pay);
        pay_tv_dw2.setText("元");
        ljzf.setText("立即支付" + pay + "元");
        et.setVisibility(View.GONE);
    }

    private void initPayView(View view_popu_list) {
        pay_close = (ImageView) view_popu_list.findViewById(R.id.pay_close);
        pay_title = (TextView) view_popu_list.findViewById(R.id.pay_title);
        pay_tv_sm1 = (TextView) view_popu_list.findViewById(R.id.pay_tv_sm1);
        pay_tv_money1 = (TextView) view_popu_list.findViewById(R.id.pay_tv_money1);
        pay_tv_dw1 = (TextView) view_popu_list.findViewById(R.id.pay_tv_dw1);
        pay_tv_sm2 = (TextView) view_popu_list.findViewById(R.id.pay_tv_sm2);
        pay_tv_money2 = (TextView) view_popu_list.findViewById(R.id.pay_tv_money2);
        pay_tv_dw2 = (TextView) view_popu_list.findViewById(R.id.pay_tv_dw2);
        ljzf = (TextView) view_popu_list.findViewById(R.id.ljzf);
        et = (EditText) view_popu_list.findViewById(R.id.pay_tv_money_et);


    }

    /*背景透明*/
    public void backgroundAlpha(float bgAlpha) {
        // The window's alpha applies to the whole activity, so the dimming stays until 1 is set
        // again; the attributes must be written back for the change to take effect.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the Pingpp payment is handled; the pay_result string selects one of
        // the four outcomes, and each of them closes this screen.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.d("result", "***********************"+data.getExtras());
                /**
                 * 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                Log.d("result", "result--------2----------" + result);
                Log.d("result", "errorMsg------2-----------" + errorMsg);
                Log.d("result", "extraMsg----2-----" + extraMsg);
                switch (result) {
                    case "success":
                        Toast.makeText(ChongZhi.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // finish only schedules the close, so the code below still runs and
                        // launches the success screen.
                        finish();
                        // Relies on payEntity having been set by the charge request's onSuccess.
                        // The timestamp is in seconds and is converted to milliseconds for Date.
                        Date payDate = new Date(payEntity.getCredential().getWx().getTimeStamp() * 1000L);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Intent intent = new Intent(ChongZhi.this, CZSuccess.class);
                        // These extras match the keys CZSuccess reads in top-up mode; the money is
                        // rebuilt from fen, so 1250 is passed as "12.5".
                        intent.putExtra("money", "" + amountFen / 100.0);
                        intent.putExtra("lxr", "" + payEntity.getMetadata().getName());
                        intent.putExtra("sj", ""+sf.format(payDate));
                        // Only the wx channel sets a method label; any other channel leaves dzfs
                        // absent and the method row on the success screen empty.
                        if ("wx".equals(payEntity.getChannel())) {
                            intent.putExtra("dzfs", "微信");
                        }
                        // The credential timestamp is passed as the value shown in the order row.
                        intent.putExtra("dd", ""+payEntity.getCredential().getWx().getTimeStamp());
                        double v = amountFen;

                        Log.d("czok", "1----------->" + amountFen / 100.0);
                        Log.d("czok", "1----------->" + payEntity.getMetadata().getName());
                        Log.d("czok", "1----------->" + sf.format(payDate));
                        Log.d("czok", "1----------->" + payEntity.getChannel());
                        Log.d("czok", "1----------->" + payEntity.getCredential().getWx().getTimeStamp());
                        startActivity(intent);

                        break;
                    case "fail":
                        Toast.makeText(ChongZhi.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();

                        break;
                    case "cancel":
                        Toast.makeText(ChongZhi.this, "取消了支付", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case "invalid":
                        Toast.makeText(ChongZhi.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * A named listener, so every way the popup closes undoes the dimming set in ShowMonel.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
