/*
 * Centred popup for shipping an order by express. The user types a tracking number, and confirming
 * sends it to the shipping endpoint that ChooseSendMethod also uses, with fh set to 1. It inflates
 * a layout whose labels it rewrites and hides two texts, leaving the number field and confirm
 * button. The constructor shows the popup and dims the host window to 0.7 until the dismiss
 * listener restores it, so the Context must be an Activity. Success broadcasts three actions and
 * closes the popup; any other outcome keeps it open for another try.
 */
package com.example.administrator.jiafaner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递发货
 */

public class EditCarriedNumber extends PopupWindow {
    private Context mContext;
    /**
     * Anchor passed to showAtLocation; with CENTER gravity it only decides which window the popup
     * attaches to.
     */
    private View mView;
    private ImageView pop_iv;
    private TextView fb_ok;
    /**
     * Input field for the tracking number, sent as expressid.
     */
    private EditText yqm;
    private TextView tv1,sf_tv,txt,bjsm;
    private MyApplication mMyApplication = MyApplication.getApplication();
    private String orderid;
    public EditCarriedNumber(final Context context, final View mView, String orderid) {
        this.mContext = context;
        this.mView = mView;
        this.orderid = orderid;
        // initViews must come first: it looks up pop_iv, fb_ok and yqm, which initEvent wires up.
        initViews();
        initEvent();
    }

    private void initEvent() {
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses, and the dismiss listener then resets the window
                // alpha.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext)
                        .getWindow().getAttributes();

                // Undoes the 0.7 dimming from initViews on every dismissal.
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });

        fb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field shows a toast and sends nothing. The text is not trimmed, so
                // input made only of spaces is still sent.
                if (!TextUtils.isEmpty(yqm.getText())) {

                    OkHttpUtils.get()
                            .url(Contants.SENDGOOD)
                            .addParams("uid", mMyApplication.getUid())
                            .addParams("mcode", mMyApplication.getMcode())
                            .addParams("orderid", orderid)
                            .addParams("fh", String.format("%d", 1))
                            .addParams("expressid", yqm.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        String code = object.getString("code");
                                        // "200" is success and "204" asks for new input; "406" and
                                        // any other code give no feedback.
                                        switch (code) {
                                            case "200":
                                                Toast.makeText(mContext, "发货成功", Toast.LENGTH_SHORT).show();

                                                Intent intent = new Intent("com.gafaer.refresh.unget");
                                                mContext.sendBroadcast(intent);

                                                Intent intent1 = new Intent("com.gafaer.refresh.unsend");
                                                mContext.sendBroadcast(intent1);

                                                Intent intent2 = new Intent("com.gafaer.refresh.allOrder");
                                                mContext.sendBroadcast(intent2);

                                                // Only success closes the popup, so after a failure
                                                // the typed number stays in place for correction.
                                                dismiss();

                                                break;
                                            case "204":
                                                Toast.makeText(mContext, "操作失败，请重新填写", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "406":
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(mContext, "请输入订单编号", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_identity_dhk_dls, null);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        sf_tv = (TextView) view.findViewById(R.id.sf_tv);
        txt = (TextView) view.findViewById(R.id.txt);
        bjsm = (TextView) view.findViewById(R.id.bjsm);
        yqm = (EditText) view.findViewById(R.id.yqm);
        pop_iv = (ImageView) view.findViewById(R.id.pop_iv);

        // Relabels the layout's texts for entering a tracking number.
        bjsm.setText("物流单号：");
        sf_tv.setText("请填写物流信息");

        // The input is set visible explicitly, because it is the only field this popup collects.
        yqm.setVisibility(View.VISIBLE);

        sf_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_qian));

        // These two texts are hidden because this popup has no use for them.
        tv1.setVisibility(View.GONE);
        txt.setVisibility(View.GONE);
        fb_ok = (TextView) view.findViewById(R.id.fb_ok);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        WindowManager.LayoutParams lp = ((Activity) mContext)
                .getWindow().getAttributes();

        // 0.7 alpha dims the host window while the popup shows.
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        setAnimationStyle(R.style.choose_good_layout_animation);
        // Shown centred in the window with no offset, from inside the constructor.
        showAtLocation(mView, Gravity.CENTER, 0, 0);

    }
}
