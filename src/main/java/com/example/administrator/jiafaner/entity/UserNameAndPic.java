/*
 * Holds a response whose code is kept as text and whose data carries one user's display name and
 * head picture value; every field stays null until its setter runs.
 */
package com.example.administrator.jiafaner.entity;

/**
 * A user's name and avatar (Speak/getName).
 */
public class UserNameAndPic {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload with just two String fields, name and headpic, each null when never set.
     */
    public static class DataBean {
        private String name;
        private String headpic;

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
    }
}
