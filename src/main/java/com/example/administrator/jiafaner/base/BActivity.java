package com.example.administrator.jiafaner.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 发布页的公共父类；子类自己设置布局。
 */
public class BActivity extends AppCompatActivity {
}
