/*
 * Mirrors the month-grouped trade reply in three levels: data holds a list of month groups, and
 * each group has a months label and its own list of trades. A reader walks data, then list, then
 * each group's lists. Any level may be null if it was never set, so each needs a check before
 * descending.
 */
package com.example.administrator.jiafaner.agents.entity;

import java.util.List;

/**
 * Trades of the agent (getTrans), grouped by month.
 */
public class TradeBean {

    /**
     * A single object rather than a list; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One entry per month group, kept in whatever order it was set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Label of the group as a String; it is not parsed into a date here.
             */
            private String months;
            /**
             * Trades belonging to this group; this list may be empty or null regardless of months.
             */
            private List<ListsBean> lists;

            public String getMonths() {
                return months;
            }

            public void setMonths(String months) {
                this.months = months;
            }

            public List<ListsBean> getLists() {
                return lists;
            }

            public void setLists(List<ListsBean> lists) {
                this.lists = lists;
            }

            /**
             * One trade; it has the same fields as Trade except mark and month.
             */
            public static class ListsBean {
                private String companyname;
                private String logo;
                private String title;
                private String costs;
                private String date;
                private String days;
                private String weeks;

                public String getCompanyname() {
                    return companyname;
                }

                public void setCompanyname(String companyname) {
                    this.companyname = companyname;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCosts() {
                    return costs;
                }

                public void setCosts(String costs) {
                    this.costs = costs;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getDays() {
                    return days;
                }

                public void setDays(String days) {
                    this.days = days;
                }

                public String getWeeks() {
                    return weeks;
                }

                public void setWeeks(String weeks) {
                    this.weeks = weeks;
                }
            }
        }
    }
}
