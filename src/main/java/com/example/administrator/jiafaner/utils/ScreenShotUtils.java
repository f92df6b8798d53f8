/*
 * Captures the holding activity's window as a PNG file, then decodes that file into the static
 * field FaXianDetailsActivity.bmp. shoot only posts the file to a Handler, so the work runs later
 * in handleMessage on the looper of the thread that built this object, and shoot returns before
 * the image exists. takeScreenShot renders the decor view into its drawing cache and crops away
 * the top strip measured as the status bar.
 */
package com.example.administrator.jiafaner.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.example.administrator.jiafaner.ownerAndDesigner.FaXianDetailsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtils {

	private Activity activity;


	public ScreenShotUtils(Activity activity){
		this.activity = activity;
	}

	/**
	 * 截屏
	 * @param filePath 截屏图片文件名
	 */
	public void shoot(File filePath) {
		Message message = handler.obtainMessage();
		message.obj = filePath;
		handler.sendMessage(message);
	}

	/**
	 * The no-argument Handler binds to the constructing thread's looper, so this object must be
	 * created on a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			File filePath = (File) msg.obj;
			// A null file skips the capture, but FLAG_SECURE is still cleared at the end.
			if(filePath != null){
				//文件的父文件夹若不存在则创建
				if(!filePath.getParentFile().exists()){
					filePath.getParentFile().mkdirs();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(filePath);
					if(fos != null){
						// The screen is rendered twice, once for the null check and again for
						// compress, so the written image is the second rendering.
						if(takeScreenShot(activity) != null){
							takeScreenShot(activity).compress(Bitmap.CompressFormat.PNG, 100, fos);
							FileInputStream fis = new FileInputStream(filePath);
							try {
								FaXianDetailsActivity.bmp = BitmapFactory.decodeStream(fis);
							} finally {
								try {
									fis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}finally{
					if(fos!=null){
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	};

	/**
	 * 获取当前屏幕截图（去掉状态栏部分）
	 */
	private Bitmap takeScreenShot(Activity activity)
			throws FileNotFoundException {
		View view = activity.getWindow().getDecorView();
		// 设置可绘制缓存
		view.setDrawingCacheEnabled(true);
		// 测量并布局视图
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// 构建缓存.
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		Rect frame = new Rect();
		// 获取状态栏的高度
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The visible frame's top edge serves as the status bar height. With top 72 and a measured
		// height of 1920, the bitmap is cut from y 72 and is 1848 pixels tall.
		int statusBarHeight = frame.top;
		// 获得将要缓存的图片
		Bitmap b = null;

		if (bitmap != null) {
			// 创建一个Bitmap
			b = Bitmap.createBitmap(bitmap, 0, statusBarHeight,
					view.getMeasuredWidth(), view.getMeasuredHeight()
							- statusBarHeight);
		}
		view.destroyDrawingCache();
		return b;
	}

}
