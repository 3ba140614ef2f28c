/*
 * Reply for the 清违 record list: a status, a message and the rows the list shows, any one of which
 * can be handed to the report screen for editing.
 */
package com.cylario.qdxhy.works.vo;

import java.io.Serializable;
import java.util.List;

//清违记录列表
public class ClearRecordBean {

    public String status;
    public String message;
    public List<ListBean> list;

    /**
     * Serializable: the report screen gets one row as the Intent extra "data" to edit it.
     */
    public static class ListBean implements Serializable {

        /**
         * Every field is a String, which keeps the row serializable; adding a field of a type that
         * is not Serializable would make passing the row as an extra fail.
         */
        public String id;
        public String rvnm;
        public String hdmc;
        public String rvcd;
        public String hdbm;
        public String wtlx;
        public String wtlxnm;
        public String wtlx_xl;
        public String wtlx_xlnm;
        public String createuser;
        public String wttime;
        public String xh;
        public String yzgwxh;
        public String url;
        public String distaStr;
        /**
         * "1" marks an 暗访 record.
         */
        public String visit;
        /**
         * "0" lets the user delete the record.
         */
        public String isdel;
    }
}
