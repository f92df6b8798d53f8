/*
 * A guide-view Component whose overlay picture, margin and anchor side all depend on the type
 * string given to the constructor. getView wraps a single ImageView in a vertical LinearLayout and
 * picks the image and margin for "wt", "xq1", "xq2", "xq3" or "sz", and any other value falls back
 * to the communication image. getAnchor maps the same strings to a side, and the centre fit and
 * the offsets are fixed.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.example.administrator.jiafaner.R;

public class MutiComponent implements Component {
    private String type;

    /**
     * type must be non-null, because both equals and the string switch throw on null.
     */
    public MutiComponent(String type) {
        this.type = type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(param);
        ImageView imageView = new ImageView(inflater.getContext());
        ll.removeAllViews();
        // Adding the ImageView first gives it the parent's default LinearLayout.LayoutParams.
        // Before addView, getLayoutParams would return null, and the casts below would fail.
        ll.addView(imageView);
        if (type.equals("wt")) {
            imageView.setImageResource(R.mipmap.question_jb);//提问
        } else if (type.equals("xq1")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.topMargin = 350;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.huati_detail_head);//详情头
        } else if (type.equals("xq2")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.bottomMargin = 500;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.huati_detail_2);//详情结束
        } else if (type.equals("xq3")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.bottomMargin = 80;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.huati_detail_3);//详情评价
        } else if (type.equals("sz")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.topMargin = 500;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.setting_4);//设置
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.bottomMargin=80;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.goutong_jb);//沟通
        }
        // Setting a listener makes the layout clickable, so taps on the picture are taken here and
        // do nothing.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        // Every branch overwrites this starting value. "wt" anchors at the bottom, "xq1" on the
        // right, "xq2" and "sz" on the left, and "xq3" and any unknown type at the top.
        int anchor = ANCHOR_LEFT;
        switch (type) {
            case "wt":
                anchor = ANCHOR_BOTTOM;
                break;
            case "xq1":
                anchor = ANCHOR_RIGHT;
                break;

            case "xq2":
                anchor = ANCHOR_LEFT;
                break;

            case "xq3":
                anchor = ANCHOR_TOP;
                break;
            case "sz":
                anchor = ANCHOR_LEFT;
                break;
            default:
                anchor = ANCHOR_TOP;
        }
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The same vertical offset applies to every type, with only the anchor and margins
        // varying.
        return 20;
    }


}
