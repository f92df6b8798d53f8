/*
 * A base list adapter that answers count and item from a list, using the position as the item id,
 * and leaves getView to subclasses.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的父类：条目数和条目取自构造时给的列表，子类只需写 getView。
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    private List mList;

    public MyBaseAdapter() {
    }

    public MyBaseAdapter(List list) {
        mList = list;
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
        // Ids equal positions, so they change when items move.
        return position;
    }
}
