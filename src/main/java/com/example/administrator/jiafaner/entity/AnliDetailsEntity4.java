/*
 * Holds a construction team project detail reply: data carries six String fields and a list of
 * image entries that hold only limg. Unlike the other detail entities it has no code field, so a
 * status cannot be read from this type.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Construction team project detail (viewProject).
 */
public class AnliDetailsEntity4 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String pattern;
        private String mianji;
        private String money;
        private String city;
        /**
         * stime and etime are separate Strings; nothing here parses them or checks that one comes
         * before the other.
         */
        private String stime;
        private String etime;
        /**
         * Null when unset.
         */
        private List<ImgsBean> imgs;

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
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

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * Has only limg, without the id or simg found in the other ImgsBean types.
         */
        public static class ImgsBean {
            private String limg;

            public String getLimg() {
                return limg;
            }

            public void setLimg(String limg) {
                this.limg = limg;
            }
        }
    }
}
