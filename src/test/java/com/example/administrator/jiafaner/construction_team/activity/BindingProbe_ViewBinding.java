package com.example.administrator.jiafaner.construction_team.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

/** Same form as the tree's hand-kept bindings. */
public class BindingProbe_ViewBinding implements Unbinder {

    private BindingProbe target;

    public BindingProbe_ViewBinding(BindingProbe target, View source) {
        this.target = target;
        target.mText = (TextView) source.findViewById(android.R.id.text1);
    }

    @Override
    public void unbind() {
        target.mText = null;
    }
}
