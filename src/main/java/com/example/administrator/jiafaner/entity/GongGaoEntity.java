/*
 * Holds a response made of a code, an info string and a nested DataBean. Every value is a String,
 * read and written only through plain getters and setters with no checks, so any value never set
 * stays null.
 */
package com.example.administrator.jiafaner.entity;

public class GongGaoEntity {

    /**
     * Null until setData is called, so callers must check it before reading the nested fields.
     */
    private DataBean data;
    private String info;
    /**
     * Kept as a String, so comparing it against a value needs equals rather than ==.
     */
    private String code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Holds four pairs of fields, each a _num and a _con sharing a prefix. It is static, so it can
     * be created without a GongGaoEntity instance.
     */
    public static class DataBean {

        /**
         * Every _num field is a String like the rest. Any numeric use needs parsing by the caller,
         * which fails on null or non-numeric text.
         */
        private String lq_num;
        private String lq_con;
        private String task_num;
        private String task_con;
        private String props_num;
        private String props_con;
        private String quoted_num;
        private String quoted_con;

        public String getLq_num() {
            return lq_num;
        }

        public void setLq_num(String lq_num) {
            this.lq_num = lq_num;
        }

        public String getLq_con() {
            return lq_con;
        }

        public void setLq_con(String lq_con) {
            this.lq_con = lq_con;
        }

        public String getTask_num() {
            return task_num;
        }

        public void setTask_num(String task_num) {
            this.task_num = task_num;
        }

        public String getTask_con() {
            return task_con;
        }

        public void setTask_con(String task_con) {
            this.task_con = task_con;
        }

        public String getProps_num() {
            return props_num;
        }

        public void setProps_num(String props_num) {
            this.props_num = props_num;
        }

        public String getProps_con() {
            return props_con;
        }

        public void setProps_con(String props_con) {
            this.props_con = props_con;
        }

        public String getQuoted_num() {
            return quoted_num;
        }

        public void setQuoted_num(String quoted_num) {
            this.quoted_num = quoted_num;
        }

        public String getQuoted_con() {
            return quoted_con;
        }

        public void setQuoted_con(String quoted_con) {
            this.quoted_con = quoted_con;
        }
    }
}
