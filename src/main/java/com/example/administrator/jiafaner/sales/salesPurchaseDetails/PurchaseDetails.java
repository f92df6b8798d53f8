/*
 * Order confirmation screen. onCreate reads colour, size and quantity from the launching intent
 * and draws them, then createOrder fetches the order and fills mData, plus the address when the
 * server has one. The quantity buttons change mNumber and redraw the total. Paying needs both
 * mData and mAddr: saveOrder sends the address and quantity, and only when that succeeds does pay
 * request a charge and hand it to Pingpp, whose result returns in onActivityResult. OnOk gates
 * each server step on code "200", and withAddr adds the shared uid, mcode and address parameters.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.model.PayOrderBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.StringConverter;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.GsonBuilder;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单：由款式选择（ChooseStyles）进入，extras 为 suid、id（商品）、color、size（String）和 number（CharSequence）。
 * 进入时创建订单（CreatSalesDD），可添加收货地址（AddAddr）和修改数量，提交订单（SaveOrders）后用微信付款，
 * 付款成功进入 SalesPayOk（pd "fx"）。
 */
public class PurchaseDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * 支付成功页（pd "fx"）用它关闭本页
     */
    public static Activity puractivity;

    /**
     * 收货地址的参数名，与对话框输入框 ADDR_IDS 一一对应
     */
    private static final String[] ADDR_KEYS = {"recipient", "telephone", "province", "city", "area", "address"};
    /**
     * Must stay aligned index by index with ADDR_KEYS (six entries each). editAddr reads the
     * fields in this order, and withAddr pairs each value with the key at the same index.
     */
    private static final int[] ADDR_IDS = {R.id.recipient_et, R.id.telephone_et, R.id.province_et, R.id.city_et, R.id.area_et, R.id.address_et};

    /**
     * Supplies uid and mcode, which every request on this screen sends.
     */
    private MyApplication mApp = MyApplication.getApplication();
    /**
     * Null until createOrder succeeds. showTotal and the pay button both check it before reading
     * prices or the order id.
     */
    private PayOrderBean.DataBean mData;
    /**
     * 当前收货地址，按 ADDR_KEYS 顺序；null 表示还没有地址
     */
    private String[] mAddr;
    /**
     * Kept at 1 or more by the minus button only. The plus button has no upper bound.
     */
    private int mNumber;
    private String mColor, mSize;
    private TextView mNameTv, mPhoneTv, mAddrTv, mNotAddrTv, mNumTv, mTotalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        puractivity = this;
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mPhoneTv = (TextView) findViewById(R.id.have_dz_dh);
        mAddrTv = (TextView) findViewById(R.id.have_dz_dz);
        mNotAddrTv = (TextView) findViewById(R.id.not_dz_tv);
        mNumTv = (TextView) findViewById(R.id.spnum);
        mTotalTv = (TextView) findViewById(R.id.zf_tv2);
        mColor = getIntent().getStringExtra("color");
        mSize = getIntent().getStringExtra("size");
        // A missing or non-numeric "number" extra makes onCreate throw here.
        mNumber = Integer.parseInt(getIntent().getCharSequenceExtra("number").toString());
        ((TextView) findViewById(R.id.color)).setText("颜色 " + mColor);
        ((TextView) findViewById(R.id.size)).setText("规格 " + mSize);
        // One listener serves all five buttons, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.back_iv, R.id.add_Addr, R.id.spnum_sub, R.id.spnum_add, R.id.now_pay}) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts with no address, so the hint shows until the server or the dialog supplies one.
        // showTotal at this point only draws the quantity, because mData is still null.
        showAddr(null);
        showTotal();
        createOrder();
    }

    //创建订单，返回商品、店铺和默认收货地址
    private void createOrder() {
        OkHttpUtils.get().url(Contants.CreatSalesDD)
                .addParams("uid", mApp.getUid())
                .addParams("mcode", mApp.getMcode())
                .addParams("suid", getIntent().getStringExtra("suid"))
                .addParams("tid", getIntent().getStringExtra("id"))
                .addParams("colors", mColor)
                .addParams("sizes", mSize)
                .addParams("buyamount", String.valueOf(mNumber))
                .build()
                .execute(new OnOk("创建订单失败") {
                    @Override
                    void ok(String response) {
                        // Parses the body with a Gson that has StringConverter registered for
                        // String fields. Only the inner data object is kept.
                        mData = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create()
                                .fromJson(response, PayOrderBean.class).getData();
                        // Loads the shop picture through Glide with a circular transform. The
                        // goods image on the next line is loaded untransformed.
                        Glide.with(PurchaseDetails.this).load(Contants.imgUrl + mData.getHeadpic()).transform(new GlideCircleTransform(PurchaseDetails.this)).into((ImageView) findViewById(R.id.spmc_iv));
                        Glide.with(PurchaseDetails.this).load(Contants.imgUrl + mData.getIndeximg()).into((ImageView) findViewById(R.id.spxx_iv));
                        ((TextView) findViewById(R.id.purchase_name)).setText(mData.getName());
                        ((TextView) findViewById(R.id.spxx_ms)).setText(mData.getTitle());
                        ((TextView) findViewById(R.id.purchase_nowmoney)).setText("￥" + mData.getSinprice() + "/" + mData.getUnit());
                        ((TextView) findViewById(R.id.purchase_oldmoney)).setText("￥" + mData.getOprice());
                        ((TextView) findViewById(R.id.purchase_yhmoney)).setText(String.format("-￥%.2f", Float.parseFloat(mData.getOprice()) - Float.parseFloat(mData.getSinprice())));
                        ((TextView) findViewById(R.id.purchase_yfmoney)).setText("￥" + mData.getFreight());
                        // The address is taken from the response only when the recipient is
                        // non-empty; otherwise the no-address hint stays.
                        if (!TextUtils.isEmpty(mData.getRecipient())) {
                            showAddr(new String[]{mData.getRecipient(), mData.getTelephone(), mData.getProvince(), mData.getCity(), mData.getArea(), mData.getAddress()});
                        }
                        // Called again now that mData exists, so the total appears for the first
                        // time.
                        showTotal();
                    }
                });
    }

    /**
     * Stores addr as mAddr, which gates payment and prefills the dialog. Index 0 is the name and 1
     * the phone; 2 to 5 are joined with spaces into one address line.
     */
    private void showAddr(String[] addr) {
        mAddr = addr;
        mNotAddrTv.setVisibility(addr == null ? View.VISIBLE : View.GONE);
        if (addr != null) {
            mNameTv.setText(addr[0]);
            mPhoneTv.setText(addr[1]);
            mAddrTv.setText(String.format("%s %s %s %s", addr[2], addr[3], addr[4], addr[5]));
        }
    }

    //数量和应付金额：单价 × 数量 + 运费
    private void showTotal() {
        mNumTv.setText(String.valueOf(mNumber));
        if (mData != null) {
            // Example: sinprice "12.5", mNumber 3 and freight "10" give 12.5 × 3 + 10 = 47.5,
            // shown as "￥47.50".
            mTotalTv.setText(String.format("￥%.2f", total()));
        }
    }

    private float total() {
        // Re-parses the server strings on every call. A non-numeric price or freight throws
        // NumberFormatException.
        return Float.parseFloat(mData.getSinprice()) * mNumber + Float.parseFloat(mData.getFreight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.spnum_sub:
                // Stops at 1, so the quantity never reaches zero.
                if (mNumber > 1) {
                    mNumber--;
                    showTotal();
                }
                break;
            case R.id.spnum_add:
                mNumber++;
                showTotal();
                break;
            case R.id.add_Addr:
                editAddr();
                break;
            case R.id.now_pay:
                // Does nothing until the order has been created, because saveOrder needs mData's
                // order id.
                if (mData == null) {
                    return;
                }
                if (mAddr == null) {
                    Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    saveOrder();
                }
                break;
        }
    }

    //填写收货地址，保存成功后显示
    private void editAddr() {
        final View view = LayoutInflater.from(this).inflate(R.layout.purchase_addr_dialog, null);
        // The mAddr != null test in the loop condition means the fields are prefilled only when an
        // address already exists.
        for (int i = 0; mAddr != null && i < ADDR_IDS.length; i++) {
            ((EditText) view.findViewById(ADDR_IDS[i])).setText(mAddr[i]);
        }
        new AlertDialog.Builder(this).setTitle("收货地址").setView(view).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every field must be non-empty after trimming. The first empty one shows
                        // a toast and returns without sending anything.
                        final String[] addr = new String[ADDR_IDS.length];
                        for (int i = 0; i < ADDR_IDS.length; i++) {
                            addr[i] = ((EditText) view.findViewById(ADDR_IDS[i])).getText().toString().trim();
                            if (addr[i].isEmpty()) {
                                Toast.makeText(PurchaseDetails.this, "请填写完整的收货地址", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The address is saved on the server first. Only after a "200" reply does
                        // showAddr update mAddr, so the payment check relies on an address the
                        // server accepted.
                        withAddr(OkHttpUtils.get().url(Contants.AddAddr), addr).build().execute(new OnOk("地址保存失败") {
                            @Override
                            void ok(String response) {
                                showAddr(addr);
                            }
                        });
                    }
                }).show();
    }

    //提交订单（数量和地址），然后付款
    private void saveOrder() {
        // withAddr supplies uid, mcode and the six address fields; this call then adds the order
        // id and the current quantity.
        withAddr(OkHttpUtils.get().url(Contants.SaveOrders), mAddr)
                .addParams("orderid", mData.getOrderid())
                .addParams("buyamount", String.valueOf(mNumber))
                .build()
                .execute(new OnOk("提交订单失败") {
                    @Override
                    void ok(String response) {
                        // Payment starts only after the order save returned code "200".
                        pay();
                    }
                });
    }

    //微信支付（订单 lx 4），结果回到 onActivityResult
    private void pay() {
        // Amount is sent in cents: a total of 47.5 becomes Math.round(4750.0) = 4750. The reply is
        // passed to Pingpp without being parsed.
        OkHttpUtils.get().url(Contants.CZ)
                .addParams("uid", mApp.getUid())
                .addParams("mcode", mApp.getMcode())
                .addParams("lx", "4")
                .addParams("channel", "wx")
                .addParams("amount", String.valueOf(Math.round(total() * 100)))
                .addParams("transid", mData.getOrderid())
                .addParams("fid", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PurchaseDetails.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Pingpp starts the payment, and its outcome comes back in
                        // onActivityResult under REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(PurchaseDetails.this, response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and any result that is not RESULT_OK.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || resultCode != RESULT_OK) {
            return;
        }
        // "success", "cancel" and "invalid" are handled separately; any other pay_result value
        // shows a generic failure.
        switch (data.getStringExtra("pay_result")) {
            case "success":
                // Passes the order id, the original suid and id, and pd "fx" on to the success
                // screen.
                Intent intent = new Intent(this, SalesPayOk.class);
                intent.putExtra("payId", mData.getOrderid());
                intent.putExtra("suid", getIntent().getStringExtra("suid"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("pd", "fx");
                startActivity(intent);
                break;
            case "cancel":
                Toast.makeText(this, "取消了支付", Toast.LENGTH_SHORT).show();
                break;
            case "invalid":
                Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds uid and mcode, then ADDR_KEYS[i] = addr[i] for each key, so addr needs at least six
     * entries. Returns the same builder so callers can chain more parameters.
     */
    private GetBuilder withAddr(GetBuilder builder, String[] addr) {
        builder.addParams("uid", mApp.getUid()).addParams("mcode", mApp.getMcode());
        for (int i = 0; i < ADDR_KEYS.length; i++) {
            builder.addParams(ADDR_KEYS[i], addr[i]);
        }
        return builder;
    }

    /**
     * code 为 "200" 时调用 ok，否则提示 fail
     */
    private abstract class OnOk extends StringCallback {
        /**
         * Toast text shown when the reply is not code "200" or cannot be parsed.
         */
        private String mFail;

        OnOk(String fail) {
            mFail = fail;
        }

        abstract void ok(String response);

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network failures show the same message for every step; mFail is not used here.
            Toast.makeText(PurchaseDetails.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // Invalid JSON or a missing "code" throws JSONException. The exception is caught,
                // and control falls through to the mFail toast.
                if ("200".equals(new JSONObject(response).getString("code"))) {
                    ok(response);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(PurchaseDetails.this, mFail, Toast.LENGTH_SHORT).show();
        }
    }
}
