/*
 * Lets the user change the phone number bound to the account. On start it loads the current number
 * from Contants.HuoQuPhone and shows it masked. Two buttons request a text or voice code and start
 * a 60-second TimeCount that locks both of them. The submit button checks the inputs and posts the
 * new number and code to Contants.AlterPhone. On success the local ContactInjfoDao record moves
 * from the old number to the new one and the screen closes.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ObtainAuthCode;
import com.example.administrator.jiafaner.utils.Otherregular;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlterPhone extends AppCompatActivity {

    private TextView title_center,title_left,title_right,title_right_left;
    private TextView phone_me;
    private EditText phone_et,yz_et;
    private MyApplication mApp;
    private TextView yz_tv,yyyz_tv;
    /**
     * Countdown shared by both code buttons; created in initView and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Current number from HQPhone's reply; it is null until that reply arrives. YZ and Alter both
     * read it.
     */
    private String phone;
    private TextView alter_tv;
    private ContactInjfoDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone);
        // The DAO is created before initView, whose setView starts the phone lookup.
        mDao = new ContactInjfoDao(this);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks don't update the views of a destroyed screen;
        // relies on initView having created time.
        time.cancel();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlterPhone.this.finish();
            }
        });
    }

    private void initView() {
        mApp= (MyApplication) getApplication();
        title_center= (TextView) findViewById(R.id.title_center);
        title_left= (TextView) findViewById(R.id.title_left);
        title_right= (TextView) findViewById(R.id.title_right);
        title_right_left= (TextView) findViewById(R.id.title_right_left);
        phone_me= (TextView) findViewById(R.id.phone);
        phone_et= (EditText) findViewById(R.id.phone_et);
        yz_et= (EditText) findViewById(R.id.yz_et);
        //设置EditText只能输入数字
        yz_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set in the layout. Codes are limited to 6 characters,
        // and the input type above gives a digit keyboard.
        yz_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        yz_tv= (TextView) findViewById(R.id.yz_tv);
        yyyz_tv= (TextView) findViewById(R.id.yyyz_tv);
        alter_tv= (TextView) findViewById(R.id.alter_tv);
        // 60000 ms in total with a tick every 1000 ms, so about 60 ticks.
        time = new TimeCount(60000, 1000);
        setView();
    }

    private void setView() {
        title_center.setText("修改手机号");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        // HQPhone starts the lookup here, so phone stays null until its reply arrives; a code
        // button tapped sooner passes null to ObtainAuthCode.
        HQPhone();
        YZListener();

    }

    private void YZListener() {
        yz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only for a non-empty number that passes
                // Otherregular.isMobileNO after trimming.
                if (phone_et.getText().toString().isEmpty()){
                    Toast.makeText(AlterPhone.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                }else if(!Otherregular.isMobileNO(phone_et.getText().toString().trim())){
                    Toast.makeText(AlterPhone.this, "新手机号格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    // This button passes 1 and the voice button below passes 2; both values go to
                    // ObtainAuthCode unchanged.
                    YZ(1);
                }
            }
        });
        yyyz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phone_et.getText().toString().isEmpty()){
                    Toast.makeText(AlterPhone.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                }else if(!Otherregular.isMobileNO(phone_et.getText().toString().trim())){
                    Toast.makeText(AlterPhone.this, "新手机号格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    YZ(2);
                }
            }
        });
        alter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: number empty, code empty, then number format. Only the
                // first failing check is reported.
                if (phone_et.getText().toString().isEmpty()){
                    Toast.makeText(AlterPhone.this, "请填写手机号", Toast.LENGTH_SHORT).show();
                }else if(yz_et.getText().toString().isEmpty()){
                    Toast.makeText(AlterPhone.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                }else if(!Otherregular.isMobileNO(phone_et.getText().toString().trim())){
                    Toast.makeText(AlterPhone.this, "新手机号格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    Alter();
                }
            }
        });
    }

    /*修改数据*/
    private void Alter() {

        // Submits the new number and the code. On success the local record for the old number is
        // updated, which needs phone to have been loaded by HQPhone; if it is still null, the
        // local update is skipped.
        RequestParams params=new RequestParams(Contants.AlterPhone);
        // uphone and vcode are sent as typed, without trimming, although the format check ran on
        // the trimmed number.
        params.addBodyParameter("uid",mApp.getUid());
        params.addBodyParameter("mcode",mApp.getMcode());
        params.addBodyParameter("uphone",phone_et.getText().toString());
        params.addBodyParameter("vcode",yz_et.getText().toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    String code=json.getString("code");
                    int dex=-1;
                    // Codes 200, 203, 204, 205 and 406 map to cases 0 to 4; any other code is
                    // ignored.
                    switch (code){
                        case "200":
                            dex=0;
                            break;
                        case "203":
                            dex=1;
                            break;
                        case "204":
                            dex=2;
                            break;
                        case "205":
                            dex=3;
                            break;
                        case "406":
                            dex=4;
                            break;
                        default:
                            break;
                    }
                    switch (dex){
                        case 0:
                            /*修改成功后，同时把数据库的数据改了，这样再进入这个页面就是新手机号*/
                            if (phone != null) mDao.upphonedateData(phone.toString(),phone_et.getText().toString());
                            /*修改成功后直接返回退出*/
                            Toast.makeText(AlterPhone.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // The screen closes right after the toast, so the old masked number is
                            // not shown again.
                            AlterPhone.this.finish();
                            break;
                        case 1:
                            // Codes 203, 204 and 205 each clear both fields so the user starts
                            // over, each with its own toast.
                            phone_et.setText("");
                            yz_et.setText("");
                            Toast.makeText(AlterPhone.this, "手机号码已经存在", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            phone_et.setText("");
                            yz_et.setText("");
                            Toast.makeText(AlterPhone.this, "修改失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            phone_et.setText("");
                            yz_et.setText("");
                            Toast.makeText(AlterPhone.this, "不要改变手机号", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            // Unlike HQPhone, this calls equals on getSf(), so it needs a non-null
                            // value. The third activity in the list depends on whether that value
                            // is "3".
                            if (mApp.getSf().equals("3")) {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(AlterPhone.this);
                                list.add(SettingActivity.activity);
                                list.add(AgentsMainActivity.agentsMainActivity);
                                ExitUtils.exit(AlterPhone.this, list);
                            } else {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(AlterPhone.this);
                                list.add(SettingActivity.activity);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(AlterPhone.this, list);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors only show a toast; the fields keep their text so the user can submit
            // again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(AlterPhone.this, "修改失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /*获取验证码*/
    private void YZ(int i) {
        // The countdown starts before the request and independently of it, so both buttons lock
        // for 60 seconds even if sending fails.
        time.start();
        // The code is requested for phone, the current number loaded by HQPhone, not the new
        // number typed into phone_et.
        new ObtainAuthCode().getAuthCode(phone,i);
    }
    /*获取手机号*/
    private void HQPhone() {
        // Only uid and mcode are sent; the reply's data object carries the current number.
        RequestParams params=new RequestParams(Contants.HuoQuPhone);
        params.addBodyParameter("uid",mApp.getUid());
        params.addBodyParameter("mcode",mApp.getMcode());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    String code=json.getString("code");
                    int dex=-1;
                    switch (code){
                        case "200":
                            dex=0;
                            break;
                        case "406":
                            dex=1;
                            break;
                        default:
                            break;
                    }
                    switch (dex){
                        case 0:
                            // data holds a JSON object as a string, so it is parsed a second time
                            // to read phone.
                            String data=json.getString("data");
                            JSONObject jo=new JSONObject(data);
                            phone=jo.getString("phone");
                            // Characters 3 to 6 become '*' and the result is shown in groups of 3,
                            // 4 and 4, so 12345678901 becomes 123 **** 8901. phone needs at least
                            // 11 characters; a shorter value throws
                            // ArrayIndexOutOfBoundsException, which the JSONException handler does
                            // not catch. Characters after the eleventh are not shown.
                            char []p=phone.toCharArray();
                            p[3]='*';
                            p[4]='*';
                            p[5]='*';
                            p[6]='*';
                            phone_me.setText(""+p[0]+p[1]+p[2]+" "+p[3]+p[4]+p[5]+p[6]+" "+p[7]+p[8]+p[9]+p[10]);
                            break;
                        case 1:
                            if ("3".equals(mApp.getSf())) {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(AlterPhone.this);
                                list.add(SettingActivity.activity);
                                list.add(AgentsMainActivity.agentsMainActivity);
                                ExitUtils.exit(AlterPhone.this, list);
                            } else {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(AlterPhone.this);
                                list.add(SettingActivity.activity);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(AlterPhone.this, list);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed lookup leaves phone null: code requests then pass null, and Alter skips
                // the local update.
                Toast.makeText(AlterPhone.this, "获取手机号失败", Toast.LENGTH_SHORT).show();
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
     * Drives the 60-second lockout of the two code buttons; one instance is reused for every code
     * request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the 60 seconds pass, restores both labels and makes both buttons clickable
            // again.
            yz_tv.setText("获取验证码");
            yz_tv.setClickable(true);
            yyyz_tv.setText("获取语音验证码");
            yyyz_tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Both buttons are made unclickable on every tick, but only yz_tv shows the remaining
            // seconds; for example, 59500 ms left shows as 59s by integer division.
            yz_tv.setClickable(false);
            yz_tv.setText(millisUntilFinished / 1000 + "s");
            yyyz_tv.setClickable(false);
        }
    }
}
