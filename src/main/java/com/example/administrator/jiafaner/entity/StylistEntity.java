/*
 * Holds one DataBean containing two separate lists: bues of BuesBean and list of ListBean. Each
 * ListBean has eleven strings and a SimgBean list. Its strings are those of Search1Entity.DataBean
 * plus id, uid and idcard, but the two are distinct types and cannot be swapped.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Designers and merchants of the visitor discover page (Find/home).
 */
public class StylistEntity {

    /**
     * Null until setData runs, so getData().getList() on an empty object throws a
     * NullPointerException.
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
         * bues and list are set independently. Setting one leaves the other as it was, and either
         * may be null while the other is filled.
         */
        private List<BuesBean> bues;
        /**
         * Stored and returned as the same list object, so changes made through getList show in
         * this entity.
         */
        private List<ListBean> list;

        public List<BuesBean> getBues() {
            return bues;
        }

        public void setBues(List<BuesBean> bues) {
            this.bues = bues;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Eleven string fields and an image list, with accessors only. Any field the data leaves
         * out reads null.
         */
        public static class ListBean {
            private String id;
            private String uid;
            private String name;
            private String sex;
            private String headpic;
            private String idcard;
            private String city;
            /**
             * exper and price are strings, so comparing them as numbers needs parsing. As text,
             * "10" sorts before "9".
             */
            private String exper;
            private String price;
            private String jobtype;
            private String advantage;
            /**
             * Null until setSimg runs, so check it before reading elements.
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
             * Nested three levels deep and sharing its name with the list getter.
             * listBean.getSimg() returns the list, while element.getSimg() returns one string.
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
