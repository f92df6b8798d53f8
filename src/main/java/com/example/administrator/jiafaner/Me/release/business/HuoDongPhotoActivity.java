/*
 * Before dropping a caption, checks that one exists at the removed index, so a shorter caption
 * list does not throw.
 */
package com.example.administrator.jiafaner.Me.release.business;

import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;

/** 活动的图片预览，删除时同步 HuoDong 的图片 id 和图片说明 */
public class HuoDongPhotoActivity extends PhotoActivity {
    @Override
    protected void onRemove(int pos) {
        removeId(HuoDong.save_id, HuoDong.delect_id, pos);
        if (pos < HuoDong.list.size()) {
            HuoDong.list.remove(pos);
        }
    }
}
