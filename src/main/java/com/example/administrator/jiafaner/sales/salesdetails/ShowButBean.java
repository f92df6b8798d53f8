/*
 * Plain holder for two String fields, headpic and title, each with a getter and setter and no
 * checks.
 */
package com.example.administrator.jiafaner.sales.salesdetails;

/**
 * A purchase shown scrolling on the goods detail.
 */
public class ShowButBean {

    private String headpic;
    private String title;

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
