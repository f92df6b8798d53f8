/*
 * Shows a single order awaiting payment and starts a WeChat payment for it through the Ping++ SDK.
 * onCreate fetches the order by the "orderid" intent extra, and the response fills payOrderBean
 * and the address, product and price views. Tapping the pay bar opens a bottom popup whose confirm
 * button asks the Contants.CZ endpoint for a charge and hands it to Pingpp.createPayment. The
 * outcome arrives in onActivityResult, which opens the success screen or, on failure, cancel or a
 * missing client, falls back to OrderDetails via NotPay. payOrderBean, window and ljzf are shared
 * across these steps, so the popup and payment rely on the order response having arrived.
 */
package com.example.administrator.jiafaner.sales.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.sales.model.PayOrderBean;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.SalesPayOk;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.StringConverter;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayMoneyActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.title_center)
    TextView mTitleCenter;
    @BindView(R.id.fenxiang)
    ImageView mFenxiang;
    @BindView(R.id.title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.dz_iv)
    ImageView mDzIv;
    @BindView(R.id.have_dz_dz)
    TextView mHaveDzDz;
    @BindView(R.id.not_dz_tv)
    TextView mNotDzTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.have_dz_dh)
    TextView mHaveDzDh;
    @BindView(R.id.add_Addr)
    LinearLayout mAddAddr;
    @BindView(R.id.spmc_iv)
    ImageView mSpmcIv;
    @BindView(R.id.purchase_name)
    TextView mPurchaseName;
    @BindView(R.id.spmc_rl)
    RelativeLayout mSpmcRl;
    @BindView(R.id.spxx_iv)
    ImageView mSpxxIv;
    @BindView(R.id.spxx_ms)
    TextView mSpxxMs;
    @BindView(R.id.purchase_nowmoney)
    TextView mPurchaseNowmoney;
    @BindView(R.id.purchase_oldmoney)
    TextView mPurchaseOldmoney;
    @BindView(R.id.purchase_yhmoney)
    TextView mPurchaseYhmoney;
    @BindView(R.id.purchase_yfmoney)
    TextView mPurchaseYfmoney;
    @BindView(R.id.zf_tv1)
    TextView mZfTv1;
    @BindView(R.id.zf_tv2)
    TextView mZfTv2;
    @BindView(R.id.zf_tv3)
    TextView mZfTv3;
    @BindView(R.id.zf_ll_view)
    View mZfLlView;
    @BindView(R.id.zf_ll)
    LinearLayout mZfLl;
    @BindView(R.id.now_pay)
    RelativeLayout mNowPay;
    @BindView(R.id.color)
    TextView color;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.spnum_sub)
    TextView mSpnumSub;
    @BindView(R.id.spnum)
    TextView mSpnum;
    @BindView(R.id.spnum_add)
    TextView mSpnumAdd;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.fkfs_qk)
    TextView mFkfsQk;
    /**
     * The payment popup from the latest ShowPayPopu call. It is dismissed again after a successful
     * payment.
     */
    private PopupWindow window;
    private ProgressDialog mProgressDialog;
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * The parsed order response. It is null until getNetData's response arrives, and needPay,
     * okPay, NotPay and the success branch all read it.
     */
    private PayOrderBean payOrderBean;
    /**
     * Set to the current instance in onCreate and made public static so that other classes can
     * reach this activity.
     */
    public static Activity paymoney;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymoney = this;
        initParam();
        initEvent();
        init();
        // The request runs after init, so the size and colour labels show before the order data
        // loads.
        getNetData();
    }

    private void getNetData() {
        OkHttpUtils.get().url(Contants.PAYORDER)
                .addParams("uid", mMyApplication.getUid())
                .addParams("mcode", mMyApplication.getMcode())
                .addParams("orderid", getIntent().getStringExtra("orderid"))
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored: the views keep their layout defaults and payOrderBean
                    // stays null.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", response);
                        // StringConverter is registered for the String type, so it handles every
                        // string value Gson reads into PayOrderBean.
                        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                        payOrderBean = gson.fromJson(response, PayOrderBean.class);
                        mNameTv.setText(payOrderBean.getData().getRecipient());
                        mHaveDzDh.setText(payOrderBean.getData().getTelephone());
                        // The address is the province, city, area and street joined by single
                        // spaces.
                        mHaveDzDz.setText(String.format("%s %s %s %s",payOrderBean.getData().getProvince(),payOrderBean.getData().getCity(),payOrderBean.getData().getArea(),payOrderBean.getData().getAddress()));

                        // Image paths in the response are prefixed with Contants.imgUrl, and the
                        // head picture is cropped to a circle.
                        Glide.with(PayMoneyActivity.this).load(Contants.imgUrl + payOrderBean.getData().getHeadpic()).transform(new GlideCircleTransform(PayMoneyActivity.this)).into(mSpmcIv);
                        mPurchaseName.setText(payOrderBean.getData().getName());
                        Glide.with(PayMoneyActivity.this).load(Contants.imgUrl + payOrderBean.getData().getIndeximg()).into(mSpxxIv);
                        mSpxxMs.setText(payOrderBean.getData().getTitle());
                        // Shows the unit price per unit. For example, a sinprice of 99.00 and a
                        // unit of m give ￥99.00/m.
                        mPurchaseNowmoney.setText(String.format("%s%s%s%s", "￥", payOrderBean.getData().getSinprice(),"/",payOrderBean.getData().getUnit()));
                        mSpnum.setText(payOrderBean.getData().getBuyamount());
                        mPurchaseOldmoney.setText(String.format("%s%s", "￥", payOrderBean.getData().getOprice()));
                        // The discount uses only the integer part before the '.' of each price, so
                        // both prices must contain a dot. An oprice of 120.50 and a sinprice of
                        // 99.00 give 120 - 99 = 21, shown as -￥21.00.
                        mPurchaseYhmoney.setText(String.format("%s%d%s", "-￥", (Integer.parseInt(payOrderBean.getData().getOprice().substring(0, payOrderBean.getData().getOprice().indexOf("."))) - Integer.parseInt(payOrderBean.getData().getSinprice().substring(0, payOrderBean.getData().getSinprice().indexOf("."))))
                                , ".00"));
                        mPurchaseYfmoney.setText(String.format("%s%s", "￥", payOrderBean.getData().getFreight()));
                        mZfTv2.setText(String.format("%s%s", "￥", needPay()));
                    }
                });
    }

    /*
    *
    * 计算付款
    * */
    private String needPay() {
        // The amount due is unit price times quantity plus freight minus nestmoney, computed as a
        // float. For example, 99.00 x 2 + 10.00 - 5.00 = 203.0, which the #.00 pattern formats as
        // 203.00.
        float num = (Float.parseFloat(payOrderBean.getData().getSinprice())) * (Integer.parseInt(payOrderBean.getData().getBuyamount())) + Float.parseFloat(payOrderBean.getData().getFreight()) - Float.parseFloat(payOrderBean.getData().getNestmoney());
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(num);
    }

    private void initParam() {
        // The dialog is created once here and reused for every payment attempt. The second
        // argument selects the dialog theme.
        mProgressDialog = new ProgressDialog(this, 3);
    }

    private void initEvent() {

    }

    private void init() {
        // Size and colour come from intent extras, not from the order response, and are prefixed
        // with their labels.
        size.setText(String.format("%s %s", "规格", getIntent().getStringExtra("size")));
        color.setText(String.format("%s %s", "颜色", getIntent().getStringExtra("color")));

    }

    @OnClick({R.id.back_iv, R.id.now_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.now_pay:
                ShowPayPopu();
                break;
        }
    }

    /**
     * Builds a new popup on each tap of the pay bar. It calls needPay, so payOrderBean must
     * already be set.
     */
    private void ShowPayPopu() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view_popu_list = mLayoutInflater.inflate(
                R.layout.hlsj_pay_popu, null);
        ImageView pay_close = (ImageView) view_popu_list.findViewById(R.id.pay_close);
        TextView pay_tv_money1 = (TextView) view_popu_list.findViewById(R.id.pay_tv_money1);
        // Kept in a field because okPay's callback and onActivityResult re-enable this button
        // after this method has returned.
        ljzf = (TextView) view_popu_list.findViewById(R.id.ljzf);

        window = new PopupWindow(view_popu_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 60% while the popup is open. The dismiss listener restores full
        // opacity through the same params object.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // mBackIv only supplies the window to attach to; the popup sits at the bottom edge of the
        // screen.
        window.showAtLocation(mBackIv, Gravity.BOTTOM, 0, 0);

        pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Closing the popup abandons the payment: NotPay opens the order details and
                // finishes this screen.
                NotPay();
            }
        });
        pay_tv_money1.setText(needPay());
        ljzf.setText(String.format("%s%s%s", "立即支付",needPay(),"元"));
        ljzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a charge comes back or a result is handled, so
                // repeated taps do not send more requests.
                ljzf.setEnabled(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage("正在启动微信，请稍后...");
                mProgressDialog.show();
                okPay();
            }
        });

    }

    private void okPay(){
        RequestParams params = new RequestParams(Contants.CZ);
        params.addParameter("uid", mMyApplication.getUid());
        params.addParameter("mcode", mMyApplication.getMcode());
        params.addParameter("lx",4);
        params.addParameter("channel", "wx");
        // The amount is sent multiplied by 100, so an allprice of 203.00 becomes 20300.0. It uses
        // the server's allprice rather than needPay's figure.
        params.addParameter("amount", Double.parseDouble(payOrderBean.getData().getAllprice())*100);
        // transid ties the charge to this order. The same orderid is later passed to the success
        // and details screens.
        params.addParameter("transid", payOrderBean.getData().getOrderid());
        params.addParameter("fid",2);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result----->", result);
                // The charge string from the server is handed to Ping++, whose outcome comes back
                // through onActivityResult with REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(PayMoneyActivity.this, result);
                ljzf.setEnabled(true);
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    private TextView ljzf;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A status of -1 means no known result. A pay_result outside the four expected strings
        // leaves it at -1, and the second switch then does nothing.
        int status = -1;
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Extras are read only when resultCode is RESULT_OK; other result codes are
                // ignored.
                String result = data.getExtras().getString("pay_result");
                Log.d("result", "***********************"+data.getExtras());
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Log.d("result", "result--------2----------" + result);
                Log.d("result", "errorMsg------2-----------" + errorMsg);
                Log.d("result", "extraMsg----2-----" + extraMsg);
                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "cancel":
                        status = 2;
                        break;
                    case "invalid":
                        status = 3;
                        break;
                    default:
                        break;
                }
                switch (status) {
                    case 0:
                        // Success opens SalesPayOk with the order id as payId, empty suid and id,
                        // and pd set to me. It then clears the dialog and popup while this
                        // activity stays open.
                        Intent intent = new Intent(this, SalesPayOk.class);
                        intent.putExtra("payId", payOrderBean.getData().getOrderid());
                        intent.putExtra("suid", "");
                        intent.putExtra("id", "");
                        intent.putExtra("pd", "me");
                        startActivity(intent);
                        ljzf.setEnabled(true);
                        mProgressDialog.dismiss();
                        window.dismiss();
                        break;
                    // Failure, cancel and a missing client all show a toast and go to the order
                    // details through NotPay. Only failure also re-enables the button and hides
                    // the dialog.
                    case 1:
                        Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        NotPay();
                        ljzf.setEnabled(true);
                        mProgressDialog.dismiss();
                        break;
                    case 2:
                        Toast.makeText(PayMoneyActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
                        NotPay();
                        break;
                    case 3:
                        Toast.makeText(PayMoneyActivity.this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        NotPay();
                        break;
                }
            }
        }
    }
    /**
     * Opens OrderDetails for this order id and finishes the payment screen, so it is removed from
     * the back stack.
     */
    private void NotPay(){
        Intent intent = new Intent(this, OrderDetails.class);
        intent.putExtra("id",payOrderBean.getData().getOrderid());
        startActivity(intent);
        finish();
    }
}
