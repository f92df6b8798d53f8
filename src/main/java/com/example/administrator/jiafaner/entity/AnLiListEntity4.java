/*
 * Holds a list reply of the construction team's projects: data is a list of DataBean rows, each
 * with six String fields and plain accessors.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * The construction team's own projects (projectList).
 */
public class AnLiListEntity4 {

    /**
     * Null until set, so iterate only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * pattern is an ordinary String field, not a regex; nothing here compiles or matches it.
         */
        private String pattern;
        private String indeximg;
        private String city;
        private String mianji;
        /**
         * money and mianji stay Strings, so parse them before doing arithmetic.
         */
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
