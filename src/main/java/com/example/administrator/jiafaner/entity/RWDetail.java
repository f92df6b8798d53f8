/*
 * Holds a code string and one DataBean of four strings. The class stores and returns values with
 * no parsing or checking.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Share content (myshare).
 */
public class RWDetail {

    private String code;
    /**
     * Null until setData runs, so calling getData().getLink() on an object that was never filled
     * throws a NullPointerException.
     */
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

    /**
     * Four independent strings. Any of them may be null, and none is checked against the others.
     */
    public static class DataBean {
        private String str;
        private String des;
        private String pic;
        private String link;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
