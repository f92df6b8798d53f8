/*
 * Fills each row of a transaction-detail list from MingXiEntity.DataBean records. getView reuses
 * or inflates a mingxi_item row and formats the record's pay_time seconds into a date string with
 * TimeStamp2Date. It then picks a label, a signed amount and a colour from the record's fs code.
 * The type passed at construction chooses which code table applies, so one adapter class serves
 * three ledgers, and that choice is fixed for the adapter's life.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.MingXiEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MingXiAdapter extends MyBaseAdapter {
    private Context context;
    private List<MingXiEntity.DataBean> mDatas;
    /**
     * Selects the fs-code table in getView and holds 0, 1 or 2; with any other value getView sets
     * only the time text.
     */
    private int type;

    private MingXiAdapter(List mDatas) {
        super(mDatas);
    }

    public MingXiAdapter(List mDatas, Context context,int type) {
        super(mDatas);
        this.mDatas = mDatas;
        this.context = context;
        this.type = type;
    }

    public class ViewHoder {
        TextView lx;
        TextView time;
        TextView num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        ViewHoder holder;
        // Inflating only when no recycled view is offered, and caching the three TextViews in the
        // tag, avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.mingxi_item, paren, false);
            holder.lx = convertView.findViewById(R.id.lx);
            holder.time = convertView.findViewById(R.id.time);
            holder.num = convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }

        String pay_time = mDatas.get(position).getPay_time();
        // pay_time is a Unix time in seconds held as a string; for example "1500000000" becomes
        // 1500000000000 ms before formatting.
        String title_time = TimeStamp2Date(pay_time, "yyyy-MM-dd HH:mm:ss");
        holder.time.setText(title_time);

        // In every table, credits get a "+" prefix and green #97C638, and debits get a "-" prefix
        // and red; the amount string is appended as stored.
        if (type==0){
            String fs = mDatas.get(position).getFs();
            // fs codes for this ledger: 0 is a recharge (充值), 1 a withdrawal (提现) and 2 a
            // deduction (扣除).
            switch (fs) {
                case "0":
                    //收入
                    holder.lx.setText("充值");
                    holder.num.setText("+" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#97C638"));
                    break;
                case "1":
                    //支出
                    holder.lx.setText("提现");
                    holder.num.setText("-" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#ff0000"));
                    break;
                case "2":
                    holder.lx.setText("扣除");
                    holder.num.setText("-" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#ff0000"));
                    break;
            }
        }else if(type==1){
            String fs = mDatas.get(position).getFs();
            // Here 0 is a purchase, 1 a deduction and 2 an exchange, and an exchange counts as a
            // credit.
            switch (fs) {
                case "0":
                    //收入
                    holder.lx.setText("购买");
                    holder.num.setText("+" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#97C638"));
                    break;
                case "1":
                    //支出
                    holder.lx.setText("扣除");
                    holder.num.setText("-" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#ff0000"));
                    break;
                case "2":
                    holder.lx.setText("兑换");
                    holder.num.setText("+" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#97C638"));
                    break;
            }
        }else if (type==2){
            String fs = mDatas.get(position).getFs();
            // This ledger has only two codes, and their meaning is reversed relative to type 0: 0
            // is a deduction and 1 is earnings.
            switch (fs) {
                case "0":
                    //支出
                    holder.lx.setText("扣除");
                    holder.num.setText("-" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#ff0000"));
                    break;
                case "1":
                    //收入
                    holder.lx.setText("赚取");
                    holder.num.setText("+" + mDatas.get(position).getAmount());
                    holder.num.setTextColor(Color.parseColor("#97C638"));
                    break;
            }
        }

        return convertView;
    }

    public String TimeStamp2Date(String timestampString, String formats) {
        // Multiplies seconds by 1000 because Date takes milliseconds; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        // SimpleDateFormat uses the device's default time zone and locale, so the same timestamp
        // can show a different clock time on different devices.
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
