/*
 * Gives subclasses a fixed setup order: the layout from getContentViewId is set first, and then
 * ButterKnife binds the annotated fields.
 */
package com.example.administrator.jiafaner.construction_team.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 设置 getContentViewId() 给的布局并绑定 ButterKnife，子类在 super.onCreate 之后即可使用
 * 绑定的控件。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    public abstract int getContentViewId();
}
