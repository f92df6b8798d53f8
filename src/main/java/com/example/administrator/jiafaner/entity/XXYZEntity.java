/*
 * Holds a response whose data is a list of DataBean records, each a flat set of nineteen String
 * fields with plain getters and setters. Nothing here is converted or checked. Numeric-looking
 * values such as price, lprice and rprice stay as text, and any field absent from the source stays
 * null. getData returns whatever list was set, so it is null until setData is called and may also
 * be empty.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * All messages (Message/info).
 */
public class XXYZEntity {

    /**
     * The list is stored and returned by reference, so changes made through getData are seen by
     * every holder of this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record. Every field is a String, including id, uid, sid and typeid, so
     * comparisons between records must use equals rather than ==.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String sid;
        private String typeid;
        private String v;
        private String name;
        private String headpic;
        private String idcard;
        private String date;
        private String city;
        private String exper;
        /**
         * price, lprice and rprice are three separate text fields, and none of them is derived
         * from the others here.
         */
        private String price;
        private String tasktype;
        private String mianji;
        private String companyname;
        private String jyfw;
        private String period;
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

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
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

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getJyfw() {
            return jyfw;
        }

        public void setJyfw(String jyfw) {
            this.jyfw = jyfw;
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
