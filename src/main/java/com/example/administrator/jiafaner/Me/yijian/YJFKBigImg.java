/*
 * Feeds the inherited image pager a single-URL list taken from the launching intent's "img_path"
 * extra.
 */
package com.example.administrator.jiafaner.Me.yijian;

import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;

import java.util.Collections;
import java.util.List;

/**
 * 意见反馈里的图片看大图：extra "img_path" 为图片完整地址，用看图页单张显示。
 */
public class YJFKBigImg extends ImagePagerActivity {

    @Override
    protected List<String> getUrls() {
        // singletonList is immutable, and it keeps a null entry when the extra is missing.
        return Collections.singletonList(getIntent().getStringExtra("img_path"));
    }
}
