/*
 * Holds an order-detail reply as data holding buys and sales. buys carries the requested job's
 * title, task type, style and area. sales carries the other party's name, sex, head picture,
 * sortid and jobtype. Every value is a string held by plain accessors, so an object or key missing
 * from the reply simply reads as null.
 */
package com.example.administrator.jiafaner.Me.orders.Entity;

/**
 * Appointment order detail (makeMyOrders): buyer's need and seller's profile.
 */
public class MyOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either part can be absent. Callers chaining getData().getBuys() need to check each step for
     * null.
     */
    public static class DataBean {
        private BuysBean buys;
        private SalesBean sales;

        public BuysBean getBuys() {
            return buys;
        }

        public void setBuys(BuysBean buys) {
            this.buys = buys;
        }

        public SalesBean getSales() {
            return sales;
        }

        public void setSales(SalesBean sales) {
            this.sales = sales;
        }

        public static class BuysBean {
            private String title;
            private String tasktype;
            private String style;
            /**
             * Kept as text like the other fields; no numeric parsing happens here.
             */
            private String mianji;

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
        }

        public static class SalesBean {
            private String name;
            private String sex;
            private String headpic;
            /**
             * sortid and jobtype are stored exactly as received, with no mapping to labels in this
             * class.
             */
            private String sortid;
            private String jobtype;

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

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getJobtype() {
                return jobtype;
            }

            public void setJobtype(String jobtype) {
                this.jobtype = jobtype;
            }
        }
    }
}
