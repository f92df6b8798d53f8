/*
 * Defines the dialog entrance animations. Each constant's start method runs rotation, scale and
 * fade animators together on the given view for the given duration.
 */
package com.example.administrator.jiafaner.utils.MyDialoge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * NiftyDialogBuilder 弹出时的动画。
 */
public enum Effectstype {

    /** 报纸: 边旋转边由小变大、由透明变实 */
    Newspager;

    void start(View view, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        // Negative durations are made positive, so a duration of -700 still plays for 700 ms.
        set.setDuration(Math.abs(duration));
        set.start();
    }
}
