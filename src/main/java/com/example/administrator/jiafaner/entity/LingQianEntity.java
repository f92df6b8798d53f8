/*
 * Wraps a list of top-up records. Each DataBean holds seven Strings, including order_no and
 * pay_time in underscore form, stored and returned unchanged.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Change top-ups (lqCharge).
 */
public class LingQianEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * amount is text, so a total over the list needs each value parsed. For "5" and "10", string
     * concatenation gives "510" rather than 15.
     */
    public static class DataBean {
        private String order_no;
        private String name;
        private String amount;
        private String channel;
        /**
         * fs and lx are separate plain Strings, and this class attaches no meaning or checks to
         * their values.
         */
        private String fs;
        private String lx;
        /**
         * pay_time is text, not a date type, so sorting the list by it compares characters rather
         * than times.
         */
        private String pay_time;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getFs() {
            return fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }
    }
}
