/*
 * Holds one banner entry with a picture URL, title, numeric id and news URL. Its fields are
 * public, and the getter/setter pairs read and write those same fields.
 */
package com.cylario.qdxhy.home.vo;

public class BannerResult {
    /**
     * Stays null until assigned, because nothing in this class creates the entry.
     */
    public BannerEntity bannerEntity;

    public static class BannerEntity {
        public String news_url;
        public String pic_url;
        public String pic_title;
        public int pic_id;

        public String getNews_url() {
            return news_url;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_title() {
            return pic_title;
        }

        public void setPic_title(String pic_title) {
            this.pic_title = pic_title;
        }

        public int getPic_id() {
            return pic_id;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }
    }
}
