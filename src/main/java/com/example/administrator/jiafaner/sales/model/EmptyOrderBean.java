/*
 * Shares the data-list shape of AllOrderBean but holds goods rather than orders. Each DataBean
 * carries id, uid, title, indeximg, oprice, nprice and sales as Strings, with no logic beyond
 * getters and setters.
 */
package com.example.administrator.jiafaner.sales.model;

import java.util.List;

/**
 * Recommended goods sent instead of orders when there are none (code "203").
 */
public class EmptyOrderBean {

    /**
     * setData stores the caller's list reference as is; an unset list stays null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recommended item; id and uid are separate fields, so the item and its owner each keep
     * their own id.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String title;
        private String indeximg;
        /**
         * The price and sales values are text and are not compared or converted here.
         */
        private String oprice;
        private String nprice;
        private String sales;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getNprice() {
            return nprice;
        }

        public void setNprice(String nprice) {
            this.nprice = nprice;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }
    }
}
