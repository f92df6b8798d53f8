/*
 * Collects two choices, an occupation type and a contract type, each picked from a fixed string
 * array through a wheel popup, and hands them to ConstructionNo2 as the "gz" and "cb" extras.
 * onCreate binds the two labels and then fills them with each array's first entry, so both fields
 * hold a value even if no popup is ever opened. Each tap on a choice row makes ShowEvel build a
 * fresh popup that dims the window, and its confirm button writes the chosen entry into both the
 * string field and its label. The skip button jumps straight to MajorActivity without sending
 * either choice.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

/**
 * 1.个人资料
 */
public class ConstructionNo1 extends AppCompatActivity {
    private TextView occupation_type_tv, contract_type_tv;
    /**
     * These are the values sent on; initDate and the popup confirm handler keep each equal to the
     * text of its matching label.
     */
    private String occupation_type_str = "", contract_type_str = "";
    /**
     * The wheel adapters show these arrays directly, so a wheel index read back on confirm points
     * at the same array position.
     */
    private String[] occupation_type_arr = {"工装装饰", "外墙装饰", "别墅排屋", "商品套房", "软配安装", "市政园林"},
            contract_type_arr = {"全 包", "半 包", "清 包"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no1);
        // initView must run first, because initDate writes into the labels it looks up.
        initView();
        initDate();
    }

    private void initDate() {
        // Index 0 is the default, so the extras carry a real entry when the user presses the
        // button without opening a popup.
        occupation_type_str = occupation_type_arr[0];
        occupation_type_tv.setText(occupation_type_str);
        contract_type_str = contract_type_arr[0];
        contract_type_tv.setText(contract_type_str);
    }

    private void initView() {
        occupation_type_tv = (TextView) findViewById(R.id.occupation_type_tv);
        contract_type_tv = (TextView) findViewById(R.id.contract_type_tv);
    }

    /**
     * Dispatches on the id of the clicked view; finish after each forward navigation removes this
     * screen from the back stack.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next://跳过

                Intent intent1 = new Intent(this, MajorActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.occupation_type://职业
                ShowEvel("occupation", occupation_type_tv);
                break;
            case R.id.contract_type://承包方式
                ShowEvel("contract", contract_type_tv);
                break;
            case R.id.construction_No1_btn:
                Intent intent = new Intent(this, ConstructionNo2.class);
                Bundle bundle = new Bundle();
                bundle.putString("gz", occupation_type_str);
                bundle.putString("cb", contract_type_str);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;

        }
    }

    // 滚轮选择弹窗
    private void ShowEvel(final String str, final TextView tv) {
        // Each call inflates a new popup; str picks which array and title to show, and tv serves
        // only as the anchor view for positioning.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.elect_view, null);
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the whole activity window to 0.6 alpha while the popup is open.
        backgroundAlpha(0.6f);
        // A focusable popup can also be closed by back or an outside touch, and the dismiss
        // listener restores full opacity on those paths too.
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

        // Any other str leaves the title and wheel untouched; the two call sites pass only
        // "occupation" or "contract".
        if ("occupation".equals(str)) {
            title.setText("职业类型");
            mWheel.setViewAdapter(new ArrayWheelAdapter<>(this, occupation_type_arr));
        } else if ("contract".equals(str)) {
            title.setText("承包方式");
            mWheel.setViewAdapter(new ArrayWheelAdapter<>(this, contract_type_arr));
        }
        mWheel.setVisibleItems(7); //设置显示行数

        // 完成
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("occupation".equals(str)) { //显示选择的职业类型
                    // getCurrentItem indexes the array the adapter was built from; for example,
                    // the third row of the contract wheel gives contract_type_arr[2].
                    occupation_type_str = occupation_type_arr[mWheel.getCurrentItem()];
                    occupation_type_tv.setText(occupation_type_str);
                } else if ("contract".equals(str)) { //显示选择的承包方式
                    contract_type_str = contract_type_arr[mWheel.getCurrentItem()];
                    contract_type_tv.setText(contract_type_str);
                }
                // dismiss also fires the dismiss listener, so alpha is set to 1.0 twice, which has
                // no further effect.
                backgroundAlpha(1.0f);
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
        // Window alpha runs from 0.0 to 1.0; 0.6 dims the screen behind the popup and 1.0 makes it
        // fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
