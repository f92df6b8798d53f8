/*
 * Bottom popup that lets the user choose how an order is shipped: deliver it themselves, hand it
 * to an express carrier, or cancel. The constructor builds the popup, shows it at once and dims
 * the host window, and the dismiss listener restores full opacity. Choosing self-delivery sends a
 * GET to the shipping endpoint and reports the server's code through toasts and broadcasts.
 * Choosing express closes this popup and opens EditCarriedNumber with the same anchor view and
 * order id. The Context must be an Activity, because both the dimming and the restoring steps cast
 * it.
 */
package com.example.administrator.jiafaner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * 选择发货方式
 */

public class ChooseSendMethod extends PopupWindow {
    private Context mContext;
    /**
     * Anchor view for showAtLocation, also handed on to EditCarriedNumber.
     */
    private View view;
    private TextView mySelf, byOther,cancel;
    /**
     * Supplies the uid and mcode sent with the shipping request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private String orderid;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ChooseSendMethod(Context context, View view, String orderid) {
        this.mContext = context;
        this.view = view;
        this.orderid = orderid;
        // initViews must run first: it inflates the three buttons that initEvent attaches
        // listeners to, and it already shows the popup.
        initViews();
        initEvent();
    }

    private void initEvent() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the 0.7 alpha set in initViews; it runs after each dismiss() call in
                // this class.
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });


        //自己发货
        mySelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               OkHttpUtils.get()
                       .url(Contants.SENDGOOD)
                       .addParams("uid",mMyApplication.getUid())
                       .addParams("mcode",mMyApplication.getMcode())
                       .addParams("orderid",orderid)
                       .addParams("fh",String.format("%d",0))
                       .addParams("expressid","")
                       .build()
                       .execute(new StringCallback() {
                           @Override
                           public void onError(Call call, Exception e, int id) {
                               Toast.makeText(mContext, "发货失败，请重试", Toast.LENGTH_SHORT).show();
                           }

                           @Override
                           public void onResponse(String response, int id) {
                               try {
                                   JSONObject object = new JSONObject(response);
                                   String code = object.getString("code");
                                   // Only "200" counts as success and "204" asks the user to try
                                   // again; "406" and any other code give no feedback.
                                   switch (code) {
                                       case "200":
                                           Toast.makeText(mContext, "发货成功", Toast.LENGTH_SHORT).show();

                                           // Three broadcasts, one per action string, so that
                                           // receivers registered for those actions can refresh
                                           // after the order changes.
                                           Intent intent = new Intent("com.gafaer.refresh.unget");
                                           mContext.sendBroadcast(intent);

                                           Intent intent1 = new Intent("com.gafaer.refresh.unsend");
                                           mContext.sendBroadcast(intent1);

                                           Intent intent2 = new Intent("com.gafaer.refresh.allOrder");
                                           mContext.sendBroadcast(intent2);

                                           break;
                                       case "204":
                                           Toast.makeText(mContext, "操作失败，请重新填写", Toast.LENGTH_SHORT).show();
                                           break;
                                       case "406":
                                           break;
                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                                   Toast.makeText(mContext, "发货失败，请重试", Toast.LENGTH_SHORT).show();
                               }
                           }
                       });
                // The popup closes right after the request is queued, before any response; the
                // callbacks then show their toasts through mContext.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //快递发货
        byOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets this popup's listener reset alpha to 1 before the
                // EditCarriedNumber constructor dims the window to 0.7 again.
                dismiss();
                // The new popup is not stored, because its own constructor shows it.
                new EditCarriedNumber(mContext, view,orderid);
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initViews() {
        // This local view shadows the anchor field; the showAtLocation call below uses this.view
        // explicitly as the anchor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_send_method, null);
        mySelf = (TextView) view.findViewById(R.id.mySelf);
        byOther = (TextView) view.findViewById(R.id.byOther);
        cancel = (TextView)view.findViewById(R.id.cancel);
        setContentView(view);


        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow()
                .getAttributes();
        // At 0.7 alpha the host window dims behind the popup until onDismiss sets it back to 1.
        lp.alpha = 0.7f;
        ((Activity)mContext).getWindow().setAttributes(lp);
        setAnimationStyle(R.style.choose_good_layout_animation);
        setFocusable(true);
        // Anchored to the bottom of the window with a 20 px vertical offset.
        showAtLocation(this.view, Gravity.BOTTOM, 0, 20);
    }


}
