/*
 * A Dialog without a title bar and with a transparent window background, so the content view the
 * caller sets supplies its own shape.
 */
package com.example.administrator.jiafaner.utils.MySchedule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 无标题、透明底的对话框, 内容由使用者 setContentView 给出。
 */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        super(context);
        // Requested in the constructor, before any setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
