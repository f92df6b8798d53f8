package com.example.administrator.jiafaner.Me.release.owner;

import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;

/** Task（即 FaBuAnLiActivity 的任务表单）的图片预览 */
public class OwnerPhotoActivity extends PhotoActivity {
}
