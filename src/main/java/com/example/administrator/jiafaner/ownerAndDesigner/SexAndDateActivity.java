/*
 * Collects the user's sex and birth year and month, then posts them with uid, mcode and the name
 * from the launching Intent to the profile endpoint. Sex is chosen through a confirmation dialog
 * whose positive button recolours the two sex views and sets isSex. The birth month comes from two
 * wheels in a bottom popup: years run back from the current year, and the month list depends on
 * the chosen year. The "next" click uploads only after a sex is confirmed; a 200 reply stores the
 * returned token, connects RongIM and opens RegisterSuccessActivity.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.DateView;
import com.example.administrator.jiafaner.view.Wheel.OnWheelChangedListener;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The interface's two onChanged overrides below are empty; the year wheel's real reaction comes
 * from a separate listener added in upTimeMonth.
 */
public class SexAndDateActivity extends AppCompatActivity implements OnWheelChangedListener{

    private TextView sex_nan;
    private TextView sex_nv;
    private PopupWindow mAddressPop;
    private RelativeLayout select_time;
    private WheelView mViewTimeYear;
    private WheelView mViewTimeMon;
    /**
     * Stays empty until a sex dialog is confirmed, and it is sent as-is in the upload.
     */
    private String sex_str = "";
    private String year_str = "";
    private String mon_str = "";
    /**
     * Label showing the chosen birth month; its text, not year_str or mon_str, is what SaveJbxx
     * sends as birth.
     */
    private TextView yorm;
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * Item lists bound to the wheels, so a wheel's getCurrentItem index is read straight into
     * these arrays.
     */
    private String[] year_arr;
    private String[] month_arr;
    /**
     * Set only by changeStateAndLoading; the next button refuses to upload while it is false.
     */
    private boolean isSex = false;
    private ContactInjfoDao mDao;
    private String head_fs;
    private int head_mr;
    private Bitmap head_bitmap;
    private MyApplication mApp;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setView, because setView writes into yorm, which initView looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_and_date);
        mApp = (MyApplication) getApplication();
        getname();
        initView();
        setView();
        initData();
    }

    private void getname() {
        name = getIntent().getStringExtra("name");
    }

    private void setView() {
        // "MM" pads to two digits, so March shows as 03 here, while a wheel confirmation writes 3
        // from month_arr.
        year_str = new  SimpleDateFormat("yyyy").format(new Date());
        mon_str = new  SimpleDateFormat("MM").format(new Date());
        yorm.setText(new  SimpleDateFormat("yyyy").format(new Date())+"年"+new  SimpleDateFormat("MM").format(new Date())+"月");
    }

    private void initData() {
        //获得当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String date = sdf.format(new Date());
        // Years are stored newest first: index 0 is the current year and index 49 is 49 years
        // earlier.
        int nextDate = Integer.parseInt(date);
        year_arr = new String[50];
        for (int z = 0; z < 50; z++){
            year_arr[z] = nextDate - z + "";
        }

        //获取当前月份
        SimpleDateFormat sdf_month = new SimpleDateFormat("MM");
        String datemonth = sdf_month.format(new Date());
        // Months are listed downward from the current one, so index 0 is this month and later
        // months of this year are never offered; with month 5 the array is 5, 4, 3, 2, 1.
        int nextmonth = Integer.parseInt(datemonth);
        month_arr = new String[nextmonth];
        for (int i = 0; i < nextmonth; i++){
            month_arr[i] = nextmonth - i + "";
        }
    }

    private void initView() {
        mDao = new ContactInjfoDao(this);
        sex_nan = (TextView) findViewById(R.id.sex_nan);
        sex_nv = (TextView) findViewById(R.id.sex_nv);
        select_time = (RelativeLayout) findViewById(R.id.select_time);
        yorm = (TextView) findViewById(R.id.yorm);
    }

    /**
     * Dispatches by view id; no listener is set on these views in this class, so the calls must
     * reach it from outside.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sex_nan:
                // Sex can be set only by confirming this dialog; the negative button does nothing
                // beyond closing it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("性别设定后无法更改，确定吗？");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sex_str = "男";
                        // Both views are passed so changeStateAndLoading can highlight the chosen
                        // one and reset the other.
                        changeStateAndLoading(sex_nv,sex_nan,sex_str);
                    }
                });
                alertDialog.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog show = alertDialog.show();
                // The button is fetched after show(), because the dialog's buttons exist only once
                // it has been created.
                Button negativeBtn = show.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeBtn.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case R.id.sex_nv:
                AlertDialog.Builder alertDialogs = new AlertDialog.Builder(this);
                alertDialogs.setMessage("性别设定后无法更改，确定吗？");
                alertDialogs.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sex_str = "女";
                        changeStateAndLoading(sex_nv,sex_nan,sex_str);
                    }
                });
                alertDialogs.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog show1 = alertDialogs.show();
                Button negativeBtn1 = show1.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeBtn1.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case R.id.select_time:
                showSelectTime();
                break;
            //点击进行注册
            case R.id.select_sex_next:
                // Upload is blocked until a sex has been confirmed; the birth label always has
                // text from setView, so no date check is made.
                if (!isSex) {
                    Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
                }else{
                    SaveJbxx();
                }
                break;
        }
    }

    //上传基本信息
    private void SaveJbxx() {
        // birth is the label text, so it is either the default padded current month or the last
        // wheel confirmation.
        RequestParams params = new RequestParams(Contants.XiuGaiJBXX);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("name",name);
        params.addParameter("sex",sex_str);
        params.addParameter("birth",yorm.getText().toString());
        params.addParameter("getoken",1);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // The reply code is mapped to an index: "200" to 0, "404" to 1, "406" to 2,
                    // "500" to 3. Any other code leaves -1, which no case matches, so nothing
                    // visible happens.
                    int i = -1;
                    switch (code) {
                        case "200":
                            i = 0;
                            break;
                        case "404":
                            i = 1;
                            break;
                        case "406":
                            i = 2;
                            break;
                        case "500":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            // data is re-parsed from its string form to reach the token inside it.
                            JSONObject object2 = new JSONObject(object.getString("data"));
                            String token = object2.getString("token");

                            // The token is saved to preferences, used for the RongIM connection
                            // and written to the DAO before this screen finishes and the success
                            // screen starts.
                            PreferenceHelper.writeString("configs","token",token);
                            //链接融云
                            connect(token);
                            mDao.uptokenData("true",token);
                            mDao.upsfData("true","9");
                            mApp.setSf("9");
                            mDao.upjbxxname(name);
                            finish();
                            startActivity(new Intent(SexAndDateActivity.this,RegisterSuccessActivity.class));
                            break;
                        case 1:
                            Toast.makeText(SexAndDateActivity.this,"基本信息中必填的信息一定不能为空",Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            // For 406, this activity and the one held in MajorActivity's static
                            // field are handed together to ExitUtils.exit.
                            List<Activity> list = new ArrayList<>();
                            list.add(SexAndDateActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(SexAndDateActivity.this,list);
                            break;
                        case 3:
                            Toast.makeText(SexAndDateActivity.this,"升级中...",Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only transport errors reach here; server-side error codes arrive through
                // onSuccess.
                Toast.makeText(SexAndDateActivity.this,"网络连接失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 链接融云
     */
    private void connect(String token) {

        // The connection is made only when the current process name equals the package name; in
        // any other process this method does nothing.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    // All three connection callbacks only log, so a failed connection does not
                    // stop registration.
                    Log.d("LoginActivity", "--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 *
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }

    /**
     * The chosen view gets white text and the _yi background, and the other gets #373737 text and
     * the _wei background. Any string other than the two cases changes nothing, and isSex stays as
     * it was.
     */
    private void changeStateAndLoading(TextView sex_nv,TextView sex_nan,String SSex) {
        switch (SSex) {
            case "男":
                sex_nv.setTextColor(Color.parseColor("#373737"));
                sex_nv.setBackgroundResource(R.drawable.sexlect_sex_background_wei);
                sex_nan.setTextColor(Color.parseColor("#ffffff"));
                sex_nan.setBackgroundResource(R.drawable.sexlect_sex_background_yi);
                isSex = true;
                break;
            case "女":
                sex_nan.setTextColor(Color.parseColor("#373737"));
                sex_nan.setBackgroundResource(R.drawable.sexlect_sex_background_wei);
                sex_nv.setTextColor(Color.parseColor("#ffffff"));
                sex_nv.setBackgroundResource(R.drawable.sexlect_sex_background_yi);
                isSex = true;
                break;
        }
    }

    /**
     * A new popup and new wheels are built on every open; the window is dimmed to 0.6 while it
     * shows and restored to 1 by the dismiss listener.
     */
    private void showSelectTime() {
        // 一个自定义的布局，作为显示的内容
        View popView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.select_sex_time, null);
        mAddressPop = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        backgroundAlpha(0.6f);
        // 点击其他地方消失
        mAddressPop.setFocusable(true);
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 设置动画
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        mAddressPop.setContentView(popView);
        backgroundAlpha(0.6f);

        FrameLayout cuo = (FrameLayout) popView.findViewById(R.id.city_cuo);
        FrameLayout dui = (FrameLayout) popView.findViewById(R.id.city_dui);
        // Shown at the bottom of the window that contains yorm.
        mAddressPop.showAtLocation(yorm, Gravity.BOTTOM, 0, 0);

        mViewTimeYear = (WheelView) popView.findViewById(R.id.id_year);
        mViewTimeMon = (WheelView) popView.findViewById(R.id.id_mon);

        TextView time_title = (TextView) popView.findViewById(R.id.time_title);
        time_title.setText("出生年月");

        mViewTimeYear.setVisibleItems(7); // Scroll visible item count
        mViewTimeMon.setVisibleItems(7); // Scroll visible item count

        mViewTimeYear.addChangingListener(this);
        mViewTimeMon.addChangingListener(this);

        // Rebuilding the arrays resets the month list to this year's months, matching the year
        // wheel, which starts at index 0.
        initData();
        mViewTimeYear.setViewAdapter(new ArrayWheelAdapter<String>(this, year_arr));
        mViewTimeMon.setViewAdapter(new ArrayWheelAdapter<String>(this, month_arr));

        upTimeMonth();

        cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() already fires the listener that restores alpha, so this second call
                // only repeats it.
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });

        dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // month_arr must be the same array currently bound to the month wheel; upTimeMonth
                // replaces both together, so the index stays valid.
                year_str = year_arr[mViewTimeYear.getCurrentItem()];
                mon_str = month_arr[mViewTimeMon.getCurrentItem()];
                yorm.setText(year_str + "年" + mon_str + "月");
                mAddressPop.dismiss();
            }
        });
    }

    /**
     * Index 0 (current year) gets months from the current month down to 1; index 1 gets all
     * twelve. Any other year index leaves month_arr and the adapter as they were, so the last list
     * shown is kept.
     */
    private void upTimeMonth() {
        mViewTimeYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                //换个思路，直接判断是今年（0）还是一年前（1），直接走不同的case，给不同的值
                //今年
                if (mViewTimeYear.getCurrentItem() == 0) {
                    //获取当前月份
                    SimpleDateFormat sdf_month = new SimpleDateFormat("MM");
                    String datemonth = sdf_month.format(new Date());
                    int nextmonth = Integer.parseInt(datemonth);
                    month_arr = new String[nextmonth];
                    for (int i = 0; i < nextmonth; i++){
                        month_arr[i] = nextmonth - i + "";
                    }
                } else if (mViewTimeYear.getCurrentItem() == 1){
                    //不是今年
                    month_arr = new String[]{"12","11","10","9","8","7","6","5","4","3","2","1"};
                }
                mViewTimeMon.setViewAdapter(new ArrayWheelAdapter<String>(SexAndDateActivity.this, month_arr));
                // Resetting to index 0 keeps the selection inside the new array; with month 5 as
                // current, a month wheel left at index 10 of a twelve-month list would point past
                // the five-item array read on confirm.
                mViewTimeMon.setCurrentItem(0);
            }

            @Override
            public void onChanged(DateView date, int oldValue, int newValue) {

            }
        });
    }

    // 设置屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole window, so 0.6 dims the activity behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Left empty; the year-to-month update is handled by the listener from upTimeMonth.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onChanged(DateView date, int oldValue, int newValue) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the default back handling never starts, so
        // the back key does not close this screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
