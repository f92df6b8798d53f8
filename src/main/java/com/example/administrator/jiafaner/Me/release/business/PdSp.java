package com.example.administrator.jiafaner.Me.release.business;

/**
 * Whether the company page being published carries a video ("true"/"false").
 */
public class PdSp {

    private String sp;

    public void setSp(String sp) {
        this.sp = sp;
    }
}
