/*
 * Holds a list reply of the owner's tasks: data is a list of DataBean rows, each with seven String
 * fields and plain accessors.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * The owner's own tasks (myTaskList).
 */
public class AnLiListEntity1 {

    /**
     * Null until set; iterate only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String tasktype;
        private String indeximg;
        /**
         * vnum, snum and fnum are held as Strings; any arithmetic needs a parse, which throws on
         * null or non-digit text.
         */
        private String vnum;
        private String snum;
        private String fnum;
        /**
         * status is not interpreted in this class.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getVnum() {
            return vnum;
        }

        public void setVnum(String vnum) {
            this.vnum = vnum;
        }

        public String getSnum() {
            return snum;
        }

        public void setSnum(String snum) {
            this.snum = snum;
        }

        public String getFnum() {
            return fnum;
        }

        public void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
