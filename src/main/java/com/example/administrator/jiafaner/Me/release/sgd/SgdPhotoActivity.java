/*
 * Sgd declares no lists of its own, so these are ReleaseForm's static save_id and delect_id,
 * shared with HuoDong.
 */
package com.example.administrator.jiafaner.Me.release.sgd;

import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;

/** 施工队项目的图片预览，删除时同步 Sgd 的图片 id */
public class SgdPhotoActivity extends PhotoActivity {
    @Override
    protected void onRemove(int pos) {
        removeId(Sgd.save_id, Sgd.delect_id, pos);
    }
}
