/*
 * Shows a long-duration toast centred on screen that displays the toast_custom layout, inflated
 * anew on each newToas call.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;

public class NewToast {
    public void newToas(Context context){
        Toast toast=new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);//长Toast
        View view = View.inflate(context, R.layout.toast_custom, null);
        toast.setView(view);//自定义布局赋值给Toast
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);//设置Toast显示位置 居中
        toast.show();
    }

}
