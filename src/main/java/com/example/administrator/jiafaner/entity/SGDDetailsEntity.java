/*
 * Describes one case as five strings and a list of image strings, with no nesting and no logic
 * beyond the accessors.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * A case on the construction team detail page (an element of vHome data.case[]).
 */
public class SGDDetailsEntity {

    private String pattern;
    private String city;
    /**
     * mianji and money are stored as strings, so any arithmetic needs parsing first, and that
     * fails on empty or non-numeric text.
     */
    private String mianji;
    private String money;
    private String ad;
    /**
     * getLimg returns this same list object, and it is null if setLimg was never called.
     */
    private List<String> limg;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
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
