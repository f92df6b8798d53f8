/*
 * Holds a list of records, each made of a title, a content and a date, all kept as plain strings.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Task experience records (taskExp).
 */
public class RenWuEntity {

    /**
     * Null until setData runs, and getData returns this same list object.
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
        private String content;
        /**
         * The date is a String that is never parsed here. It is returned exactly as it was set.
         */
        private String date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
