/*
 * Holds a goods list as plain data: an outer object carries a list of DataBean records, and each
 * record is a flat set of String fields with getters and setters. Nothing here is computed or
 * checked. Price, sales and time fields stay as text, so any arithmetic or formatting falls to the
 * code that reads them.
 */
package com.example.administrator.jiafaner.sales.model;

import java.util.List;

/**
 * Goods list (proList).
 */
public class SalesListBean {

    /**
     * Null until setData is called. getData hands back this same reference, so a caller's changes
     * to the list show through.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a record can be created without an outer SalesListBean instance.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String title;
        private String indeximg;
        private String unit;
        /**
         * oprice, fprice, sprice and tprice are all kept as text. An empty or non-numeric value
         * only causes trouble where a caller parses it.
         */
        private String oprice;
        private String fprice;
        private String sprice;
        private String tprice;
        /**
         * sales and hot are text as well. A value of null or "" is returned exactly as it was set.
         */
        private String sales;
        private String hot;
        /**
         * stime and etime are plain strings, and no date format is enforced on them here.
         */
        private String stime;
        private String etime;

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getFprice() {
            return fprice;
        }

        public void setFprice(String fprice) {
            this.fprice = fprice;
        }

        public String getSprice() {
            return sprice;
        }

        public void setSprice(String sprice) {
            this.sprice = sprice;
        }

        public String getTprice() {
            return tprice;
        }

        public void setTprice(String tprice) {
            this.tprice = tprice;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }
    }
}
