/*
 * Binds a history of money and gold-coin records to list rows, reusing each row's widgets through
 * a holder kept in its tag. Every row turns one pay_time value, given in seconds, into three date
 * formats with TimeStamp2Date. The row also maps the lx/fs codes and the channel code to labels,
 * and masks the payer name and the order number.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.LingQianEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LingQianAdapter extends MyBaseAdapter {
    private List<LingQianEntity.DataBean> mDatas;
    private Context mContext;


    /**
     * Only forwards the list to the superclass; it never sets mDatas or mContext.
     */
    private LingQianAdapter(List list) {
        super(list);
    }

    public LingQianAdapter(List list, Context context) {
        super(list);
        // mDatas is the same list reference passed to the superclass, and the raw List is assumed
        // to hold LingQianEntity.DataBean.
        mDatas = list;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lingqian_item, parent, false);
            holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
            holder.tv1 = (TextView) convertView.findViewById(R.id.lq_tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.lq_tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.lq_tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.lq_tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.lq_tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.lq_tv6);
            holder.tv7 = (TextView) convertView.findViewById(R.id.lq_tv7);
            holder.tv8 = (TextView) convertView.findViewById(R.id.lq_tv8);
            holder.dw= (TextView) convertView.findViewById(R.id.lq_dw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        String pay_time = mDatas.get(position).getPay_time();
        String title_time = TimeStamp2Date(pay_time, "MM月dd日 HH:mm");
        holder.title_time.setText(title_time);
        String lx = mDatas.get(position).getLx();
        String fs = mDatas.get(position).getFs();
        // lx picks the account kind (change, gold coins or a trade) and fs picks the kind of
        // operation. Any pair not listed clears the text, so a recycled row shows no stale title.
        // equals is called on the literal, so a null lx or fs simply falls through.
        if ("0".equals(lx) && "0".equals(fs)) {
            holder.tv1.setText("零钱充值成功");
        } else if ("0".equals(lx) && "1".equals(fs)) {
            holder.tv1.setText("零钱提现成功");
        } else if ("0".equals(lx) && "2".equals(fs)) {
            holder.tv1.setText("零钱扣除成功");
        } else if ("1".equals(lx) && "0".equals(fs)) {
            holder.tv1.setText("金币充值成功");
        } else if ("1".equals(lx) && "1".equals(fs)) {
            holder.tv1.setText("金币扣除成功");
        } else if ("1".equals(lx) && "2".equals(fs)) {
            holder.tv1.setText("金币兑换成功");
        } else if ("2".equals(lx) && "0".equals(fs)) {
            holder.tv1.setText("交易扣除");
        } else if ("2".equals(lx) && "1".equals(fs)) {
            holder.tv1.setText("交易赚取");
        } else {
            holder.tv1.setText("");
        }
        String tv2_time = TimeStamp2Date(pay_time, "yyyy-MM-dd");
        holder.tv2.setText(tv2_time);

        // A null lx throws NullPointerException here, because a switch on a String dereferences
        // it. Types 0 and 2 both count in yuan and type 1 counts coins.
        switch (lx) {
            case "0":
                holder.tv3.setText("零钱");
                holder.dw.setText("(元)");
                break;
            case "1":
                holder.tv3.setText("金币");
                holder.dw.setText("(个)");
                break;
            case "2":
                holder.tv3.setText("零钱");
                holder.dw.setText("(元)");
                break;
            default:
                break;
        }
        holder.tv4.setText(mDatas.get(position).getAmount());
        String name = mDatas.get(position).getName();
        // The last character becomes "*". For example, "abca" becomes "abc*".
        // An empty name throws StringIndexOutOfBoundsException.
        name = name.substring(0, name.length() - 1) + "*";
        holder.tv5.setText(name);
        String tv6_time = TimeStamp2Date(pay_time, "yyyy-MM-dd HH:mm:ss");
        holder.tv6.setText(tv6_time);
        // A null channel throws NullPointerException here. For any other unlisted code, tv7 is not
        // set in this bind.
        switch (mDatas.get(position).getChannel()) {
            case "wx":
                holder.tv7.setText("微信");
                break;
            case "alipay":
                holder.tv7.setText("支付宝");
                break;
            case "lq":
                holder.tv7.setText("零钱");
                break;
            case "jb":
                holder.tv7.setText("金币");
                break;
            default:
                break;
        }

        String order_no = mDatas.get(position).getOrder_no();
        // The first four characters are masked. For example, "1234561234"
        // becomes "****561234". An order_no shorter than four characters throws.
        String replace = "****" + order_no.substring(4);
        holder.tv8.setText(replace);
        return convertView;
    }

    /**
     * Multiplies the seconds by 1000 to get milliseconds, so "1500000000" becomes 1500000000000.
     * The result is formatted in the default locale and time zone. A null or non-numeric string
     * makes Long.parseLong throw NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String format) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(format).format(new Date(timestamp));
        return date;
    }

    public class ViewHoder {
        TextView title_time, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8,dw;

    }
}
