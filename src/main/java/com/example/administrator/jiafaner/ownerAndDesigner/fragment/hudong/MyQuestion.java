/*
 * Starts MyQuestionActivity when LazyFragment calls onCreateViewLazy, instead of building a view
 * of its own.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.jiafaner.ownerAndDesigner.fragment.MyQuestionActivity;
import com.shizhefei.fragment.LazyFragment;

/**
 *   我的提问页
 */

public class MyQuestion extends LazyFragment {
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Opens a separate activity rather than inflating content, so this fragment itself stays
        // blank.
        Intent intent = new Intent(getActivity(), MyQuestionActivity.class);
        startActivity(intent);
    }
}
