/*
 * Supplies a list of tag-like labels from a fixed string array and draws each one as unselected or
 * selected. The selection is a separate list of strings passed to setchecked. A row counts as
 * selected when its text appears in that list, so matching is by value and duplicate labels share
 * one state.
 */
package com.example.administrator.jiafaner.Me.yijian;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class PopAdapter extends BaseAdapter {

    private String[] storetype;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selected labels; starts empty and may be replaced by null through setchecked, which getView
     * tolerates.
     */
    private List<String> list = new ArrayList<>();

    public PopAdapter(Context context, String[] storetype) {
        this.context = context;
        this.storetype = storetype;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return storetype.length;
    }

    @Override
    public Object getItem(int position) {
        return storetype[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // Inflates a new row only when no recycled view is given; recycled rows carry their holder
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup, parent, false);
            holder = new viewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.name);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // 默认显示未选中样式，已选中的项改为选中样式
        holder.textView.setText(storetype[position]);
        // The style is reset on every call because a recycled row may still show the selected
        // style of the label it held before.
        holder.textView.setBackgroundResource(R.drawable.biaoqian_wei);
        holder.textView.setTextColor(Color.parseColor("#92C760"));
        if (list != null && !list.isEmpty() && list.contains(storetype[position])) {
            holder.textView.setBackgroundResource(R.drawable.biaoqian_yi);
            holder.textView.setTextColor(Color.parseColor("#ffffff"));
        }
        convertView.setTag(holder);
        return convertView;
    }

    // 设置选中项并刷新列表
    public void setchecked(List<String> list) {
        // Keeps the caller's list itself, so later changes to that list show at the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    class viewHolder {
        TextView textView;
    }

}
