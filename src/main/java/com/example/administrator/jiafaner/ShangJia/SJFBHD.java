package com.example.administrator.jiafaner.ShangJia;

import com.example.administrator.jiafaner.Me.release.business.HuoDong;

/** 商家发布活动，与 HuoDong 同一页面 */
public class SJFBHD extends HuoDong {
}
