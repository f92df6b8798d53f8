/*
 * Builds a popup from the show_popupwindow layout that offers take-photo, album, default-layout
 * and cancel rows, and passes each row's click to a callback the caller registers. The constructor
 * runs initParam before initEvent and init, because both of those look up children of the inflated
 * view field. layoutType is stored before init so that chooseLayout can hide the default row when
 * the value is 1. Building the popup dims the host window to 0.6 alpha, and the dismiss listener
 * raises it back to 1. The context must be an Activity, because the alpha code casts it.
 */
package com.example.administrator.jiafaner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.administrator.jiafaner.R;

public class PictureTakeOrChoose extends PopupWindow {


    private Context mContext;


    private View view;

    public PictureTakeOrChoose(Context context, int layoutType) {
        mContext = context;

        this.layoutType = layoutType;
        initParam();
        initEvent();
        init();
    }

    /*
     * 设置一些参数
     */
    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景色
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // 设置进出动画
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置触控焦点
        this.setFocusable(true);
        // 设置外部点击消失
        this.setOutsideTouchable(true);
        chooseLayout();
        // Dimming happens here, at construction time rather than when the popup is shown, and only
        // the dismiss listener sets alpha back to 1.
        backgroundAlpha(0.6f);

    }

    /*
     * 用于设置背景的黑度
     */
    private void backgroundAlpha(float l) {
        // Window alpha runs from 0 (transparent) to 1 (opaque), and the change takes effect only
        // when setAttributes writes the params back. The cast requires mContext to be an Activity.
        WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
        attributes.alpha = l;
        ((Activity) mContext).getWindow().setAttributes(attributes);
    }

    private int layoutType;

    /**
     * 选择布局展现形式
     */
    private void chooseLayout() {
        // Only the value 1 changes the layout, by hiding the default row. Any other layoutType
        // leaves every row visible.
        switch (layoutType){
            case 1:
                view.findViewById(R.id.default_layout).setVisibility(View.GONE);
                break;
        }
    }

    /*
     * 注册事件
     */

    private void initEvent() {

        // 拍照
        view.findViewById(R.id.shot_layout)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Passes the click to the callback from setOnTakePhotoListener. The popup
                        // stays open, so the callback decides whether to dismiss it.
                        mOnTakePhotoListener.setOnTakePhotoListener();

                    }
                });

        // 相册
        view.findViewById(R.id.album_layout)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Passes the click to the callback from setOnChoosePhotoListener without
                        // closing the popup.
                        mOnChoosePhotoListener.setOnChoosePhotoListener();
                    }
                });

        view.findViewById(R.id.default_layout)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // This row is hidden when layoutType is 1, so this callback can only fire
                        // for other layout types.
                        mOnOriginalPhotoListener.setOnOriginalPhotoListener();
                    }
                });


        // 取消
        view.findViewById(R.id.cancel_pop_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancel only dismisses, and the dismiss listener below then resets the
                        // window alpha.
                        dismiss();
                    }
                });
        // 设置popWindow的关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside touches enabled by
                // setOutsideTouchable, so the dimming is undone however the popup closes.
                backgroundAlpha(1f);
            }
        });
    }

    /*
     * 初始化参数
     */

    private void initParam() {
        // The view is inflated with a null parent, so the root's layout attributes in the XML are
        // ignored, and setWidth and setHeight in init decide the size.
        view = LayoutInflater.from(mContext).inflate(
                R.layout.show_popupwindow, null);
        this.setContentView(view);
    }

    /*
     *
     * 以下是给布局内的控件设置对外接口
     */


    /**
     * 拍照
     */

    public interface OnTakePhotoListener {
        void setOnTakePhotoListener();
    }

    private OnTakePhotoListener mOnTakePhotoListener;


    public void setOnTakePhotoListener(OnTakePhotoListener mOnTakePhotoListener) {
        this.mOnTakePhotoListener = mOnTakePhotoListener;
    }


    /**
     * 选择照片
     */

    public interface OnChoosePhotoListener {
        void setOnChoosePhotoListener();
    }

    private OnChoosePhotoListener mOnChoosePhotoListener;


    public void setOnChoosePhotoListener(OnChoosePhotoListener mOnChoosePhotoListener) {
        this.mOnChoosePhotoListener = mOnChoosePhotoListener;
    }


    /**
     * Declared without public, so only code in this package can implement it, even though its
     * setter is public.
     */
    interface OnOriginalPhotoListener {
        void setOnOriginalPhotoListener();
    }

    private OnOriginalPhotoListener mOnOriginalPhotoListener;

    public void setOnOriginalPhotoListener(OnOriginalPhotoListener mOnOriginalPhotoListener) {
        this.mOnOriginalPhotoListener = mOnOriginalPhotoListener;
    }

}
