package com.example.administrator.jiafaner.loginOrRegister.newselectnext;

/**
 * A fixed recommended user of the register wizard.
 */
public class RecommendBean {

    private String id;
    private String sf;
    private String head;
    private String sex;
    private String name;
    private String context;
    private boolean status;
    private String rz_status;

    public void setId(String id) {
        this.id = id;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setRz_status(String rz_status) {
        this.rz_status = rz_status;
    }
}
