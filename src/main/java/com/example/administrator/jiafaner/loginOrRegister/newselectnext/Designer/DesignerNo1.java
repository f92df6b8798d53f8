/*
 * Collects a designer's occupation type and preferred style as one step of a multi-screen sign-up
 * flow, then passes both to DesignerNo2 as the string extras "type" and "style". onCreate binds
 * the two label views and fills them with the first entry of each option array, so the fields and
 * the labels start out matching. Tapping a row opens a bottom popup with a wheel over the matching
 * array. Confirming copies the chosen entry into both the field and its label. While the popup is
 * open the window is dimmed to 0.6 alpha, and it is restored to 1.0 on any dismissal.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer;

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

public class DesignerNo1 extends AppCompatActivity {

    private TextView occupation_type_tv;
    private TextView be_good_at_sttyle_tv;
    /**
     * Current selections, set only from entries of the arrays below; these strings, not the label
     * text, are what go into the intent.
     */
    private String occupation_type_str = "";
    private String be_good_at_sttyle_str = "";
    private String[] occupation_type_arr = {"室内设计", "工装设计", "软装设计", "3D设计", "建筑设计", "园林设计"};
    private String[] be_good_at_sttyle_arr = {"美式乡村", "欧式古典", "时尚混搭", "北欧", "中式", "法式", "日式", "现代", "田园", "东南亚", "地中海", "韩式", "清新", "宜家", "小资", "其它"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no1);
        // initView must run first: initDate writes straight to the label views, which stay null
        // until findViewById has bound them.
        initView();
        initDate();
    }

    private void initDate() {
        // Both defaults equal index 0 of their arrays, so an untouched form still sends valid
        // choices.
        occupation_type_str = "室内设计";
        occupation_type_tv.setText(occupation_type_str);
        be_good_at_sttyle_str = "美式乡村";
        be_good_at_sttyle_tv.setText(be_good_at_sttyle_str);
    }

    private void initView() {
        occupation_type_tv = (TextView) findViewById(R.id.occupation_type_tv);
        be_good_at_sttyle_tv = (TextView) findViewById(R.id.be_good_at_sttyle_tv);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Goes straight to MajorActivity with no extras and closes this screen.
                Intent next = new Intent(this,MajorActivity.class);
                startActivity(next);
                finish();
                break;
            case R.id.occupation_type:
                ShowEvel("occupation", occupation_type_tv);
                break;
            case R.id.be_good_at_sttyle:
                ShowEvel("begoodat", be_good_at_sttyle_tv);
                break;
            // Sends both selections to DesignerNo2, which copies "type" and "style" forward;
            // finish() removes this screen so back does not return to it.
            case R.id.designer_No1_btn:
                Intent intent = new Intent(this, DesignerNo2.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", occupation_type_str);
                bundle.putString("style", be_good_at_sttyle_str);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Builds a new popup on each call; key picks both the title and the array behind the wheel,
     * and tv serves only as the anchor passed to showAtLocation.
     */
    private void ShowEvel(final String key, final TextView tv) {
        View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.elect_view, null);
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims the whole activity window while the popup is up; every dismissal path sets it back
        // to 1.0.
        backgroundAlpha(0.6f);
        mAddressPop.setFocusable(true);
        // Restores full opacity when the popup closes by any route other than the two buttons.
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
        if ("occupation".equals(key)) {
            title.setText("职业类型");
            mWheel.setViewAdapter(new ArrayWheelAdapter<String>(DesignerNo1.this, occupation_type_arr));
        }else if ("begoodat".equals(key)){
            title.setText("擅长风格");
            mWheel.setViewAdapter(new ArrayWheelAdapter<String>(DesignerNo1.this, be_good_at_sttyle_arr));
        }
        mWheel.setVisibleItems(7);
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("occupation".equals(key)) {
                    // The same key chose the adapter's array above, so the wheel position indexes
                    // the matching array; e.g. position 3 under "occupation" gives "3D设计".
                    occupation_type_str = occupation_type_arr[mWheel.getCurrentItem()];
                    occupation_type_tv.setText(occupation_type_str);
                }else if ("begoodat".equals(key)){
                    be_good_at_sttyle_str = be_good_at_sttyle_arr[mWheel.getCurrentItem()];
                    be_good_at_sttyle_tv.setText(be_good_at_sttyle_str);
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
     * Rewrites the window's alpha attribute, 0.6 while a popup is shown and 1.0 otherwise;
     * setAttributes is what applies the change.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
