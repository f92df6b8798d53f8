/*
 * Collects three fee amounts (材料费, 安装费, 配送费) through one reusable input dialog and shows their
 * running sum. Tapping a fee row calls FillMoney with a key string. The key picks the dialog
 * title, the prefilled value, and which string field and TextView the confirm button updates.
 * After each confirm, Calculation adds all three stored strings with BigDecimal into zj_str and
 * zj_tv. The bj_btn toast shows that total, and next opens DesignerNo6 without passing the
 * amounts.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business;

import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo6;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.Money;

import java.math.BigDecimal;

/**
 * 第五题
 */

public class BusinessNo5 extends AppCompatActivity {
    private TextView clf_tv,azf_tv,psf_tv,zj_tv;
    private InputMethodManager imm;
    private AlertDialog myDialog;
    /**
     * Each field holds the last accepted amount for one fee, as the raw typed text. An empty
     * string means not yet entered, and both Calculation and the dialog prefill skip it. zj_str
     * holds the plain-string total.
     */
    private String clf_str="",azf_str="",psf_str="",zj_str="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_no5);
        initView();
    }

    private void initView() {
        clf_tv=(TextView)findViewById(R.id.clf_tv);
        azf_tv=(TextView)findViewById(R.id.azf_tv);
        psf_tv=(TextView)findViewById(R.id.psf_tv);
        zj_tv=(TextView)findViewById(R.id.zj_tv);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Routes clicks by view id; the three fee rows share FillMoney and differ only by the key
     * string.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.next:
                startActivity(new Intent(BusinessNo5.this,DesignerNo6.class));
                break;
            case R.id.clf:
                FillMoney("clf");
                break;
            case R.id.azf:
                FillMoney("azf");
                break;
            case R.id.psf:
                FillMoney("psf");
                break;
            case R.id.bj_btn:
                Toast.makeText(this,zj_str,Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }

    /**
     * 填写金额
     */
    private void FillMoney(final String moneyType){
        // Builds a fresh dialog on every call. moneyType must be "clf", "azf" or "psf". Any other
        // key leaves the title unset, and the confirm switch then matches nothing before the
        // dialog is dismissed.
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this,R.layout.my_dialog,null);//自定义dialog的布局
        final EditText et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(et);
        TextView title=(TextView)alertDialogView.findViewById(R.id.dialog_title);
        switch (moneyType){
            case "clf":
                title.setText("材料费");
                // Prefills the previously accepted amount, so reopening a row edits that value
                // instead of starting blank.
                if(!"".equals(clf_str)){
                    et.setText(clf_str);
                }
                break;
            case "azf":
                title.setText("安装费");
                if(!"".equals(azf_str)) {
                    et.setText(azf_str);
                }
                break;
            case "psf":
                title.setText("配送费");
                if(!"".equals(psf_str)) {
                    et.setText(psf_str);
                }
                break;

        }

        // Caps the text at 8 characters; a typed decimal point counts as one of them.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});//限制输入长度

        et.setInputType(InputType.TYPE_CLASS_NUMBER);//调起数字键盘
        Money.setPricePoint(et);
        // Moves the cursor after any prefilled text; for example, a stored "120" puts it at index
        // 3.
        et.setSelection(et.getText().toString().length());//将光标移至文字末尾
        final TextView ok = (TextView) alertDialogView.findViewById(R.id.dialog_bt);//确认
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (moneyType){
                    case "clf":
                        // Concatenating with "" turns the Editable into a String. Empty input, or
                        // any value that parses to zero such as "0" or "0.00", gets a toast and
                        // leaves clf_str unchanged. Calculation runs either way, so the total is
                        // just rebuilt from the stored values.
                        String clf_input = "" + et.getText();
                        if(clf_input.equals("")){
                            Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            double b=Double.valueOf(clf_input);
                            if(b==0){
                                Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                            }else {
                                clf_str = clf_input;
                                clf_tv.setText(clf_str+"元");
                            }
                        }
                        Calculation();
                        break;
                    case "azf":
                        // Same checks as the clf branch, but an accepted value goes to azf_str and
                        // azf_tv.
                        String azf_input = "" + et.getText();
                        if(azf_input.equals("")){
                            Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            double b=Double.valueOf(azf_input);
                            if(b==0){
                                Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                            }else {
                                azf_str = azf_input;
                                azf_tv.setText(azf_str+"元");
                            }
                        }
                        Calculation();
                        break;
                    case "psf":
                        // Same checks again, writing psf_str and psf_tv.
                        String psf_input = "" + et.getText();
                        if(psf_input.equals("")){
                            Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                        }else {
                            double b=Double.valueOf(psf_input);
                            if(b==0){
                                Toast.makeText(BusinessNo5.this,"输入有误",Toast.LENGTH_SHORT).show();
                            }else {
                                psf_str = psf_input;
                                psf_tv.setText(psf_str+"元");
                            }
                        }
                        Calculation();
                        break;
                }
                // Runs after every branch, valid input or not, so a rejected entry also hides the
                // keyboard and closes the dialog.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                // Reads the field, which holds the dialog created by the latest FillMoney call.
                myDialog.dismiss();
            }
        });
        // The dialog must exist before the show listener is attached and before the back button's
        // dismiss can reach it. Zero spacing in setView lets the custom layout fill the dialog
        // frame.
        myDialog=alertDialog.create();
        myDialog.setView(alertDialogView, 0,0,0,0);//强制dialog与内边框一样大小
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Asks for the keyboard only once the dialog is on screen, when et is showing and
                // able to take input.
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();
        // Back closes the dialog without saving or recalculating. It also skips the
        // hideSoftInputFromWindow call that the confirm path makes.
        ImageButton dialog_back=(ImageButton)alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

    }

    /**
     * Sums whichever fees are set, using BigDecimal on the stored text. For example, clf_str
     * "12.5", azf_str "30" and an empty psf_str give 42.5, shown as "42.5元". With all three empty,
     * the total is "0".
     */
    private void Calculation(){
        BigDecimal total=BigDecimal.ZERO;
        if(!clf_str.equals("")){
            total=total.add(new BigDecimal(clf_str));
        }
        if(!azf_str.equals("")){
            total=total.add(new BigDecimal(azf_str));
        }
        if(!psf_str.equals("")){
            total=total.add(new BigDecimal(psf_str));
        }
        zj_str=total.toPlainString();
        zj_tv.setText(zj_str+"元");
    }

}
