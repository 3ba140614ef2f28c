/*
 * Holds one public-sign problem in gsp: who filed it, when and where, its river and reach, and its
 * image URLs in imgs.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//公示牌问题详情
public class GspDetail {

    public String status;
    public String message;
    public GspBean gsp;

    public static class GspBean {

        public String hhlx;
        public String createUserName;
        public String wtlx;
        public String addr;
        public String createtime;
        public String lttd;
        public String lgtd;
        public String rvnm;
        public String hdmc;
        public String hdbm;
        public String xh;
        public String bak;
        /**
         * Stays null when the reply has no images.
         */
        public List<String> imgs;
    }
}
