/*
 * A plain four-field holder with accessors; because it is a top-level class rather than a nested
 * one, the same type can appear in more than one reply.
 */
package com.example.administrator.jiafaner.entity;

/**
 * A merchant shown on top of the discover lists (data.bues[] of StylistEntity and TouriYZEntity).
 */
public class BuesBean {

    private String uid;
    private String companyname;
    private String headpic;
    /**
     * idcard is kept as a String like the other fields; this class neither checks it nor masks it.
     */
    private String idcard;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
