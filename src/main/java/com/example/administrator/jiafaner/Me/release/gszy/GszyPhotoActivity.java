/*
 * Overrides only onRemove, passing GSZY's static id lists and the removed position to removeId.
 */
package com.example.administrator.jiafaner.Me.release.gszy;

import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;

/** 公司主页的图片预览，删除时同步 GSZY 的图片 id */
public class GszyPhotoActivity extends PhotoActivity {
    @Override
    protected void onRemove(int pos) {
        removeId(GSZY.save_id, GSZY.delect_id, pos);
    }
}
