/*
 * Circular image view. Each frame, ImageView's own drawing goes into a reused off-screen bitmap,
 * and a BitmapShader over that bitmap paints the largest circle that fits the view, so scaling,
 * padding and tint follow the normal ImageView rules.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 先按 ImageView 自己的方式画到一张离屏图上, 再用这张图作着色器画一个内切圆。
 */
public class ImageViewPlus extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Nothing is drawn without an image or before layout gives the view a size.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // The buffer and shader are rebuilt only when the size changes. Otherwise the shader stays
        // bound to the same bitmap that is redrawn in place.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing first stops pixels from the previous frame from showing through transparent
        // areas.
        mBuffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(mBufferCanvas);
        // A 100×80 view gives a circle of radius 40 centred at (50, 40); the corners stay empty.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
