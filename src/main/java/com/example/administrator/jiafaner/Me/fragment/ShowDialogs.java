/*
 * Shows a centered popup with one caller-supplied message and a confirm button as soon as the
 * constructor runs, dimming the activity window to alpha 0.6 until dismissal restores 1.0. The
 * popup is a local of the constructor, so each instance handles only its own window. Confirm calls
 * the listener's makeSure and then dismisses; the close icon only dismisses.
 */
package com.example.administrator.jiafaner.Me.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ShowDialogs {
    /**
     * Null until setOnShowDialogListener runs; the constructor already shows the popup, so callers
     * set it right after construction and before confirm is tapped.
     */
    private OnShowDialogListener mOnShowDialogListener;

    public ShowDialogs(final Activity activity, View v, String s) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        // Hides the second line entirely, so the layout collapses around the single message s.
        tv2.setVisibility(View.GONE);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        // The dim is applied before the popup exists; the dismiss listener restores alpha on this
        // same attributes object.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        tv1.setText(s);
        tv2.setText("");
        tv3.setText("确定");
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnShowDialogListener.makeSure();
                window.dismiss();
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void setOnShowDialogListener(OnShowDialogListener onShowDialogListener) {
        mOnShowDialogListener = onShowDialogListener;
    }
}
