/*
 * Renders a fixed four-row payment-success screen in a RecyclerView from order values handed in
 * through the constructor. getItemViewType maps positions 0 to 3 to view types, onCreateViewHolder
 * inflates the matching PayOkItem holder, and onBindViewHolder fills it: row 0 shows the order
 * status, row 1 the recipient, address and total, row 2 wires two buttons, and row 3 the order
 * number, transaction number and two formatted times. All values are held as string fields set
 * once at construction, so showing new data takes a new adapter.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem.PayOkItem1;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem.PayOkItem2;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem.PayOkItem3;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem.PayOkItem4;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.sales.salesdetails.XqAdapter;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;
import com.example.administrator.jiafaner.sales.view.PayMoneyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acitity页面RecyclerView适配器
 */

public class PayOkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the inflater context and is also used to start and finish activities from the
     * row-2 buttons.
     */
    private Activity mContext;
    /**
     * status is a numeric code string turned into a label for row 0; pd decides which other
     * activities the second row-2 button finishes.
     */
    private String recipient,telephone,address,allprice,orderid,t_no,status,pd,payId;
    /**
     * time and stime are seconds-since-epoch strings that TimeStamp2Date turns into readable
     * dates.
     */
    private String time,stime,suid,id;

    public PayOkAdapter(Activity context,String recipient,String telephone,String address,String allprice,String orderid,
                        String t_no,String time,String stime,String suid,String id,String status,String payId,String pd) {
        this.mContext = context;
        this.recipient=recipient;
        this.telephone=telephone;
        this.address=address;
        this.allprice=allprice;
        this.orderid=orderid;
        this.t_no=t_no;
        this.time=time;
        this.stime=stime;
        this.suid=suid;
        this.id=id;
        this.status=status;
        this.payId=payId;
        this.pd=pd;
    }

    /**
     * The ordinals 0 to 3 are the view-type ids that onCreateViewHolder compares against.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4,
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates its own layout without attaching it to parent, because RecyclerView
        // attaches the view itself; a viewType that matches no branch returns null.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new PayOkItem1(LayoutInflater.from(mContext).inflate(R.layout.payok_layout1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new PayOkItem2(LayoutInflater.from(mContext).inflate(R.layout.payok_layout2, parent, false));
        } else if(viewType == ITEM_TYPE.ITEM3.ordinal()){
            return new PayOkItem3(LayoutInflater.from(mContext).inflate(R.layout.payok_layout3, parent, false));
        } else if(viewType == ITEM_TYPE.ITEM4.ordinal()){
            return new PayOkItem4(LayoutInflater.from(mContext).inflate(R.layout.payok_layout4, parent, false));
        }
        return null;
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //匹配
        if (holder instanceof PayOkItem1) {
            // Codes "1" to "5" get a label and "0" clears the text; any other code leaves whatever
            // text the view already had.
            switch (status){
                case "0":
                    ((PayOkItem1) holder).pay_zt.setText("");
                    break;
                case "1":
                    ((PayOkItem1) holder).pay_zt.setText("待付款");
                    break;
                case "2":
                    ((PayOkItem1) holder).pay_zt.setText("待付全款");
                    break;
                case "3":
                    ((PayOkItem1) holder).pay_zt.setText("待发货");
                    break;
                case "4":
                    ((PayOkItem1) holder).pay_zt.setText("待收货");
                    break;
                case "5":
                    ((PayOkItem1) holder).pay_zt.setText("已完成");
                    break;
            }

        } else if (holder instanceof PayOkItem2) {
            ((PayOkItem2) holder).name.setText(recipient + " " + telephone);
            ((PayOkItem2) holder).dz.setText(address);
            ((PayOkItem2) holder).zj.setText("￥" + allprice);
        } else if (holder instanceof PayOkItem3) {
            ((PayOkItem3) holder).lxmj_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order details screen, passing payId, not orderid, under the key
                    // "id".
                    Intent intent=new Intent(mContext, OrderDetails.class);
                    intent.putExtra("id",payId);
                    mContext.startActivity(intent);
                }
            });
            ((PayOkItem3) holder).bddh_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this screen first. A pd of "me" also closes the payment activity held
                    // in a static field, and "fx" closes the purchase-details and sales-details
                    // activities; any other value closes only this screen.
                    mContext.finish();
                    if(pd.equals("me")){
                        PayMoneyActivity.paymoney.finish();
                    }else if(pd.equals("fx")){
                        PurchaseDetails.puractivity.finish();
                        SalesDetails.salesdetails.finish();
                    }
                }
            });
        } else if (holder instanceof PayOkItem4) {
            ((PayOkItem4) holder).ddbh.setText(orderid);
            // A transaction number that is the literal string "null" is shown as blank.
            if("null".equals(t_no)){
                ((PayOkItem4) holder).jyh.setText("");
            }else {
                ((PayOkItem4) holder).jyh.setText(t_no);
            }
            ((PayOkItem4) holder).cjsj.setText(TimeStamp2Date(time,"yyyy-MM-dd HH:mm:ss"));
            ((PayOkItem4) holder).fksj.setText(TimeStamp2Date(stime,"yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public int getItemCount() {
        // The list always has exactly four rows, one per holder type, whatever the data.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position n returns the ordinal of the (n+1)th XqAdapter.ITEM_TYPE entry, while
        // onCreateViewHolder compares against this class's own ITEM_TYPE. The two enums must keep
        // the same order for each row to get its intended holder.
        if (position == 0) {
            return XqAdapter.ITEM_TYPE.ITEM1.ordinal();
        } else if (position == 1) {
            return XqAdapter.ITEM_TYPE.ITEM2.ordinal();
        }else if (position == 2) {
            return XqAdapter.ITEM_TYPE.ITEM3.ordinal();
        } else if (position == 3) {
            return XqAdapter.ITEM_TYPE.ITEM4.ordinal();
        }
        return -1;
    }
    /**
     * Reads the string as seconds since the epoch and multiplies by 1000 to get milliseconds, so
     * "1500000000" becomes 1500000000000. The result is formatted in the device's default time
     * zone and locale, and a non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String formats){
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
