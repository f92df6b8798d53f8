/*
 * Holds the version response, where data carries ver, size, text and link as Strings.
 * MajorActivity.checkVersion compares ver with the installed versionName by plain string equality
 * and passes the whole bean to UpdateVersionPop when they differ.
 */
package com.example.administrator.jiafaner.entity;

/**
 * Latest version (getVersion).
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Any difference from the installed name counts as a mismatch in checkVersion, whether the
         * server's value is older or newer.
         */
        private String ver;
        private String size;
        private String text;
        private String link;

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
