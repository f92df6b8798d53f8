/*
 * Holds only a status code String from a reply, with no data payload.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Status-only reply: code.
 */
public class CurrentEntity {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
