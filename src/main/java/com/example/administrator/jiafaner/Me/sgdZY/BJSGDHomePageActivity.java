package com.example.administrator.jiafaner.Me.sgdZY;

/**
 * 新建施工队主页（NotFB、我的页、GouTong 打开，无 extras）：与编辑页同一个表单。
 */
public class BJSGDHomePageActivity extends NewBJSGDHomePageActivity {
}
