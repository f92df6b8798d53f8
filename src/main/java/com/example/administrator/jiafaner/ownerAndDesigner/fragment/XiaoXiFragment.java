package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

/**
 * 施工队首页的消息页，与 NewXiaoXiFragment 是同一个页面。
 */
public class XiaoXiFragment extends NewXiaoXiFragment {
}
