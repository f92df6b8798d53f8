/*
 * Shows a confirm dialog for leaving an edit screen. Exit returns as soon as the dialog is shown;
 * the activity closes later, only if the positive button is pressed.
 */
package com.example.administrator.jiafaner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 编辑页未保存就返回时的确认框。
 */
public class ExitActivity {

    /** 显示 message，点“确定”关闭 activity，点“取消”留下 */
    public static void Exit(String message, final Activity activity) {
        // The activity serves as the dialog context, so it must still be running when Exit is
        // called.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
