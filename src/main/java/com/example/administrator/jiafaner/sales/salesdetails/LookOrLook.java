/*
 * Plain holder for one related good: six String fields, each with a getter and setter. There is no
 * conversion, so money and num stay text for callers to parse or show.
 */
package com.example.administrator.jiafaner.sales.salesdetails;

/**
 * A good in the "others also viewed" list of the goods detail.
 */
public class LookOrLook {

    private String tid;
    private String suid;
    private String title;
    /**
     * headstr is stored as given, and nothing here builds or checks it.
     */
    private String headstr;
    /**
     * money and num are strings; null or "" is returned unchanged.
     */
    private String money;
    private String num;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadstr() {
        return headstr;
    }

    public void setHeadstr(String headstr) {
        this.headstr = headstr;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
