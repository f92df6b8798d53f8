/*
 * Wraps a list of records, each a DataBean with amount, fs and pay_time as Strings stored and
 * returned unchanged.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Money records (Assets/getList).
 */
public class MingXiEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds only three fields, the same names as part of the LingQianEntity record. It is a
     * separate type, so a LingQianEntity row cannot be passed where this DataBean is expected.
     */
    public static class DataBean {
        private String amount;
        private String fs;
        private String pay_time;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFs() {
            return fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }
    }
}
