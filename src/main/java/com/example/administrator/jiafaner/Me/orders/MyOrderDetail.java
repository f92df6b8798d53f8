/*
 * Shows a provider's details, lets the user fill in a project request, submits it and pays for it
 * through Ping++. onCreate reads the suid extra and posts it to the detail endpoint. The response
 * fills the provider header and, when present, the project rows, and stores myOrderDetailBean and
 * sortid. Row taps edit the project values through a text dialog (showDia) or a wheel picker
 * (showPops), and both write straight into the TextViews. The appoint button checks those views
 * and posts them, and a "200" reply opens the payment sheet (showPop) with the returned transid;
 * the Ping++ outcome then arrives in onActivityResult.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.orders.Entity.MyOrderDetailBean;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound TextViews are the only store of the project values: the detail load, the dialogs and
 * the pickers write them, and submission and the success screen read them back as displayed text.
 */
public class MyOrderDetail extends BaseActivity {
    @BindView(R.id.headPicInOrderDetail)
    ImageView mHeadPicInOrderDetail;
    @BindView(R.id.judgeSexInMyOrder)
    ImageView mJudgeSexInMyOrder;
    @BindView(R.id.nameInOrderDetail)
    TextView mNameInOrderDetail;
    @BindView(R.id.typeInMyOrder)
    TextView mTypeInMyOrder;
    @BindView(R.id.projectType)
    TextView mProjectType;
    @BindView(R.id.projectStyle)
    TextView mProjectStyle;
    @BindView(R.id.backInMyOrderDetail)
    ImageView mBackInMyOrderDetail;
    @BindView(R.id.projecNametInMyOrder)
    TextView mProjecNametInMyOrder;
    @BindView(R.id.markLayout6)
    RelativeLayout mMarkLayout6;
    @BindView(R.id.typeNameInMyOrder)
    TextView mTypeNameInMyOrder;
    @BindView(R.id.markLayout7)
    RelativeLayout mMarkLayout7;
    @BindView(R.id.markLayout8)
    RelativeLayout mMarkLayout8;
    @BindView(R.id.areaInMyOrder)
    TextView mAreaInMyOrder;
    @BindView(R.id.styleNameInMyOrder)
    TextView mStyleNameInMyOrder;
    @BindView(R.id.markLayout9)
    RelativeLayout mMarkLayout9;
    @BindView(R.id.btn_to_appoint)
    Button mBtnToAppoint;
    @BindView(R.id.descriptionInMyOrder)
    EditText mDescriptionInMyOrder;
    @BindView(R.id.markLayout11)
    LinearLayout mMarkLayout11;
    /**
     * Supplies the uid and mcode that go with every request this screen makes.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson mGson = new Gson();
    /**
     * Read from the launching intent in onCreate and sent with both the detail request and the
     * order submission.
     */
    private String suid;
    /**
     * Null until the detail response is parsed. The payment callback and onActivityResult read the
     * provider fields from it.
     */
    private MyOrderDetailBean myOrderDetailBean;
    /**
     * Picker choices used when sortid is anything other than "4".
     */
    @BindArray(R.array.room_type)
    String[] roomType;
    @BindArray(R.array.room_style)
    String[] roomStyle;
    /**
     * Alternate picker choices used when sortid is "4". The confirm handler in showPops must pick
     * the same array that was given to the wheel adapter.
     */
    @BindArray(R.array.room_type1)
    String[] roomType1;
    @BindArray(R.array.room_style1)
    String[] roomStyle1;
    /**
     * Null until the detail response sets it. showPops refuses to open while it is null, so type
     * and style cannot be chosen before the load finishes.
     */
    private String sortid;

    /**
     * Gives BaseActivity the layout id for this screen.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getNetData, because suid is sent as a request parameter.
        getIntentData();
        getNetData();
    }

    private void getIntentData() {
        suid = getIntent().getStringExtra("suid");
    }

    /**
     * Posts uid, mcode and suid and fills the header and project rows from the reply. The reply is
     * handled in one of two ways, depending on whether "buys" holds an object or an empty string.
     */
    private void getNetData() {
        OkHttpUtils.post().url(Contants.APPOINTDETAIL)
                .addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("suid", suid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After a network failure the rows stay empty and sortid stays null, so
                        // the pickers keep showing the loading toast.
                        Toast.makeText(MyOrderDetail.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Read as a plain Object so that either form parses. Its toString is
                            // empty only for a string value: {"buys":""} takes the first branch,
                            // while {"buys":{...}} gives non-empty JSON text and takes the second.
                            Object buys = dataObject.get("buys");
                            if (TextUtils.isEmpty(buys.toString())) {
                                // In this branch only "sales" is mapped through Gson (buys
                                // stays null); the sales fields are shown and the four project
                                // fields are cleared.
                                dataObject.remove("buys");
                                // dataObject is nested inside jsonObject, so the removal shows up
                                // when jsonObject is serialized here. Parsing the raw response
                                // instead would still carry the empty buys string onto the buys
                                // field.
                                myOrderDetailBean = mGson.fromJson(jsonObject.toString(), MyOrderDetailBean.class);
                                JSONObject sales = dataObject.getJSONObject("sales");
                                Glide.with(MyOrderDetail.this)
                                        .load(Contants.imgUrl + sales.getString("headpic"))
                                        .transform(new GlideCircleTransform(MyOrderDetail.this))
                                        .into(mHeadPicInOrderDetail);
                                // Only the exact string "男" picks the male icon; any other value,
                                // including an empty one, shows the female icon.
                                if (sales.getString("sex").equals("男")) {
                                    mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nan);
                                } else {
                                    mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nv);
                                }
                                //判断项目风格
                                if (sales.getString("sortid").equals("4")) {
                                    mProjectStyle.setText("承包方式");
                                } else {
                                    mProjectStyle.setText("项目风格");
                                }

                                // Setting sortid is what unlocks showPops. It comes from the same
                                // sales object that chose the label above, so the row label and
                                // the picker arrays agree.
                                sortid = sales.getString("sortid");
                                mNameInOrderDetail.setText(sales.getString("name"));
                                // The comma-separated job types are shown pipe-separated, e.g.
                                // "a,b" becomes "a | b".
                                mTypeInMyOrder.setText(sales.getString("jobtype").replace(",", " | "));
                                // Clearing these also overwrites anything typed through showDia
                                // before the reply arrived. All four must then be filled by hand
                                // before the appoint checks pass.
                                mProjecNametInMyOrder.setText("");
                                mTypeNameInMyOrder.setText("");
                                mAreaInMyOrder.setText("");
                                mStyleNameInMyOrder.setText("");

                            } else {
                                // Here buys is an object, so the whole response maps directly onto
                                // the bean.
                                myOrderDetailBean = mGson.fromJson(response, MyOrderDetailBean.class);
                                Glide.with(MyOrderDetail.this)
                                        .load(Contants.imgUrl + myOrderDetailBean.getData().getSales().getHeadpic())
                                        .transform(new GlideCircleTransform(MyOrderDetail.this))
                                        .into(mHeadPicInOrderDetail);
                                if (myOrderDetailBean.getData().getSales().getSex().equals("男")) {
                                    mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nan);
                                } else {
                                    mJudgeSexInMyOrder.setImageResource(R.mipmap.headxb_nv);
                                }
                                //判断项目风格
                                if (myOrderDetailBean.getData().getSales().getSortid().equals("4")) {
                                    mProjectStyle.setText("承包方式");
                                } else {
                                    mProjectStyle.setText("项目风格");
                                }

                                sortid = myOrderDetailBean.getData().getSales().getSortid();
                                mNameInOrderDetail.setText(myOrderDetailBean.getData().getSales().getName());
                                mTypeInMyOrder.setText(myOrderDetailBean.getData().getSales().getJobtype().replace(",", " | "));
                                // The title can be null, and is then shown as empty text so that
                                // the appoint check asks for it.
                                mProjecNametInMyOrder.setText(myOrderDetailBean.getData().getBuys().getTitle() == null ? "" : myOrderDetailBean.getData().getBuys().getTitle().toString());
                                mTypeNameInMyOrder.setText(myOrderDetailBean.getData().getBuys().getTasktype());
                                mAreaInMyOrder.setText(myOrderDetailBean.getData().getBuys().getMianji());
                                mStyleNameInMyOrder.setText(myOrderDetailBean.getData().getBuys().getStyle());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rows set before the failing lookup stay on screen. sortid may still
                            // be null, which keeps the pickers locked.
                            Toast.makeText(MyOrderDetail.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Dispatches the row taps to the dialog or picker with a key naming the field, plus back and
     * appoint.
     */
    @OnClick({R.id.markLayout6, R.id.backInMyOrderDetail, R.id.markLayout7, R.id.markLayout8, R.id.markLayout9, R.id.btn_to_appoint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.markLayout6:
                // The current row text prefills the dialog, and "xmmc" selects the project-name
                // settings.
                showDia(mProjecNametInMyOrder.getText().toString(), "xmmc");
                break;
            case R.id.backInMyOrderDetail:
                finish();
                break;
            case R.id.markLayout7:
                // "xmlx" opens the type picker and "xmfg" the style picker; both read sortid.
                showPops("xmlx");
                break;
            case R.id.markLayout8:
                showDia(mAreaInMyOrder.getText().toString(), "xmmj");
                break;
            case R.id.markLayout9:
                showPops("xmfg");
                break;
            case R.id.btn_to_appoint://预约
                // Checks run in a fixed order and only the first empty field is reported. For
                // example, with a name but no type, the type toast appears and no request is sent.
                if (TextUtils.isEmpty(mProjecNametInMyOrder.getText())) {
                    Toast.makeText(MyOrderDetail.this, "请填写项目名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mTypeNameInMyOrder.getText())) {
                    Toast.makeText(MyOrderDetail.this, "请选择类型", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mAreaInMyOrder.getText())) {
                    Toast.makeText(MyOrderDetail.this, "请填写面积", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mStyleNameInMyOrder.getText())) {
                    Toast.makeText(MyOrderDetail.this, "请选择风格", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mDescriptionInMyOrder.getText())) {
                    Toast.makeText(MyOrderDetail.this, "请填写备注", Toast.LENGTH_SHORT).show();
                } else {
                    // Every value is sent exactly as displayed, so what the user sees is what the
                    // server receives.
                    OkHttpUtils.post().url(Contants.ORDERCOMMIT)
                            .addParams("uid", mMyApplication.getUid())
                            .addParams("mcode", mMyApplication.getMcode())
                            .addParams("suid", suid)
                            .addParams("title", mProjecNametInMyOrder.getText().toString())
                            .addParams("tasktype", mTypeNameInMyOrder.getText().toString())
                            .addParams("mianji", mAreaInMyOrder.getText().toString())
                            .addParams("style", mStyleNameInMyOrder.getText().toString())
                            .addParams("comment", mDescriptionInMyOrder.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(MyOrderDetail.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The code is compared as the string "200". Any other
                                        // code, or a parse error, leaves the screen unchanged with
                                        // no message.
                                        if (jsonObject.getString("code").equals("200")) {
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            // The transid from the reply is carried into the
                                            // payment sheet and sent with the charge request.
                                            showPop(dataObject.getString("transid"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
                break;
        }
    }

    /**
     * Builds a one-field input dialog. The key chosen by the caller sets its title and input
     * limits, and on confirm decides which row receives the text.
     */
    private void showDia(String string, final String title) {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final AlertDialog myDialog = alertDialog.create();
        final View alertDialogView = View.inflate(this, R.layout.my_dialog, null);
        final EditText et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(et);
        TextView titles = (TextView) alertDialogView.findViewById(R.id.dialog_title);
        switch (title) {
            case "xmmc":
                titles.setText("项目名称");
                // Project names are cut off at 15 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});//限制最大的编辑长度
                break;
            case "xmmj":
                titles.setText("项目面积(m²)");
                // Area allows at most 7 characters, and the number input type limits it to digits.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        if (!"".equals(string)) {
            et.setText(string);
        }
        Money.setPricePoint(et);
        // Puts the cursor after any prefilled text so typing continues at the end.
        et.setSelection(et.getText().toString().length());

        TextView ok = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden with the dialog view's window token before dismissing,
                // while that view is still attached.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
                switch (title) {
                    case "xmmc":
                        // Empty text is accepted here. The appoint checks catch it later.
                        mProjecNametInMyOrder.setText(et.getText().toString());
                        break;
                    case "xmmj":
                        mAreaInMyOrder.setText(et.getText().toString());
                        break;
                }


            }
        });
        // Zero spacing lets the custom layout fill the dialog.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is requested only once the dialog is showing, because the field
                // needs a visible window to receive input.
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();

        //返回
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog without writing anything to the rows.
                myDialog.dismiss();
            }
        });
    }

    /*项目类型、风格弹框*/
    private void showPops(final String key) {
        // The arrays depend on sortid, so the picker cannot be built until the detail reply has
        // set it.
        if (sortid == null) {
            Toast.makeText(MyOrderDetail.this, "数据加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.elect_view, null);//盛放wheel的容器
        final PopupWindow mAddressPop = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the picker. The dismiss listener sets it back to 1.0 however
        // the popup closes.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mAddressPop.setFocusable(true);
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view); //wheel控件
        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView title = (TextView) popView.findViewById(R.id.select_tv);
        switch (key) {
            case "xmlx":
                // The row serves only as the anchor for the window; the popup itself sits at the
                // bottom of the screen.
                mAddressPop.showAtLocation(mMarkLayout7, Gravity.BOTTOM, 0, 0);
                title.setText("项目类型");
                // Type choices switch to roomType1 when sortid is "4", which matches the array
                // read back on confirm.
                if (sortid.equals("4")) {
                    mWheel.setViewAdapter(new ArrayWheelAdapter<String>(MyOrderDetail.this, roomType1));
                } else {
                    mWheel.setViewAdapter(new ArrayWheelAdapter<String>(MyOrderDetail.this, roomType));
                }
                break;
            case "xmfg":
                mAddressPop.showAtLocation(mMarkLayout9, Gravity.BOTTOM, 0, 0);
                if (sortid.equals("4")) {
                    mWheel.setViewAdapter(new ArrayWheelAdapter<String>(MyOrderDetail.this, roomStyle1));
                    title.setText("承包方式");
                } else {
                    mWheel.setViewAdapter(new ArrayWheelAdapter<String>(MyOrderDetail.this, roomStyle));
                    title.setText("项目风格");
                }
                break;
        }

        // Seven rows are visible at once on the wheel.
        mWheel.setVisibleItems(7);//设置wheel上下齐显示的条数

        popu_dui.setOnClickListener(new View.OnClickListener() { //确定
            @Override
            public void onClick(View v) {
                switch (key) {
                    case "xmlx":
                        // The wheel index is looked up in the same array the adapter shows. For
                        // example, with sortid "4" and the third row selected, the text becomes
                        // roomType1[2].
                        mTypeNameInMyOrder.setText((sortid.equals("4") ? roomType1 : roomType)[mWheel.getCurrentItem()]);
                        break;
                    case "xmfg":
                        mStyleNameInMyOrder.setText((sortid.equals("4") ? roomStyle1 : roomStyle)[mWheel.getCurrentItem()]);
                        break;
                }
                // Alpha is restored here and again in the dismiss listener, so the screen is
                // undimmed either way.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                mAddressPop.dismiss();
            }
        });
        /*取消*/
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                mAddressPop.dismiss();
            }
        });
    }

    /**
     * Shows the payment sheet for a submitted order. The dim and restore work the same way as in
     * showPops; "立即支付" requests a charge for transid and hands it to Ping++.
     */
    private void showPop(final String transid) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view1 = layoutInflater.inflate(R.layout.item_money_layout, null);
        ImageView pay_close = (ImageView) view1.findViewById(R.id.pay_close);
        TextView ljzf = (TextView) view1.findViewById(R.id.ljzf);
        // Focus goes to the close icon so the sheet takes input as soon as it appears.
        pay_close.setFocusable(true);
        pay_close.setFocusableInTouchMode(true);
        pay_close.requestFocus();
        pay_close.requestFocusFromTouch();
        final PopupWindow window = new PopupWindow(view1, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events such as back, which closes it and fires the
        // dismiss listener.
        window.setFocusable(true);
        //设置window外面的颜色变为阴暗模式
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;//透明度 0-1.0
        getWindow().setAttributes(lp);

        //popupWindow监听器
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        ColorDrawable dw = new ColorDrawable(30000000);
        //设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored to the appoint button for its window, and shown at the bottom of the screen.
        window.showAtLocation(mBtnToAppoint, Gravity.BOTTOM, 0, 0);

        /**关闭支付窗口**/
        pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        ljzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a charge for the submitted order, with the channel fixed to "wx" and
                // the transid from the commit reply.
                OkHttpUtils.get().url(Contants.PAIDORDER200)
                        .addParams("uid", mMyApplication.getUid())
                        .addParams("mcode", mMyApplication.getMcode())
                        .addParams("lx", "2")
                        .addParams("channel", "wx")
                        .addParams("amount", "20000")
                        .addParams("transid", transid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(MyOrderDetail.this, "支付请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (!"".equals(myOrderDetailBean.getData().getSales().getHeadpic())) {
                                    // The response body is passed to Ping++ as the charge. Ping++
                                    // runs the payment and reports back through onActivityResult
                                    // under REQUEST_CODE_PAYMENT.
                                    Pingpp.createPayment(MyOrderDetail.this, response);
                                }
                            }
                        });
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Ping++ payment results with RESULT_OK are handled; any other request code or result
        // code is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // Ping++ reports one of "success", "fail", "cancel" or "invalid" under pay_result.
                // Any other value matches no case and does nothing.
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success, the form values and provider details go to the trade-success
                        // screen.
                        Intent intent = new Intent(MyOrderDetail.this, TradeSuccessFirst.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", mProjecNametInMyOrder.getText().toString());
                        bundle.putString("type", mTypeNameInMyOrder.getText().toString());
                        bundle.putString("area", mAreaInMyOrder.getText().toString());
                        bundle.putString("style", mStyleNameInMyOrder.getText().toString());
                        bundle.putString("description", mDescriptionInMyOrder.getText().toString());
                        // The provider fields are read from myOrderDetailBean, set when the
                        // detail response arrived.
                        bundle.putString("headPic", Contants.imgUrl + myOrderDetailBean.getData().getSales().getHeadpic());
                        bundle.putString("name", myOrderDetailBean.getData().getSales().getName());
                        bundle.putString("sex", myOrderDetailBean.getData().getSales().getSex());
                        bundle.putString("type", myOrderDetailBean.getData().getSales().getJobtype());
                        bundle.putString("projectName", myOrderDetailBean.getData().getSales().getSortid());
                        bundle.putString("money", "200");
                        bundle.putString("moneyName", "预约金");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing means back from the success screen does not return to this
                        // already-paid form.
                        finish();
                        break;
                    case "fail":
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case "cancel":
                        Toast.makeText(this, "取消了支付", Toast.LENGTH_SHORT).show();
                        break;
                    case "invalid":
                        // The message asks the user to install the WeChat client, because the
                        // charge was requested on the "wx" channel.
                        Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
