/*
 * Fetches one quote's city, area, style and three price parts from the server and shows them. The
 * user can edit each part in a numeric dialog while a running total is kept, and the four prices
 * are then posted back. onCreate binds the views and sets role-based labels before the fetch,
 * because the response handler writes straight into those views. The three part strings hold bare
 * numbers, and the labels show them with a unit suffix that priceText strips again for the zero
 * check and the submit request. A "suid" extra turns the screen into a read-only view.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.Money;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.math.BigDecimal;

public class DesignerNo5 extends AppCompatActivity {

    /**
     * Holds the dialog most recently built by FillMoney; its OK and back handlers dismiss whatever
     * this field points to at the moment they run.
     */
    private AlertDialog myDialog;
    private MyApplication mMyApplication = MyApplication.getApplication();
    private InputMethodManager imm;
    Button bj_btn;  // 提交报价
    private TextView pmt_tv, sgt_tv, gdf_tv, zj_tv, city, area, style;  //价格及项目信息
    private RelativeLayout back, pmt, sgt, gdt;
    /**
     * The three part strings start empty and hold bare numbers such as "1200.5"; Calculation
     * parses them and FillMoney prefills its input from them.
     */
    private String pmt_str = "", sgt_str = "", gdf_str = "", zj_str = "", citys, areas, styles, priceone, pricetwo, pricethree, myprice;
    private TextView titles, tv1, tv2, tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_no5);
        initView();
        // Must follow initView, since both the request setup and the response handler write into
        // the views that initView finds.
        getNetData();
    }

    /**
     * Posts the user's uid and mcode with the quote id from the intent. On a 200 reply it fills
     * the labels and part strings and sets up the submit button by whether a quote already exists.
     */
    private void getNetData() {
        final RequestParams params = new RequestParams(Contants.BAOJIADETAIL);
        params.addParameter("uid", mMyApplication.getUid());
        params.addParameter("mcode", mMyApplication.getMcode());
        // A non-empty "suid" extra switches to a view-only mode: the extra is sent along, the
        // title changes and the submit button is hidden.
        if (!(TextUtils.isEmpty(getIntent().getStringExtra("suid")))){
            params.addParameter("suid", getIntent().getStringExtra("suid"));
            titles.setText("项目内容");
            bj_btn.setVisibility(View.GONE);
        }
        params.addParameter("id", getIntent().getStringExtra("id"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only "200" changes the screen; "406" and any other code leave it as laid
                    // out.
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            citys = jsonObject1.getString("city");
                            areas = jsonObject1.getString("mianji");
                            styles = jsonObject1.getString("style");
                            priceone = jsonObject1.getString("priceone");
                            pricetwo = jsonObject1.getString("pricetwo");
                            pricethree = jsonObject1.getString("pricethree");
                            myprice = jsonObject1.getString("myprice");
                            // Seeding the part strings from the reply lets the dialogs prefill
                            // these amounts, and Calculation then starts from them instead of from
                            // zero.
                            pmt_str = priceone;
                            sgt_str = pricetwo;
                            gdf_str = pricethree;
                            city.setText(citys);
                            area.setText(areas+" M²");
                            style.setText(styles);
                            // Server values are shown with a space before the unit while dialog
                            // edits omit it; priceText trims both forms to the same bare number.
                            pmt_tv.setText(priceone+" 元");
                            sgt_tv.setText(pricetwo+" 元");
                            gdf_tv.setText(pricethree+" 元");
                            // The total shows the server's myprice as sent and is not recomputed
                            // until a part is edited.
                            zj_tv.setText(myprice+" 元");
                            if (jsonObject1.getString("bj").equals("0")){ //0是未报价 1是已报价
                                bj_btn.setBackground(ContextCompat.getDrawable(DesignerNo5.this,R.drawable.register_ok_next));
                                bj_btn.setText("确定");
                                bj_btn.setEnabled(true);
                            }else {
                                // Once quoted, the three price rows stop responding to taps, so
                                // FillMoney can no longer be opened for them.
                                pmt.setEnabled(false);
                                sgt.setEnabled(false);
                                gdt.setEnabled(false);
                                bj_btn.setBackground(ContextCompat.getDrawable(DesignerNo5.this,R.drawable.register_ok_next1));
                                bj_btn.setText("已报价");
                                bj_btn.setEnabled(false);
                            }
                            break;
                        case "406":
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //找到控件
    private void initView() {
        pmt_tv = findViewById(R.id.pmt_tv);
        sgt_tv = findViewById(R.id.sgt_tv);
        gdf_tv = findViewById(R.id.gdf_tv);
        zj_tv = findViewById(R.id.zj_tv);
        city = findViewById(R.id.city);
        area = findViewById(R.id.area);
        style = findViewById(R.id.style);
        bj_btn = findViewById(R.id.bj_btn);
        back = findViewById(R.id.back);
        pmt = findViewById(R.id.pmt);
        sgt = findViewById(R.id.sgt);
        gdt = findViewById(R.id.gdf);
        titles = findViewById(R.id.titles);
        // Kept for FillMoney's dialogs, which show the keyboard on open and hide it on OK.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        // Relabels the three price rows by the user's role value; any value other than "0", "4" or
        // "2" keeps the layout's own label text.
        switch (mMyApplication.getSf()) {
            case "0":
                tv1.setText("平面图");
                tv2.setText("施工图");
                tv3.setText("跟单费");
                break;
            case "4":
                tv1.setText("材料费");
                tv2.setText("人工费");
                tv3.setText("管理费");
                break;
            case "2":
                tv1.setText("材料费");
                tv2.setText("安装费");
                tv3.setText("配送费");
                break;
        }
    }

    //监听事件
    public void onClick(View view) {
        // Dispatches clicks wired from the layout; each of the three price rows opens FillMoney
        // with a key that selects which part is edited.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                Intent intent = new Intent(DesignerNo5.this, DesignerNo6.class);
                startActivity(intent);
                break;
            case R.id.bj_btn:
                // All three part labels must be non-empty before the zero check or the submit
                // happens.
                if (!TextUtils.isEmpty(pmt_tv.getText().toString()) && !TextUtils.isEmpty(sgt_tv.getText().toString()) && !TextUtils.isEmpty(gdf_tv.getText().toString())) {
                    // Compares the total without its unit against zero.
                    if (priceText(zj_tv).matches("0*(\\.0*)?")) {
                        // The pattern accepts text made only of zeros with an optional point, such
                        // as "0", "00.0" or "", so a total shown as "0 元" stops here with a toast.
                        Toast.makeText(mMyApplication, "请输入价格", Toast.LENGTH_SHORT).show();
                    } else {
                        // Posts the four bare prices with uid, mcode and the quote id; a 200 reply
                        // closes the screen, and other codes keep it open without a message.
                        RequestParams params = new RequestParams(Contants.EDITBAOJIAO);
                        params.addParameter("uid", mMyApplication.getUid());
                        params.addParameter("mcode", mMyApplication.getMcode());
                        params.addParameter("id", getIntent().getStringExtra("id"));
                        // Sends the bare number of each label, without the unit suffix.
                        params.addParameter("priceone", priceText(pmt_tv));
                        params.addParameter("pricetwo", priceText(sgt_tv));
                        params.addParameter("pricethree", priceText(gdf_tv));
                        params.addParameter("myprice", priceText(zj_tv));
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.getString("code");
                                    switch (code) {
                                        case "200":
                                            finish();
                                          break;
                                        case "406":
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // Request failures reported by the HTTP library show this toast; a
                                // reply whose code is not 200 does not.
                                Toast.makeText(DesignerNo5.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } else {
                    // After a successful load each label holds at least the unit suffix, so it is
                    // never empty at this point.
                    Toast.makeText(mMyApplication, "请将信息补充完整", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pmt:
                FillMoney("pmt");
                break;
            case R.id.sgt:
                FillMoney("sgt");
                break;
            case R.id.gdf:
                FillMoney("gdf");
                break;

        }
    }

    //填写预算
    private void FillMoney(final String type) {
        // Builds a fresh dialog on each tap. The type key ("pmt", "sgt" or "gdf") selects the
        // title, which also depends on the user's role, and which part string is read and written.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this, R.layout.my_dialog, null);
        //获取输入框
        final EditText et = alertDialogView.findViewById(R.id.dialog_et);
        //禁止输入空格
        Money.setEditTextInhibitInputSpace(et);
        //弹出输入框标题
        TextView title = alertDialogView.findViewById(R.id.dialog_title);
        //根据身份设置标题，并回填已输入的数额
        switch (type) {
            case "pmt":
                switch (mMyApplication.getSf()) {
                    case "0":   //设计
                        title.setText("平面图");
                        // Prefills only when a value is stored, so a first edit starts from an
                        // empty field.
                        if (!"".equals(pmt_str)) {
                            et.setText(pmt_str);
                        }
                        break;
                    case "4":  //材料
                        title.setText("材料费");
                        if (!"".equals(pmt_str)) {
                            et.setText(pmt_str);
                        }
                        break;
                    case "2": //装机
                        title.setText("材料费");
                        if (!"".equals(pmt_str)) {
                            et.setText(pmt_str);
                        }
                        break;
                }
                break;
            case "sgt":
                switch (mMyApplication.getSf()) {
                    case "0":   //设计
                        title.setText("施工图");
                        if (!"".equals(sgt_str)) {
                            et.setText(sgt_str);
                        }
                        break;
                    case "4":  //材料
                        title.setText("人工费");
                        if (!"".equals(sgt_str)) {
                            et.setText(sgt_str);
                        }
                        break;
                    case "2": //装机
                        title.setText("安装费");
                        if (!"".equals(sgt_str)) {
                            et.setText(sgt_str);
                        }
                        break;
                }
                break;
            case "gdf":
                switch (mMyApplication.getSf()) {
                    case "0":   //设计
                        title.setText("跟单费");
                        if (!"".equals(gdf_str)) {
                            et.setText(gdf_str);
                        }
                        break;
                    case "4":  //材料
                        title.setText("管理费");
                        if (!"".equals(gdf_str)) {
                            et.setText(gdf_str);
                        }
                        break;
                    case "2": //装机
                        title.setText("配送费");
                        if (!"".equals(gdf_str)) {
                            et.setText(gdf_str);
                        }
                        break;
                }
                break;
        }


        //限制输入框输入长度
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        // Caps the entry at 8 characters, with any decimal point counted.
        et.setFilters(filters);
        //输入框弹出数字键盘
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //限制输入为两位小数
        Money.setPricePoint(et);
        //设置光标显示位置
        et.setSelection(et.getText().toString().length());
        //确定按钮的监听
        TextView ok = alertDialogView.findViewById(R.id.dialog_bt);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每个按钮获取每个不同的数据
                switch (type) {
                    case "pmt":
                        // The entry is stored only once it is checked, so an empty or zero entry
                        // keeps the stored value used by Calculation and the label's text.
                        String pmtInput = et.getText() + "";
                        if (pmtInput.equals("")) {
                            Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            // A nonzero entry such as "12.50" replaces the stored string and the
                            // label becomes "12.50元"; "0" or "0.00" parse to 0 and are rejected.
                            double price = Double.valueOf(pmtInput);
                            if (price == 0) {
                                Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                pmt_str = pmtInput;
                                pmt_tv.setText(pmt_str + "元");
                            }
                        }
                        // Runs whether or not the entry was accepted; after a rejected entry it
                        // only recomputes the total from the stored strings.
                        Calculation();
                        break;
                    case "sgt":
                        String sgtInput = et.getText() + "";
                        if (sgtInput.equals("")) {
                            Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            double price = Double.valueOf(sgtInput);
                            if (price == 0) {
                                Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                sgt_str = sgtInput;
                                sgt_tv.setText(sgt_str + "元");
                            }
                        }
                        Calculation();
                        break;
                    case "gdf":
                        String gdfInput = et.getText() + "";
                        if (gdfInput.equals("")) {
                            Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                        } else {
                            double price = Double.valueOf(gdfInput);
                            if (price == 0) {
                                Toast.makeText(DesignerNo5.this, "输入有误", Toast.LENGTH_SHORT).show();
                            } else {
                                gdf_str = gdfInput;
                                gdf_tv.setText(gdf_str + "元");
                            }
                        }
                        Calculation();
                        break;
                }
                //点击确定后关闭键盘并关闭对话框
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                // The dialog closes after every OK tap, rejected entries included, so a wrong
                // amount means tapping the row again.
                myDialog.dismiss();
            }
        });
        // myDialog is assigned here, before show, so the OK and back handlers set up above dismiss
        // this dialog when they are tapped.
        myDialog = alertDialog.create();
        // Zero spacing lets the custom layout fill the dialog without the default padding.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        // The keyboard is requested in the show callback, after the dialog and its input are on
        // screen.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //自动弹出键盘
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        //弹出对话框的显示
        myDialog.show();
        //回退
        ImageButton dialog_back = alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without OK leaves the stored part and the total untouched.
                myDialog.dismiss();
            }
        });
    }

    //计算总价
    private void Calculation() {
        // Empty part strings count as zero. Example: "1200.5", "800" and "" sum to 2000.5, and the
        // total label becomes "2000.5元".
        BigDecimal one = BigDecimal.ZERO;   //一个输入框输入的数字
        BigDecimal two = BigDecimal.ZERO;   //二个输入框输入的数字
        BigDecimal three = BigDecimal.ZERO; // 三个输入框输入的数字
        BigDecimal all;   // 运算后的所有预算
        if (!pmt_str.equals("")) {
            one = new BigDecimal(pmt_str);
        }
        if (!sgt_str.equals("")) {
            two = new BigDecimal(sgt_str);
        }
        if (!gdf_str.equals("")) {
            three = new BigDecimal(gdf_str);
        }
        all = one.add(two).add(three);
        // toPlainString keeps a plain decimal form, so large sums are not written in exponent
        // notation.
        zj_str = all.toPlainString();
        zj_tv.setText(zj_str + "元");
    }

    /**
     * Strips every unit character and the surrounding spaces: "1200 元" and "1200元" both give
     * "1200".
     */
    private String priceText(TextView tv) {
        return tv.getText().toString().replace("元", "").trim();
    }


}
