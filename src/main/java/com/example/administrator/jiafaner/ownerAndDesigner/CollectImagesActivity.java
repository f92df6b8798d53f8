/*
 * Feeds ImagePagerActivity a one-item list, so the pager shows exactly one page.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;

import java.util.Collections;
import java.util.List;

/**
 * 看大头像：extra "imgUrl" 为头像完整地址，用看图页单张显示。
 */
public class CollectImagesActivity extends ImagePagerActivity {

    @Override
    protected List<String> getUrls() {
        // singletonList is immutable, and if "imgUrl" is absent its one element is null.
        return Collections.singletonList(getIntent().getStringExtra("imgUrl"));
    }
}
