/*
 * Handles the second sign-up step: it picks the year the designer started work from a wheel popup
 * and takes a fee description typed into a text field. The wheel popup and the window dimming work
 * as in the first step, but the label shows an experience band computed from the picked year
 * rather than the year itself. The submit button requires non-empty fee text. It then starts
 * DesignerNo3 with "year" and "money", plus the "type" and "style" extras received from the
 * previous screen.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer;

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

public class DesignerNo2 extends AppCompatActivity {

    private TextView job_year_tv;
    private EditText get_money_tv;
    /**
     * Sent as "year"; it holds the text set in initDate until a year is confirmed on the wheel,
     * and one of job_year_arr's entries after that.
     */
    private String job_year_str = "";
    private String get_money_str = "";
    /**
     * Eleven years, 2017 down to 2007; the band switch below has one case for each offset 0 to 10.
     */
    private String[] job_year_arr = {"2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007"};
    private String[] get_money_arr = {"费用按平方计算", "费用按房间数量计算", "费用按设计时间计算"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no2);
        initView();
        initDate();
    }

    private void initDate() {
        job_year_str = "参加工作的第一年";
        // The label starts on the band for offset 0.
        job_year_tv.setText("一年以内");
        get_money_str = "费用按平方计算";
    }

    private void initView() {
        job_year_tv = (TextView) findViewById(R.id.job_year_tv);
        get_money_tv = (EditText) findViewById(R.id.get_money_tv);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens DesignerNo3 with no extras and leaves this screen on the back stack.
            case R.id.next:
                Intent next = new Intent(this, DesignerNo3.class);
                startActivity(next);
                break;
            case R.id.job_year:
                ShowEvel("job_year",job_year_tv);
                break;
            case R.id.designer_No2_btn:
                // TextUtils.isEmpty is true for null or zero-length text, so any typed character,
                // even a space, passes.
                if (!TextUtils.isEmpty(get_money_tv.getText())) {
                    Intent intent = new Intent(this, DesignerNo3.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("year",job_year_str);
                    // The fee is read from the edit field itself, not from get_money_str.
                    bundle.putString("money",get_money_tv.getText().toString());
                    // getStringExtra returns null when the previous screen did not set the key,
                    // and that null is forwarded unchanged.
                    bundle.putString("type",getIntent().getStringExtra("type"));
                    bundle.putString("style",getIntent().getStringExtra("style"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(this, "请填写费用", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Same popup builder as the first step; in this class it is called only with "job_year".
     */
    private void ShowEvel(final String key,final TextView tv) {
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.elect_view, null);
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the window; the dismiss listener and both buttons restore it to 1.0.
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
        TextView title = (TextView)popView.findViewById(R.id.select_tv);
        mAddressPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
        if ("job_year".equals(key)) {
            title.setText("参加工作时间");
            mWheel.setViewAdapter(new ArrayWheelAdapter<String>(DesignerNo2.this, job_year_arr));
        }else if ("get_money".equals(key)){
            title.setText("擅长风格");
            mWheel.setViewAdapter(new ArrayWheelAdapter<String>(DesignerNo2.this, get_money_arr));
        }
        mWheel.setVisibleItems(7);
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("job_year".equals(key)) {
                    job_year_str = job_year_arr[mWheel.getCurrentItem()];
                    // Turns the picked year into an offset from 2017; e.g. "2015" gives 2 and the
                    // label "1-3年", while "2011" gives 6 and "5-10年".
                    int i = 2017-Integer.parseInt(job_year_str);
                    // Every array entry yields an offset from 0 to 10, so one case always matches.
                    switch (i) {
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
                }else if ("get_money".equals(key)){
                    get_money_str = get_money_arr[mWheel.getCurrentItem()];
                    get_money_tv.setText(get_money_str);
                }
                backgroundAlpha(1.0f);
                mAddressPop.dismiss();
            }
        });
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                mAddressPop.dismiss();
            }
        });
    }
    /**
     * Applies the window alpha; 0.6 dims the screen behind the popup and 1.0 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
