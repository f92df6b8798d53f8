/*
 * Nests element types two and three levels deep: WTDetail.DataBean.AnswerBean for one answer and
 * WTDetail.DataBean.QueastionBean.ImgsBean for one image entry. The enclosing classes declare no
 * fields of their own and only group these element types. Every field starts as null or zero and
 * changes only through its setter.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Question detail (viewQa); only the elements of answer[] and queastion.imgs[] are parsed.
 */
public class WTDetail {

    /**
     * Static, so its nested types can be created without any WTDetail or DataBean instance.
     */
    public static class DataBean {
        /**
         * One answer with seventeen fields. Every field except like and tz is a String, so a
         * caller must parse any numeric-looking value before using it in arithmetic or ordering.
         */
        public static class AnswerBean {
            private String id;
            private String uid;
            private String tid;
            private String name;
            private String headpic;
            private String sortid;
            private String idcard;
            private String content;
            private String date;
            private String indeximg;
            /**
             * Has the same name as ImgsBean.limg but belongs to the answer itself, not to a
             * question image.
             */
            private String limg;
            private String reply;
            private String rnum;
            private String lnum;
            /**
             * An int, not a String, so it reads 0 rather than null when never set.
             */
            private int like;
            /**
             * Unlike the int fields around it, optimal is a String and is null when never set, so
             * compare it as text.
             */
            private String optimal;
            /**
             * A plain int like like, defaulting to 0.
             */
            private int tz;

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

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getSortid() {
                return sortid;
            }

            public void setSortid(String sortid) {
                this.sortid = sortid;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getIndeximg() {
                return indeximg;
            }

            public void setIndeximg(String indeximg) {
                this.indeximg = indeximg;
            }

            public String getLimg() {
                return limg;
            }

            public void setLimg(String limg) {
                this.limg = limg;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getRnum() {
                return rnum;
            }

            public void setRnum(String rnum) {
                this.rnum = rnum;
            }

            public String getLnum() {
                return lnum;
            }

            public void setLnum(String lnum) {
                this.lnum = lnum;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public String getOptimal() {
                return optimal;
            }

            public void setOptimal(String optimal) {
                this.optimal = optimal;
            }

            public int getTz() {
                return tz;
            }

            public void setTz(int tz) {
                this.tz = tz;
            }
        }

        /**
         * Declares no fields; it serves only as the enclosing type of ImgsBean.
         */
        public static class QueastionBean {
            /**
             * One image entry holding two String values, simg and limg, each null until set.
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
}
