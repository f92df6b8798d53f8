/*
 * Wraps a list of withdrawal rows, each a DataBean of four Strings that are stored and returned
 * unchanged.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Withdrawal records (drawList).
 */
public class GetCashListBean {

    /**
     * No status field sits beside the list, unlike GetCashItemBean, so a null list is the only
     * empty signal this class can give.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each row has id where the detail record has w_no and name, and nothing in either class links
     * the two.
     */
    public static class DataBean {
        private String id;
        private String amount;
        private String status;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
