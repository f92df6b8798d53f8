package com.example.administrator.jiafaner.construction_team.activity;

import android.widget.TextView;

/** A screen of the BaseActivity kind, bound by BindingProbe_ViewBinding. */
public class BindingProbe extends BaseActivity {

    TextView mText;
    TextView mTextSeenInOnCreate;

    @Override
    public int getContentViewId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextSeenInOnCreate = mText;
    }
}
