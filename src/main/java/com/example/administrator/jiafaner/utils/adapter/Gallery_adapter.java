/*
 * A BaseAdapter for a Gallery that shows each list element as centred white 18 sp text filling its
 * page. setList swaps the list and refreshes the Gallery.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录/注册首页轮播的标语，每项一页。
 */
public class Gallery_adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before setList is called.
     */
    private List<Object> mList = new ArrayList<>();

    public Gallery_adapter(Context context) {
        mContext = context;
    }

    public void setList(List<Object> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views can be cast because every view this adapter creates is a TextView; only
        // the text is reset for each position.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
        }
        // String.valueOf turns a null element into the text "null" instead of throwing.
        textView.setText(String.valueOf(mList.get(position)));
        return textView;
    }
}
