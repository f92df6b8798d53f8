/*
 * Wraps one DataBean of three strings: truename, idcard and cardphoto. No format or length check
 * is done on any of them.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Identity check data (getIdcard).
 */
public class ShenFenRenZhengEntity {

    /**
     * Null until setData runs, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String truename;
        /**
         * Kept as text, so any leading zeros stay exactly as set.
         */
        private String idcard;
        private String cardphoto;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getCardphoto() {
            return cardphoto;
        }

        public void setCardphoto(String cardphoto) {
            this.cardphoto = cardphoto;
        }
    }
}
