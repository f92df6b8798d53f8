/*
 * Stores one case as six strings and a list of image strings. It has the same mianji, money, ad
 * and limg fields as SGDDetailsEntity, adds title, style and huxing, and lacks pattern and city.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * A case on the designer detail page (an element of vHome data.case[]).
 */
public class SJSDetailsEntity {

    private String title;
    private String style;
    private String huxing;
    private String mianji;
    /**
     * money is text, so it must be parsed before any sum or comparison by amount.
     */
    private String money;
    private String ad;
    /**
     * The list passed to setLimg is kept as it is, so later edits to that list by the caller show
     * through getLimg.
     */
    private List<String> limg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public List<String> getLimg() {
        return limg;
    }

    public void setLimg(List<String> limg) {
        this.limg = limg;
    }
}
