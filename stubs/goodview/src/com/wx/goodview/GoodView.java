/* Stand-in for the GoodView library's GoodView (com.wx, not served by any registry): a popup whose
 * text (e.g. "+1") rises from above the tapped view and fades out. */
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows its text in a transparent, untouchable popup three text lines tall above the anchor,
 * centred on it. It raises the text two lines while fading it out over a fixed 800 ms, then
 * dismisses the popup on the next frame.
 */
public class GoodView extends PopupWindow {
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setText("+1");
        mTextView.setTextColor(Color.RED);
        mTextView.setTextSize(18);
        mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setContentView(mTextView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /** textSize is in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(textSize);
    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 弹窗高三行, 文字从底部升到顶部
        int textHeight = mTextView.getMeasuredHeight();
        setWidth(mTextView.getMeasuredWidth());
        setHeight(3 * textHeight);
        showAsDropDown(anchor, (anchor.getWidth() - mTextView.getMeasuredWidth()) / 2, -anchor.getHeight() - 3 * textHeight);
        AnimationSet rise = new AnimationSet(true);
        rise.addAnimation(new TranslateAnimation(0, 0, 0, -2 * textHeight));
        rise.addAnimation(new AlphaAnimation(1, 0));
        rise.setDuration(800);
        rise.setFillAfter(true);
        rise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(rise);
    }
}
