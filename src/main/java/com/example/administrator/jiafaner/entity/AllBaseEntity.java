package com.example.administrator.jiafaner.entity;

/**
 * Status-only reply: code ("200" ok, "406" session expired).
 */
public class AllBaseEntity {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
