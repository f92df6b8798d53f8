/*
 * Holds one reply as a status code plus a list of task rows, each row a DataBean of text fields
 * reached through plain getter and setter pairs. Every setter stores the value it is given and
 * every getter hands back that same value, null until set.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Daily tasks (dailyTask).
 */
public class DayTaskEntity {

    /**
     * Status kept as text, so a caller compares it with equals rather than ==.
     */
    private String code;
    /**
     * Stored by reference: setData keeps the list it is given, so later changes to that list show
     * through getData; null until setData runs.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One task row. Every field, num included, is a String, so a count must be parsed by the
     * caller, and a null or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public static class DataBean {
        private String id;
        private String uid;
        private String name;
        private String headpic;
        private String tasktype;
        private String style;
        private String mianji;
        private String city;
        private String num;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
