package com.example.administrator.jiafaner.loginOrRegister.newselectnext;

import com.example.administrator.jiafaner.entity.Recomman1Beans;

/**
 * A fixed recommended user of the register wizard, shown by RecommendAdapter as a DataBean:
 * sf is its sid, head its headpic and context its title.
 */
public class RecommendBean extends Recomman1Beans.DataBean {

    private String rz_status;

    public void setSf(String sf) {
        setSid(sf);
    }

    public void setHead(String head) {
        setHeadpic(head);
    }

    public void setContext(String context) {
        setTitle(context);
    }

    public void setRz_status(String rz_status) {
        this.rz_status = rz_status;
    }
}
