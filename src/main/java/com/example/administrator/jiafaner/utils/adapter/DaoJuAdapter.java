/*
 * Shows a plain list of entries, each with its date and title text, reusing row views through a
 * holder stored in the tag. A helper also turns a timestamp string in seconds into formatted text.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.DaoJuEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DaoJuAdapter extends MyBaseAdapter {
    private List<DaoJuEntity.DataBean> mDatas;
    private Context mContext;


    private DaoJuAdapter(List datas) {
        super(datas);
    }

    public DaoJuAdapter(List datas, Context context) {
        super(datas);
        this.mDatas = datas;

        this.mContext = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        final ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.daoju_item, paren, false);
            holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
            holder.content = (TextView) convertView.findViewById(R.id.dj_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        //时间
        holder.title_time.setText(mDatas.get(position).getDate());
        //内容
        holder.content.setText(mDatas.get(position).getTitle());

        return convertView;
    }

    /**
     * Multiplies a Unix timestamp in seconds by 1000 to get milliseconds and formats it with the
     * given SimpleDateFormat pattern in the default time zone and locale. For example, "1" with
     * pattern "ss" gives 1000 ms and "01". A non-numeric string throws NumberFormatException, and
     * a bad pattern throws IllegalArgumentException.
     */
    public String TimeStamp2Date(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

    public class ViewHoder {
        TextView title_time, content;

    }
}
