/*
 * Input rules for money fields: one adds a watcher that trims to two decimals, and the other swaps
 * in a filter that strips spaces.
 */
package com.example.administrator.jiafaner.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框的限制。
 */
public class Money {

    /**
     * 金额最多两位小数；以 "." 开头时补成 "0."。用 TextWatcher 实现，调用方先设好的
     * InputFilter（长度限制）不受影响。
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Only the first dot is considered.
                int dot = text.indexOf('.');
                // ".5" becomes "0.5".
                if (dot == 0) {
                    text = "0" + text;
                } else if (dot > 0 && text.length() - dot - 1 > 2) {
                    text = text.substring(0, dot + 3);
                } else {
                    return;
                }
                // setText runs this watcher again. The second pass finds valid text and returns,
                // so it does not loop.
                editText.setText(text);
                // Moves the caret to the end, since setText would otherwise leave it at the start.
                editText.setSelection(editText.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 禁止输入空格（替换掉输入框原有的 InputFilter）。
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Returning null accepts the input unchanged; otherwise spaces are removed, so
                // pasting "a b" inserts "ab".
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        }});
    }
}
