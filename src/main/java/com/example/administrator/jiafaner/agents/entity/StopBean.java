/*
 * Models the closed-merchant reply as three nested classes, StopBean, DataBean and ListBean.
 * StopBean and DataBean have no fields or methods and only serve as nesting, so each row is
 * referred to as StopBean.DataBean.ListBean.
 */
package com.example.administrator.jiafaner.agents.entity;

/**
 * Closed merchants of the agent (getCloseBues); only the elements of data.list[] are parsed.
 */
public class StopBean {

    /**
     * Static nested with no members, so ListBean can be named and built without a StopBean or
     * DataBean instance.
     */
    public static class DataBean {
        public static class ListBean {
            private String name;
            private String companyname;
            private String logo;
            private String date;
            /**
             * closetime and closestr are two separate Strings; nothing here keeps them consistent
             * with each other.
             */
            private String closetime;
            private String closestr;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getClosetime() {
                return closetime;
            }

            public void setClosetime(String closetime) {
                this.closetime = closetime;
            }

            public String getClosestr() {
                return closestr;
            }

            public void setClosestr(String closestr) {
                this.closestr = closestr;
            }
        }
    }
}
