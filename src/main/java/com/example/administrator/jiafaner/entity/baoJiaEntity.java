/*
 * Holds a response whose data is a list of DataBean records, each made of eight String fields with
 * getters and setters and no parsing or checks. Absent fields and an unset list stay null.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * My quotes (myQuoted).
 */
public class baoJiaEntity {

    /**
     * getData hands back this same list object, so edits made through it change this entity.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field, bj and mianji included, is text, so callers parse any number themselves. id is
     * also a String, so compare ids with equals.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String headpic;
        private String city;
        private String style;
        private String mianji;
        private String date;
        private String bj;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getBj() {
            return bj;
        }

        public void setBj(String bj) {
            this.bj = bj;
        }
    }
}
