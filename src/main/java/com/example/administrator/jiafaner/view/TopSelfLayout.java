/*
 * Builds a title bar in code as a RelativeLayout with three children: a centered title TextView, a
 * left TextView with an optional icon, and a right ImageView that starts hidden. The
 * three-argument constructor reads every size, color, text and drawable from the SaleTopLayout
 * styleable attributes and recycles the array. It then creates the views in initView, after which
 * initEvent attaches click handlers to them. Taps on the left text and the right image go to an
 * optional onTopLayoutListener as leftClick and rightClick, and are ignored while no listener is
 * set.
 */
package com.example.administrator.jiafaner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class TopSelfLayout extends RelativeLayout {

    private onTopLayoutListener mOnTopLayoutListener;

    private TextView centerTextView;

    private TextView leftTextView;

    private ImageView imageView;

    /**
     * 文字大小，颜色，内容
     */
    private float centerTextSize;
    private int centerTextColor;
    private String centerTextContent;

    /**
     * 文字大小，颜色，内容
     */
    private float leftTextSize;
    private int leftTextColor;
    private String leftTextContent;
    /**
     * 左边Icon
     */
    private Drawable leftTextIcon;
    /**
     * 右边Icon，宽高，背景
     */
    private int rightIconWidth;
    private int rightIconHeight;

    private Drawable rightIconBackground;

    public interface onTopLayoutListener {
        void leftClick();

        void rightClick();
    }

    public TopSelfLayout(Context context) {
        // Chains to the three-argument constructor with null attributes and defStyle 0. Every
        // attribute then takes its default: 0 for sizes, text_color for colors, and null for texts
        // and drawables.
        this(context, null);
    }

    public TopSelfLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopSelfLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取布局中定义的属性，并赋予变量
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SaleTopLayout);
        // 标题文字大小
        centerTextSize = mTypedArray.getDimension(R.styleable.SaleTopLayout_centerTextSize, 0);
        centerTextColor = mTypedArray.getColor(R.styleable.SaleTopLayout_centerTextColor, getResources().getColor(R.color.text_color));
        centerTextContent = mTypedArray.getString(R.styleable.SaleTopLayout_centerTextContent);
        // 左边文字大小
        leftTextSize = mTypedArray.getDimension(R.styleable.SaleTopLayout_leftTextSize, 0);
        leftTextContent = mTypedArray.getString(R.styleable.SaleTopLayout_leftTextContent);
        leftTextColor = mTypedArray.getColor(R.styleable.SaleTopLayout_leftTextColor, getResources().getColor(R.color.text_color));
        leftTextIcon = mTypedArray.getDrawable(R.styleable.SaleTopLayout_leftTextIcon);

        // getDimensionPixelSize gives whole pixels for the layout params, while the text sizes
        // above stay floats from getDimension. A missing width or height gives 0.
        rightIconWidth = mTypedArray.getDimensionPixelSize(R.styleable.SaleTopLayout_rightIconWidth, 0);
        rightIconHeight = mTypedArray.getDimensionPixelSize(R.styleable.SaleTopLayout_rightIconHeight, 0);
        rightIconBackground = mTypedArray.getDrawable(R.styleable.SaleTopLayout_rightIconBackground);

        // Every attribute is read before recycle, because the array must not be used once it has
        // been returned.
        mTypedArray.recycle();// 回收typearray

        // 初始化控件
        initView(context);
        // Must follow initView, because it attaches handlers to leftTextView and imageView, which
        // are created there.
        initEvent();
    }

    public void setOnTopLayoutListener(onTopLayoutListener mOnTopLayoutListener) {
        this.mOnTopLayoutListener = mOnTopLayoutListener;
    }

    private void initEvent() {
        leftTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check lets the bar work without any listener registered.
                if (mOnTopLayoutListener != null) {
                    mOnTopLayoutListener.leftClick();
                }
            }
        });

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnTopLayoutListener != null) {
                    mOnTopLayoutListener.rightClick();
                }

            }
        });
    }

    /**
     * 初始化控件，并将其添加到手机布局中
     *
     * @param context
     */
    @SuppressLint("NewApi")
    private void initView(Context context) {
        /*
         * 设置文字属性
         */
        centerTextView = new TextView(context);

        // getDimension has already converted the attribute to pixels, so the size is applied as
        // raw pixels. For example, 18sp at a scaled density of 2 becomes 36 px here and is not
        // scaled again, and a missing attribute gives 0.
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
        centerTextView.setTextColor(centerTextColor);
        centerTextView.setText(centerTextContent);

        /**
         * 设置居中属性
         */
        LayoutParams centerParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 设置属性为居中
        addView(centerTextView, centerParams);

		/*
         * 设置左边的TextView显示
		 */
        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setTextColor(leftTextColor);
        leftTextView.setText(leftTextContent);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets a
        // fixed 80 by 80 pixel box whatever its intrinsic size or the screen density. A null icon
        // simply shows no icon.
        if (leftTextIcon != null) {
            leftTextIcon.setBounds(0, 0, 80, 80);
        }
        leftTextView.setCompoundDrawables(leftTextIcon, null, null, null);
        /**
         * 设置Icon的显示
         */
        LayoutParams leftParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        /**
         *  右侧的Icon
         */

        imageView = new ImageView(context);
        // setBackground is an API 16 call covered by the NewApi suppression on this method. A null
        // drawable leaves no background.
        imageView.setBackground(rightIconBackground);
        // The icon always starts GONE and nothing in this class makes it visible, so rightClick
        // cannot fire until the view is shown by other means.
        imageView.setVisibility(View.GONE);

        // The size comes from rightIconWidth and rightIconHeight in pixels, and with their
        // defaults of 0 the icon takes up no space.
        LayoutParams rightIconParams = new LayoutParams(rightIconWidth, rightIconHeight);
        rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(imageView, rightIconParams);
    }
}
