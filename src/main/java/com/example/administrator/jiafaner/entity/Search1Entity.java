/*
 * Has the same shape as Search0Entity: a code plus a list of records, each with eight strings and
 * a SimgBean list. The records keep name, sex, headpic and city but carry exper, price, jobtype
 * and advantage in place of tasktype, mianji, money and sjyq. Records of the two classes are
 * different types, so one cannot be put in the other's list.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Search results: designers.
 */
public class Search1Entity {

    private String code;
    /**
     * Null until setData runs, and the list is returned without copying.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String sex;
        private String headpic;
        private String city;
        private String exper;
        /**
         * price is a string, so sorting by it as text puts "1000" before "200". Sorting by amount
         * needs parsing first.
         */
        private String price;
        private String jobtype;
        private String advantage;
        /**
         * Null until setSimg runs, so check before reading elements.
         */
        private List<SimgBean> simg;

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

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public List<SimgBean> getSimg() {
            return simg;
        }

        public void setSimg(List<SimgBean> simg) {
            this.simg = simg;
        }

        /**
         * This is a separate type from the SimgBean classes nested in other entities, even though
         * its body is identical. A List of one cannot be assigned where a List of another is
         * expected.
         */
        public static class SimgBean {
            private String simg;

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }
        }
    }
}
