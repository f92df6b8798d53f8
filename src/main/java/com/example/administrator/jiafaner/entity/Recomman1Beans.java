/*
 * Wraps a list of DataBean records, each with seven strings and one boolean. The getters hand back
 * the stored references directly, so a caller that changes the returned list or a record changes
 * this object too.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Recommended users (recommendUsers); status is the local selection flag.
 */
public class Recomman1Beans {

    /**
     * Null, not empty, until setData runs, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id, uid and sid are three separate strings, and nothing here ties or checks them against
         * each other.
         */
        private String id;
        private String uid;
        private String sid;
        private String name;
        private String sex;
        private String headpic;
        private String title;
        /**
         * A primitive boolean, so every new record starts at false and an absent value cannot be
         * told apart from false. Since the field is private, setStatus is the one way it changes
         * from this class.
         */
        private boolean status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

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

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
