/*
 * Builds a slider page whose image fills a FrameLayout. When a description is set, it shows as
 * white text on a translucent black strip along the bottom. BaseSliderView.bindImage then adds the
 * click and loads the image.
 */
package com.example.administrator.jiafaner.utils.viewpage.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片加底部一行说明文字的轮播页。
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // A new view on every call, since SliderLayout's adapter asks for one per page instance.
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no description the strip is left out entirely rather than shown empty.
        if (getDescription() != null) {
            TextView text = new TextView(mContext);
            // 8dp at the sides and 4dp at top and bottom; at density 3 that is 24px and 12px.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0x77000000);
            text.setText(getDescription());
            // Added after the image so it draws above it.
            page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bindImage(page, image);
        return page;
    }
}
