/*
 * Suspected-problem list reply; each row names the filer, type, river, reach and time.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//疑似问题记录列表
public class YsRecordBean {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * Its rows use del where the other record rows use isdel.
         */
        public String id;
        public String createuser;
        public String type;
        public String rvnm;
        public String hdmc;
        public String xh;
        public String yzgwxh;
        public String createtime;
        /**
         * Comma-separated image URLs.
         */
        public String url;
        /**
         * "0" lets the user delete the record.
         */
        public String del;
    }
}
