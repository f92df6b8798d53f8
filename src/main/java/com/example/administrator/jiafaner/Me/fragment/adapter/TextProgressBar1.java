package com.example.administrator.jiafaner.Me.fragment.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ProgressBar that draws a fixed label whose left edge sits at the current progress position.
 */
public class TextProgressBar1 extends ProgressBar {
    private String str;
    private int x;
    private Paint mPaint;


    public TextProgressBar1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initText();
    }


    public TextProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);

        initText();
    }

    public TextProgressBar1(Context context) {
        super(context);

        initText();
    }


    @Override
    public void setProgress(int progress) {
        // The float math avoids integer division. For example, progress 30, max 100 and width 500
        // give x = 150. Before layout, getWidth() is 0, so x is 0 here; onDraw works it out again.
        x =(int)( progress * 1.0f / getMax() * getWidth());
        setText(progress);   // 你想显示的文本
        // The text is updated before super.setProgress, which can trigger the redraw that uses it.
        super.setProgress(progress);
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        // Text bounds are relative to the baseline, so this centers the glyphs vertically. For
        // example, height 40 and bounds -18..2 give centerY -8 and y = 28.
        int y = getHeight() / 2 - rect.centerY();
        x = (int) (getProgress() * 1.0f / getMax() * getWidth());
        canvas.drawText(str, x, y, mPaint);

    }

    private void initText() {
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        // Paint text size is in pixels, not sp.
        mPaint.setTextSize(25);
        mPaint.setColor(0xff000000);

    }


    /**
     * The argument is ignored, so the label never reflects the progress value.
     */
    private void setText(int i) {
        str =  "当前分值" ;
    }

}
