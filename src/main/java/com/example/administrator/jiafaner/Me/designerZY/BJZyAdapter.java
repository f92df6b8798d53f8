/*
 * Supplies grid cells for a set of tag labels, each paired by position with a background drawable
 * id in a second array. A cell is recycled or inflated at a fixed height, labelled, and given its
 * background and a text color that follows the background. Rows are counted from the label array,
 * so the drawable array must be no shorter.
 */
package com.example.administrator.jiafaner.Me.designerZY;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.UIUtils;

/**
 *
 * 标签适配器，按选中状态切换背景和文字颜色
 */
public class BJZyAdapter extends BaseAdapter {

    private String[] zy;
    private int[] bq;

    public BJZyAdapter(String[] zy_str,int[] bq_zy) {
        this.zy = zy_str;
        this.bq = bq_zy;
    }

    @Override
    public int getCount() {
        return zy.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem yields null for every position; the data lives only in the two arrays passed to
        // the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.home_page_style_item_text, null);
            // New cells take a tenth of UIUtils.getWidth() as their height; for example, 720 gives
            // 72 pixels. Recycled cells keep the height they were inflated with.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.getWidth() / 10));

        }

        TextView text = (TextView) convertView.findViewById(R.id.gridview_text);
        text.setText(zy[position]);
        text.setBackgroundResource(bq[position]);
        // The color follows the background: white for biaoqian_yi and green for biaoqian_wei. For
        // any other drawable the previous color of a reused cell stays.
        if (bq[position] == R.drawable.biaoqian_yi) {
            text.setTextColor(Color.parseColor("#ffffff"));
        } else if (bq[position] == R.drawable.biaoqian_wei) {
            text.setTextColor(Color.parseColor("#92C760"));
        }
        return convertView;
    }
}
