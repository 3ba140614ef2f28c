/*
 * 合法项目 record list reply; any row can be passed to the report screen for editing.
 */
package com.cylario.qdxhy.works.vo;

import java.io.Serializable;
import java.util.List;

//合法项目记录列表
public class ShxmRecordBean {

    public String status;
    public String message;
    public List<ListBean> list;

    /**
     * Serializable: the report screen gets one row as the Intent extra "data" to edit it.
     */
    public static class ListBean implements Serializable {

        /**
         * All fields are Strings, which keeps the row serializable; adding a field of a
         * non-serializable type would stop it from passing in an Intent.
         */
        public String id;
        public String rvnm;
        public String rvcd;
        public String hdbm;
        public String hdmc;
        public String wtlx;
        public String wtlxnm;
        public String rl_item_nm;
        public String tbr;
        public String tbsj;
        public String xh;
        public String yzgwxh;
        public String distaStr;
        public String visit;
        public String isdel;
    }
}
