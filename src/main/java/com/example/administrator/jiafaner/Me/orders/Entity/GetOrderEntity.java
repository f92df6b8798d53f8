/*
 * Plain holder for an order-list reply. data is a list of DataBean rows made of string fields,
 * with getters and setters and no other logic.
 */
package com.example.administrator.jiafaner.Me.orders.Entity;

import java.util.List;

/**
 * My orders (myOrdersList).
 */
public class GetOrderEntity {

    /**
     * Stays null until set, so a reply without a list gives null here rather than an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every value in a row, amounts and times included, is kept as a String. Nothing is converted
     * when the row is filled or read.
     */
    public static class DataBean {
        private String id;
        private String orderid;
        private String suid;
        private String name;
        private String sex;
        private String headpic;
        private String title;
        private String tasktype;
        /**
         * Any sum or number format needs allmount parsed first, and a null value has to be handled
         * by the reader.
         */
        private String allmount;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public String getAllmount() {
            return allmount;
        }

        public void setAllmount(String allmount) {
            this.allmount = allmount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
