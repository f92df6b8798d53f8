/*
 * Holds a feedback list reply: data is a list of entries, and each entry is a DataBean with five
 * String fields and plain getters and setters.
 */
package com.example.administrator.jiafaner.Me.yijian;

import java.util.List;

/**
 * Feedback list (feedlist).
 */
public class YJFKEntity {

    /**
     * Null until set, and nothing here defaults it to an empty list, so callers must check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One feedback entry; every field is a String, so time is neither parsed nor ordered here.
     */
    public static class DataBean {
        private String sid;
        private String headpic;
        private String content;
        private String indeximg;
        private String time;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
