/*
 * Mirrors a reply nested three levels deep: the outer object holds one DataBean, that holds a list
 * of ListBean rows, and each row holds a list of SimgBean wrappers around one image string each.
 * Reaching a single image takes getData().getList().get(i).getSimg().get(j).getSimg(), and every
 * step in that chain can be null or empty, so a reader guards each one. All members are plain
 * stored values with no checks or conversion.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Owner tasks of the discover page (Find/home).
 */
public class FaXianOwnerEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper that only carries the row list and adds no fields of its own.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One owner task row. money, mianji and the other fields are all kept as text, so
         * arithmetic on them needs parsing first.
         */
        public static class ListBean {
            private String id;
            private String uid;
            private String name;
            private String sex;
            private String headpic;
            private String tasktype;
            private String city;
            private String mianji;
            private String money;
            private String sjyq;
            /**
             * Each image sits in its own SimgBean rather than in a bare String list, so the list
             * holds objects and the text is one getSimg call further down.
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

            public String getTasktype() {
                return tasktype;
            }

            public void setTasktype(String tasktype) {
                this.tasktype = tasktype;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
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

            public List<SimgBean> getSimg() {
                return simg;
            }

            public void setSimg(List<SimgBean> simg) {
                this.simg = simg;
            }

            /**
             * The nested field and the outer list share the name simg: getSimg here returns the
             * String, while ListBean.getSimg returns the list.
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
