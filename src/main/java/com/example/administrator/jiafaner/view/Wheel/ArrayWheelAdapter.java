/*
 * Gives WheelView a fixed array as an item count and per-index text; the context argument is not
 * kept.
 */
package com.example.administrator.jiafaner.view.Wheel;

import android.content.Context;

/**
 * 把一个数组交给 WheelView 显示, 每项显示其 toString()。
 */
public class ArrayWheelAdapter<T> {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    public String getItemText(int index) {
        return String.valueOf(mItems[index]);
    }
}
