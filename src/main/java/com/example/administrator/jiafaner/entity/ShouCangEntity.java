/*
 * Holds a list of records with twenty-two string fields that mix several groups. exper, price and
 * jobtype also appear in Search1Entity. tasktype, mianji, money and sjyq also appear in
 * Search0Entity. ctypes, period, lprice and rprice also appear in TouriYZEntity.ListBeanX, while
 * companyname, addr and jyfw appear in none of the other classes here. Any field the data leaves
 * unset reads null, so code reading one group must not assume the others are filled.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Users I favourited or talked to (aCollect, aComment).
 */
public class ShouCangEntity {

    /**
     * Null until setData runs, and getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id, uid and sid are independent strings, and nothing here links or compares them.
         */
        private String id;
        private String uid;
        private String sid;
        private String name;
        private String headpic;
        /**
         * idcard is stored as text and never checked here.
         */
        private String idcard;
        /**
         * date is kept as a string and is never parsed, so it comes back exactly as it was set.
         */
        private String date;
        private String city;
        private String exper;
        /**
         * price is text. Comparing two prices as strings orders "90" after "100", so parse before
         * comparing amounts.
         */
        private String price;
        private String jobtype;
        private String tasktype;
        /**
         * mianji and money are strings, so arithmetic on them needs parsing, and that fails on
         * empty text.
         */
        private String mianji;
        private String money;
        private String sjyq;
        /**
         * companyname, addr and jyfw are plain strings with no other field depending on them.
         */
        private String companyname;
        private String addr;
        private String jyfw;
        private String ctypes;
        private String period;
        /**
         * lprice and rprice are two separate strings, and nothing checks that one is below the
         * other. Compared as text, "100" comes before "20", so numeric range checks must parse
         * both first.
         */
        private String lprice;
        private String rprice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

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

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getExper() {
            return exper;
        }

        public void setExper(String exper) {
            this.exper = exper;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getJobtype() {
            return jobtype;
        }

        public void setJobtype(String jobtype) {
            this.jobtype = jobtype;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSjyq() {
            return sjyq;
        }

        public void setSjyq(String sjyq) {
            this.sjyq = sjyq;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getJyfw() {
            return jyfw;
        }

        public void setJyfw(String jyfw) {
            this.jyfw = jyfw;
        }

        public String getCtypes() {
            return ctypes;
        }

        public void setCtypes(String ctypes) {
            this.ctypes = ctypes;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getLprice() {
            return lprice;
        }

        public void setLprice(String lprice) {
            this.lprice = lprice;
        }

        public String getRprice() {
            return rprice;
        }

        public void setRprice(String rprice) {
            this.rprice = rprice;
        }
    }
}
