/*
 * Binds the payment entries of one order into item_details rows, each showing status, title,
 * amount, comment, time and transaction id. Unpaid entries (status "0") show a cancel button,
 * which opens a ShowDialogs confirmation. On confirm, a GET to Contants.CANCELTRADE is sent with
 * the user's uid and mcode, the static WatchMyOrderS.orderid and the entry's transid. The response
 * code then picks a refresh broadcast, closing the screen, or a toast. The context must be a
 * WatchMyOrderS activity, since it is cast to Activity and to WatchMyOrderS.
 */
package com.example.administrator.jiafaner.Me.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.fragment.OnShowDialogListener;
import com.example.administrator.jiafaner.Me.fragment.ShowDialogs;
import com.example.administrator.jiafaner.Me.orders.Entity.WatDetailS;
import com.example.administrator.jiafaner.Me.orders.WatchMyOrderS;
import com.example.administrator.jiafaner.Me.orders.viewholder.ViewHolderInItemDetail;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情的适配器
 */
public class AdapterInItemDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WatDetailS.DataBean.ListBean> dataList;
    /**
     * Supplies uid and mcode for the cancel request at click time, so the values used are whatever
     * the application holds then.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();

    public AdapterInItemDetail(Context context, List<WatDetailS.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void updateData(List<WatDetailS.DataBean.ListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_details, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolderInItemDetail(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listener is reattached on every bind so a recycled holder captures the current
        // position rather than the one it was first bound with.
        initEvent(holder, position);

        // Status "0" reveals the divider and cancel button; every other status hides them
        // explicitly, because a recycled holder may still have them visible from an unpaid row.
        if (dataList.get(position).getStatus().equals("0")) {
            ((ViewHolderInItemDetail) holder).status.setText("未支付");
            ((ViewHolderInItemDetail) holder).line.setVisibility(View.VISIBLE);
            ((ViewHolderInItemDetail) holder).cancel.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolderInItemDetail) holder).line.setVisibility(View.GONE);
            ((ViewHolderInItemDetail) holder).cancel.setVisibility(View.GONE);
            // Codes other than "1" to "3" leave the status text untouched, so a recycled row can
            // keep the label of the entry it showed before.
            switch (dataList.get(position).getStatus()) {
                case "1":
                    ((ViewHolderInItemDetail) holder).status.setText("等待确认");
                    break;
                case "2":
                    ((ViewHolderInItemDetail) holder).status.setText("等待评价");
                    break;
                case "3":
                    ((ViewHolderInItemDetail) holder).status.setText("已评价");
                    break;
                default:
                    break;
            }
        }

        ((ViewHolderInItemDetail) holder).moneyEx.setText(dataList.get(position).getTitle());
        ((ViewHolderInItemDetail) holder).moneyNumber.setText("¥ " + DH.formatTosepara(Float.parseFloat(dataList.get(position).getAmount())));
        ((ViewHolderInItemDetail) holder).beizhu.setText(dataList.get(position).getComment());
        ((ViewHolderInItemDetail) holder).date.setText(DensityUtil.TimeStamp2Date(dataList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
        ((ViewHolderInItemDetail) holder).number.setText(dataList.get(position).getTransid());
    }

    private void initEvent(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolderInItemDetail) holder).cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting context to Activity means the adapter must be built with an activity
                // context, or the click throws ClassCastException.
                final ShowDialogs showDialogs = new ShowDialogs((Activity) context, v, "是否取消此笔款项");
                showDialogs.setOnShowDialogListener(new OnShowDialogListener() {
                    @Override
                    public void makeSure() {
                        // Parameters are read when the user confirms; the position captured at
                        // bind time selects the transid, and lx is always sent as "0".
                        OkHttpUtils
                                .get()
                                .url(Contants.CANCELTRADE)
                                .addParams("uid", mMyApplication.getUid())
                                .addParams("mcode", mMyApplication.getMcode())
                                .addParams("orderid", WatchMyOrderS.orderid)
                                .addParams("transid", dataList.get(position).getTransid())
                                .addParams("lx", "0")
                                .build()
                                .execute(new StringCallback() {
                                    // Failures produce a message and no refresh.
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A network failure only shows the toast; the list is not
                                        // refreshed.
                                        Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String code = jsonObject.getString("code");
                                            // "200" asks listeners of com.gafaer.refresh.watchs to
                                            // reload; "203" sends com.gafaer.refresh and finishes
                                            // the WatchMyOrderS screen; "204" shows the failure
                                            // toast; any other code does nothing.
                                            switch (code) {
                                                case "200":
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh.watchs"));
                                                    break;
                                                case "203":
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh"));
                                                    ((WatchMyOrderS) context).finish();
                                                    break;
                                                case "204":
                                                    Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            // A malformed body or a missing "code" key is only
                                            // logged, with no message to the user.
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
        // Row count follows the current list, which must not be null.
        return dataList.size();
    }
}
