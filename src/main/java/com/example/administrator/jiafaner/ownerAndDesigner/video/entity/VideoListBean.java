/*
 * VideoListBean itself has no fields. Its nested DataBean holds one video's id, indeximg, videourl
 * and time, all as Strings with plain getters and setters.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.video.entity;

/**
 * My videos (myVideoList); only the elements of data[] are parsed.
 */
public class VideoListBean {

    /**
     * Every field is a String, so a numeric time stays text until a caller parses it.
     */
    public static class DataBean {
        private String id;
        private String indeximg;
        private String videourl;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(String indeximg) {
            this.indeximg = indeximg;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
