/*
 * Holds a status code and one DataBean with a profile made of Strings plus two nested objects,
 * work and edu. Everything is stored and returned as given. WorkBean and EduBean declare no
 * fields, so nothing under those keys can be read through this object; getWork and getEdu only
 * show, by being null or not, whether an object was set.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Personal home page (myHome); work and edu are only null-checked, their content is read with org.json.
 */
public class MyHomePageEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Location is split into three independent Strings: province, city and area. Joining them
         * is up to the caller, and any of them can be null.
         */
        private String id;
        private String province;
        private String city;
        private String area;
        private String exper;
        /**
         * price and exper are text, as are the counts vnum, snum and fnum, so numeric use needs a
         * parse.
         */
        private String price;
        private String style;
        private String jobtype;
        private String advantage;
        private String jy;
        private String vnum;
        private String snum;
        private String fnum;
        /**
         * WorkBean has no fields, so a non-null value here tells only that an object was set.
         */
        private WorkBean work;
        private EduBean edu;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getJobtype() {
            return jobtype;
        }

        public void setJobtype(String jobtype) {
            this.jobtype = jobtype;
        }

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public String getJy() {
            return jy;
        }

        public void setJy(String jy) {
            this.jy = jy;
        }

        public String getVnum() {
            return vnum;
        }

        public void setVnum(String vnum) {
            this.vnum = vnum;
        }

        public String getSnum() {
            return snum;
        }

        public void setSnum(String snum) {
            this.snum = snum;
        }

        public String getFnum() {
            return fnum;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public WorkBean getWork() {
            return work;
        }

        public void setWork(WorkBean work) {
            this.work = work;
        }

        public EduBean getEdu() {
            return edu;
        }

        public void setEdu(EduBean edu) {
            this.edu = edu;
        }

        /**
         * Has no fields or methods, so an instance holds nothing beyond its existence, and two
         * instances differ only by reference.
         */
        public static class WorkBean {
        }

        /**
         * Has the same empty shape as WorkBean but is a distinct type, so the two cannot be
         * swapped between setWork and setEdu.
         */
        public static class EduBean {
        }
    }
}
