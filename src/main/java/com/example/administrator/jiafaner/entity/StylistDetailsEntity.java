/*
 * Holds a code and one DataBean with thirteen strings, two ints and a list of ImgsBean, where each
 * ImgsBean pairs a simg string with a limg string. Reading an image goes through getData(),
 * getImgs(), an element and then getSimg() or getLimg(). The two ints cannot be null, while every
 * other field can.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Owner task detail (vHome); fav and talk are int states.
 */
public class StylistDetailsEntity {

    private String code;
    /**
     * Null until setData runs, so check it before reading any detail field.
     */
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
        private String uid;
        private String name;
        private String sex;
        private String headpic;
        private String tasktype;
        private String style;
        private String huxing;
        /**
         * mianji and money are strings, so they need parsing before any arithmetic.
         */
        private String mianji;
        private String money;
        private String city;
        private String exper;
        private String sjyq;
        /**
         * The detail text is stored and returned as given, with no trimming or length check.
         */
        private String detail;
        /**
         * A primitive int, so it reads 0 until set. Unlike the string fields it is never null,
         * which means an absent value and a real 0 look the same.
         */
        private int fav;
        /**
         * Same as fav: an int that defaults to 0, so absent and zero cannot be told apart.
         */
        private int talk;
        /**
         * Null until setImgs runs. The list object is stored and returned without copying.
         */
        private List<ImgsBean> imgs;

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

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getHuxing() {
            return huxing;
        }

        public void setHuxing(String huxing) {
            this.huxing = huxing;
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

        public String getSjyq() {
            return sjyq;
        }

        public void setSjyq(String sjyq) {
            this.sjyq = sjyq;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getTalk() {
            return talk;
        }

        public void setTalk(int talk) {
            this.talk = talk;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * Each element holds simg and limg side by side as independent strings, so either one may
         * be null while the other is set. Here limg is one string per element, whereas
         * SGDDetailsEntity and SJSDetailsEntity keep limg as a List<String>.
         */
        public static class ImgsBean {
            private String simg;
            private String limg;

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }

            public String getLimg() {
                return limg;
            }

            public void setLimg(String limg) {
                this.limg = limg;
            }
        }
    }
}
