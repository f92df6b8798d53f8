/*
 * Renders the transactions of one order as RecyclerView rows and runs the action each row offers,
 * chosen by the row's status string. Binding fills the text fields and wires the complain and
 * cancel buttons through initEvent. It then sets the label and click handler of the main action
 * button for statuses "0" to "3". Pay, confirm and cancel each wait for a ShowDialogs
 * confirmation, then send an OkHttpUtils GET with the uid and mcode from MyApplication and the
 * order id from the static WatchMyOrderY.orderid. Paying continues in showPop, which opens a
 * bottom popup, requests a charge and passes the reply to Pingpp. The cancel and payment paths
 * cast the context to WatchMyOrderY, so those paths need the adapter to be created with a
 * WatchMyOrderY instance.
 */
package com.example.administrator.jiafaner.Me.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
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

import com.example.administrator.jiafaner.Me.fragment.OnShowDialogListener;
import com.example.administrator.jiafaner.Me.fragment.ShowDialogs;
import com.example.administrator.jiafaner.Me.orders.ComplainActivity;
import com.example.administrator.jiafaner.Me.orders.Entity.Watch_my_order_y;
import com.example.administrator.jiafaner.Me.orders.TradeAssessActivity;
import com.example.administrator.jiafaner.Me.orders.TradeSuccessActivity;
import com.example.administrator.jiafaner.Me.orders.WatchMyOrderY;
import com.example.administrator.jiafaner.Me.orders.viewholder.ViewHolderInWatchDetailY;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one view type: every row is inflated from item_detaily into a ViewHolderInWatchDetailY,
 * and every bind casts the holder to that class.
 */
public class AdapterInWatchOrderY extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate views, start activities, send broadcasts and show toasts. The dialog and
     * popup paths also cast it to Activity or WatchMyOrderY.
     */
    private Context context;
    /**
     * Click handlers index this list when they run, not when they are set, so they see whatever
     * list updateData last installed.
     */
    private List<Watch_my_order_y.DataBean.ListBean> dataList;
    /**
     * This is static and public, so it holds the last transid confirmed by any adapter instance.
     * It is written before the request is sent and cleared if the request fails.
     */
    public static String transid;
    /**
     * Supplies the uid and mcode parameters sent with every request this adapter makes.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();

    /**
     * The list is kept by reference, not copied. It must not be null, because getItemCount reads
     * its size.
     */
    public AdapterInWatchOrderY(Context context, List<Watch_my_order_y.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the whole list and redraws every row. Rebinding then resets all listeners with
     * fresh positions.
     */
    public void updateData(List<Watch_my_order_y.DataBean.ListBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detaily, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolderInWatchDetailY(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Runs before the status switch, so the complain and cancel listeners are set on every
        // bind, even when the cancel button is then hidden. The amount line below uses
        // Float.parseFloat on getAmount, so a null or non-numeric amount throws during binding.
        initEvent(holder,position);
        ((ViewHolderInWatchDetailY) holder).moneyEx.setText(dataList.get(position).getTitle());
        ((ViewHolderInWatchDetailY) holder).moneyNumber.setText("¥ " + DH.formatTosepara(Float.parseFloat(dataList.get(position).getAmount())));
        // The status string picks the row's state: "0" unpaid with pay and cancel shown, "1"
        // awaiting confirmation, "2" awaiting review, and "3" reviewed with both buttons hidden.
        // Any other value matches no case, so the status text, button text and visibility stay as
        // the recycled holder last had them.
        switch (dataList.get(position).getStatus()) {
            case "0":
                ((ViewHolderInWatchDetailY) holder).status.setText("未支付");
                ((ViewHolderInWatchDetailY) holder).paid.setText("立即支付");
                ((ViewHolderInWatchDetailY) holder).paid.setVisibility(View.VISIBLE);
                ((ViewHolderInWatchDetailY) holder).cancelPaid.setVisibility(View.VISIBLE);
                ((ViewHolderInWatchDetailY) holder).paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The pay flow continues only in the makeSure callback; nothing is sent
                        // when the button is tapped.
                        ShowDialogs showDialogs = new ShowDialogs((Activity) context, v, "确认支付此笔款项");
                        showDialogs.setOnShowDialogListener(new OnShowDialogListener() {
                            @Override
                            public void makeSure() {
                                // Opens the payment popup anchored on this row's action button.
                                showPop(dataList.get(position).getTransid(), holder, position);
                            }
                        });
                    }
                });
                break;
            // The cancel button is hidden here, so confirming is the only action this row offers.
            case "1":
                ((ViewHolderInWatchDetailY) holder).status.setText("等待确认");
                ((ViewHolderInWatchDetailY) holder).paid.setText("确认完成");
                ((ViewHolderInWatchDetailY) holder).paid.setVisibility(View.VISIBLE);
                ((ViewHolderInWatchDetailY) holder).cancelPaid.setVisibility(View.GONE);
                ((ViewHolderInWatchDetailY) holder).paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The request below is sent only from makeSure, after the user accepts the
                        // dialog.
                        final ShowDialogs showDialogs = new ShowDialogs((Activity) context, v, "确认完成?\n确认后此笔服务款将会打到对方账户");
                        showDialogs.setOnShowDialogListener(new OnShowDialogListener() {
                            @Override
                            public void makeSure() {
                                // The static transid is set before the confirm call and cleared
                                // if the call fails.
                                transid = dataList.get(position).getTransid();
                                // Sends this row's transid with the current order id. The reply's
                                // "code" field decides what happens next.
                                OkHttpUtils.get()
                                        .url(Contants.CONFIRM)
                                        .addParams("uid", mMyApplication.getUid())
                                        .addParams("mcode", mMyApplication.getMcode())
                                        .addParams("orderid", WatchMyOrderY.orderid)
                                        .addParams("transid", dataList.get(position).getTransid())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // Only a transport error clears the field. A reply
                                                // that is not JSON, or one with a code other than
                                                // "200", leaves the transid set.
                                                transid = null;
                                                Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // "200" opens TradeSuccessActivity and broadcasts
                                                    // "com.gafaer.refresh" so that receivers reload.
                                                    // "204" and any other code do nothing. A reply that
                                                    // is not JSON or has no "code" only prints the stack
                                                    // trace.
                                                    switch (jsonObject.getString("code")) {
                                                        case "200":
                                                            Intent intent = new Intent(context, TradeSuccessActivity.class);
                                                            // The same transid goes into both the "number" and
                                                            // "transid" extras. "date" carries the getTime value
                                                            // as stored, not the formatted string shown in the
                                                            // row.
                                                            intent.putExtra("date", dataList.get(position).getTime());
                                                            intent.putExtra("number", dataList.get(position).getTransid());
                                                            intent.putExtra("money", dataList.get(position).getAmount());
                                                            intent.putExtra("title",dataList.get(position).getTitle());
                                                            intent.putExtra("transid",dataList.get(position).getTransid());
                                                            context.startActivity(intent);
                                                            context.sendBroadcast(new Intent("com.gafaer.refresh"));
                                                            break;
                                                        case "204":
                                                            break;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });
                break;
            // The cancel button is hidden, and the action button leads to the review screen.
            case "2":
                ((ViewHolderInWatchDetailY) holder).status.setText("等待评价");
                ((ViewHolderInWatchDetailY) holder).paid.setText("立即评价");
                ((ViewHolderInWatchDetailY) holder).paid.setVisibility(View.VISIBLE);
                ((ViewHolderInWatchDetailY) holder).cancelPaid.setVisibility(View.GONE);
                ((ViewHolderInWatchDetailY) holder).paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the review screen with the same five extras the confirm success
                        // path sends; no request is made here.
                        Intent intent = new Intent(context, TradeAssessActivity.class);
                        intent.putExtra("date", dataList.get(position).getTime());
                        intent.putExtra("number", dataList.get(position).getTransid());
                        intent.putExtra("money", dataList.get(position).getAmount());
                        intent.putExtra("title",dataList.get(position).getTitle());
                        intent.putExtra("transid",dataList.get(position).getTransid());
                        context.startActivity(intent);
                    }
                });
                break;
            // No listener is reset for this status. Both buttons are GONE, so a listener left from
            // an earlier bind of this holder cannot receive clicks.
            case "3":
                ((ViewHolderInWatchDetailY) holder).status.setText("已评价");
                ((ViewHolderInWatchDetailY) holder).paid.setVisibility(View.GONE);
                ((ViewHolderInWatchDetailY) holder).cancelPaid.setVisibility(View.GONE);
                break;
        }
        ((ViewHolderInWatchDetailY) holder).beizhu.setText(dataList.get(position).getComment());
        ((ViewHolderInWatchDetailY) holder).date.setText(DensityUtil.TimeStamp2Date(dataList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
        ((ViewHolderInWatchDetailY) holder).number.setText(dataList.get(position).getTransid());
    }

    /**
     * Sets the two listeners that do not depend on status. The position is captured at bind time
     * and used to look up the row when clicked.
     */
    private void initEvent(final RecyclerView.ViewHolder holder, final int position){
        ((ViewHolderInWatchDetailY) holder).complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen receives only the transid.
                Intent intent = new Intent(context, ComplainActivity.class);
                intent.putExtra("transid", dataList.get(position).getTransid());
                context.startActivity(intent);
            }
        });
        ((ViewHolderInWatchDetailY) holder).cancelPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only for status "0", so cancelling is offered only on
                // unpaid rows.
                final ShowDialogs showDialogs = new ShowDialogs((Activity)context,v,"是否取消此笔订单");
                showDialogs.setOnShowDialogListener(new OnShowDialogListener() {
                    @Override
                    public void makeSure() {
                        // Cancels this transaction with the row's transid. Unlike confirm, it
                        // stores nothing in the static transid.
                        OkHttpUtils.get()
                                .url(Contants.CANCELTRADE)
                                .addParams("uid",mMyApplication.getUid())
                                .addParams("mcode",mMyApplication.getMcode())
                                .addParams("orderid",WatchMyOrderY.orderid)
                                .addParams("transid",dataList.get(position).getTransid())
                                .addParams("lx","1")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // "200" broadcasts "com.gafaer.refresh" to reload the
                                            // list. Codes other than "200" and "203" are ignored,
                                            // and a JSON error is only printed.
                                            switch (jsonObject.getString("code")){
                                                case "200":
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh"));
                                                    break;
                                                case "203"://如果是这样 还要去刷新并退出
                                                    // The finish call below casts the context to
                                                    // WatchMyOrderY, so any other host context throws
                                                    // ClassCastException here.
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh.myordery"));
                                                    ((WatchMyOrderY)context).finish();
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if dataList is null, because the size is read directly.
        return dataList.size();
    }

    /**
     * Builds the payment popup from item_money_layout, fills it with the row's amount and dims the
     * host window while it is open. The charge request is sent only when ljzf is tapped, not when
     * the popup opens.
     */
    private void showPop(String dest, final RecyclerView.ViewHolder holder, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_money_layout, null);
        final ImageView pay_close = (ImageView) view.findViewById(R.id.pay_close);
        final TextView ljzf = (TextView) view.findViewById(R.id.ljzf);
        final EditText pay_tv_money_et = (EditText) view.findViewById(R.id.pay_tv_money_et);
        pay_tv_money_et.setText(dataList.get(position).getAmount());
        ljzf.setText("立即支付" + dataList.get(position).getAmount() + "元");
        // Giving focus to the close icon keeps focus off the amount field when the popup appears.
        pay_close.setFocusable(true);
        pay_close.setFocusableInTouchMode(true);
        pay_close.requestFocus();
        pay_close.requestFocusFromTouch();
        // The popup spans the full width at content height. setFocusable(true) lets it take input
        // focus while shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        WindowManager.LayoutParams lp = ((WatchMyOrderY)context).getWindow().getAttributes();
        // Alpha 0.6 dims the whole activity window behind the popup. The dismiss listener below
        // sets it back to 1.0, and it runs however the popup is dismissed.
        lp.alpha = 0.6f;
        ((WatchMyOrderY)context).getWindow().setAttributes(lp);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((WatchMyOrderY)context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((WatchMyOrderY)context).getWindow().setAttributes(lp);
            }
        });
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The paid button only supplies the window token; Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen.
        window.showAtLocation(((ViewHolderInWatchDetailY) holder).paid, Gravity.BOTTOM, 0, 0);
        String substring = dataList.get(position).getAmount().substring(0, dataList.get(position).getAmount().indexOf("."));

        // The close icon only dismisses the popup and restores the alpha; no request is sent.
        pay_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                WindowManager.LayoutParams lp = ((WatchMyOrderY)context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((WatchMyOrderY)context).getWindow().setAttributes(lp);
            }
        });
        // The amount is sent in cents, so "150.75" is sent as 15075. The stored amount must
        // contain a "." or the substring call above throws.
        ljzf.setOnClickListener(new View.OnClickListener() {
            // The amount is read again from dataList, not from the editable field. intValue drops
            // any digits past two decimals, so "1.999" is sent as 199. The channel is fixed to
            // "wx" and lx to "2".
            @Override
            public void onClick(View v) {
                //可以发起订单了
                OkHttpUtils.get()
                        .url(Contants.PAIDORDER200)
                        .addParams("uid", mMyApplication.getUid())
                        .addParams("mcode", mMyApplication.getMcode())
                        .addParams("lx", "2")
                        .addParams("channel", "wx")
                        .addParams("amount", new BigDecimal(dataList.get(position).getAmount()).movePointRight(2).intValue() + "")
                        .addParams("transid", dataList.get(position).getTransid())
                        .build()
                        .execute(new StringCallback() {
                            // After a transport error the popup stays open, so the pay text can be
                            // tapped again.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(context, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The response body is passed unchanged to Pingpp.createPayment,
                                // so it must be the charge data that library expects.
                                window.dismiss();
                                Pingpp.createPayment((WatchMyOrderY)context, response);
                            }
                        });
            }
        });
    }
}
