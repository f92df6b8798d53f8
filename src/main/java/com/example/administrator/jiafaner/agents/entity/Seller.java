/*
 * Carries one merchant row for an agent's list as six String properties with paired getters and
 * setters and no other logic.
 */
package com.example.administrator.jiafaner.agents.entity;

/**
 * A merchant of the agent (an element of getBues data.list[]).
 */
public class Seller {

    private String name;
    private String companyname;
    private String headpic;
    /**
     * date is kept as given; no format is enforced here.
     */
    private String date;
    /**
     * fnum and mnum are Strings, not numbers, so any counting or sorting on them needs an explicit
     * parse by the caller.
     */
    private String fnum;
    private String mnum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getMnum() {
        return mnum;
    }

    public void setMnum(String mnum) {
        this.mnum = mnum;
    }
}
