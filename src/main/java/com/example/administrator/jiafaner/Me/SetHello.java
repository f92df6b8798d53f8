/*
 * Shows a settings screen with a back button in the title bar and a toggle switch. onCreate finds
 * the views, sets the title text and hides the right-hand title items. It then attaches a back
 * listener that finishes the activity and a toggle listener whose onToggle does nothing with the
 * new state.
 */
package com.example.administrator.jiafaner.Me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.IOSkaiguan.togglebutton.ToggleButton;

public class SetHello extends AppCompatActivity {

    private ToggleButton togg;
    private TextView left,center,right,right_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_hello);
        // initView must run before setView and setListener, because both use the fields it
        // assigns.
        initView();
        setView();
        setListener();
    }

    private void setListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //开关的监听事件
        togg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean state) {
            }
        });
    }

    private void setView() {
        left.setBackgroundResource(R.mipmap.title_back);
        center.setText("设置打招呼语");
        right.setVisibility(View.GONE);
        right_left.setVisibility(View.GONE);
    }

    private void initView() {
        togg = (ToggleButton) findViewById(R.id.togg);
        left = (TextView)findViewById(R.id.title_left);
        center = (TextView)findViewById(R.id.title_center);
        right = (TextView)findViewById(R.id.title_right);
        right_left = (TextView)findViewById(R.id.title_right_left);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
