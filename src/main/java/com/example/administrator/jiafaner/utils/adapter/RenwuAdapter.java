/*
 * Shows task entries from RenWuEntity.DataBean as rows with a date, title and content, reusing
 * inflated renwu_item views through a ViewHoder tag. The SF string given at construction decides
 * which case-list activity every row opens when its xxxx layout is tapped, and the tapped row's
 * position plays no part in that choice. TimeStamp2Date converts a seconds timestamp to a
 * formatted date, while getView shows getDate as stored.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnliList0Activity;
import com.example.administrator.jiafaner.Me.AnliList1Activity;
import com.example.administrator.jiafaner.Me.AnliList2Activity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.RenWuEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RenwuAdapter extends MyBaseAdapter {
    private Context mContext;
    private List<RenWuEntity.DataBean> mDatas;
    /**
     * Identity code: "0", "1" and "2" select AnliList0Activity, AnliList1Activity and
     * AnliList2Activity respectively.
     */
    private String SF = "";

    private RenwuAdapter(List datas) {
        super(datas);
    }

    public RenwuAdapter(List datas, Context context, String sf) {
        super(datas);
        this.mDatas = datas;
        this.mContext = context;
        this.SF = sf;
    }

    public class ViewHoder {
        TextView title_time, title, center;
        RelativeLayout xxxx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.renwu_item, paren, false);
            holder.xxxx = convertView.findViewById(R.id.xxxx);
            holder.title_time = convertView.findViewById(R.id.title_time);
            holder.title = convertView.findViewById(R.id.rw_title);
            holder.center = convertView.findViewById(R.id.rw_center);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }

        holder.title_time.setText(mDatas.get(position).getDate());
        holder.title.setText(mDatas.get(position).getTitle());
        holder.center.setText(mDatas.get(position).getContent());
        // A new listener is set each time the row is bound, replacing the one left from the view's
        // previous use.
        holder.xxxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (SF.equals("2")) {
                    intent = new Intent(mContext, AnliList2Activity.class);
                } else if (SF.equals("1")) {
                    intent = new Intent(mContext, AnliList1Activity.class);
                } else if (SF.equals("0")) {
                    intent = new Intent(mContext, AnliList0Activity.class);
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public String TimeStamp2Date(String timestampString, String formats) {
        // Converts seconds to milliseconds; for example "60" becomes 60000 ms, one minute after
        // the epoch, and is then formatted in the device's default time zone.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
