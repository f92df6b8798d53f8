/*
 * Collects three fee amounts through one reusable input dialog and shows each amount and their
 * running total as text. Each fee is kept as the string the user confirmed; those strings are the
 * shared state that Calculation reads to rebuild the total after every confirm. FillMoney builds a
 * new dialog on each call, prefills it with the stored value for the chosen fee, and stores the
 * new value only if it is non-empty and non-zero. initView must run first, because the dialog code
 * uses the TextViews and the input manager that it looks up.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction;

import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo6;
import android.content.Context;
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

public class ConstructionNo5 extends AppCompatActivity {

    /**
     * Set in initView and used by each dialog to show the keyboard when it opens and to hide it on
     * confirm; it is null until onCreate has run.
     */
    private InputMethodManager imm;
    /**
     * Holds the dialog built by the latest FillMoney call, which replaces it each time. The
     * confirm and back listeners dismiss whatever this field holds when they are tapped.
     */
    private AlertDialog myDialog;
    /**
     * Each fee string stays "" until a non-zero entry is accepted, and Calculation skips ""
     * values. zj_str stays "" until the first confirm, so the estimate toast shows empty text
     * before then.
     */
    private String clf_str = "", rgf_str = "", glf_str = "", zj_str = "";
    private TextView clf_tv, rgf_tv, glf_tv, zj_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_no5);
        initView();
    }

    private void initView() {
        clf_tv = (TextView) findViewById(R.id.clf_tv);
        rgf_tv = (TextView) findViewById(R.id.rgf_tv);
        glf_tv = (TextView) findViewById(R.id.glf_tv);
        zj_tv = (TextView) findViewById(R.id.zj_tv);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Dispatches taps on the views whose ids it switches on; this class sets no listener on them
     * itself.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clf:
                //填写材料费
                FillMoney("clf");
                break;
            case R.id.rgf:
                //填写人工费
                FillMoney("rgf");
                break;
            case R.id.glf:
                //填写管理费
                FillMoney("glf");
                break;
            case R.id.bj_btn:
                //根据输入的数字进行估价，
                Toast.makeText(this, zj_str, Toast.LENGTH_SHORT).show();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // The activity is not finished here, so returning from DesignerNo6 finds the
                // entered fees still in place.
                startActivity(new Intent(ConstructionNo5.this, DesignerNo6.class));
                break;
            default:
                break;
        }
    }

    /**
     * type selects the dialog title and the stored value to prefill, and it also decides which
     * field the confirm button writes. An unknown type leaves the title unset, and confirm then
     * only hides the keyboard and closes the dialog.
     */
    private void FillMoney(final String type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConstructionNo5.this);
        final View alertDialogView = View.inflate(ConstructionNo5.this, R.layout.my_dialog, null);
        final EditText et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(et);
        TextView title = (TextView) alertDialogView.findViewById(R.id.dialog_title);
        switch (type) {
            case "clf":
                title.setText("材料费");
                // Prefilling with the stored value lets the user edit the last accepted amount
                // instead of retyping it.
                if (!"".equals(clf_str)) {
                    et.setText(clf_str);
                }
                break;
            case "rgf":
                title.setText("人工费");
                if (!"".equals(rgf_str)) {
                    et.setText(rgf_str);
                }
                break;
            case "glf":
                title.setText("管理费");
                if (!"".equals(glf_str)) {
                    et.setText(glf_str);
                }
                break;
            default:
                break;
        }
        // setFilters replaces the whole filter array, so any filter set earlier on et does not
        // stay. Eight digits allow at most 99,999,999 per fee.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(et);
        // Puts the cursor after the prefilled text; for example, "800.5" puts the cursor at
        // position 5.
        et.setSelection(et.getText().toString().length());
        TextView ok = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case "clf":
                        // The value is checked before it is stored. An empty or zero entry keeps
                        // the previous value for the total, and clf_tv keeps its last text.
                        String input = et.getText() + "";
                        if (input.equals("")) {
                            Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            // Double.valueOf is used only to test for zero. The stored value stays
                            // the raw text, so "800.50" is kept as typed.
                            double price = Double.valueOf(input);
                            // "0", "0.0" and "00" all parse to zero and are rejected the same way.
                            if (price == 0) {
                                Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                clf_str = input;
                                clf_tv.setText(clf_str + "元");
                            }
                        }
                        // Runs even after a rejected entry; since the stored strings did not
                        // change, the total is recomputed unchanged.
                        Calculation();
                        break;
                    case "rgf":
                        // Same checks as the clf branch, writing to rgf_str and rgf_tv instead.
                        String rgfInput = et.getText() + "";
                        if (rgfInput.equals("")) {
                            Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            double price = Double.valueOf(rgfInput);
                            if (price == 0) {
                                Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                rgf_str = rgfInput;
                                rgf_tv.setText(rgf_str + "元");
                            }
                        }
                        Calculation();
                        break;
                    case "glf":
                        // Same checks again, writing to glf_str and glf_tv.
                        String glfInput = et.getText() + "";
                        if (glfInput.equals("")) {
                            Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            double price = Double.valueOf(glfInput);
                            if (price == 0) {
                                Toast.makeText(ConstructionNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                glf_str = glfInput;
                                glf_tv.setText(glf_str + "元");
                            }
                        }
                        Calculation();
                        break;
                    default:
                        break;
                }
                // Uses the dialog view's window token, so the keyboard is hidden before the window
                // it belongs to is dismissed.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });
        myDialog = alertDialog.create();
        // Zero spacing lets the custom layout fill the dialog with no padding around it.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        // The keyboard request waits for onShow, so the dialog window already exists when the
        // EditText asks for input.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Show keyboard for the EditText on Dialog
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();
        // The back button is looked up and wired after show(); it closes the dialog without
        // storing anything or recalculating.
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Sums the three fields as decimals, since the dialog allows two decimal places. For example,
     * "1200", "800.5" and "" give "2000.5".
     */
    private void Calculation() {
        // BigDecimal keeps the scale of the inputs: "1200" plus "800.50" gives "2000.50".
        // toPlainString never switches to exponent notation, so the total is always shown as
        // ordinary digits.
        BigDecimal total = BigDecimal.ZERO;
        if (!clf_str.equals("")) {
            total = total.add(new BigDecimal(clf_str));
        }
        if (!rgf_str.equals("")) {
            total = total.add(new BigDecimal(rgf_str));
        }
        if (!glf_str.equals("")) {
            total = total.add(new BigDecimal(glf_str));
        }
        zj_str = total.toPlainString();
        zj_tv.setText(zj_str + "元");

    }
}
