package com.example.administrator.jiafaner.loginOrRegister;

import android.webkit.WebChromeClient;

/**
 * 网页的 WebChromeClient：有了它，页面里的 JS alert/confirm 才会弹出对话框
 */
public class MyWebChromeClient extends WebChromeClient {
}
