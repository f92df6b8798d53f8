package com.example.administrator.jiafaner.Me;

import com.example.administrator.jiafaner.sales.view.SalesListActivity;

/**
 * 道具商城入口（WoDeFragment 的 ll2）。树里唯一的商城是 SalesListActivity（Portal/Mall 商品列表），
 * 由它来做。
 */
public class ShopActivity extends SalesListActivity {
}
