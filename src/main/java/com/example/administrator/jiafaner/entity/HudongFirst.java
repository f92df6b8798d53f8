/*
 * Holds one reply made of a status code and a DataBean that carries two independent lists: AdBean
 * entries and ListBean question rows. Each question row may carry its own list of AnswersBean
 * entries, so reading an answer's headpic goes through
 * getData().getList().get(i).getAnswers().get(j).getHeadpic(). Every value is a String or a list
 * stored by reference, and none has a default, so each level can be null. Nothing ties an ad to a
 * question.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Q&A home (QaList): ads ad[] and questions list[].
 */
public class HudongFirst {

    /**
     * Status text, kept apart from data so a reader can inspect it even when data is null.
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

    /**
     * Splits the page into ad and list. Either may be null on its own, so a caller checks each
     * before use.
     */
    public static class DataBean {
        private List<AdBean> ad;
        private List<ListBean> list;

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Ad entry. uid and companyname sit on the ad itself, and date is plain text, so ordering
         * ads by it works only if the text sorts the same way as the dates.
         */
        public static class AdBean {
            private String id;
            private String uid;
            private String title;
            private String indeximg;
            private String logo;
            private String companyname;
            private String date;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIndeximg() {
                return indeximg;
            }

            public void setIndeximg(String indeximg) {
                this.indeximg = indeximg;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Question row. mnum, vnum and golds are Strings, so any count or sum needs a parse, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        public static class ListBean {
            private String id;
            private String uid;
            private String title;
            private String name;
            private String sortid;
            /**
             * idcard appears on both the question row and each answer entry, each read from its
             * own object, so the two values can differ.
             */
            private String idcard;
            private String date;
            private String mnum;
            private String vnum;
            /**
             * simg here is a single String, not a list of wrappers as in the discover-page rows.
             */
            private String simg;
            private String golds;
            private String headpic;
            /**
             * content and acontent are separate fields, and setting one leaves the other
             * untouched.
             */
            private String content;
            private String acontent;
            /**
             * The answers list is stored by reference and not copied. It may be null or empty, and
             * a caller needs to check both before calling get(0).
             */
            private List<AnswersBean> answers;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getMnum() {
                return mnum;
            }

            public void setMnum(String mnum) {
                this.mnum = mnum;
            }

            public String getVnum() {
                return vnum;
            }

            public void setVnum(String vnum) {
                this.vnum = vnum;
            }

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }

            public String getGolds() {
                return golds;
            }

            public void setGolds(String golds) {
                this.golds = golds;
            }

            public String getHeadpic() {
                return headpic;
            }

            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAcontent() {
                return acontent;
            }

            public void setAcontent(String acontent) {
                this.acontent = acontent;
            }

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public void setAnswers(List<AnswersBean> answers) {
                this.answers = answers;
            }

            /**
             * Answer entry limited to headpic and idcard; this class has no field for answer text.
             */
            public static class AnswersBean {
                private String headpic;
                private String idcard;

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
            }
        }
    }
}
