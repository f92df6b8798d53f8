/*
 * Callback run when the ShowDialogs confirm button is tapped.
 */
package com.example.administrator.jiafaner.Me.fragment;

public interface OnShowDialogListener {
    void makeSure();
}
