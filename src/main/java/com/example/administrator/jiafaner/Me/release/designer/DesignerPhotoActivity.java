/*
 * Overrides only onRemove, passing Case's static id lists and the removed position to removeId.
 */
package com.example.administrator.jiafaner.Me.release.designer;

import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;

/** Case 的图片预览，删除时同步 Case 的图片 id */
public class DesignerPhotoActivity extends PhotoActivity {
    @Override
    protected void onRemove(int pos) {
        removeId(Case.save_id, Case.delect_id, pos);
    }
}
