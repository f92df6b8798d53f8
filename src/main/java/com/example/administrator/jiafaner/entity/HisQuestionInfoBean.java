package com.example.administrator.jiafaner.entity;

/**
 * Status-only reply of the question list.
 */
public class HisQuestionInfoBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
