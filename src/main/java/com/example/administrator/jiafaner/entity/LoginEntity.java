/*
 * Wraps one DataBean of four Strings. The outer class has no status field, so a reader learns of a
 * missing result only through a null getData or null fields.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Login / register reply.
 */
public class LoginEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        private String mcode;
        private String sortid;
        /**
         * token is held in plain memory for as long as this object lives, and nothing in the class
         * clears it.
         */
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getSortid() {
            return sortid;
        }

        public void setSortid(String sortid) {
            this.sortid = sortid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
