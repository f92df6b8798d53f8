/*
 * Serializable record of one image: its source id, thumbnail and full paths, and a selection flag
 * that starts false.
 */
package com.example.administrator.jiafaner.utils.anliPhoto;

import java.io.Serializable;

/**
 * 图片模型
 */
public class ImageItem implements Serializable{
	public String imageId;		// 所属源图片的ID
	public String thumbnailPath;	// 图片的缩略图片路径
	public String imagePath;	// 该图片的绝对路径
	public boolean isSelected = false;
}
