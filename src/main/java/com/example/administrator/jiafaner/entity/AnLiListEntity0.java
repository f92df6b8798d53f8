/*
 * Holds a list reply of the designer's cases: data is a list of DataBean rows, each with eight
 * String fields. There are only getters and setters and no logic.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * The designer's own cases (myCaseList).
 */
public class AnLiListEntity0 {

    /**
     * Null until set; an unset list and an empty one differ, so check both before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is kept as a String and is the only field that identifies a row; duplicate ids are
         * not detected here.
         */
        private String id;
        private String title;
        private String indeximg;
        private String style;
        private String huxing;
        private String mianji;
        /**
         * money and mianji are Strings, so compare or sort them only after parsing.
         */
        private String money;
        /**
         * status is an uninterpreted String; this class gives its values no meaning.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getHuxing() {
            return huxing;
        }

        public void setHuxing(String huxing) {
            this.huxing = huxing;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
