/*
 * Holds the seller's view of one order. data.info carries the order and the counterpart's details,
 * and data.list carries payment entries, each with a transid, title, amount, comment, status and
 * time. Every field is a String except initiate, which is an int. A missing initiate therefore
 * reads 0, while a missing string reads null. Accessors only get and set.
 */
package com.example.administrator.jiafaner.Me.orders.Entity;

import java.util.List;

/**
 * Order seen by the seller (salerViewOrder): order info and payments.
 */
public class WatDetailS {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private InfoBean info;
        /**
         * null means the reply had no list at all, which callers should treat apart from an empty
         * list of zero entries.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class InfoBean {
            /**
             * orderid identifies the order itself; the transid of each payment entry in list is a
             * separate value.
             */
            private String orderid;
            private String uid;
            private String name;
            private String sex;
            private String sid;
            private String headpic;
            private String title;
            private String tasktype;
            private String style;
            private String mianji;
            /**
             * A primitive int, so a missing value cannot be told apart from a real 0.
             */
            private int initiate;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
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

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getMianji() {
                return mianji;
            }

            public void setMianji(String mianji) {
                this.mianji = mianji;
            }

            public int getInitiate() {
                return initiate;
            }

            public void setInitiate(int initiate) {
                this.initiate = initiate;
            }
        }

        /**
         * One payment entry. amount and status are raw strings, so any total or status check has
         * to parse or compare the text.
         */
        public static class ListBean {
            private String transid;
            private String title;
            private String amount;
            private String comment;
            /**
             * Stored as received; this class gives no meaning to any status value.
             */
            private String status;
            /**
             * Kept as text with no date parsing, so ordering by time needs the reader to parse it.
             */
            private String time;

            public String getTransid() {
                return transid;
            }

            public void setTransid(String transid) {
                this.transid = transid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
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
}
