/*
 * Holds the order list as a List of DataBean rows, one per order. Each row carries goods, seller,
 * price, quantity and status fields as plain Strings. Nothing is computed or checked here; the
 * class only carries whatever values were set.
 */
package com.example.administrator.jiafaner.sales.model;

import java.util.List;

/**
 * One page of orders (salesOrdersList for sellers, myOrdersList for buyers), parsed when code is "200".
 */
public class AllOrderBean {

    /**
     * setData keeps the given list reference without copying it, so later changes to that list
     * show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each of the fourteen fields is a String, including amounts and counts. Arithmetic or
     * comparison needs parsing first, and a field that is never set stays null.
     */
    public static class DataBean {
        private String orderid;
        private String title;
        private String indeximg;
        private String headpic;
        private String name;
        /**
         * colors and sizes are single Strings; any splitting into several options is left to the
         * caller.
         */
        private String colors;
        private String sizes;
        private String oprice;
        /**
         * oprice through allprice are kept as text as received. allprice is not derived from the
         * other amounts here, so it need not equal any sum of them.
         */
        private String sinprice;
        private String buyamount;
        private String freight;
        private String nestmoney;
        private String allprice;
        /**
         * status is text, so it has to be compared with equals rather than ==.
         */
        private String status;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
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

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColors() {
            return colors;
        }

        public void setColors(String colors) {
            this.colors = colors;
        }

        public String getSizes() {
            return sizes;
        }

        public void setSizes(String sizes) {
            this.sizes = sizes;
        }

        public String getOprice() {
            return oprice;
        }

        public void setOprice(String oprice) {
            this.oprice = oprice;
        }

        public String getSinprice() {
            return sinprice;
        }

        public void setSinprice(String sinprice) {
            this.sinprice = sinprice;
        }

        public String getBuyamount() {
            return buyamount;
        }

        public void setBuyamount(String buyamount) {
            this.buyamount = buyamount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getNestmoney() {
            return nestmoney;
        }

        public void setNestmoney(String nestmoney) {
            this.nestmoney = nestmoney;
        }

        public String getAllprice() {
            return allprice;
        }

        public void setAllprice(String allprice) {
            this.allprice = allprice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
