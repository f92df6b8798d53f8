/*
 * Wraps a list of DataBean entries that each hold one headpic String. The list and its strings are
 * stored and returned as given, and are null until set.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Avatars of the newest messages (Message/index).
 */
public class GetNewInfoInXiaoXi {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String headpic;

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }
}
