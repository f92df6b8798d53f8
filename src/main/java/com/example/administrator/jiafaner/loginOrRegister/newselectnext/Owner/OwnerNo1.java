/*
 * Collects a homeowner's floor area and preferred decoration style, each with a default, and
 * passes both on as the text shown on screen. onCreate inflates the layout, initView binds the two
 * summary TextViews and the keyboard service, and setView writes the defaults. The area dialog and
 * the style wheel then overwrite mj_str or style_str along with the matching TextView. The confirm
 * button reads the TextViews rather than the String fields, so the exact text shown, including the
 * "M²" suffix, is what goes to OwnerNoX.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

public class OwnerNo1 extends AppCompatActivity {

    /**
     * Last text entered in the area dialog, without a unit, and also the text the dialog is
     * prefilled with when it reopens.
     */
    private String mj_str = "";
    private String style_str = "";
    /**
     * Kept as a field so the OK and back listeners, which are built before create(), can dismiss
     * the dialog created later in FillInMj.
     */
    private AlertDialog myDialog;
    private InputMethodManager imm;
    private TextView home_mj_tv, want_style_tv;
    /**
     * The wheel's selected index is used directly as an index into this array, so the wheel
     * adapter must stay built from this same array.
     */
    private String[] style_arr = new String[]{
            "美式乡村",
            "欧式古典",
            "时尚混搭",
            "北欧",
            "中式",
            "法式",
            "日式",
            "现代",
            "田园",
            "东南亚",
            "地中海",
            "韩式",
            "清新",
            "宜家",
            "小资",
            "其它",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no1);
        initView();
        // setView must run after initView because it writes to the TextViews that initView looks
        // up.
        setView();
    }


    private void setView() {
        // Defaults shown before the user touches anything: 100 becomes "100M²" on screen.
        mj_str = "100";
        style_str = "美式乡村";
        home_mj_tv.setText(mj_str+"M²");
        want_style_tv.setText(style_str);
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        home_mj_tv = (TextView) findViewById(R.id.home_mj_tv);
        want_style_tv = (TextView) findViewById(R.id.want_style_tv);
    }

    /**
     * Dispatches every click by view id. It is public and takes a single View parameter, which is
     * the signature an XML android:onClick attribute requires.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.next:
                // Moves on to MajorActivity and closes this screen without sending the area or the
                // style.
                Intent intent1 = new Intent(this, MajorActivity.class);
                startActivity(intent1);
                finish();
                break;

            case R.id.fill_in_home_mj:  //  填入房屋面积
                FillInMj();
                break;

            case R.id.want_style:  //  想要风格
                showWantStylePopup();
                break;

            case R.id.Owner_No1_btn:
                Intent intent = new Intent(this, OwnerNoX.class);
                Bundle bundle = new Bundle();
                // Sends the displayed text, for example "100M²" and "美式乡村" if the defaults were
                // never changed.
                bundle.putString("mianji", home_mj_tv.getText().toString());
                bundle.putString("style", want_style_tv.getText().toString());
                //将Bundle类型的对象传递给intent
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from OwnerNoX
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * 填入房屋面积
     */
    private void FillInMj() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OwnerNo1.this);
        final View alertDialogView = View.inflate(OwnerNo1.this, R.layout.my_dialog, null);
        final EditText et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(et);
        TextView title = (TextView) alertDialogView.findViewById(R.id.dialog_title);
        title.setText("房屋面积(m²)");
        // Prefills the last value so the dialog opens with, for example, "100".
        if (!"".equals(mj_str)) {
            et.setText(mj_str);
        }
        // Input is limited to 7 characters and the number keyboard.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});  //  设置edittext 的长度
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(et);
        // Puts the cursor after the prefilled text so that typing appends to it.
        et.setSelection(et.getText().toString().length());  //  设置光标移到最后
        TextView ok = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mj_str takes the raw text before any check, so rejected text is also what the
                // next dialog opens with.
                mj_str = et.getText() + "";
                //  空输入按 0 处理，走错误提示
                double b = mj_str.equals("") ? 0 : Double.valueOf(mj_str);
                // Zero and empty text both lead to the toast. For example, "0" parses to 0.0 and
                // is rejected, "120" shows "120M²", and "4500" reaches the 3000 cap and shows
                // "3000M²以上".
                if (!mj_str.equals("") && b != 0.00) {
                    if (b >= 3000.00) {
                        home_mj_tv.setText("3000M²以上");
                    } else {
                        home_mj_tv.setText(mj_str + "M²");
                    }
                } else {
                    Toast.makeText(OwnerNo1.this, "面积输入有误", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden and the dialog closed on every OK tap, whether the value
                // was accepted or not.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });
        myDialog = alertDialog.create();
        // Installs the custom view with zero padding around it.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Asks for the keyboard on the field once the dialog is showing.
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();
        // The back button only dismisses, so mj_str and the area TextView stay as they were.
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * 想要风格
     */
    private void showWantStylePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.elect_view, null);
        // The popup spans the full width and is only as tall as its content.
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow以外部分背景色变为灰色
        backgroundAlpha(0.6f);
        mAddressPop.setFocusable(true);
        //设置PopupWindow点击消失时背景色变为原色
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //设置动画效果
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        //风格滚轮
        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);
        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_true = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView  title = (TextView) popView.findViewById(R.id.select_tv);
        // Shows the popup at the bottom of the window that want_style_tv belongs to.
        mAddressPop.showAtLocation(want_style_tv, Gravity.BOTTOM, 0, 0);
        title.setText("选择你想要的风格");//标题
        mWheel.setViewAdapter(new ArrayWheelAdapter<String>(OwnerNo1.this, style_arr));
        mWheel.setVisibleItems(7);
        mWheel.setVisibleItems(7);
        //  完成按钮
        popu_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  选择的值
                style_str = style_arr[mWheel.getCurrentItem()];
                want_style_tv.setText(style_str);
                //设置完关闭PopupWindow,背景色变原
                backgroundAlpha(1f);
                mAddressPop.dismiss();
            }
        });
        //  取消
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置完关闭PopupWindow,背景色变原
                backgroundAlpha(1f);
                // Cancel leaves style_str and the TextView unchanged.
                mAddressPop.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * bgAlpha     屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The modified attributes must be written
        // back with setAttributes before the change takes effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
