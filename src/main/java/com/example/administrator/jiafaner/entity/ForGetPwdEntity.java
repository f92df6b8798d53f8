/*
 * Carries a reply status and one nested DataBean whose single field sCode is read through
 * getSCode.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Code sent when a password is recovered (getPawd).
 */
public class ForGetPwdEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors are named getSCode and setSCode, which under JavaBeans naming makes the
         * property SCode while the field is sCode.
         */
        private String sCode;

        public String getSCode() {
            return sCode;
        }

        public void setSCode(String sCode) {
            this.sCode = sCode;
        }
    }
}
