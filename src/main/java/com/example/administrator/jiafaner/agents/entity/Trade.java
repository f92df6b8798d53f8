/*
 * Combines the fields of TradeBean's month group and its per-trade entry with a mark, so that one
 * type can stand for either kind of row in a single list. Every field is a String with plain
 * accessors, and nothing here enforces which fields a row of each kind carries.
 */
package com.example.administrator.jiafaner.agents.entity;

/**
 * A row of the trade list: mark "0" is a month header, "1" a trade.
 */
public class Trade {

    /**
     * Stored as a plain String; this class does not check that it is "0" or "1".
     */
    private String mark;
    /**
     * Nothing ties month to mark here, so a row may carry both header and trade fields.
     */
    private String month;
    private String companyname;
    private String logo;
    private String title;
    private String costs;
    private String days;
    private String weeks;
    private String date;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCosts() {
        return costs;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
