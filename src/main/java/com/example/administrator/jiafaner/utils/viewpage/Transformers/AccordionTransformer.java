/*
 * Gives the transform hook an empty body, so this class moves no pages, and reports paging as
 * enabled.
 */
package com.example.administrator.jiafaner.utils.viewpage.Transformers;

import android.view.View;

public class AccordionTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
