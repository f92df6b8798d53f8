/*
 * Second form step: it takes a start-of-work year from one wheel, a billing mode from another, and
 * a lower and an upper fee typed into two text fields, then forwards everything to
 * ConstructionNo3. The year is stored as the raw year string, while its label shows a bracket of
 * years worked, counted back from 2017. Pressing next checks that both fee fields hold integers
 * with the upper not below the lower, and only then builds the bundle, copying the "gz" and "cb"
 * extras received from ConstructionNo1. The popup and window dimming follow the same pattern as
 * ConstructionNo1.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

/**
 * 2.个人资料
 */
public class ConstructionNo2 extends AppCompatActivity {
    private TextView job_year_tv;
    private EditText get_money_tv, get_money_tv1;
    /**
     * job_year_str holds a year taken from job_year_arr, not a count of years; get_money_str holds
     * the last billing mode picked.
     */
    private String job_year_str = "", get_money_str = "";
    /**
     * The years run from 2017 down to 2007, so index i is year 2017 - i, and the years-worked
     * difference spans 0 to 10.
     */
    private String[] job_year_arr = {"2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007"},
            get_money_arr = {"费用按平方计算", "费用按房间数量计算", "费用按设计时间计算"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no2);
        initView();
        initDate();
    }

    private void initDate() {
        // The default year 2017 gives a difference of 0, which is why the label starts with the
        // same text that case 0 of the popup mapping shows.
        job_year_str = "2017";
        job_year_tv.setText("一年以内");//默认选中一年以内
        get_money_str = get_money_arr[0];
    }

    private void initView() {
        job_year_tv = (TextView) findViewById(R.id.job_year_tv);
        get_money_tv = (EditText) findViewById(R.id.get_money_tv);
        get_money_tv1 = (EditText) findViewById(R.id.get_money_tv1);
    }

    /**
     * Dispatches on the id of the clicked view; only the next button sends data on, and only after
     * its checks pass.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.job_year://工作时间
                ShowEvel("job_year", job_year_tv);
                break;
            case R.id.get_money://费用
                ShowEvel("get_money", get_money_tv);
                break;
            case R.id.construction_No2_btn://下一步

                // TextUtils.isEmpty treats both null and zero-length text as empty, so a blank
                // field stops here with a toast.
                if (TextUtils.isEmpty(get_money_tv.getText()) || TextUtils.isEmpty(get_money_tv1.getText())) {
                    Toast.makeText(this, "请填写费用", Toast.LENGTH_SHORT).show();
                } else {
                    int smoney, emoney;
                    try {
                        // Non-numeric text, or a number beyond int range, throws
                        // NumberFormatException; the break in the catch leaves the switch without
                        // navigating.
                        smoney = Integer.parseInt(get_money_tv.getText().toString());
                        emoney = Integer.parseInt(get_money_tv1.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请填写费用", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Equal bounds pass: a start of 100 with an end of 80 is rejected, while 100
                    // with 100 goes on.
                    if (emoney < smoney) {
                        Toast.makeText(this, "不能小于起始价格", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(this, ConstructionNo3.class);
                        Bundle bundle = new Bundle();
                        // The extras from ConstructionNo1 are copied through unchanged; if one is
                        // absent, getStringExtra returns null and null is stored.
                        bundle.putString("gz", getIntent().getStringExtra("gz"));
                        bundle.putString("cb", getIntent().getStringExtra("cb"));
                        bundle.putString("year", job_year_str);
                        // The fees are sent as the typed text, not as the parsed ints, so leading
                        // zeros or a plus sign that parseInt accepted pass through as typed.
                        bundle.putString("smoney", get_money_tv.getText().toString());
                        bundle.putString("emoney", get_money_tv1.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
        }
    }

    // 滚轮选择弹窗
    private void ShowEvel(final String str, final TextView tv) {
        // Each call builds a new popup and dims the window to 0.6 until it is dismissed; tv is
        // only the anchor for positioning.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.elect_view, null);
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backgroundAlpha(0.6f);
        mAddressPop.setFocusable(true);
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);
        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView title = (TextView) popView.findViewById(R.id.select_tv);
        mAddressPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);

        // str selects the array and title; the two call sites pass only "job_year" or "get_money".
        if ("job_year".equals(str)) {
            title.setText("参加工作时间");
            mWheel.setViewAdapter(new ArrayWheelAdapter<>(this, job_year_arr));
        } else if ("get_money".equals(str)) {
            title.setText("擅长风格");
            mWheel.setViewAdapter(new ArrayWheelAdapter<>(this, get_money_arr));
        }
        mWheel.setVisibleItems(7); //设置显示行数

        // 完成
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("job_year".equals(str)) { //按参加工作年份显示工作年限
                    job_year_str = job_year_arr[mWheel.getCurrentItem()];
                    // Years worked is 2017 minus the picked year; for example, 2013 gives 4, shown
                    // in the 3-5 bracket, and 2008 gives 9, shown as 5-10. Because the array holds
                    // only 2007 to 2017, num stays between 0 and 10 and every value reaches a
                    // case.
                    int num = 2017 - Integer.parseInt(job_year_str);
                    switch (num) {
                        case 0:
                            job_year_tv.setText("一年以内");
                            break;
                        case 1:
                        case 2:
                        case 3:
                            job_year_tv.setText("1-3年");
                            break;
                        case 4:
                        case 5:
                            job_year_tv.setText("3-5年");
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            job_year_tv.setText("5-10年");
                            break;
                    }
                } else if ("get_money".equals(str)) { //显示选择的计费方式
                    // The wheel index points into the same array the adapter was built from, so
                    // the stored mode matches the highlighted row.
                    get_money_str = get_money_arr[mWheel.getCurrentItem()];
                    get_money_tv.setText(get_money_str);
                }
                backgroundAlpha(1.0f);
                // dismiss also triggers the dismiss listener, which sets alpha to 1.0 a second
                // time.
                mAddressPop.dismiss();
            }
        });

        // 取消
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                mAddressPop.dismiss();
            }
        });
    }

    //此方法用于改变背景的透明度，从而达到“变暗”的效果
    public void backgroundAlpha(float bgAlpha) {
        // Alpha 0.6 darkens the window behind the popup; 1.0 restores it fully.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
