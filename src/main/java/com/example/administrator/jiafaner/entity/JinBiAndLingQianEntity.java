/*
 * Wraps one DataBean holding three String values, golds, fgolds and costs, which are stored and
 * returned as given.
 */
package com.example.administrator.jiafaner.entity;

/**
 * My coins and change (mysets).
 */
public class JinBiAndLingQianEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All three are text, so adding them needs each parsed first. "12" + "3" as Strings gives
     * "123", not 15, and a null makes Integer.parseInt throw.
     */
    public static class DataBean {
        private String golds;
        private String fgolds;
        private String costs;

        public String getGolds() {
            return golds;
        }

        public void setGolds(String golds) {
            this.golds = golds;
        }

        public String getFgolds() {
            return fgolds;
        }

        public void setFgolds(String fgolds) {
            this.fgolds = fgolds;
        }

        public String getCosts() {
            return costs;
        }

        public void setCosts(String costs) {
            this.costs = costs;
        }
    }
}
