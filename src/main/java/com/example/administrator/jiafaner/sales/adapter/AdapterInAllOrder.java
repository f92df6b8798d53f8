/*
 * Feeds a ListView of orders, showing a single placeholder row when the order list is empty and
 * otherwise one order card per entry. getView fills each card's store, goods, price and quantity
 * texts, and chooseStatus then sets the status label and action buttons from the order's status
 * code, "1" to "5". Actions either open PayMoneyActivity, open ChooseSendMethod, or send a GET
 * request with uid, mcode and order id. Successful requests broadcast refresh intents for other
 * order screens. Row taps go to the listener set through setOnListViewItemListener, which must be
 * set before any row is tapped.
 */
package com.example.administrator.jiafaner.sales.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.fragment.OnShowDialogListener;
import com.example.administrator.jiafaner.Me.fragment.ShowDialogs;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.model.AllOrderBean;
import com.example.administrator.jiafaner.sales.model.OnListViewItemListener;
import com.example.administrator.jiafaner.sales.view.PayMoneyActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.ChooseSendMethod;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterInAllOrder extends BaseAdapter {
    private Context context;
    private List<AllOrderBean.DataBean> list;
    /**
     * Source of uid, mcode and the getSf() value used by the requests and the branch checks in
     * chooseStatus.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private OnListViewItemListener mOnListViewItemListener;
    /**
     * Takes a raw List, but entries are later read as AllOrderBean.DataBean, so callers must pass
     * that element type or getView fails with a ClassCastException.
     */
    public AdapterInAllOrder(Context context,List list){
        this.context=context;
        this.list=list;
    }
    /**
     * Replaces the list reference and redraws; passing an empty list switches the view to the
     * single placeholder row.
     */
    public void updateData(List list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return list.size()==0?0:1;
    }
    public void setOnListViewItemListener(OnListViewItemListener onListViewItemListener){
        this.mOnListViewItemListener=onListViewItemListener;
    }
    @Override
    public int getCount() {
        // Reports one row for an empty list so the placeholder is drawn; for example, 0 orders
        // give a count of 1 and 3 orders give a count of 3.
        return list.size()==0? 1:list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stays null for the placeholder row; only the order-card branch fills and uses it.
        ViewHolderInAllOrder viewHolderInAllOrder = null;
        switch (getItemViewType(position)){
            case 0:
                // The placeholder is inflated fresh each time and never gets a tag, which the tag
                // check in the order-card branch relies on.
                convertView = LayoutInflater.from(context).inflate(R.layout.empty_layout_order, parent, false );
                break;
            case 1:
                // A recycled placeholder view has no tag, so it is not reused as an order card; a
                // new card is inflated and its holder stored as the tag.
                if (convertView == null || convertView.getTag() == null) {
                    viewHolderInAllOrder = new ViewHolderInAllOrder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.goods_item_layout, parent, false );
                    viewHolderInAllOrder.storeName = (TextView) convertView.findViewById(R.id.storeName);
                    viewHolderInAllOrder.status = (TextView) convertView.findViewById(R.id.status);
                    viewHolderInAllOrder.storePic = (ImageView) convertView.findViewById(R.id.storePic);
                    viewHolderInAllOrder.goodIcon = (ImageView) convertView.findViewById(R.id.goodIcon);
                    viewHolderInAllOrder.goodTitle = (TextView) convertView.findViewById(R.id.goodTitle);
                    viewHolderInAllOrder.textView6 = (TextView) convertView.findViewById(R.id.textView6);
                    viewHolderInAllOrder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
                    viewHolderInAllOrder.goodPrice1 = (TextView) convertView.findViewById(R.id.goodPrice1);
                    viewHolderInAllOrder.prePrice = (TextView) convertView.findViewById(R.id.prePrice);
                    viewHolderInAllOrder.number = (TextView) convertView.findViewById(R.id.number);
                    viewHolderInAllOrder.number1 = (TextView) convertView.findViewById(R.id.number1);
                    viewHolderInAllOrder.moneyNumber = (TextView) convertView.findViewById(R.id.moneyNumber);
                    viewHolderInAllOrder.carriageFree = (TextView) convertView.findViewById(R.id.carriageFree);
                    viewHolderInAllOrder.carriageInfo = (TextView) convertView.findViewById(R.id.carriageInfo);
                    viewHolderInAllOrder.getGood = (TextView) convertView.findViewById(R.id.getGood);
                    convertView.setTag(viewHolderInAllOrder);
                } else {
                    viewHolderInAllOrder = (ViewHolderInAllOrder) convertView.getTag();
                }
                // Replaced on each call so the listener receives the position of the row now
                // shown; it calls mOnListViewItemListener without a null check.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnListViewItemListener.listViewItemListener(v,position);
                    }
                });
                viewHolderInAllOrder.storeName.setText(list.get(position).getName());
                Glide.with(MyApplication.getContext()).load(Contants.imgUrl + list.get(position).getHeadpic()).transform(new GlideCircleTransform(context)).into(viewHolderInAllOrder.storePic);
                Glide.with(MyApplication.getContext()).load(Contants.imgUrl + list.get(position).getIndeximg()).centerCrop().into(viewHolderInAllOrder.goodIcon);
                viewHolderInAllOrder.goodTitle.setText(list.get(position).getTitle());
                // prePrice shows the original price from getOprice, and goodPrice shows the
                // single-item price from getSinprice.
                viewHolderInAllOrder.prePrice.setText("￥"+list.get(position).getOprice());
                // Joins colour and size with a hyphen; for example, colour "red" and size "L" give
                // "red-L".
                viewHolderInAllOrder.textView6.setText(String.format("%s-%s", list.get(position).getColors(),list.get(position).getSizes()));
                viewHolderInAllOrder.goodPrice.setText("￥"+list.get(position).getSinprice());
                // Produces text such as "X2" for a buy amount of 2; the next lines add the item
                // count, total price and freight texts.
                viewHolderInAllOrder.number.setText(String.format("%c%s",'X',list.get(position).getBuyamount()));
                viewHolderInAllOrder.number1.setText(String.format("%s%s%s", "共计", list.get(position).getBuyamount(), "件商品"));
                viewHolderInAllOrder.moneyNumber.setText(String.format("%s%s","合计:￥",list.get(position).getAllprice()));
                viewHolderInAllOrder.carriageFree.setText(String.format("%s%s%s","(含运费￥",list.get(position).getFreight(),")"));
                // Status fields are handled separately because their text, visibility and click
                // listeners depend on the order status.
                chooseStatus(position,list.get(position).getStatus(),viewHolderInAllOrder.status,viewHolderInAllOrder.carriageInfo,viewHolderInAllOrder.getGood,viewHolderInAllOrder.goodPrice1);
                break;
        }
        return convertView;
    }

    /**
     * Here view is the status label, carriageInfo the secondary button, textView the main button
     * and goodPrice1 an extra price line. Each case sets text, visibility and listeners itself
     * because list rows are recycled and would otherwise keep the previous order's settings. An
     * unknown status matches no case and leaves the row as the recycled view had it.
     */
    private void chooseStatus(final int position, String status, final TextView view, TextView carriageInfo, final TextView textView ,TextView goodPrice1) {
        switch (status){
            case "1":
                view.setText("待付款");
                // Status "1" shows both carriageInfo and goodPrice1, using carriageInfo as the
                // cancel button and the main button for payment.
                carriageInfo.setVisibility(View.VISIBLE);
                goodPrice1.setVisibility(View.VISIBLE);
                carriageInfo.setText("取消订单");
                textView.setText("立即支付");
                carriageInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the adapter's context to be an Activity; the cancel
                        // request is only sent after the user confirms in ShowDialogs.
                        ShowDialogs showDialogs = new ShowDialogs((Activity) context,v,"是否取消订单");
                        showDialogs.setOnShowDialogListener(new OnShowDialogListener() {
                            @Override
                            public void makeSure() {
                                OkHttpUtils.get().url(Contants.DELETE_ORDER)
                                        .addParams("uid",mMyApplication.getUid())
                                        .addParams("mcode",mMyApplication.getMcode())
                                        .addParams("orderid",list.get(position).getOrderid())
                                        .build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            switch (jsonObject.getString("code")){
                                                case "200":
                                                    // Removes by index and redraws, then the two
                                                    // broadcasts let the unPaid and allOrder receivers
                                                    // reload. Code "204" shows a failure toast, while
                                                    // "406" and other codes do nothing.
                                                    list.remove(position);
                                                    AdapterInAllOrder.this.notifyDataSetChanged();
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh.unPaid"));
                                                    context.sendBroadcast(new Intent("com.gafaer.refresh.allOrder"));
                                                    break;
                                                case "204":
                                                    Toast.makeText(context,"取消订单失败",Toast.LENGTH_SHORT).show();
                                                    break;
                                                case "406":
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
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both payment buttons pass the same three extras, orderid, size and
                        // color, to PayMoneyActivity.
                        Intent intent = new Intent(context, PayMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid",list.get(position).getOrderid());
                        bundle.putString("size",list.get(position).getSizes());
                        bundle.putString("color",list.get(position).getColors());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case "2":
                // The deposit amount sits between a four-character prefix and the first comma. For
                // a nestmoney of "100", the text is "已付定金100,待付全款", and the red span covers
                // indexes 4 to 7, which is just "100".
                SpannableString span = new SpannableString(String.format("%s%s%s","已付定金",list.get(position).getNestmoney(),",待付全款"));
                span.setSpan(new ForegroundColorSpan(Color.RED),4,span.toString().indexOf(","), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                view.setText(span);
                // Status "2" hides the secondary button and extra price line and keeps only the
                // payment action.
                carriageInfo.setVisibility(View.GONE);
                goodPrice1.setVisibility(View.GONE);
                textView.setText("立即支付");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderid",list.get(position).getOrderid());
                        bundle.putString("size",list.get(position).getSizes());
                        bundle.putString("color",list.get(position).getColors());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case "3":
                view.setText("待发货");
                carriageInfo.setVisibility(View.GONE);
                goodPrice1.setVisibility(View.GONE);
                textView.setText("提醒发货");
                // When getSf() returns "2", the main button opens ChooseSendMethod for this order
                // instead of sending a reminder, and the break skips the reminder setup below.
                if(mMyApplication.getSf().equals("2")){
                    textView.setText(" 发  货 ");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onClick(View v) {
                            new ChooseSendMethod(context,v,list.get(position).getOrderid());
                        }
                    });
                    break;
                }
                textView.setText("提醒发货");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled for 5000 ms after a tap, so repeated taps within
                        // five seconds send no further reminder requests; the timer re-enables it
                        // whatever the response.
                        textView.setEnabled(false);
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textView.setEnabled(true);
                            }
                        }, 5000);
                        OkHttpUtils.get().url(Contants.NOTIFYSEND)
                                .addParams("uid",mMyApplication.getUid())
                                .addParams("mcode",mMyApplication.getMcode())
                                .addParams("orderid",list.get(position).getOrderid())
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    switch (jsonObject.getString("code")){
                                        // Only code "200" gives feedback; other codes and network
                                        // errors produce no message.
                                        case "200":
                                            Toast.makeText(context,"已提醒卖家及时发货",Toast.LENGTH_SHORT).show();
                                            break;
                                        case "406":
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }

                            }
                        });
                    }
                });
                break;
            case "4":
                view.setText("待收货");
                goodPrice1.setVisibility(View.GONE);
                // When getSf() returns "2", only the main button is shown, labelled for logistics,
                // and its listener is cleared so a recycled row keeps no earlier action.
                if(mMyApplication.getSf().equals("2")){
                    carriageInfo.setVisibility(View.GONE);
                    textView.setText("查看物流");
                    textView.setOnClickListener(null);
                    break;
                }
                // Otherwise carriageInfo shows the logistics label with no listener, and the main
                // button sends the confirm-receipt request.
                carriageInfo.setVisibility(View.VISIBLE);
                carriageInfo.setText("查看物流");
                carriageInfo.setOnClickListener(null);
                textView.setText("确认收货");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkHttpUtils.get().url(Contants.MAKESURE)
                                .addParams("uid",mMyApplication.getUid())
                                .addParams("mcode",mMyApplication.getMcode())
                                .addParams("orderid",list.get(position).getOrderid())
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    switch (jsonObject.getString("code")){
                                        // On success the list is not changed locally; the three
                                        // broadcasts ask the refresh.unget, refresh.finish and
                                        // refresh.allOrder receivers to reload.
                                        case "200":
                                            Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent("com.gafaer.refresh.unget");
                                            context.sendBroadcast(intent);
                                            Intent intent1 = new Intent("com.gafaer.refresh.finish");
                                            context.sendBroadcast(intent1);
                                            Intent intent2 = new Intent("com.gafaer.refresh.allOrder");
                                            context.sendBroadcast(intent2);
                                            break;
                                        case "204":
                                            break;
                                        case "406":
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }

                            }
                        });
                    }
                });
                break;
            case "5":
                // Completed orders hide the secondary button and clear the main button's listener,
                // leaving it as a label only.
                view.setText("已完成");
                carriageInfo.setVisibility(View.GONE);
                textView.setText("已完成");
                textView.setOnClickListener(null);
                break;
        }
    }
    /**
     * Holds the looked-up views of one order card; it is stored as the card's tag so recycled
     * cards skip the findViewById calls.
     */
    private class ViewHolderInAllOrder{
        private TextView storeName,status;
        private ImageView storePic,goodIcon;
        private TextView goodTitle,textView6,goodPrice,goodPrice1,prePrice;
        private TextView number,number1;
        private TextView moneyNumber,carriageFree,carriageInfo,getGood;
    }
}
