/*
 * Holds a case detail reply: a code String and a data object with five descriptive String fields
 * and a list of image entries, each with an id and limg. All members are plain getters and
 * setters, so nothing checks code before data is read.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Case detail (viewCase); FaBuAnLiActivity also reads the image list of a task detail with it.
 */
public class AnLiDetailsEntity0 {

    /**
     * Kept as the raw String; whoever reads it decides what counts as success.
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
        private String title;
        /**
         * money is a String, not a number, so formatting or arithmetic needs a parse by the
         * caller.
         */
        private String money;
        private String mianji;
        private String huxing;
        private String style;
        /**
         * Null when unset; the order is whatever order the entries were set in.
         */
        private List<ImgsBean> imgs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getHuxing() {
            return huxing;
        }

        public void setHuxing(String huxing) {
            this.huxing = huxing;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * id and limg are independent Strings, and nothing ensures that either one is present.
         */
        public static class ImgsBean {
            private String id;
            private String limg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
