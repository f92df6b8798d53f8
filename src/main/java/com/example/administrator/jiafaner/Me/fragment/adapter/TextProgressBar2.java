/*
 * Draws a caller-supplied string over a ProgressBar, with its left edge at the point that matches
 * the current progress and the text centred vertically. setText must be called before the first
 * draw, because onDraw measures str.
 */
package com.example.administrator.jiafaner.Me.fragment.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar2 extends ProgressBar {
    private int x;
    private String str;
    private Paint mPaint;

    public TextProgressBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public TextProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public TextProgressBar2(Context context) {
        super(context);
        initText();
    }


    @Override
    public void setProgress(int progress) {
        // onDraw works out x again, so only the value at draw time is used.
        x =(int)( progress * 1.0f / getMax() * getWidth());
        super.setProgress(progress);
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        // Centres the text vertically: for a height of 40 and text bounds with centerY -8, y is 20
        // + 8 = 28.
        int y = getHeight() / 2 - rect.centerY();
        // For example, progress 30 of max 100 on a 500-pixel bar gives x = 150.
        x = (int) (getProgress() * 1.0f / getMax() * getWidth());

        canvas.drawText(str, x, y, mPaint);

    }
    private void initText() {
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(25);
        mPaint.setColor(0xff000000);
    }


    /**
     * Only stores the text without invalidating, so new text appears at the next redraw.
     */
    public void setText(String text) {
        str=text;
    }
}
