/*
 * VideoView whose measure takes the size the parent offers instead of fitting the video's aspect
 * ratio.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 登录页背景视频: 铺满给它的整块区域, 不按视频比例留边。
 */
public class LoginVideoView extends VideoView {

    public LoginVideoView(Context context) {
        super(context);
    }

    public LoginVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the default of 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
