/*
 * Holds a list of records under data, each record a title String and a date String, with plain
 * accessors.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Prop effect records (propsEffect).
 */
public class DaoJuEntity {

    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * date is stored as text; no parsing or ordering is applied here.
         */
        private String date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
