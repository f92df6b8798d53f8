/*
 * Holds an owner task detail reply: code plus a data object with seven String fields and an image
 * list whose entries have simg and limg. It has only getters and setters with no checks, and every
 * field is null until set.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Owner task detail (viewTask).
 */
public class AnLiDetailsEntity1 {

    /**
     * Raw status String; nothing here compares it, so callers must check it before trusting data.
     */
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
        private String tasktype;
        private String huxing;
        private String mianji;
        /**
         * Kept as a String; no numeric conversion or unit is applied here.
         */
        private String money;
        private String city;
        private String style;
        private String sjyq;
        /**
         * May be null when unset, so iterate only after a null check.
         */
        private List<ImgsBean> imgs;

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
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

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getSjyq() {
            return sjyq;
        }

        public void setSjyq(String sjyq) {
            this.sjyq = sjyq;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * Differs from AnLiDetailsEntity0.ImgsBean: it has simg alongside limg and no id, so the
         * two image types cannot be swapped for each other.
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
