/*
 * Wraps one DataBean of nine Strings, pictures and counts among them, with no status field beside
 * it. Each getter returns what its setter stored, or null.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Profile of the "me" page (ushome).
 */
public class MeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * lnum, mnum and rnum are text. Showing them needs no parse, but comparing or adding them
     * does: "9".compareTo("10") is positive, so text order puts 9 after 10.
     */
    public static class DataBean {
        private String name;
        private String sex;
        /**
         * headpic and bimg are two independent image strings, and setting one never fills the
         * other.
         */
        private String headpic;
        private String bimg;
        /**
         * idcard is kept exactly as given, with no format check in this class.
         */
        private String idcard;
        private String golds;
        private String lnum;
        private String mnum;
        private String rnum;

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

        public String getBimg() {
            return bimg;
        }

        public void setBimg(String bimg) {
            this.bimg = bimg;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getGolds() {
            return golds;
        }

        public void setGolds(String golds) {
            this.golds = golds;
        }

        public String getLnum() {
            return lnum;
        }

        public void setLnum(String lnum) {
            this.lnum = lnum;
        }

        public String getMnum() {
            return mnum;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        public String getRnum() {
            return rnum;
        }

        public void setRnum(String rnum) {
            this.rnum = rnum;
        }
    }
}
