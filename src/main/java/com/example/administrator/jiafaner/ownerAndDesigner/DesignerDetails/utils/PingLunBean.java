/*
 * Plain holder for one review: String fields name, head, time, type, city, mianji and xingxi, an
 * int plimgnum, and three image fields. Nothing here ties plimgnum to img1 through img3; setting
 * one leaves the others unchanged.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils;

/**
 * One review on a detail page.
 */
public class PingLunBean {

    private String name;
    private String head;
    private String time;
    private String type;
    private String city;
    private String mianji;
    private String xingxi;
    /**
     * An int, so it reads 0 when never set.
     */
    private int plimgnum;
    /**
     * The three image fields start as empty strings, so their getters return "" rather than null
     * until set. A null passed to a setter still replaces that default.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getXingxi() {
        return xingxi;
    }

    public void setXingxi(String xingxi) {
        this.xingxi = xingxi;
    }

    public int getPlimgnum() {
        return plimgnum;
    }

    public void setPlimgnum(int plimgnum) {
        this.plimgnum = plimgnum;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}
