/*
 * Holds a reply status and a list of text-only records. The detail arrives as a list even though
 * it describes one item, so a reader checks that the list is non-null and non-empty before taking
 * get(0).
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Detail of one withdrawal (viewDraw).
 */
public class GetCashItemBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All five values are Strings. amount and time are not parsed here, so a caller that formats
     * or adds amounts converts them itself.
     */
    public static class DataBean {
        private String w_no;
        private String name;
        private String amount;
        /**
         * status is text as well, so a caller tests it with equals against the expected string,
         * not with ==.
         */
        private String status;
        private String time;

        public String getW_no() {
            return w_no;
        }

        public void setW_no(String w_no) {
            this.w_no = w_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
