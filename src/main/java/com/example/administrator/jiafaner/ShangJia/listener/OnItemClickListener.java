/*
 * Callback that receives the PoiItem of a tapped address search result.
 */
package com.example.administrator.jiafaner.ShangJia.listener;

import com.amap.api.services.core.PoiItem;

/**
 * 搜索地址列表项得点击监听
 */
public interface OnItemClickListener {
     public  void onItemClick(PoiItem item);
}
