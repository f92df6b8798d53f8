/*
 * Holds a completed-trade reply as data with three parts. buys and sales each hold one party's
 * name and head picture, and info holds the order's title, task type, style, area and time. Every
 * value is a string behind plain accessors, so any object or key the reply lacks reads as null.
 */
package com.example.administrator.jiafaner.Me.orders.Entity;

/**
 * Trade success page (cSuccess): both parties and the order.
 */
public class Trade_success_entity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any of buys, sales and info may be null. Callers chaining getData().getInfo() need to check
     * each step.
     */
    public static class DataBean {
        private BuysBean buys;
        private SalesBean sales;
        private InfoBean info;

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

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * BuysBean and SalesBean have identical fields but are separate types, so each one stands
         * for its own object in the reply.
         */
        public static class BuysBean {
            private String name;
            private String headpic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }
        }

        public static class SalesBean {
            private String name;
            private String headpic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }
        }

        /**
         * Like MyOrderDetailBean's BuysBean, but with an extra time field that is kept as the raw
         * string.
         */
        public static class InfoBean {
            private String title;
            private String tasktype;
            private String style;
            private String mianji;
            private String time;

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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
