/*
 * Drives an ImageView through one Matrix. fit sets a scale that shows the whole image inside the
 * area and records it as mFitScale. Pinch gestures scale around the fingers within one to four
 * times that scale, and drags translate. After every change applyMatrix shifts the image so it is
 * centred where it is smaller than the area and leaves no gap where it is larger. The area is the
 * view size, narrowed by the optional screen width and height setters.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 看大图: 图片先整张居中显示在屏幕区域内, 双指缩放 (1–4 倍), 单指拖动 (不拖出空白), 单击关闭所在界面。
 */
public class DragImageView extends ImageView {

    /**
     * The upper limit is a multiple of mFitScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private Activity mActivity;
    private int mScreenW, mScreenH;
    /**
     * Stays 1 until fit has run, so early pinches are clamped to scales 1–4.
     */
    private float mFitScale = 1f;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Example: fit 0.5, current 1.9, factor 1.1 gives 2.09, which is clamped to 2.0
                // (0.5 × 4). The post-scale ratio is then 2.0 / 1.9.
                float target = Math.max(mFitScale, Math.min(mFitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distances are the finger's travel reversed, so negating them makes
                // the image follow the finger.
                mMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without setmActivity a tap does nothing.
                if (mActivity != null) {
                    mActivity.finish();
                }
                return true;
            }
        });
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setScreen_W(int width) {
        mScreenW = width;
        fit();
    }

    public void setScreen_H(int height) {
        mScreenH = height;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private int areaW() {
        // A screen size of 0 (not set) means the plain view size is used.
        return mScreenW > 0 ? Math.min(mScreenW, getWidth()) : getWidth();
    }

    private int areaH() {
        return mScreenH > 0 ? Math.min(mScreenH, getHeight()) : getHeight();
    }

    private float currentScale() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        // Only uniform scales and translations are applied, so the X scale equals the overall
        // zoom.
        return v[Matrix.MSCALE_X];
    }

    /** 整张图按比例缩放后居中 */
    private void fit() {
        Drawable d = getDrawable();
        // Returns until a drawable and both area sizes exist. The setters and onSizeChanged call
        // fit again, so it succeeds once everything is known.
        if (d == null || d.getIntrinsicWidth() <= 0 || areaW() == 0 || areaH() == 0) {
            return;
        }
        // Example: area 1080×1920 and image 2160×1080 give min(0.5, 1.78) = 0.5. The image becomes
        // 1080×540 and applyMatrix moves it down by (1920 − 540) / 2 = 690.
        mFitScale = Math.min((float) areaW() / d.getIntrinsicWidth(), (float) areaH() / d.getIntrinsicHeight());
        // setScale replaces the whole matrix, so any zoom or drag is reset on each refit.
        mMatrix.setScale(mFitScale, mFitScale);
        applyMatrix();
    }

    /** 比区域小的方向居中, 比区域大的方向不露出空白 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(r);
            // mapRect gives the image's current on-screen bounds; the correction is added after
            // the user's change.
            mMatrix.postTranslate(offset(r.left, r.right, areaW()), offset(r.top, r.bottom, areaH()));
        }
        setImageMatrix(mMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // The content fits: centre it. For bounds −100…900 in 1080, (1080 − 1000) / 2 + 100 =
            // 140, which puts the left edge at 40.
            return (size - (end - start)) / 2f - start;
        }
        // Larger than the area with a gap at the start: pull the edge back to 0.
        if (start > 0) {
            return -start;
        }
        // Gap at the end: for bounds −1500…660 in 1080, shift by 420 so the right edge meets 1080.
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so two-finger movement
        // does not also pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // The touch is always consumed so the view keeps receiving the rest of the gesture.
        return true;
    }
}
