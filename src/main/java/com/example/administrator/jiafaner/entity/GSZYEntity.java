/*
 * Holds a company profile as one DataBean of text fields plus a list of ImgsBean entries, each
 * pairing an id with an image string. The outer class only wraps the DataBean. Everything is
 * stored and returned as given, with null for anything never set.
 */
package com.example.administrator.jiafaner.entity;

import java.util.List;

/**
 * Company home page (viewCom).
 */
public class GSZYEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The company record. logo, pic, video and myurl are plain Strings, so nothing here checks
     * their format or emptiness before a caller uses them.
     */
    public static class DataBean {
        private String id;
        private String companyname;
        private String logo;
        private String addr;
        private String jyfw;
        private String myurl;
        private String content;
        private String video;
        private String pic;
        /**
         * Gallery list kept by reference: setImgs does not copy, so the list passed in and the one
         * getImgs returns are the same object.
         */
        private List<ImgsBean> imgs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getJyfw() {
            return jyfw;
        }

        public void setJyfw(String jyfw) {
            this.jyfw = jyfw;
        }

        public String getMyurl() {
            return myurl;
        }

        public void setMyurl(String myurl) {
            this.myurl = myurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * Unlike the SimgBean wrappers elsewhere, each entry also carries its own id, so two
         * entries can be told apart even when they share the same simg text.
         */
        public static class ImgsBean {
            private String id;
            private String simg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }
        }
    }
}
