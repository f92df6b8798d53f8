/*
 * Turns a list of entries into two-sided rows, drawing the list in reverse: display position p
 * reads element size - 1 - p, so entries appended later show above earlier ones. Each entry's sid
 * picks a side. 0 fills the right half with avatar, text, optional image and date. 1 fills the
 * left half without binding an avatar, and the unused half is hidden. Rows are recycled through a
 * ViewHoder tag, and tapping a row's image opens YJFKBigImg with the full image URL.
 */
package com.example.administrator.jiafaner.Me.yijian;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class YJFKAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Same instance the fragment changes, so notifyDataSetChanged picks up its appends and clears.
     */
    private List<YJFKEntity.DataBean> mResult;
    private String right_head_str;

    public YJFKAdapter(Context context, List<YJFKEntity.DataBean> mDate) {
        this.mContext=context;
        this.mResult=mDate;
    }

    @Override
    public int getCount() {
        return mResult.size();
    }

    @Override
    public Object getItem(int position) {
        // Reverse mapping: with 5 entries, position 0 returns element 4 and position 4 returns
        // element 0; getView uses the same formula.
        return mResult.get(mResult.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the display position, not the index into mResult.
        return position;
    }

    private String left_img_str,right_img_str;
    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        ViewHoder viewHoder = null;

        // A new row inflates the layout once and caches its views in the tag; recycled rows reuse
        // them, so each branch below resets the visibility of every view it touches.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yjfk_item, paren, false);

            viewHoder.left_head = (ImageViewPlus) convertView.findViewById(R.id.left_head);
            viewHoder.right_head = (ImageViewPlus) convertView.findViewById(R.id.right_head);
            viewHoder.left_tv= (TextView) convertView.findViewById(R.id.yjfk_left_tv);
            viewHoder.right_tv= (TextView) convertView.findViewById(R.id.yjfk_right_tv);

            viewHoder.left_time= (TextView) convertView.findViewById(R.id.left_time);
            viewHoder.right_time= (TextView) convertView.findViewById(R.id.right_time);


            viewHoder.left_img= (ImageView) convertView.findViewById(R.id.left_img);
            viewHoder.right_img= (ImageView) convertView.findViewById(R.id.right_img);
            viewHoder.left_rl= (LinearLayout) convertView.findViewById(R.id.left_rl);
            viewHoder.right_rl= (LinearLayout) convertView.findViewById(R.id.right_rl);
            /** 给convertView添加标签*/
            convertView.setTag(viewHoder);
        } else {
            /**重新加载数据，判断是哪个对象，取出里面的参数*/
            viewHoder = (ViewHoder) convertView.getTag();
        }

        String sid = mResult.get(mResult.size() - 1 - position).getSid();

        // A null sid throws NullPointerException from the string switch; a value other than 0 or 1
        // matches no case, and the recycled row keeps what it last showed.
        switch (sid){
            case "0":
                //显示右侧

                viewHoder.right_head.setVisibility(View.VISIBLE);
                viewHoder.right_tv.setVisibility(View.VISIBLE);
                viewHoder.right_time.setVisibility(View.VISIBLE);
                viewHoder.right_img.setVisibility(View.VISIBLE);
                viewHoder.right_rl.setVisibility(View.VISIBLE);

                //隐藏左侧
                viewHoder.left_head.setVisibility(View.GONE);
                viewHoder.left_tv.setVisibility(View.GONE);
                viewHoder.left_time.setVisibility(View.GONE);
                viewHoder.left_img.setVisibility(View.GONE);
                viewHoder.left_rl.setVisibility(View.GONE);

                //数据填充
                x.image().bind(viewHoder.right_head, Contants.imgUrl + mResult.get(mResult.size() - 1 - position).getHeadpic());
                viewHoder.right_tv.setText(mResult.get(mResult.size() - 1 - position).getContent());
                // Appending "" turns null into "null", so null is checked first; a null or empty
                // value hides the image here.
                boolean indeximg_right = mResult.get(mResult.size() - 1 - position).getIndeximg() == null || TextUtils.isEmpty(mResult.get(mResult.size() - 1 - position).getIndeximg() + "");
                // right_img was made visible above, so a missing image must hide it again on
                // recycled rows.
                if(indeximg_right){
                    viewHoder.right_img.setVisibility(View.GONE);
                }else{
                    x.image().bind(viewHoder.right_img,Contants.imgUrl + mResult.get(mResult.size() - 1 - position).getIndeximg());
                }

                String time_right = TimeStamp2Date(mResult.get(mResult.size() - 1 - position).getTime(), "MM-dd");
                viewHoder.right_time.setText(time_right);

                // Set on every bind so the listener captures this row's position; the entry is
                // read again when the image is tapped.
                viewHoder.right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, YJFKBigImg.class);
                        intent.putExtra("img_path", Contants.imgUrl+ mResult.get(mResult.size() - 1 - position).getIndeximg());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "1":
                //显示左侧
                viewHoder.left_head.setVisibility(View.VISIBLE);
                viewHoder.left_tv.setVisibility(View.VISIBLE);
                viewHoder.left_time.setVisibility(View.VISIBLE);
                viewHoder.left_img.setVisibility(View.VISIBLE);
                viewHoder.left_rl.setVisibility(View.VISIBLE);

                //隐藏右侧
                viewHoder.right_head.setVisibility(View.GONE);
                viewHoder.right_tv.setVisibility(View.GONE);
                viewHoder.right_time.setVisibility(View.GONE);
                viewHoder.right_img.setVisibility(View.GONE);
                viewHoder.right_rl.setVisibility(View.GONE);

                //数据填充
                viewHoder.left_tv.setText(mResult.get(mResult.size() - 1 - position).getContent());
                boolean indeximg_left = mResult.get(mResult.size() - 1 - position).getIndeximg() == null || TextUtils.isEmpty(mResult.get(mResult.size() - 1 - position).getIndeximg() + "");
                if(indeximg_left){
                    viewHoder.left_img.setVisibility(View.GONE);
                }else{
                    x.image().bind(viewHoder.left_img,Contants.imgUrl + mResult.get(mResult.size() - 1 - position).getIndeximg());
                }

                String time_left= TimeStamp2Date(mResult.get(mResult.size() - 1 - position).getTime(),"MM-dd");
                viewHoder.left_time.setText(time_left);

                viewHoder.left_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, YJFKBigImg.class);
                        intent.putExtra("img_path", Contants.imgUrl+mResult.get(mResult.size()-1-position).getIndeximg());
                        mContext.startActivity(intent);
                    }
                });

                break;
        }
        return convertView;
    }

    /**
     * Holds a row's views so findViewById runs only when that row is first inflated.
     */
    public class ViewHoder {
        private ImageViewPlus left_head,right_head;
        private  TextView left_tv,right_tv;

        TextView left_time,right_time;
        private ImageView left_img,right_img;
        LinearLayout left_rl,right_rl;

    }

    /**
     * Reads the string as seconds since the epoch and scales it to milliseconds: "86400" becomes
     * 86400000 ms, formatted as 01-02 with "MM-dd" when the default time zone is UTC. A
     * non-numeric or null string throws NumberFormatException, and formatting uses the default
     * locale and time zone.
     */
    public String TimeStamp2Date(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
