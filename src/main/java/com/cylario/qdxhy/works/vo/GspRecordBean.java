/*
 * Public-sign problem list reply; each row carries the type, filer, river, reach, time and an
 * image url.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//公示牌问题记录列表
public class GspRecordBean {

    public String status;
    public String message;
    public List<ListBean> list;

    /**
     * Unlike the 清违 rows, this row is not Serializable, so it cannot go into an Intent as a
     * Serializable extra.
     */
    public static class ListBean {

        public String id;
        public String wtlx;
        public String createUserName;
        public String rvnm;
        public String hdmc;
        public String xh;
        public String createtime;
        public String url;
        public String isdel;
    }
}
