/*
 * Plain holder for one image folder: its name, an image count and list.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import java.util.List;

/**
 * 文件夹对象模型
 *
 */
public class ImageBucket {
  public int count = 0;	// 总数
  public String bucketName;	// 所属文件夹名称
  public List<ImageItem> imageList;	// 包含的图片列表
}
