/*
 * Holds one DataBean with a bues list and a list of ListBeanX records. Each ListBeanX has twelve
 * strings and a SimgBean list. It shares id, uid, name, sex, headpic, idcard and city with
 * StylistEntity.DataBean.ListBean but carries features, ctypes, period, lprice and rprice in place
 * of exper, price, jobtype and advantage. Neither class declares a nested BuesBean, so both bues
 * fields name the same package-level type.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Owners (companies) and merchants of the visitor discover page (Find/home).
 */
public class TouriYZEntity {

    /**
     * Null until setData runs, so check it before calling getBues or getList.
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
         * The same BuesBean type used by StylistEntity, so a bues list from one entity can be
         * assigned to the other.
         */
        private List<BuesBean> bues;
        /**
         * ListBeanX is a different type from StylistEntity.DataBean.ListBean, so lists of the two
         * cannot be exchanged without copying field by field.
         */
        private List<ListBeanX> list;

        public List<BuesBean> getBues() {
            return bues;
        }

        public void setBues(List<BuesBean> bues) {
            this.bues = bues;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {
            private String id;
            private String uid;
            private String name;
            private String sex;
            private String headpic;
            private String idcard;
            private String city;
            /**
             * features is free text, stored and returned unchanged.
             */
            private String features;
            private String ctypes;
            /**
             * period is a string with no parsing or range check here.
             */
            private String period;
            /**
             * lprice and rprice are independent strings, and nothing checks that lprice is not
             * above rprice. Compared as text, "100" sorts before "20", so parse both before any
             * range check.
             */
            private String lprice;
            private String rprice;
            /**
             * Null until setSimg runs, and it is returned as the same list object.
             */
            private List<SimgBean> simg;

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

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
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

            public List<SimgBean> getSimg() {
                return simg;
            }

            public void setSimg(List<SimgBean> simg) {
                this.simg = simg;
            }

            /**
             * A distinct type from the other SimgBean classes despite the identical body.
             * listBeanX.getSimg() yields the list, and element.getSimg() yields one string.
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
}
