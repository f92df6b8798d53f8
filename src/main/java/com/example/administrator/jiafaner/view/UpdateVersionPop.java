/*
 * Displays an update prompt as soon as it is constructed, centered over the given anchor view and
 * filled with the release text from the supplied VersionBean. The confirm button starts the
 * UpdateAPK service with the bean's download link and size. Confirm and close both dismiss the
 * popup and set the host window alpha back to 1. The context must be an Activity, because the
 * width calculation and the alpha reset both cast it.
 */
package com.example.administrator.jiafaner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.UpdateAPK;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.VersionBean;

public class UpdateVersionPop extends PopupWindow {


    private Context mContext;
    private View mView;
    private TextView yes;
    private ImageView close;
    private TextView content;
    private VersionBean versionBean;

    /**
     * Construction both builds and shows the popup, so the anchor view must already be attached to
     * a window.
     */
    public UpdateVersionPop(Context context, View view,VersionBean versionBean) {
        mContext = context;
        mView= view;
        this.versionBean = versionBean;
        initParams();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "家范儿正在后台更新……", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, UpdateAPK.class);
                Bundle bundle = new Bundle();
                // Uses the same loadingUrl and size extra keys as ShowPopuWindow, so the service
                // gets the same input from either prompt.
                bundle.putString("loadingUrl",versionBean.getData().getLink());
                bundle.putString("size",versionBean.getData().getSize());
                intent.putExtras(bundle);
                mContext.startService(intent);
                // After dismissing, the host window is set fully opaque.
                dismiss();
                WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
                attributes.alpha=1;
                ((Activity) mContext).getWindow().setAttributes(attributes);


            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses and resets alpha, and starts no service.
                dismiss();
                WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
                attributes.alpha=1;
                ((Activity) mContext).getWindow().setAttributes(attributes);

            }
        });

    }

    private void initParams() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.update_layout,null);
        yes = (TextView) view.findViewById(R.id.yes);
        close = (ImageView) view.findViewById(R.id.close);
        content = (TextView) view.findViewById(R.id.content);
        setContentView(view);
        // The width is 70 percent of the display width, truncated, so 1080 px gives 756 px and 720
        // px gives 504 px.
        setWidth((int) (((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()*.7));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.notfabu_anim_style);
        // A transparent background leaves only the inflated layout's own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Shows the popup at once, centered in the anchor's window with no offset. The content
        // text is filled in on the next line, while the popup is already visible.
        showAtLocation(mView, Gravity.CENTER, 0, 0);
        content.setText(versionBean.getData().getText());

    }
}
