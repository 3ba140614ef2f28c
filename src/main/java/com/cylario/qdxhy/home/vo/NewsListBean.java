/*
 * Response carrying status, message and a list of news items, where each item keeps every value,
 * including count, as a string.
 */
package com.cylario.qdxhy.home.vo;

import java.util.List;

public class NewsListBean {
    public String status;
    public String message;
    public List<NewsBean> news;

    public static class NewsBean {
        public String id;
        public String title;
        public String content;
        public String photo;
        public String source;
        public String count;
        /**
         * photoArray is a single String here, unlike the List<String> of the same name in
         * RiverBean.
         */
        public String photoArray;
        public String newstime;
        public String updatedate;
        public String updater;
        public String lx;
        public String lxname;
        public String ipPort;
        public String ipPortXm;
    }
}
