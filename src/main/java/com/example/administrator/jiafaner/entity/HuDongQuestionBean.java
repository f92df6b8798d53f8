/*
 * Holds one question record with its author, its answer and its display fields. There are 23
 * private String fields, each with a plain getter and setter and no checks, so every value is
 * either exactly what was last set or null. The accessors are grouped in a different order from
 * the fields, but each pair reads and writes only its own field.
 */
package com.example.administrator.jiafaner.entity;

public class HuDongQuestionBean {
    /**
     * id and uid are separate strings, and nothing here relates one to the other.
     */
    private String id;
    private String uid;
    private String title;
    /**
     * Stored as raw text; no date format is parsed or enforced.
     */
    private String date;
    /**
     * mnum and vnum are Strings even where they hold counts, so sorting or adding them needs
     * parsing first.
     */
    private String mnum;
    private String vnum;
    private String content;
    /**
     * Kept as text like the other fields; converting it to a number is left to callers.
     */
    private String golds;
    private String simg;
    private String indeximg;
    private String mark;
    private String name;
    /**
     * headPic, answerHeadPic and bestAnswerHeadPic are three independent picture strings, and
     * setting one never fills another.
     */
    private String headPic;
    private String companyName;
    private String authorName;
    private String sortid;
    /**
     * The best answer's content and picture are separate fields, so one can be set while the other
     * stays null.
     */
    private String bestAnswerContent;
    private String bestAnswerHeadPic;
    private String answerHeadPic;
    /**
     * Kept as a String, so any check on it compares text, not a boolean.
     */
    private String isV;
    private String idcard;
    private String logo;
    /**
     * acontent is independent of content and bestAnswerContent. Each has its own accessor pair.
     */
    private String acontent;

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getAcontent() {
        return acontent;
    }

    public void setAcontent(String acontent) {
        this.acontent = acontent;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getBestAnswerContent() {
        return bestAnswerContent;
    }

    public void setBestAnswerContent(String bestAnswerContent) {
        this.bestAnswerContent = bestAnswerContent;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAnswerHeadPic() {
        return answerHeadPic;
    }

    public void setAnswerHeadPic(String answerHeadPic) {
        this.answerHeadPic = answerHeadPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBestAnswerHeadPic() {
        return bestAnswerHeadPic;
    }

    public void setBestAnswerHeadPic(String bestAnswerHeadPic) {
        this.bestAnswerHeadPic = bestAnswerHeadPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGolds() {
        return golds;
    }

    public void setGolds(String golds) {
        this.golds = golds;
    }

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

    public String getIndeximg() {
        return indeximg;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
