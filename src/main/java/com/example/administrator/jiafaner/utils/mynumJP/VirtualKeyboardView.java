/*
 * Builds a numeric keypad entirely in code: a 36dp hide bar above a three-column grid of twelve
 * keys. Each key's value sits in a map under "name" in mValueList, and the adapter reads those
 * maps to draw the labels, so changing a value and notifying the adapter relabels a key. The view
 * handles no presses itself; callers attach listeners to the grid and the hide bar and read values
 * through getValueList.
 */
package com.example.administrator.jiafaner.utils.mynumJP;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数字小键盘: 顶上一条"收起", 下面 4×3 的键。键的值在 getValueList() 各项的 "name" 里:
 * 0–8 为 1–9, 9 为小数点, 10 为 0, 11 为退格。按键由使用者给 getGridView() 设点击监听来处理。
 */
public class VirtualKeyboardView extends LinearLayout {

    /**
     * Twelve maps, one per grid position.
     */
    private final ArrayList<Map<String, String>> mValueList = new ArrayList<>();
    private final TextView mLayoutBack;
    private final GridView mGridView;
    private final BaseAdapter mAdapter;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sizes are given in dp and multiplied by density; at density 2 the bar is 72px and each
        // key at least 104px.
        float dp = getResources().getDisplayMetrics().density;
        // Position 11 holds an empty value and getView labels it as delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", ""};
        for (String key : keys) {
            Map<String, String> map = new HashMap<>();
            map.put("name", key);
            mValueList.add(map);
        }

        mLayoutBack = new TextView(context);
        mLayoutBack.setText("收起");
        mLayoutBack.setGravity(Gravity.CENTER);
        mLayoutBack.setBackgroundColor(Color.rgb(242, 242, 242));
        addView(mLayoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (36 * dp)));

        final int keyHeight = (int) (52 * dp);
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        // The 1px gaps let the grey grid background show through as divider lines between the
        // white keys.
        mGridView.setHorizontalSpacing(1);
        mGridView.setVerticalSpacing(1);
        mGridView.setBackgroundColor(Color.rgb(221, 221, 221));
        // The default selector is hidden; press feedback comes from each key's own background
        // instead.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mValueList.size();
            }

            @Override
            public Object getItem(int position) {
                return mValueList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled key keeps its style, so on reuse only the label is set.
                TextView key = (TextView) convertView;
                if (key == null) {
                    key = new TextView(parent.getContext());
                    key.setGravity(Gravity.CENTER);
                    key.setTextSize(22);
                    key.setTextColor(Color.rgb(51, 51, 51));
                    key.setMinHeight(keyHeight);
                    StateListDrawable bg = new StateListDrawable();
                    // Order matters here. The empty state set matches every state, so the pressed
                    // state must be added first or it would never be chosen.
                    bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(221, 221, 221)));
                    bg.addState(new int[0], new ColorDrawable(Color.WHITE));
                    key.setBackground(bg);
                }
                // The label is reread on every bind, which lets changeList and other edits to the
                // maps show after notifyDataSetChanged.
                key.setText(position == 11 ? "删除" : mValueList.get(position).get("name"));
                return key;
            }
        };
        mGridView.setAdapter(mAdapter);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public GridView getGridView() {
        return mGridView;
    }

    /** 收起键盘的按钮 */
    public View getLayoutBack() {
        return mLayoutBack;
    }

    /**
     * Returns the backing list itself; edits reach the keys only when the grid rebinds them.
     */
    public ArrayList<Map<String, String>> getValueList() {
        return mValueList;
    }

    /** 只输入整数: 小数点键变为空白, 不再输入任何字符 */
    public void changeList() {
        // Position 9 keeps its cell but shows blank and carries an empty value.
        mValueList.get(9).put("name", "");
        mAdapter.notifyDataSetChanged();
    }
}
